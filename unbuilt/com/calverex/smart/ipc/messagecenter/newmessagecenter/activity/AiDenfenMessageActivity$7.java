/*
 * Merges image items produced by an MJPEG conversion into the activity's preview list.
 * onConversionSuccess logs the count and hands the list to the UI thread. There,
 * insertConvertedImages snapshots the adapter's items, places the new images after the first item
 * of media type 104 (or at the end), sorts everything by the "media_sort_type" extend param and
 * pushes the result back to the adapter. It then syncs the player container's preview count and
 * schedules a gradient overlay refresh. Failures are only logged.
 */
package com.calverex.smart.ipc.messagecenter.newmessagecenter.activity;

import com.calverex.smart.camera.utils.L;
import com.calverex.smart.ipc.messagecenter.bean.CameraMessageBean;
import com.calverex.smart.ipc.messagecenter.newmessagecenter.utils.MessageMediaExtractor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

class AiDenfenMessageActivity$7 implements MessageMediaExtractor.MJPEGConversionCallback {
    final AiDenfenMessageActivity this$0;

    public AiDenfenMessageActivity$7(AiDenfenMessageActivity aiDenfenMessageActivity) {
        this.this$0 = aiDenfenMessageActivity;
    }

    // Items without a "media_sort_type" extend param sort last.
    private static int compareMediaSortKeys(CameraMessageBean bean, CameraMessageBean bean2) {
        // Only bean2's key falls back through num; bean's key falls back inline in the return.
        Integer num = Integer.MAX_VALUE;
        Integer num2 = (Integer) (bean.getExtendParams() != null ? bean.getExtendParams().get("media_sort_type") : null);
        Integer num3 = (Integer) (bean2.getExtendParams() != null ? bean2.getExtendParams().get("media_sort_type") : null);
        if (num3 != null) {
            num = num3;
        }
        // Example: keys 3 and missing give compare(3, MAX_VALUE), which is negative, so the keyed
        // item comes first; two missing keys compare equal.
        return Integer.compare(num2 != null ? num2.intValue() : Integer.MAX_VALUE, num.intValue());
    }

    @Override
    public void onConversionSuccess(final List<CameraMessageBean> list) {
        String str;
        StringBuilder sb = new StringBuilder();
        sb.append("onConversionSuccess - imageItems size: ");
        // A null list is logged as size 0 but still posted; insertConvertedImages rejects it
        // there.
        if (list != null) {
            str = "" + list.size();
        } else {
            str = "0";
        }
        sb.append(str);
        L.d("AiDenfenMessageActivity", sb.toString());
        // The adapter and views are touched only on the UI thread, so the callback may arrive from
        // any thread.
        this.this$0.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AiDenfenMessageActivity$7.this.insertConvertedImages(list);
            }
        });
    }

    private void insertConvertedImages(List<CameraMessageBean> newImageItemList) {
        // Without an adapter the converted images are dropped, not queued for later.
        if (this.this$0.messagePreviewAdapter == null) {
            L.w("AiDenfenMessageActivity", "onConversionSuccess - messagePreviewAdapter is null");
            return;
        } else if (newImageItemList != null && !newImageItemList.isEmpty()) {
            ArrayList<CameraMessageBean> currentList = new ArrayList<>();
            int totalItemCount = this.this$0.messagePreviewAdapter.getItemCount();
            int firstVideoPosition = -1;
            L.d("AiDenfenMessageActivity", "onConversionSuccess - currentItemCount: " + totalItemCount);
            // Null items are skipped, so indices in currentList can differ from adapter positions.
            for (int i = 0; i < totalItemCount; i++) {
                CameraMessageBean item = this.this$0.messagePreviewAdapter.getMediaItem(i);
                if (item != null) {
                    currentList.add(item);
                }
            }
            L.d("AiDenfenMessageActivity", "onConversionSuccess - currentList size before insert: " + currentList.size());
            // Converted images go right after the first MJPEG video, or at the end if there is none.
            int i2 = 0;
            while (true) {
                if (i2 >= currentList.size()) {
                    break;
                }
                CameraMessageBean message = currentList.get(i2);
                if (message != null && MessageMediaExtractor.getMediaType(message) == 104) {
                    firstVideoPosition = i2 + 1;
                    L.d("AiDenfenMessageActivity", "onConversionSuccess - found MJPEG video at position: " + i2 + ", insertPosition: " + firstVideoPosition);
                    break;
                }
                i2++;
            }
            // A match sets the position to at least 1, while -1 means no MJPEG item was found.
            if (firstVideoPosition > 0) {
                currentList.addAll(firstVideoPosition, newImageItemList);
                L.d("AiDenfenMessageActivity", "onConversionSuccess - inserted " + newImageItemList.size() + " images at position: " + firstVideoPosition);
            } else {
                currentList.addAll(newImageItemList);
                L.d("AiDenfenMessageActivity", "onConversionSuccess - appended " + newImageItemList.size() + " images to end");
            }
            // Collections.sort is stable, so items with equal keys keep the order from the insert
            // above. For example, if no item has a key, the images stay right after the video.
            Collections.sort(currentList, new Comparator<CameraMessageBean>() {
                @Override
                public int compare(CameraMessageBean obj, CameraMessageBean obj2) {
                    return AiDenfenMessageActivity$7.compareMediaSortKeys(obj, obj2);
                }
            });
            L.d("AiDenfenMessageActivity", "onConversionSuccess - final list size: " + currentList.size() + ", updating adapter");
            // The whole sorted copy replaces the adapter's data rather than being inserted
            // incrementally.
            this.this$0.messagePreviewAdapter.updateData(currentList);
            if (this.this$0.mediaPlayerContainer != null) {
                this.this$0.mediaPlayerContainer.setPreviewDataCount(currentList.size());
            }
            if (this.this$0.rvMessagePreview != null) {
                // Posting delays the overlay check until the views' message queue runs, after
                // updateData has returned.
                this.this$0.rvMessagePreview.post(new Runnable() {
                    @Override
                    public void run() {
                        AiDenfenMessageActivity$7.this.this$0.updateGradientOverlayVisibility();
                    }
                });
            }
        } else {
            L.w("AiDenfenMessageActivity", "onConversionSuccess - imageItems is empty");
        }
    }

    @Override
    public void onConversionFailure(int errorCode) {
        // The existing preview list is left unchanged on failure.
        L.w("AiDenfenMessageActivity", "MJPEG conversion failed, error code: " + errorCode);
    }
}
