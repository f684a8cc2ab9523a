/*
 * Thrown when a coded string's two-bit header names no known codec.
 */
package com.braririx.yabs;

public class InvalidCodecException extends BitStreamException {

}
