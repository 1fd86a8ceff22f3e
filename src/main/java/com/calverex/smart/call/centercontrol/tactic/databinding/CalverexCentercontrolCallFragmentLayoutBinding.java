/*
 * Gathers typed references to every view of the call screen, whose root is a ConstraintLayout: the
 * camera video view and progress bar, the round and door-control buttons, the caller icon and its
 * container, the title, tip and call-time texts, and the calling and waiting Groups. Both inflate
 * overloads inflate the layout and pass it to bind, which resolves all fifteen children in a fixed
 * order and stops at the first missing one. A returned binding therefore never holds a null field,
 * and callers reach each view through these fields instead of repeated lookups.
 */
package com.calverex.smart.call.centercontrol.tactic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.calverex.smart.call.centercontrol.tactic.R;
import com.calverex.smart.camera.middleware.widget.ThingCameraView;
import com.calverex.smart.widget.ThingGlideImageView;

public final class CalverexCentercontrolCallFragmentLayoutBinding {

    @NonNull
    public final com.calverex.smart.call.centercontrol.tactic.ui.ThingCenterControlRoundButton acceptButton;
    /**
     * A ConstraintLayout Group changes the visibility of all the views it references at once;
     * which views callingGroup and waitingGroup cover is set in the layout resource, not here.
     */
    @NonNull
    public final Group callingGroup;

    @NonNull
    public final ThingCameraView cameraVideoView;
    @NonNull
    public final ProgressBar circleProgress;

    /**
     * closeDoorButton, controlDoorButton and openDoorButton share one class, as do acceptButton
     * and hangUpButton, so the casts in bind cannot catch two of their IDs being swapped in the
     * layout.
     */
    @NonNull
    public final com.calverex.smart.call.centercontrol.tactic.ui.ThingCenterControlDoorControlButton closeDoorButton;

    @NonNull
    public final com.calverex.smart.call.centercontrol.tactic.ui.ThingCenterControlDoorControlButton controlDoorButton;
    @NonNull
    public final com.calverex.smart.call.centercontrol.tactic.ui.ThingCenterControlRoundButton hangUpButton;
    @NonNull
    public final LinearLayout iconLayout;
    /**
     * The button layouts reuse the iv_icon ID as a plain ImageView, but findViewById only searches
     * this root's tree, so here the view must be a ThingGlideImageView or the cast throws
     * ClassCastException.
     */
    @NonNull
    public final ThingGlideImageView ivIcon;
    @NonNull
    public final com.calverex.smart.call.centercontrol.tactic.ui.ThingCenterControlDoorControlButton openDoorButton;
    @NonNull
    public final TextView tvCallTime;
    @NonNull
    public final TextView tvCallingTitle;
    @NonNull
    public final TextView tvWaitingCallTips;
    @NonNull
    public final TextView tvWaitingCallTitle;
    @NonNull
    public final Group waitingGroup;
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Private, so instances come only from bind, which has already checked every argument for
     * null.
     */
    private CalverexCentercontrolCallFragmentLayoutBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull com.calverex.smart.call.centercontrol.tactic.ui.ThingCenterControlRoundButton acceptButton,
            @NonNull Group callingGroup,
            @NonNull ThingCameraView cameraVideoView,
            @NonNull ProgressBar circleProgress,
            @NonNull com.calverex.smart.call.centercontrol.tactic.ui.ThingCenterControlDoorControlButton closeDoorButton,
            @NonNull com.calverex.smart.call.centercontrol.tactic.ui.ThingCenterControlDoorControlButton controlDoorButton,
            @NonNull com.calverex.smart.call.centercontrol.tactic.ui.ThingCenterControlRoundButton hangUpButton,
            @NonNull LinearLayout iconLayout,
            @NonNull ThingGlideImageView ivIcon,
            @NonNull com.calverex.smart.call.centercontrol.tactic.ui.ThingCenterControlDoorControlButton openDoorButton,
            @NonNull TextView tvCallTime,
            @NonNull TextView tvCallingTitle,
            @NonNull TextView tvWaitingCallTips,
            @NonNull TextView tvWaitingCallTitle,
            @NonNull Group waitingGroup) {
        // Each field is assigned once here, and the binding never looks its views up again
        // afterwards.
        this.rootView = rootView;
        this.acceptButton = acceptButton;
        this.callingGroup = callingGroup;
        this.cameraVideoView = cameraVideoView;
        this.circleProgress = circleProgress;
        this.closeDoorButton = closeDoorButton;
        this.controlDoorButton = controlDoorButton;
        this.hangUpButton = hangUpButton;
        this.iconLayout = iconLayout;
        this.ivIcon = ivIcon;
        this.openDoorButton = openDoorButton;
        this.tvCallTime = tvCallTime;
        this.tvCallingTitle = tvCallingTitle;
        this.tvWaitingCallTips = tvWaitingCallTips;
        this.tvWaitingCallTitle = tvWaitingCallTitle;
        this.waitingGroup = waitingGroup;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CalverexCentercontrolCallFragmentLayoutBinding inflate(
            @NonNull LayoutInflater inflater) {
        // With a null parent the root's own layout_ attributes are ignored, since LayoutInflater
        // needs a parent to build layout parameters from them.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CalverexCentercontrolCallFragmentLayoutBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is never asked to attach; the parent only lends layout parameters to the
        // root, and a true attachToParent adds the view next, which then needs a non-null parent.
        View root = inflater.inflate(R.layout.calverex_centercontrol_call_fragment_layout, parent,
                false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CalverexCentercontrolCallFragmentLayoutBinding bind(@NonNull View rootView) {
        // Looks up each required view; the first missing one is reported by its ID.
        int id;
        // Each step sets id before its lookup, so a break leaves id naming the view that failed
        // and skips every later lookup; if tv_call_time is absent, ten lookups succeed first, id
        // equals R.id.tv_call_time, and that name is reported even when views further down are
        // also absent.
        missingId: {
            id = R.id.accept_button;
            // The cast runs before the null check and passes null through, so an absent view
            // reaches the break while a view of the wrong type throws ClassCastException instead.
            com.calverex.smart.call.centercontrol.tactic.ui.ThingCenterControlRoundButton acceptButton = (com.calverex.smart.call.centercontrol.tactic.ui.ThingCenterControlRoundButton) rootView.findViewById(id);
            if (acceptButton == null) {
                break missingId;
            }

            id = R.id.calling_group;
            Group callingGroup = (Group) rootView.findViewById(id);
            if (callingGroup == null) {
                break missingId;
            }

            id = R.id.camera_video_view;
            ThingCameraView cameraVideoView = (ThingCameraView) rootView.findViewById(id);
            if (cameraVideoView == null) {
                break missingId;
            }

            id = R.id.circle_progress;
            ProgressBar circleProgress = (ProgressBar) rootView.findViewById(id);
            if (circleProgress == null) {
                break missingId;
            }

            id = R.id.close_door_button;
            com.calverex.smart.call.centercontrol.tactic.ui.ThingCenterControlDoorControlButton closeDoorButton = (com.calverex.smart.call.centercontrol.tactic.ui.ThingCenterControlDoorControlButton) rootView.findViewById(id);
            if (closeDoorButton == null) {
                break missingId;
            }

            id = R.id.control_door_button;
            com.calverex.smart.call.centercontrol.tactic.ui.ThingCenterControlDoorControlButton controlDoorButton = (com.calverex.smart.call.centercontrol.tactic.ui.ThingCenterControlDoorControlButton) rootView.findViewById(id);
            if (controlDoorButton == null) {
                break missingId;
            }

            id = R.id.hang_up_button;
            com.calverex.smart.call.centercontrol.tactic.ui.ThingCenterControlRoundButton hangUpButton = (com.calverex.smart.call.centercontrol.tactic.ui.ThingCenterControlRoundButton) rootView.findViewById(id);
            if (hangUpButton == null) {
                break missingId;
            }

            id = R.id.icon_layout;
            LinearLayout iconLayout = (LinearLayout) rootView.findViewById(id);
            if (iconLayout == null) {
                break missingId;
            }

            id = R.id.iv_icon;
            ThingGlideImageView ivIcon = (ThingGlideImageView) rootView.findViewById(id);
            if (ivIcon == null) {
                break missingId;
            }

            id = R.id.open_door_button;
            com.calverex.smart.call.centercontrol.tactic.ui.ThingCenterControlDoorControlButton openDoorButton = (com.calverex.smart.call.centercontrol.tactic.ui.ThingCenterControlDoorControlButton) rootView.findViewById(id);
            if (openDoorButton == null) {
                break missingId;
            }

            id = R.id.tv_call_time;
            TextView tvCallTime = (TextView) rootView.findViewById(id);
            if (tvCallTime == null) {
                break missingId;
            }

            id = R.id.tv_calling_title;
            TextView tvCallingTitle = (TextView) rootView.findViewById(id);
            if (tvCallingTitle == null) {
                break missingId;
            }

            id = R.id.tv_waiting_call_tips;
            TextView tvWaitingCallTips = (TextView) rootView.findViewById(id);
            if (tvWaitingCallTips == null) {
                break missingId;
            }

            id = R.id.tv_waiting_call_title;
            TextView tvWaitingCallTitle = (TextView) rootView.findViewById(id);
            if (tvWaitingCallTitle == null) {
                break missingId;
            }

            id = R.id.waiting_group;
            Group waitingGroup = (Group) rootView.findViewById(id);
            if (waitingGroup == null) {
                break missingId;
            }

            // Reached only when all fifteen lookups succeed; the root is cast last, so a root that
            // is not a ConstraintLayout throws ClassCastException only after its children
            // resolved.
            return new CalverexCentercontrolCallFragmentLayoutBinding((ConstraintLayout) rootView,
                    acceptButton, callingGroup, cameraVideoView, circleProgress, closeDoorButton,
                    controlDoorButton, hangUpButton, iconLayout, ivIcon, openDoorButton, tvCallTime,
                    tvCallingTitle, tvWaitingCallTips, tvWaitingCallTitle, waitingGroup);
        }
        // getResourceName gives the package-qualified name in the form package:id/entry, which
        // becomes the message suffix; an ID unknown to these resources makes it throw
        // Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
