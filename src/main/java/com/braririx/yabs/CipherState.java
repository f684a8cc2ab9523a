/*
 * Holds the working words of the five bitsliced transforms as plain int fields, so each access is
 * a direct field read or write with no array bounds check. One instance carries its values from
 * one transform step to the next. Nothing in it is synchronized, so steps running at the same time
 * must not share an instance.
 */
package com.braririx.yabs;

/**
 * The shared words of the five bitsliced transforms; they read and rewrite these in place. Nothing
 * fills or reads them outside those files.
 */
final class CipherState {
	/**
	 * Every field is an int, so each word holds 32 bits, and Java starts them all at zero when the
	 * object is made.
	 */
	int A, B, C, D, E, F, G, H, I, J, K, L, M, N, O, P;
	int Q, R, S, T, U, V, W, X, Y, Z, a, b, c, d, e, f;
	int g, h, i, j, k, l, m, n, o, p, q, r, s, t, u, v;
	int w, x, y, z, aA, aB, aC, aD, aE, aF, aG, aH, aI, aJ, aK, aL;
	int aM, aN, aO, aP, aQ, aR, aS, aT, aU, aV, aW, aX, aY, aZ, aa, ab;
	int ac, ad, ae, af, ag, ah, ai, aj, ak, al, am, an, ao, ap, aq, ar;
	int as, at, au, av, aw, ax, ay, az, bA, bB, bC, bD, bE, bF, bG, bH;
	int bI, bJ, bK, bL, bM, bN, bO, bP, bQ, bR, bS, bT, bU, bV, bW, bX;
	int bY, bZ, ba, bb, bc, bd, be, bf, bg, bh, bi, bj, bk, bl, bm, bn;
	int bo, bp, bq, br, bs, bt, bu, bv, bw, bx, by, bz, cA, cB, cC, cD;
	int cE, cF, cG, cH, cI, cJ, cK, cL, cM, ca, cb, cc, cd, ce, cf, cg;
	int ch, ci, cj, ck, cl, cm, cn, co, cp, cq, cr, cs, ct, cu, cv, cw;
	/**
	 * The numbered names are not contiguous, so a name's number does not tell how many fields come
	 * before it; find a word by its exact name.
	 */
	int cx, cy, cz, x0, x1, x2, x3, x4, x5, x6, x7, x8, x9, x10, x11, x12;
	int x13, x14, x15, x16, x17, x18, x19, x20, x22, x23, x25, x26, x27, x28, x29, x30;
	int x31, x32, x33, x34, x35, x36, x37, x38, x39, x40, x41, x43, x45, x46, x47, x48;
	int x49, x50, x51, x52, x53, x54, x55, x56, x57, x58, x59, x60, x61, x62, x63, x64;
	int x65, x66, x67, x68, x69, x70, x71, x72, x73, x74, x75, x76, x77, x78, x79, x80;
	int x81, x82, x85, x86, x87, x88, x89, x91, x92, x93, x94, x95, x96, x97, x98, x99;
	int x100, x101, x102, x103, x104, x105, x106, x107, x108, x110, x111, x112, x113, x114, x115, x116;
	int x118, x119, x120, x121, x122, x123, x124, x125, x126, x127, x128, x129, x130, x131, x132, x133;
	int x134, x135, x136, x137, x138, x139, x140, x141, x142, x143, x144, x145, x146, x147, x149, x150;
	/**
	 * The word-numbered group starts here, after x164 and in the same row.
	 */
	int x151, x152, x153, x154, x155, x157, x158, x159, x160, x161, x162, x163, x164, word0, word1, word2;
	int word3, word4, word5, word6, word7, word8, word9, word10, word11, word13, word14, word15, word16, word17, word18, word19;
	int word20, word21, word22, word23, word24, word25, word26, word27, word28, word29, word31, word32, word33, word34, word35, word36;
	int word37, word38, word39, word40, word41, word42, word44, word45, word47, word48, word49, word50, word52, word53, word54, word56;
	int word57, word58, word59, word60, word61, word62, word63, word64, word65, word66, word67, word68, word69, word70, word71, word72;
	int word73, word74, word75, word76, word77, word78, word79, word80, word81, word82, word84, word85, word86, word87, word88, word89;
	int word91, word92, word93, word94, word95, word96, word97, word98, word99, word100, word101, word102, word103, word104, word105, word106;
	int word107, word108, word110, word111, word112, word113, word114, word115, word116, word117, word118, word119, word120, word121, word122, word123;
	int word124, word125, word126, word127, word128, word129, word130, word131, word132, word133, word134, word135, word136, word137, word138, word139;
	int word140, word141, word142, word143, word144, word145, word146, word147, word149, word150, word151, word152, word153, word154, word155, word157;
	int word158, word159, word160, word161, word162, word163, word164;
}
