package sv;

import io.reactivex.Single;
import io.reactivex.SingleObserver;

/**
 * The shrinker's name of RxJava 2's Single (io.reactivex.Single) in the sensors store's DAO: a
 * Single that hands each observer on to the one it wraps.
 */
public final class p_2<T> extends Single<T> {
    private final Single<T> source;

    public p_2(Single<T> source) {
        this.source = source;
    }

    @Override
    protected void subscribeActual(SingleObserver<? super T> observer) {
        source.subscribe(observer);
    }
}
