package com.braririx.yabs;

public interface Scorer {

	public int evaluate(GameWorld2 world);
	
}
