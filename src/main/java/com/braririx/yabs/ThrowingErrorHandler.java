/*
 * onError never returns: the message gets " problem" appended and the reported exception stays
 * attached as the cause.
 */
package com.braririx.yabs;

/**
 * Turns every reported error into an IllegalStateException, so "Export statistics" becomes "Export
 * statistics problem".
 */
final class ThrowingErrorHandler implements ErrorHandler {

  @Override
  public void onError(String msg, Exception e) {
    throw new IllegalStateException(msg + " problem", e);
  }
}
