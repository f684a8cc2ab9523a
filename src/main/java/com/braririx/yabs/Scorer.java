package com.braririx.yabs;

/**
 * Computes an integer result from a game board.
 */
public interface Scorer {

	public int evaluate(GameBoard world);
	
}
