/*
 * Refuses null arguments by throwing IllegalArgumentException with a fixed message, leaving other
 * values alone.
 */
package com.quaravia.extras.core.util;

public class Assert {

    /**
     * Refuses null with an IllegalArgumentException.
     */
    public static void notNull(Object object) {
        if (object == null) {
            throw new IllegalArgumentException("the argument must not be null");
        }
    }
}
