package androidx.activity;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import kotlinx.coroutines.channels.ProducerScope;

/** Sends the view's visible rectangle to the scope on every scroll change. */
public final class m implements ViewTreeObserver.OnScrollChangedListener {
    public final ProducerScope a;
    public final View b;

    public m(ProducerScope producerScope, View view) {
        this.a = producerScope;
        this.b = view;
    }

    @Override
    public final void onScrollChanged() {
        // A new Rect each time, so the scope never gets an object that a later scroll changes.
        Rect rect = new Rect();
        // The return value is dropped: when the view is not visible the rect is still sent.
        this.b.getGlobalVisibleRect(rect);
        this.a.offer(rect);
    }
}
