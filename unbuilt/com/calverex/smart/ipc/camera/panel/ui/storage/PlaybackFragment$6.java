/*
 * Receives the smart image quality state for the playback fragment. On success, it forwards the
 * purchase flag to the fragment's SIQ view helper on the UI thread, so the shown purchase status
 * follows the store's answer.
 */
package com.calverex.smart.ipc.camera.panel.ui.storage;

import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.ipc.camera.ttt.cameramanager.SmartImageQualityTTTStore;

class PlaybackFragment$6 implements SmartImageQualityTTTStore.SmartImageQualityStateListener {
    final PlaybackFragment this$0;

    public PlaybackFragment$6(PlaybackFragment playbackFragment) {
        this.this$0 = playbackFragment;
    }

    @Override // com.calverex.smart.ipc.camera.ttt.cameramanager.SmartImageQualityTTTStore.SmartImageQualityStateListener
    public void onFailure(BusinessResponse businessResponse, Boolean result, String error) {
    }

    @Override // com.calverex.smart.ipc.camera.ttt.cameramanager.SmartImageQualityTTTStore.SmartImageQualityStateListener
    public void onSuccess(final SmartImageQualityTTTStore.SmartImageQualityState smartImageQualityState) {
        // A fragment without an activity drops the update instead of posting it.
        if (this.this$0.getActivity() == null) {
            return;
        }
        this.this$0.getActivity().runOnUiThread(() ->
                this.this$0.mSiqViewAssist.updatePurchaseStatus(smartImageQualityState.isPurchase));
    }
}
