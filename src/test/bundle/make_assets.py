#!/usr/bin/env python3
"""Writes the placeholder data files under assets/data/ (PNG pages and images, atlases, BMFont
texts, silent MP3s) and src/test/bundle/space.png. Run from the project root:
python3 src/test/bundle/make_assets.py. Each image is one solid shape (or, for atlas pages, one
solid shape per region) in a colour that tells it apart; nothing is drawn or fetched."""
import os, struct, zlib

ROOT = os.getcwd()
DATA = os.path.join(ROOT, "assets", "data")
BUNDLE = os.path.join(ROOT, "src", "test", "bundle")


def png(path, w, h, shapes, background=(0, 0, 0, 0)):
    """shapes: (x, y, w, h, rgba, round) filled rectangles or ellipses, top-left origin."""
    px = [[background] * w for _ in range(h)]
    for (sx, sy, sw, sh, rgba, rnd) in shapes:
        for yy in range(sy, sy + sh):
            for xx in range(sx, sx + sw):
                if rnd:
                    dx = (xx - sx + 0.5) / sw - 0.5
                    dy = (yy - sy + 0.5) / sh - 0.5
                    if dx * dx + dy * dy > 0.25:
                        continue
                px[yy][xx] = rgba
    raw = b"".join(b"\0" + b"".join(bytes(p) for p in row) for row in px)

    def chunk(kind, data):
        return struct.pack(">I", len(data)) + kind + data + struct.pack(">I", zlib.crc32(kind + data) & 0xffffffff)

    os.makedirs(os.path.dirname(path), exist_ok=True)
    with open(path, "wb") as f:
        f.write(b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", w, h, 8, 6, 0, 0, 0))
                + chunk(b"IDAT", zlib.compress(raw, 9)) + chunk(b"IEND", b""))


def solid(path, w, h, rgba, rnd=False):
    png(path, w, h, [(0, 0, w, h, rgba, rnd)])


WHITE = (255, 255, 255, 255)
# name: (size at 320, size at 480, colour, round). White regions are tinted by the game.
REGIONS = [
    ("balls2", None, None, WHITE, False),      # font regions: sizes from FONTS below
    ("score", None, None, WHITE, False),
    ("mark", None, None, WHITE, False),
    ("speaker", (24, 24), (36, 36), (80, 200, 80, 255), False),
    ("speaker-off", (24, 24), (36, 36), (120, 120, 120, 255), False),
    ("music", (24, 24), (36, 36), (80, 160, 230, 255), False),
    ("music-off", (24, 24), (36, 36), (110, 110, 130, 255), False),
    ("bubble-16", (16, 16), (24, 24), (200, 230, 255, 255), True),
    ("ball-white-12", (12, 12), (18, 18), WHITE, True),
    ("ring-18", (18, 18), (27, 27), (255, 200, 60, 255), True),
    ("shield-16", (16, 16), (24, 24), (60, 120, 255, 255), False),
    ("sniper-16", (16, 16), (24, 24), (255, 80, 80, 255), False),
    ("star-16", (16, 16), (24, 24), (255, 215, 0, 255), True),
    ("star-24", (24, 24), (36, 36), (255, 215, 0, 255), True),
    ("lock-16", (16, 16), (24, 24), (150, 150, 150, 255), False),
    ("ball-white", (32, 32), (48, 48), WHITE, True),
    ("ball-14-tex2", (14, 14), (21, 21), (230, 230, 230, 255), True),
    ("target-marker", (24, 24), (36, 36), (255, 60, 200, 255), True),
    ("ball-white-8", (8, 8), (12, 12), WHITE, True),
    ("ball-colored", (24, 24), (36, 36), (255, 140, 0, 255), True),
    ("bubble-r3", (6, 6), (9, 9), (220, 240, 255, 255), True),
    ("bubble-10", (10, 10), (15, 15), (200, 230, 255, 255), True),
    ("ball-white-20", (20, 20), (30, 30), WHITE, True),
    ("circle-10", (10, 10), (15, 15), (240, 240, 240, 255), True),
    ("bubble", (28, 28), (42, 42), (190, 225, 255, 255), True),
    ("bubble-num", (28, 28), (42, 42), (170, 210, 255, 255), True),
    ("magnetic-16", (16, 16), (24, 24), (200, 60, 60, 255), False),
    ("attractor-16", (16, 16), (24, 24), (60, 200, 200, 255), False),
    ("ball-white-10", (10, 10), (15, 15), WHITE, True),
    ("stone-s", (16, 16), (24, 24), (130, 110, 90, 255), True),
    ("stone-m", (24, 24), (36, 36), (120, 100, 80, 255), True),
    ("stone-l", (32, 32), (48, 48), (110, 90, 70, 255), True),
    ("brilliant-n-s", (16, 16), (24, 24), (120, 255, 255, 255), True),
    ("brilliant-n-m", (24, 24), (36, 36), (120, 255, 255, 255), True),
    ("brilliant-n-l", (32, 32), (48, 48), (120, 255, 255, 255), True),
    ("zone-mark", (16, 16), (24, 24), (255, 255, 120, 255), False),
    ("button", (32, 32), (48, 48), (70, 90, 160, 255), False),
    ("button-bg", (32, 32), (48, 48), (40, 50, 90, 255), False),
    ("pause", (24, 24), (36, 36), (230, 230, 230, 255), False),
    ("button-g", (32, 32), (48, 48), (60, 170, 80, 255), False),
    ("rect-16", (16, 16), (16, 16), WHITE, False),
    ("button-frame", (16, 16), (16, 16), (200, 200, 220, 255), False),   # nine-patch: 16x16 always
]

# font: (cell w, cell h at 320), atlas region or page png. 480 sets are 1.5x.
FONTS = [("balls2", 10, 14, "atlas"), ("thin", 8, 12, "png"), ("score", 12, 16, "atlas"),
         ("num", 10, 14, "png"), ("mark", 8, 10, "atlas")]
FIRST, LAST = 32, 126     # the printable ASCII the game writes
COLS = 16
ROWS = (LAST - FIRST + 1 + COLS - 1) // COLS


def font_size(cw, ch):
    return COLS * cw, ROWS * ch


def write_font(name, suffix, cw, ch, page):
    w, h = font_size(cw, ch)
    lines = ['info face="%s" size=%d bold=0 italic=0 charset="" unicode=0 stretchH=100 smooth=1 aa=1 '
             'padding=0,0,0,0 spacing=0,0' % (name, ch),
             'common lineHeight=%d base=%d scaleW=%d scaleH=%d pages=1 packed=0' % (ch, ch - ch // 4, w, h),
             'page id=0 file="%s"' % page,
             'chars count=%d' % (LAST - FIRST + 1)]
    for i, c in enumerate(range(FIRST, LAST + 1)):
        x, y = (i % COLS) * cw, (i // COLS) * ch
        gw, gh = (0, 0) if c == 32 else (cw - 1, ch - ch // 4)
        lines.append('char id=%d x=%d y=%d width=%d height=%d xoffset=0 yoffset=%d xadvance=%d page=0 chnl=15'
                     % (c, x, y, gw, gh, 0 if c == 32 else ch // 8, cw))
    path = os.path.join(DATA, "font", name + suffix + ".fnt")
    os.makedirs(os.path.dirname(path), exist_ok=True)
    open(path, "w").write("\n".join(lines) + "\n")
    return w, h


def write_atlas(txt, page, scale, suffix):
    sizes = {}
    for (name, cw, ch, kind) in FONTS:
        cw, ch = round(cw * scale), round(ch * scale)
        if kind == "atlas":
            sizes[name] = write_font(name, suffix, cw, ch, "../" + page)
        else:
            w, h = write_font(name, suffix, cw, ch, name + suffix + "_0.png")
            solid(os.path.join(DATA, "font", name + suffix + "_0.png"), w, h, WHITE)
    # shelf packing, one row after another, 1 px apart
    pw, x, y, row, placed = 512, 0, 0, 0, []
    for (name, s320, s480, rgba, rnd) in REGIONS:
        w, h = sizes[name] if s320 is None else (s320 if scale == 1 else s480)
        if x + w > pw:
            x, y, row = 0, y + row + 1, 0
        placed.append((name, x, y, w, h, rgba, rnd))
        x, row = x + w + 1, max(row, h)
    ph = 1
    while ph < y + row:
        ph *= 2
    png(os.path.join(DATA, page), pw, ph, [(x, y, w, h, c, r) for (n, x, y, w, h, c, r) in placed])
    out = ["", page, "size: %d,%d" % (pw, ph), "format: RGBA8888", "filter: Linear,Linear", "repeat: none"]
    for (name, x, y, w, h, c, r) in placed:
        out += [name, "  rotate: false", "  xy: %d, %d" % (x, y), "  size: %d, %d" % (w, h),
                "  orig: %d, %d" % (w, h), "  offset: 0, 0", "  index: -1"]
    open(os.path.join(DATA, txt), "w").write("\n".join(out) + "\n")


def silent_mp3(path, frames):
    # MPEG-1 Layer III, 128 kbit/s, 44.1 kHz, mono: 417-byte frames of all-zero side info and data
    header = bytes([0xFF, 0xFB, 0x90, 0xC0])
    os.makedirs(os.path.dirname(path), exist_ok=True)
    open(path, "wb").write((header + bytes(413)) * frames)


write_atlas("texpack.txt", "texpack.png", 1, "")
write_atlas("texpack480.txt", "texpack480.png", 1.5, "-480")
for suffix, s in (("", 1), ("-480", 1.5)):
    solid(os.path.join(DATA, "touch-1" + suffix + ".png"), round(32 * s), round(32 * s), (80, 220, 120, 255), True)
    solid(os.path.join(DATA, "flip-1" + suffix + ".png"), round(32 * s), round(32 * s), (120, 140, 255, 255), True)
    solid(os.path.join(DATA, "launcher-colored" + suffix + ".png"), round(32 * s), round(32 * s), (255, 120, 40, 255), True)
solid(os.path.join(DATA, "border-16.png"), 16, 16, (90, 90, 110, 255))
solid(os.path.join(DATA, "gradient-16-2.png"), 16, 2, (255, 255, 255, 160))
solid(os.path.join(DATA, "line-1.png"), 16, 1, WHITE)
solid(os.path.join(DATA, "line-2.png"), 16, 2, WHITE)
solid(os.path.join(DATA, "boom-8.png"), 8, 8, (255, 170, 40, 255), True)
solid(os.path.join(DATA, "cloud2.png"), 64, 32, (235, 240, 250, 200), True)
for i, c in enumerate([(20, 30, 60, 255), (30, 50, 30, 255), (50, 25, 40, 255)]):
    solid(os.path.join(DATA, "wall%d.png" % (i + 1)), 32, 32, c)
solid(os.path.join(BUNDLE, "space.png"), 32, 32, (10, 10, 30, 255))
for s in ("coin-drop5", "shot", "click", "pop", "drip2", "suck2", "bubbling", "magic"):
    silent_mp3(os.path.join(DATA, "sound", s + ".mp3"), 4)
silent_mp3(os.path.join(DATA, "music", "track1.mp3"), 40)
