/*
 * A ViewTreeObserver scroll listener that feeds a kotlinx coroutine ProducerScope. The view and
 * the scope are fixed at construction, and each callback measures the view and then offers the
 * result.
 */
package androidx.activity;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import kotlinx.coroutines.channels.ProducerScope;

/** Sends the view's visible rectangle to the scope on every scroll change. */
public final class VisibleRectScrollListener implements ViewTreeObserver.OnScrollChangedListener {
    public final ProducerScope producerScope;
    public final View view;

    public VisibleRectScrollListener(ProducerScope producerScope, View view) {
        this.producerScope = producerScope;
        this.view = view;
    }

    @Override
    public final void onScrollChanged() {
        // A fresh Rect for each event keeps rectangles already offered from being overwritten by
        // later scrolls.
        Rect rect = new Rect();
        this.view.getGlobalVisibleRect(rect);
        // offer returns without suspending, which the non-suspending scroll callback requires; a
        // rectangle the channel cannot accept at that moment is not delivered.
        this.producerScope.offer(rect);
    }
}
