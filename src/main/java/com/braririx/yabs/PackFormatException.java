/*
 * Checked exception type: an IOException with no added members or constructors.
 */
package com.braririx.yabs;

import java.io.IOException;

public class PackFormatException extends IOException {
}
