/*
 * Plain mutable game state shared by the overlays, which read fields such as countdown, top,
 * levelTime and shotsLeft each frame.
 */
package com.braririx.yabs;

public class ScreenState {
	boolean started;
	CharSequence title;
	int lives;
	boolean paused;
	boolean gameOver;
	int level;
	int stage;
	int shotsLeft;
	int turnLimit;
	float top;
	float countdown;
	float levelTime;
	float gameTime;
	float countdownTimer;
	MarathonRules world;
	boolean loaded;
	boolean ready;
	float updateTime;
	float renderTime;
	float lastEventTime;
	float lastHitTime;

}
