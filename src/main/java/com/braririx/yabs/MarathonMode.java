/*
 * Marathon group with its rules, 20 shots and 20 turns.
 */
package com.braririx.yabs;

public class MarathonMode extends NamedGroup {
    public MarathonMode(Storage context) {
        super("Marathon", new MarathonRules(context));
        this.setShotCount(20);
        this.setTurnLimit(20);
    }
}
