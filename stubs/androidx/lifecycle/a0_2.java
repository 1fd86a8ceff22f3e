/*
 * Stand-in for the shrinker's short name of MutableLiveData: it is MutableLiveData.
 */
package androidx.lifecycle;

public class a0_2<T> extends MutableLiveData<T> {
    public a0_2() {
        super();
    }

    public a0_2(T value) {
        super(value);
    }
}
