/*
 * Stand-in for the shrinker's short name of Dagger's Factory: the generated *_Factory classes
 * implement it, and it is Dagger's own dagger.internal.Factory.
 */
package vu;

public interface b_2<T> extends dagger.internal.Factory<T> {
}
