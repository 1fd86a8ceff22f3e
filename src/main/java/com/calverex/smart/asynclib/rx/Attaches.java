/*
 * The sources an Async step attaches to.
 */
package com.calverex.smart.asynclib.rx;

public final class Attaches {
    private Attaches() {
    }

    /** A source that hands its value on later, through the Resolve it is given. */
    public interface Promise<T> {
        void call(Resolve<T> resolve);

        interface Resolve<T> {
            void resolve(T value);
        }
    }
}
