/*
 * Receives a failure together with text naming where it happened.
 */
package com.braririx.yabs;

public interface ErrorHandler {
	void onError(String origin, Exception e);
}
