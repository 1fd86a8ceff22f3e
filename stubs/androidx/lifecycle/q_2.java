/*
 * Stand-in for the shrinker's short name of LifecycleEventObserver: it is a LifecycleEventObserver.
 */
package androidx.lifecycle;

public interface q_2 extends LifecycleEventObserver {
}
