/*
 * Binds the four required views of the camera_activity_doorbell_direct_other_calling layout under
 * a RelativeLayout root. It can be inflated on its own, and the direct-calling binding also
 * reaches it by calling bind on its doorbell_other view. bind checks the views in a fixed order
 * and throws naming the first id that fails, so a returned binding always has every field set.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;
import com.calverex.smart.ipc.camera.ui.R;

public final class CameraActivityDoorbellDirectOtherCallingBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView imgOtherSpeakerAccept;

    @NonNull
    public final ImageView imgOtherSpeakerReject;

    @NonNull
    public final TextView otherCallSubTitle;

    @NonNull
    public final TextView otherCallTitle;

    private CameraActivityDoorbellDirectOtherCallingBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageView imgOtherSpeakerAccept, @NonNull ImageView imgOtherSpeakerReject,
            @NonNull TextView otherCallSubTitle, @NonNull TextView otherCallTitle) {
        this.rootView = rootView;
        this.imgOtherSpeakerAccept = imgOtherSpeakerAccept;
        this.imgOtherSpeakerReject = imgOtherSpeakerReject;
        this.otherCallSubTitle = otherCallSubTitle;
        this.otherCallTitle = otherCallTitle;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CameraActivityDoorbellDirectOtherCallingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CameraActivityDoorbellDirectOtherCallingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false stops the inflater from attaching. Attaching is done by hand, so parent
        // must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.camera_activity_doorbell_direct_other_calling, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CameraActivityDoorbellDirectOtherCallingBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view id, reported if that view is missing
        int id;
        id = R.id.img_other_speaker_accept;
        ImageView imgOtherSpeakerAccept = ViewBindings.findChildViewById(rootView, id);
        // A null result ends the chain and id keeps this value for the message below, so a missing
        // accept image is reported even if the later views are also absent.
        if (imgOtherSpeakerAccept != null) {
            id = R.id.img_other_speaker_reject;
            ImageView imgOtherSpeakerReject = ViewBindings.findChildViewById(rootView, id);
            if (imgOtherSpeakerReject != null) {
                id = R.id.other_call_sub_title;
                TextView otherCallSubTitle = ViewBindings.findChildViewById(rootView, id);
                if (otherCallSubTitle != null) {
                    id = R.id.other_call_title;
                    TextView otherCallTitle = ViewBindings.findChildViewById(rootView, id);
                    if (otherCallTitle != null) {
                        // The root must be a RelativeLayout. When called from the direct-calling
                        // binding, that means the doorbell_other view must be one.
                        return new CameraActivityDoorbellDirectOtherCallingBinding((RelativeLayout) rootView, imgOtherSpeakerAccept, imgOtherSpeakerReject, otherCallSubTitle, otherCallTitle);
                    }
                }
            }
        }
        // Resolves the failing id to its resource name. For example, a missing other_call_title
        // leaves id at R.id.other_call_title, and that name appears in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
