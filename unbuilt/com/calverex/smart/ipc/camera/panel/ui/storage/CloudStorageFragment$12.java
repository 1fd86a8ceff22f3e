/*
 * Bridges a cloud-delete status check to the fragment's dialog helper. It shows a confirmation
 * dialog for the status and time range, then reports the user's answer back to the check listener.
 */
package com.calverex.smart.ipc.camera.panel.ui.storage;

import com.calverex.smart.ipc.camera.panel.ui.R;
import com.calverex.smart.ipc.panel.api.cloud.bean.CloudDeleteStatus;

class CloudStorageFragment$12 implements CloudDeleteStatus.IDeleteStatusListener {
    final CloudStorageFragment this$0;

    public CloudStorageFragment$12(CloudStorageFragment cloudStorageFragment) {
        this.this$0 = cloudStorageFragment;
    }

    @Override
    public void onDeleteStatusCheck(CloudDeleteStatus.DeleteStatus deleteStatus, long startTime, long endTime, boolean firstFlag, boolean secondFlag, final CloudDeleteStatus.DeleteCheckListener deleteCheckListener) {
        this.this$0.dialogAssist.showDeleteDialog(deleteStatus, startTime, endTime, firstFlag, secondFlag, confirmed -> {
            if (confirmed) {
                // Progress is shown before the answer is passed on, so it is already visible when
                // deletion proceeds.
                this.this$0.dialogAssist.showDeleteProgress(this.this$0.getResources().getString(R.string.ipc_cloud_delete));
            }
            // This runs for both answers, so the caller always hears back, even on cancel.
            deleteCheckListener.onDeleteCheck(confirmed);
        });
    }
}
