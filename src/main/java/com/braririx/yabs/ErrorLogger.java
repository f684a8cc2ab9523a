/*
 * Adapts ErrorHandler to Game logging by passing each reported message and exception to
 * Game.logErrorWithException.
 */
package com.braririx.yabs;

class ErrorLogger implements ErrorHandler {
    final RenderLoopApp owner;

    ErrorLogger(RenderLoopApp owner) {
        this.owner = owner;
    }

    @Override
    public void onError(String message, Exception e) {
        Game.logErrorWithException(message, e);
    }
}
