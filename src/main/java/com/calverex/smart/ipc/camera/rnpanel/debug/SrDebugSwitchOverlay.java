/*
 * Puts a small tappable "SR" label over a camera view so a tester can change the stored super
 * resolution override for one device. attachIfEligible requires a non-null view, a non-empty
 * devId, SrDebugOverride being available and a positive asynchronous ability check, and only then
 * does doAttach build the label on the view's thread. Both listeners write the override through
 * SrDebugOverride, redraw the label from that stored value, and call redispatch so the linked P2P
 * camera applies the new choice at once. The override store is the only shared state, and the
 * label never keeps its own copy.
 */
package com.calverex.smart.ipc.camera.rnpanel.debug;

import strings.BuilderTextKt;

import logging.ErrorLog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calverex.smart.camera.middleware.p2p.IThingSmartCameraP2P;
import com.calverex.smart.camera.middleware.widget.ThingCameraView;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.ipc.camera.rnpanel.RNThingCameraManager;
import com.calverex.smart.ipc.camera.ttt.cameramanager.CameraAdvancedAbilityUtils;
import com.calverex.smart.ipc.camera.ttt.cameramanager.SmartImageQualityScene;
import com.calverex.smart.ipc.camera.ttt.cameramanager.SrDebugOverride;

/**
 * Debug overlay on a {@link ThingCameraView} that switches the per-device super resolution
 * override kept by {@link SrDebugOverride}.
 *
 *   Tap                -> AUTO -> OFF, OFF -> ON, ON -> OFF
 *   Long-press         -> clear override (back to AUTO)
 *
 * <p>Every change re-applies super resolution on the linked camera.
 */
public final class SrDebugSwitchOverlay {

    private static final String TAG = "SrDebugSwitch";
    /**
     * Set on the label and searched for in doAttach, so repeated attach calls find and reuse the
     * one label instead of stacking new ones.
     */
    private static final String OVERLAY_TAG = "sr_debug_switch_overlay";
    /**
     * Holds only static helpers, so no instances are made.
     */
    private SrDebugSwitchOverlay() {
    }

    /**
     * Add the overlay only if the device reports SR support. The ability check is asynchronous.
     */
    public static void attachIfEligible(ThingCameraView cameraView, String devId) {
        // Any failed precondition returns without a log, and the asynchronous ability query is
        // never started.
        if (cameraView == null || TextUtils.isEmpty(devId) || !SrDebugOverride.isAvailable()) {
            return;
        }
        CameraAdvancedAbilityUtils.hasSuperResolutionAbilityAsync(devId, hasAbility -> {
            if (hasAbility) {
                // post moves the attach onto the view's UI thread, so the view is only changed
                // there, whatever thread delivers the ability result.
                cameraView.post(() -> doAttach(cameraView, devId));
            } else {
                ErrorLog.logWithValue("skip overlay, device has no super resolution ability, devId=", devId, TAG);
            }
        });
    }

    private static void doAttach(ThingCameraView cameraView, String devId) {
        Context context = cameraView.getContext();
        if (context == null) {
            return;
        }
        View existing = cameraView.findViewWithTag(OVERLAY_TAG);
        if (existing != null) {
            // Already attached: just refresh the label for the current override.
            if (existing instanceof TextView) {
                renderLabel((TextView) existing, devId);
            }
            return;
        }

        final TextView label = new TextView(context);
        label.setTag(OVERLAY_TAG);
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        label.setTextColor(Color.WHITE);
        // Padding, corner radius, stroke and margins are given in dp and converted to pixels, so
        // the label keeps the same size across screen densities.
        int padH = dpToPx(context, 8);
        int padV = dpToPx(context, 4);
        label.setPadding(padH, padV, padH, padV);
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(dpToPx(context, 10));
        // A translucent black fill with a thin translucent white border keeps the white text
        // readable over any video frame.
        bg.setColor(Color.parseColor("#B3000000"));
        bg.setStroke(dpToPx(context, 1), Color.parseColor("#66FFFFFF"));
        label.setBackground(bg);

        label.setOnClickListener(new LabelClickListener(context, label, devId));
        label.setOnLongClickListener(new LabelLongClickListener(context, label, devId));

        // Initial label reflects the current override.
        renderLabel(label, devId);

        // -2 is WRAP_CONTENT for both sides, and the rules pin the label to the bottom end corner
        // of the camera view, 12dp in from each edge.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(-2, -2);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lp.addRule(RelativeLayout.ALIGN_PARENT_END);
        lp.rightMargin = dpToPx(context, 12);
        lp.bottomMargin = dpToPx(context, 12);
        cameraView.addView(label, lp);
        // bringToFront moves the label to the end of the child order, so it draws over the video
        // surface and any other children added earlier.
        label.bringToFront();

        L.i(TAG, "overlay attached, devId=" + devId);
    }

    /**
     * Captures the context, label and devId at attach time, so each label stays tied to the device
     * it was attached for.
     */
    private static final class LabelClickListener implements View.OnClickListener {
        private final TextView label;
        private final String devId;
        private final Context context;

        LabelClickListener(Context context, TextView label, String devId) {
            this.context = context;
            this.label = label;
            this.devId = devId;
        }

        @Override
        public void onClick(View v) {
            // AUTO -> OFF, OFF -> ON, ON -> OFF
            Boolean cur = SrDebugOverride.get(devId);
            // Worked through: null (AUTO) gives false, false gives true, and true gives false, so
            // a tap from AUTO always lands on OFF and never on ON.
            boolean next = cur != null && !cur;
            // The store is updated first because renderLabel and redispatch both read the value
            // back from SrDebugOverride.
            SrDebugOverride.set(devId, next);
            renderLabel(label, devId);
            redispatch(devId);
            toast(context, "device SR override: " + (next ? "ON" : "OFF"));
        }
    }

    private static final class LabelLongClickListener implements View.OnLongClickListener {
        private final TextView label;
        private final String devId;
        private final Context context;

        LabelLongClickListener(Context context, TextView label, String devId) {
            this.context = context;
            this.label = label;
            this.devId = devId;
        }

        @Override
        public boolean onLongClick(View v) {
            // Long-press clears the override.
            SrDebugOverride.set(devId, null);
            renderLabel(label, devId);
            redispatch(devId);
            toast(context, "override cleared, back to real arbitration");
            // Returning true consumes the long press, so no click is also delivered on release,
            // and the cleared override is not immediately toggled to OFF.
            return true;
        }
    }

    /**
     * Re-applies super resolution on the linked camera so the current override is used.
     */
    private static void redispatch(String devId) {
        IThingSmartCameraP2P p2p = RNThingCameraManager.getInstance().getLinkedCameraP2P();
        // When no camera is linked, the override stays stored and only this immediate re-apply is
        // skipped.
        if (p2p == null) {
            BuilderTextKt.logWithValue("redispatch skipped, no linked p2p, devId=", devId, TAG);
            return;
        }
        // The IN_PREVIEW scene is passed, so the re-apply is made as for live preview.
        CameraAdvancedAbilityUtils.applySuperResolution(p2p, devId, SmartImageQualityScene.IN_PREVIEW);
    }

    private static void renderLabel(TextView label, String devId) {
        Boolean ov = SrDebugOverride.get(devId);
        // The stored Boolean gives three labels: null shows "SR AUTO", true shows "SR ON" and
        // false shows "SR OFF".
        String state = (ov == null) ? "AUTO" : (ov ? "ON" : "OFF");
        label.setText("SR " + state);
    }

    private static int dpToPx(Context context, int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel instead of truncating: 1dp at
        // density 1.5 gives 1.5 + 0.5 = 2.0, so 2px rather than 1.
        return (int) (dp * density + 0.5f);
    }

    private static void toast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
