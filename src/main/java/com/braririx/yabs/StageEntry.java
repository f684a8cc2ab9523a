/*
 * One stage list row, holding a stage group with its index and palette index, or the marathon row
 * with index -1 and no stage.
 */
package com.braririx.yabs;

class StageEntry {
	
	final MarathonScreen screen;
	final Scene stage;
	final int index;
	final String label;
	final int colorIndex;
	
	StageEntry(MarathonScreen screen, int index, String label) {
		this.screen = screen;
		this.index = index;
		this.label = label;
		this.stage = screen.stageSet.getLevelGroup(index);
		this.colorIndex = stage.index();
		}
	
	StageEntry(MarathonScreen screen, String label) {
		this.screen = screen;
		this.index = -1;
		this.label = label;
		this.stage = null;
		this.colorIndex = 0;
		}
	
	int getLevelCount() {
		// The marathon row reports zero levels.
		return stage == null ? 0 : stage.size();
		}
	
	}
