/*
 * Stand-in for the older device SDK's MVP presenter (the com.tuya generation's), the same as the
 * calverex SDK's stand-in: its handler delivers messages on the main thread, onDestroy drops those
 * still waiting.
 */
package com.tuya.smart.android.mvp.presenter;

public class BasePresenter extends com.calverex.smart.android.mvp.presenter.BasePresenter {
}
