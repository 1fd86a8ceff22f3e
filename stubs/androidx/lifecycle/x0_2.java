/*
 * Stand-in for the shrinker's short name of ViewModelProvider: d_2 is its NewInstanceFactory.
 */
package androidx.lifecycle;

public final class x0_2 {
    private x0_2() {
    }

    public static class d_2 extends ViewModelProvider.NewInstanceFactory {
    }
}
