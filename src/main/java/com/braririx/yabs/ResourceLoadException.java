package com.braririx.yabs;

/**
 * Unchecked, so the bundle constructor can throw it without declaring it.
 */
class ResourceLoadException extends IllegalStateException {

    /**
     * Kept so a handler can reach the bundle that failed.
     */
    final BinaryResourceBundle bin;

    ResourceLoadException(BinaryResourceBundle bin, String description,
                          Throwable cause) {

        super(description, cause);
        this.bin = bin;
    }

    @Override
    public synchronized Throwable fillInStackTrace() {
        // No stack trace of its own; the cause carries one.
        return null;
    }

}
