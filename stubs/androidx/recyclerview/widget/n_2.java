/*
 * Stand-in for the shrinker's short name of DiffUtil: e_2 is its ItemCallback.
 */
package androidx.recyclerview.widget;

public final class n_2 {
    private n_2() {
    }

    public abstract static class e_2<T> extends DiffUtil.ItemCallback<T> {
    }
}
