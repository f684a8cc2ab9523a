/*
 * Outcome of a finished level, which ResultOverlay uses to choose its text and buttons.
 */
package com.braririx.yabs;

enum LevelOutcome {
	Success,
	Failed
	}
