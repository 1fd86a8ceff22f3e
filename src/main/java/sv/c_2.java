package sv;

import io.reactivex.Flowable;

import org.reactivestreams.Subscriber;

/**
 * The shrinker's name of RxJava 2's Flowable (io.reactivex.Flowable) in the sensors store's DAO:
 * a Flowable that hands each subscriber on to the one it wraps.
 */
public final class c_2<T> extends Flowable<T> {
    private final Flowable<T> source;

    public c_2(Flowable<T> source) {
        this.source = source;
    }

    @Override
    protected void subscribeActual(Subscriber<? super T> subscriber) {
        source.subscribe(subscriber);
    }
}
