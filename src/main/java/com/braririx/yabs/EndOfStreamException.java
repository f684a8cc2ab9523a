/*
 * Signals an exhausted byte source; BitInputStream.read maps it to -1.
 */
package com.braririx.yabs;

public class EndOfStreamException extends BitStreamException {}
