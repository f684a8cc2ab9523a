package com.braririx.yabs;

import java.util.List;

class LoadStagesAction implements Task {
	final LevelController owner;
	final int stage;

	LoadStagesAction(LevelController owner, int stage) {
		this.owner = owner;
		this.stage = stage;
	}

	@Override
	public void run() {
		owner.currentStage = stage;
		List results = owner.levels.getRecordList();
		owner.levelList.clearItems();
		Scene scene = owner.levels.getLevelGroup(stage);
		int start = scene.firstRecord();
		// Adds items from the group's last index down to its first, and skips any index outside
		// the record list.
		for (int i = start + scene.size() - 1; i >= start; i--) {
			if (i >= 0 && i < results.size()) {
				owner.levelList.addItem(results.get(i));
			} else {
				continue;
			}
		}
	}
}
