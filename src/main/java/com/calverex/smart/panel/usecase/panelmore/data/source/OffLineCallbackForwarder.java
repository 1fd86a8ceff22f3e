/*
 * Receives both the offline-support and the online-status callbacks. It forwards each result,
 * together with the factor, source and item list captured at construction, to the matching static
 * handler on BasePanelMoreSource.
 */
package com.calverex.smart.panel.usecase.panelmore.data.source;

import com.calverex.smart.panel.usecase.panelmore.interactor.OffLineInteractor;

import java.util.List;

public final class OffLineCallbackForwarder implements OffLineInteractor.OffLineStatusCallback, OffLineInteractor.IsSupportOffLineCallback {

    public final BasePanelMoreSource source;
    public final List items;
    public final float factor;

	public OffLineCallbackForwarder(float f, BasePanelMoreSource source, List items) {
		this.factor = f;
		this.source = source;
		this.items = items;
	}

	/**
	 * Stores the same three fields as the other constructor, only with a different argument order.
	 */
	public OffLineCallbackForwarder(BasePanelMoreSource source, List items, float f) {
		this.source = source;
		this.items = items;
		this.factor = f;
	}

	@Override
    public void isSupportOffLine(boolean isSupport) {
        BasePanelMoreSource.handleSupportOffLine(factor, source, items, isSupport);
    }

	@Override
    public void offLineStatus(boolean isOnline) {
        BasePanelMoreSource.handleOffLineStatus(factor, source, items, isOnline);
    }
}
