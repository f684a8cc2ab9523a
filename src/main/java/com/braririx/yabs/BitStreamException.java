/*
 * Unchecked error for bit streams, wrapping I/O failures or describing malformed data.
 */
package com.braririx.yabs;

public class BitStreamException extends RuntimeException {

  public BitStreamException() {
  }

  public BitStreamException(String message) {
    super(message);
  }

  public BitStreamException(Throwable cause) {
    super(cause);
  }
}
