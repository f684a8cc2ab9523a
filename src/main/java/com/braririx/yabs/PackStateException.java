/*
 * Unchecked exception type extending IllegalStateException, with no added members.
 */
package com.braririx.yabs;

class PackStateException extends IllegalStateException {
}
