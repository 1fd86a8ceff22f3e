/*
 * Adapts an ITUNIChannelCallback string result to one IGZLResultCallback2 callback. The mode fixed
 * at construction picks the outcome: 0 forwards the string to
 * MiniAppApiChannel.notifyPluginConstantsSuccess, any other value to notifyPluginConstantsFailure.
 */
package com.zenlanex.smart.gzlminiapp.core.channel;

import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback2;
import com.calverex.android.universal.base.ITUNIChannelCallback;

public final /* synthetic */ class ChannelResultCallback implements ITUNIChannelCallback {
    public final /* synthetic */ int mode;
    public final /* synthetic */ IGZLResultCallback2 callback;

    /**
     * Two instances sharing one callback, one per mode, let the success and failure paths of a
     * single channel call report to the same receiver.
     */
    public /* synthetic */ ChannelResultCallback(int mode, IGZLResultCallback2 callback) {
        this.mode = mode;
        this.callback = callback;
    }

    @Override // com.calverex.android.universal.base.ITUNIChannelCallback
    public final void invoke(String str) {
        switch (this.mode) {
            case 0:
                MiniAppApiChannel.notifyPluginConstantsSuccess(this.callback, str);
                return;
            default:
                MiniAppApiChannel.notifyPluginConstantsFailure(this.callback, str);
                return;
        }
    }
}
