/*
 * Stand-in for the shrinker's short name of Dagger's Preconditions.checkNotNullFromProvides, which
 * the generated @Provides factories call on what a module returns.
 */
package com.google.android.gms.internal.location;

import dagger.internal.Preconditions;

public final class i_2 {
    private i_2() {
    }

    public static <T> T f(T reference) {
        return Preconditions.checkNotNullFromProvides(reference);
    }
}
