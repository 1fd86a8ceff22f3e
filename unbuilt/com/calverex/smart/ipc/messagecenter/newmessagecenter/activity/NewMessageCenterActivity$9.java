/*
 * Receives the result of converting a message item into images and merges those images into the
 * activity's preview strip. On success it copies the adapter's current items and inserts the new
 * images right after the first item of media type 104, or at the end if there is none. It then
 * sorts the list by the media_sort_type extend param and hands it to the adapter. Finally it syncs
 * the player container's preview count and the gradient overlay. On failure it only logs, and the
 * strip keeps what it had.
 */
package com.calverex.smart.ipc.messagecenter.newmessagecenter.activity;

import com.calverex.smart.camera.utils.L;
import com.calverex.smart.ipc.messagecenter.bean.CameraMessageBean;
import com.calverex.smart.ipc.messagecenter.newmessagecenter.utils.MessageMediaExtractor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class NewMessageCenterActivity$9 implements com.calverex.smart.ipc.messagecenter.newmessagecenter.utils.MessageMediaExtractor.MJPEGConversionCallback {

    final /* synthetic */ NewMessageCenterActivity this$0;

    public NewMessageCenterActivity$9(final NewMessageCenterActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onConversionSuccess(final java.util.List<CameraMessageBean> imageItems) {
        L.d("NewMessageCenterActivity", "onConversionSuccess - imageItems size: " + ((imageItems != null) ? imageItems.size() : 0));

        // All adapter and view work is posted to the UI thread, so this callback can be invoked
        // from any thread.
        this$0.runOnUiThread(() -> {
            if (this$0.messagePreviewAdapter == null) {
                L.w("NewMessageCenterActivity", "onConversionSuccess - messagePreviewAdapter is null");
                return;
            }

            if (imageItems == null || imageItems.isEmpty()) {
                L.w("NewMessageCenterActivity", "onConversionSuccess - imageItems is empty");
                return;
            }

            // Snapshot of the adapter's rows by position; null entries are skipped, so the
            // comparator below never receives a null element.
            final List<CameraMessageBean> currentList = new ArrayList<>();
            int currentItemCount = this$0.messagePreviewAdapter.getItemCount();
            L.d("NewMessageCenterActivity", "onConversionSuccess - currentItemCount: " + currentItemCount);

            for (int i = 0; i < currentItemCount; i++) {
                CameraMessageBean item = this$0.messagePreviewAdapter.getMediaItem(i);
                if (item != null) {
                    currentList.add(item);
                }
            }
            L.d("NewMessageCenterActivity", "onConversionSuccess - currentList size before insert: " + currentList.size());

            // Stays -1 when no row has media type 104; otherwise it is the index just after the
            // first such row, e.g. a 104 row at index 0 gives 1, which is why the check below is >
            // 0.
            int insertPosition = -1;
            for (int i = 0; i < currentList.size(); i++) {
                CameraMessageBean currentItem = currentList.get(i);
                if (currentItem != null && MessageMediaExtractor.getMediaType(currentItem) == 104) {
                    insertPosition = i + 1;
                    L.d("NewMessageCenterActivity", "onConversionSuccess - found MJPEG video at position: " + i + ", insertPosition: " + insertPosition);
                    break;
                }
            }

            if (insertPosition > 0) {
                currentList.addAll(insertPosition, imageItems);
                L.d("NewMessageCenterActivity", "onConversionSuccess - inserted " + imageItems.size() + " images at position: " + insertPosition);
            } else {
                currentList.addAll(imageItems);
                L.d("NewMessageCenterActivity", "onConversionSuccess - appended " + imageItems.size() + " images to end");
            }

            // Sort by "media_sort_type"; items without it go last
            Collections.sort(currentList, (first, second) -> {
                // Collections.sort is stable, so items with equal or missing media_sort_type keep
                // the order built above: rows [V, B] plus images [X, Y], all without a sort value,
                // stay [V, X, Y, B].
                Integer firstOrder = (Integer) (first.getExtendParams() != null ? first.getExtendParams().get("media_sort_type") : null);
                Integer secondOrder = (Integer) (second.getExtendParams() != null ? second.getExtendParams().get("media_sort_type") : null);
                return Integer.compare(firstOrder == null ? Integer.MAX_VALUE : firstOrder,
                        secondOrder == null ? Integer.MAX_VALUE : secondOrder);
            });

            L.d("NewMessageCenterActivity", "onConversionSuccess - final list size: " + currentList.size() + ", updating adapter");

            // updateData replaces the adapter's contents; for five or more items it fills them in
            // later, after checking each attachment image.
            this$0.messagePreviewAdapter.updateData(currentList);

            if (this$0.mediaPlayerContainer != null) {
                this$0.mediaPlayerContainer.setPreviewDataCount(currentList.size());
            }

            if (this$0.rvMessagePreview != null) {
                // Posted through the RecyclerView so the overlay check runs after the view has
                // handled the data change.
                this$0.rvMessagePreview.post(() -> this$0.updateGradientOverlayVisibility());
            }
        });
    }

    @Override
    public void onConversionFailure(final int errorCode) {
        L.w("NewMessageCenterActivity", "MJPEG conversion failed, error code: " + errorCode);
    }
}
