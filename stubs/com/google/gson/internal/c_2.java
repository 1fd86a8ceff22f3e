/*
 * Stand-in for the shrinker's short name of a not-null check: p(object, message) throws a
 * NullPointerException with the message when the object is null, else gives it back.
 */
package com.google.gson.internal;

import java.util.Objects;

public final class c_2 {
    private c_2() {
    }

    public static <T> T p(T object, String message) {
        return Objects.requireNonNull(object, message);
    }
}
