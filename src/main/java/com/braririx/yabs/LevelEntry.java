/*
 * Pairs a level's reader position in the pack with its expected checksum.
 */
package com.braririx.yabs;

class LevelEntry {
	final int offset;
	final int checksum;
	
	LevelEntry(int offset, int checksum) {
		this.offset = offset;
		this.checksum = checksum;
	}
	
}
