/*
 * Stand-in for the shrinker's short name of androidx.lifecycle.Observer: it is an Observer.
 */
package androidx.lifecycle;

public interface b0_2<T> extends Observer<T> {
}
