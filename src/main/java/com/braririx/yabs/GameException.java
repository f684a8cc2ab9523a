/*
 * Unchecked exception carrying a message and its underlying cause.
 */
package com.braririx.yabs;

public class GameException extends RuntimeException {

    public GameException(String message, Exception cause) {
        super(message, cause);
    }
}
