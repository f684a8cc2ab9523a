package com.braririx.yabs;

/**
 * Marker for ruleset implementations.
 */
public interface RuleSet extends GameListener {
}
