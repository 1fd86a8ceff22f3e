/* Stand-in for the call SDK's page of a call: it hears the call's updates and end. */
package com.calverex.smart.call.module.api.ui;

import com.calverex.smart.call.module.api.bean.ThingCall;

public interface ICallInterface {
    void callUpdate(ThingCall call);

    void callStart(ThingCall call);

    void callCancel(ThingCall call);

    ThingCall getCall();

    void setCall(ThingCall call);

    ICallInterfaceListener getListener();

    void setListener(ICallInterfaceListener listener);

    void timeout();

    default void showToast(int resId) {
    }

    default void dismissByPreempt() {
    }

    default boolean yieldsToNewIncomingCall() {
        return false;
    }
}
