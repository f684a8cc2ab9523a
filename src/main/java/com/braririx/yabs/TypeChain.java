package com.braririx.yabs;

/**
 * Heads the live and free lists of one effect class; -1 means empty.
 */
class TypeChain {
	TypeChain(Class type) {
		this.type = type;
	}

	Class type;
	int head = -1;
	int tail = -1;
	int free = -1;
}
