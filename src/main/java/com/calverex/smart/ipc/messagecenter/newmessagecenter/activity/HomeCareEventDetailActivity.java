/*
 * Reuses AiDenfenMessageActivity to show events passed in the intent as a JSON array, instead of
 * querying them from the camera. onCreate replaces a missing or non-numeric reportId extra before
 * the superclass runs, then removes the scroll listeners and disables pull-to-refresh that the
 * superclass may have set up. checkCameraInit always passes, and queryFileList parses the extra
 * and hands the events to handleVideoList on the UI thread.
 */
package com.calverex.smart.ipc.messagecenter.newmessagecenter.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panel.api.bean.AiPageInfo;

import java.util.ArrayList;
import java.util.List;

public class HomeCareEventDetailActivity extends AiDenfenMessageActivity {

    private static final String TAG = "HomeCareEventDetail";

    /**
     * Intent key for the JSON array of AiPageInfo.VideoRecordFileVO records shown by this screen.
     */
    public static final String EXTRA_LOCAL_EVENTS = "localEventsJson";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (getIntent() != null) {
            String reportId = getIntent().getStringExtra("reportId");
            // A missing or non-numeric value, such as "abc", is replaced with "0" before
            // super.onCreate can read it.
            if (TextUtils.isEmpty(reportId) || !TextUtils.isDigitsOnly(reportId)) {
                getIntent().putExtra("reportId", "0");
            }
        }
        super.onCreate(savedInstanceState);

        // Removes every scroll listener registered during super.onCreate, since all events arrive
        // in the intent at once.
        if (mRecycleView != null) {
            mRecycleView.clearOnScrollListeners();
        }

        View refreshLayout = findViewById(R.id.message_center_refresh_layout);
        if (refreshLayout != null) {
            refreshLayout.setEnabled(false);
        }
    }

    @Override
    public boolean checkCameraInit() {
        // Skip camera init check; events come from the intent
        return true;
    }

    @Override
    public void queryFileList() {
        // Load events passed in the intent instead of querying them
        String localEventsJson = getIntent().getStringExtra(EXTRA_LOCAL_EVENTS);
        List<AiPageInfo.VideoRecordFileVO> allEvents = null;
        if (!TextUtils.isEmpty(localEventsJson)) {
            try {
                // A parse error is logged and the list falls back to empty, so the screen shows no
                // events instead of crashing.
                allEvents = JSON.parseArray(
                        localEventsJson, AiPageInfo.VideoRecordFileVO.class);
            } catch (Exception e) {
                Log.e(TAG, "parse localEventsJson failed: " + e.getMessage());
            }
        }
        // A missing extra also ends up as an empty list, so handleVideoList never receives null.
        if (allEvents == null) allEvents = new ArrayList<>();
        final List<AiPageInfo.VideoRecordFileVO> finalEvents = allEvents;
        runOnUiThread(() -> handleVideoList(finalEvents));
    }
}
