/*
 * Binds the twenty-nine required views of the camera_activity_doorbell_direct_calling layout to
 * typed, final fields so callers can use them without repeated lookups. inflate creates the
 * layout, optionally adds it to a parent, and hands the root to bind; bind can also wrap a root
 * inflated elsewhere. bind checks each id in a fixed order, nesting one branch per view, and turns
 * the view found under doorbell_other into a CameraActivityDoorbellDirectOtherCallingBinding. Only
 * when every view is present does it call the private constructor; otherwise it throws naming the
 * first id that failed.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;
import com.calverex.smart.camera.middleware.widget.ThingCameraView;
import com.calverex.smart.camera.uiview.loading.LoadingImageView;
import com.calverex.smart.camera.uiview.slideunlock.SlideUnlockView;
import com.calverex.smart.camera.uiview.view.CameraWaitingTextView;
import com.calverex.smart.camera.uiview.view.RippleGroupView;
import com.calverex.smart.ipc.camera.doorbellpanel.widget.HrLayout;
import com.calverex.smart.ipc.camera.doorbellpanel.widget.MenuItem;
import com.calverex.smart.ipc.camera.ui.R;

/**
 * Final and constructed only through bind, so every public field is non-null for the binding's
 * whole life.
 */
public final class CameraActivityDoorbellDirectCallingBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RelativeLayout bottomRl;

    @NonNull
    public final LoadingImageView cameraLoadingImg;

    @NonNull
    public final RippleGroupView cameraRgvSingleSpeaking;

    @NonNull
    public final ThingCameraView cameraVideoView;

    @NonNull
    public final TextView closeLockTv;

    @NonNull
    public final HrLayout doorbellDragView;

    /**
     * A nested binding rather than a view: bind passes the view under doorbell_other to
     * CameraActivityDoorbellDirectOtherCallingBinding.bind, whose getRoot then returns that view.
     */
    @NonNull
    public final CameraActivityDoorbellDirectOtherCallingBinding doorbellOther;

    @NonNull
    public final CameraWaitingTextView doorbellSubTitle;

    @NonNull
    public final SlideUnlockView doorbellUnlockSuv;

    @NonNull
    public final LinearLayout llVoiceAnswer;

    @NonNull
    public final LinearLayout llVoiceEffect;

    @NonNull
    public final LinearLayout lockLl;

    @NonNull
    public final RelativeLayout rlSpeakerContent;

    /**
     * bind sets no adapter or layout manager on ryLocks or voiceRecycler. They are handed over
     * exactly as the layout defined them.
     */
    @NonNull
    public final RecyclerView ryLocks;

    @NonNull
    public final ImageView scrollIcon;

    @NonNull
    public final Space spaceSpeakerContent;

    /**
     * speakerAccept, speakerChange and speakerReject use the MenuItem widget imported from
     * doorbellpanel.widget, not android.view.MenuItem.
     */
    @NonNull
    public final MenuItem speakerAccept;

    @NonNull
    public final LinearLayout speakerAcceptLl;

    @NonNull
    public final MenuItem speakerChange;

    @NonNull
    public final TextView speakerFailedTxt;

    @NonNull
    public final LinearLayout speakerOpenLl;

    @NonNull
    public final LinearLayout speakerOperaLl;

    @NonNull
    public final MenuItem speakerReject;

    @NonNull
    public final RelativeLayout touchView;

    @NonNull
    public final TextView tvDoorbellTitle;

    @NonNull
    public final TextView tvSingleTalk;

    /**
     * Kept as a plain View, so bind does no cast for it and any view class under v_line is
     * accepted.
     */
    @NonNull
    public final View vLine;

    @NonNull
    public final LinearLayout voiceChangeLl;

    @NonNull
    public final RecyclerView voiceRecycler;

    /**
     * Arguments are positional and stored as given. bind has already rejected every null result,
     * so the constructor does no checks of its own.
     */
    private CameraActivityDoorbellDirectCallingBinding(@NonNull RelativeLayout rootView,
            @NonNull RelativeLayout bottomRl, @NonNull LoadingImageView cameraLoadingImg,
            @NonNull RippleGroupView cameraRgvSingleSpeaking,
            @NonNull ThingCameraView cameraVideoView, @NonNull TextView closeLockTv,
            @NonNull HrLayout doorbellDragView,
            @NonNull CameraActivityDoorbellDirectOtherCallingBinding doorbellOther,
            @NonNull CameraWaitingTextView doorbellSubTitle,
            @NonNull SlideUnlockView doorbellUnlockSuv, @NonNull LinearLayout llVoiceAnswer,
            @NonNull LinearLayout llVoiceEffect, @NonNull LinearLayout lockLl,
            @NonNull RelativeLayout rlSpeakerContent, @NonNull RecyclerView ryLocks,
            @NonNull ImageView scrollIcon, @NonNull Space spaceSpeakerContent,
            @NonNull MenuItem speakerAccept, @NonNull LinearLayout speakerAcceptLl,
            @NonNull MenuItem speakerChange, @NonNull TextView speakerFailedTxt,
            @NonNull LinearLayout speakerOpenLl, @NonNull LinearLayout speakerOperaLl,
            @NonNull MenuItem speakerReject, @NonNull RelativeLayout touchView,
            @NonNull TextView tvDoorbellTitle, @NonNull TextView tvSingleTalk, @NonNull View vLine,
            @NonNull LinearLayout voiceChangeLl, @NonNull RecyclerView voiceRecycler) {
        this.rootView = rootView;
        this.bottomRl = bottomRl;
        this.cameraLoadingImg = cameraLoadingImg;
        this.cameraRgvSingleSpeaking = cameraRgvSingleSpeaking;
        this.cameraVideoView = cameraVideoView;
        this.closeLockTv = closeLockTv;
        this.doorbellDragView = doorbellDragView;
        this.doorbellOther = doorbellOther;
        this.doorbellSubTitle = doorbellSubTitle;
        this.doorbellUnlockSuv = doorbellUnlockSuv;
        this.llVoiceAnswer = llVoiceAnswer;
        this.llVoiceEffect = llVoiceEffect;
        this.lockLl = lockLl;
        this.rlSpeakerContent = rlSpeakerContent;
        this.ryLocks = ryLocks;
        this.scrollIcon = scrollIcon;
        this.spaceSpeakerContent = spaceSpeakerContent;
        this.speakerAccept = speakerAccept;
        this.speakerAcceptLl = speakerAcceptLl;
        this.speakerChange = speakerChange;
        this.speakerFailedTxt = speakerFailedTxt;
        this.speakerOpenLl = speakerOpenLl;
        this.speakerOperaLl = speakerOperaLl;
        this.speakerReject = speakerReject;
        this.touchView = touchView;
        this.tvDoorbellTitle = tvDoorbellTitle;
        this.tvSingleTalk = tvSingleTalk;
        this.vLine = vLine;
        this.voiceChangeLl = voiceChangeLl;
        this.voiceRecycler = voiceRecycler;
    }

    @NonNull
    public RelativeLayout getRoot() {
        // For a binding made by inflate, this is the freshly inflated view.
        return rootView;
    }

    @NonNull
    public static CameraActivityDoorbellDirectCallingBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root gets no layout parameters from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CameraActivityDoorbellDirectCallingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The attach flag is always false here. Attaching is done by hand below, so the same bind
        // path runs whether or not a parent is used.
        View root = inflater.inflate(R.layout.camera_activity_doorbell_direct_calling, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true. The root is added before bind
            // runs, so a bind failure leaves it attached.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CameraActivityDoorbellDirectCallingBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view id, reported if that view is missing
        int id;
        id = R.id.bottom_rl;
        // Every lookup in this chain follows one pattern: set id, pass it with the root to ViewBindings.findChildViewById,
        // cast, and test for null. A null skips all later lookups and drops to the throw at the
        // end, with id unchanged.
        RelativeLayout bottomRl = ViewBindings.findChildViewById(rootView, id);
        if (bottomRl != null) {
            id = R.id.camera_loading_img;
            LoadingImageView cameraLoadingImg = ViewBindings.findChildViewById(rootView, id);
            if (cameraLoadingImg != null) {
                id = R.id.camera_rgv_single_speaking;
                RippleGroupView cameraRgvSingleSpeaking = ViewBindings.findChildViewById(rootView, id);
                if (cameraRgvSingleSpeaking != null) {
                    id = R.id.camera_video_view;
                    // The cast is applied before the null test, so a view of the wrong type under
                    // camera_video_view throws ClassCastException instead of the missing-view
                    // exception.
                    ThingCameraView cameraVideoView = ViewBindings.findChildViewById(rootView, id);
                    if (cameraVideoView != null) {
                        id = R.id.close_lock_tv;
                        TextView closeLockTv = ViewBindings.findChildViewById(rootView, id);
                        if (closeLockTv != null) {
                            id = R.id.doorbell_dragView;
                            HrLayout doorbellDragView = ViewBindings.findChildViewById(rootView, id);
                            if (doorbellDragView != null) {
                                id = R.id.doorbell_other;
                                // Held as a plain View because it is needed only as the root for
                                // the nested binding.
                                View doorbellOther = ViewBindings.findChildViewById(rootView, id);
                                if (doorbellOther != null) {
                                    // The nested bind runs before the remaining ids here are
                                    // checked. If it throws, its message names an id from the
                                    // other-calling layout, not one from this list, and this
                                    // method's own throw is never reached.
                                    CameraActivityDoorbellDirectOtherCallingBinding binding_doorbellOther = CameraActivityDoorbellDirectOtherCallingBinding.bind(doorbellOther);
                                    id = R.id.doorbell_sub_title;
                                    CameraWaitingTextView doorbellSubTitle = ViewBindings.findChildViewById(rootView, id);
                                    if (doorbellSubTitle != null) {
                                        id = R.id.doorbell_unlock_suv;
                                        // Project widgets such as SlideUnlockView and
                                        // CameraWaitingTextView are cast to their exact classes,
                                        // so replacing one in the layout with another class also
                                        // requires changing the matching field type here.
                                        SlideUnlockView doorbellUnlockSuv = ViewBindings.findChildViewById(rootView, id);
                                        if (doorbellUnlockSuv != null) {
                                            id = R.id.ll_voice_answer;
                                            LinearLayout llVoiceAnswer = ViewBindings.findChildViewById(rootView, id);
                                            if (llVoiceAnswer != null) {
                                                id = R.id.ll_voice_effect;
                                                LinearLayout llVoiceEffect = ViewBindings.findChildViewById(rootView, id);
                                                if (llVoiceEffect != null) {
                                                    id = R.id.lock_ll;
                                                    LinearLayout lockLl = ViewBindings.findChildViewById(rootView, id);
                                                    if (lockLl != null) {
                                                        id = R.id.rl_speaker_content;
                                                        RelativeLayout rlSpeakerContent = ViewBindings.findChildViewById(rootView, id);
                                                        if (rlSpeakerContent != null) {
                                                            id = R.id.ryLocks;
                                                            RecyclerView ryLocks = ViewBindings.findChildViewById(rootView, id);
                                                            if (ryLocks != null) {
                                                                id = R.id.scroll_icon;
                                                                ImageView scrollIcon = ViewBindings.findChildViewById(rootView, id);
                                                                if (scrollIcon != null) {
                                                                    id = R.id.space_speaker_content;
                                                                    // Space is required like any other view, so removing
                                                                    // it from the layout makes bind throw even though it
                                                                    // draws nothing.
                                                                    Space spaceSpeakerContent = ViewBindings.findChildViewById(rootView, id);
                                                                    if (spaceSpeakerContent != null) {
                                                                        id = R.id.speaker_accept;
                                                                        // Cast to the doorbellpanel MenuItem widget, so a
                                                                        // view of another class under speaker_accept fails
                                                                        // here.
                                                                        MenuItem speakerAccept = ViewBindings.findChildViewById(rootView, id);
                                                                        if (speakerAccept != null) {
                                                                            id = R.id.speaker_accept_ll;
                                                                            LinearLayout speakerAcceptLl = ViewBindings.findChildViewById(rootView, id);
                                                                            if (speakerAcceptLl != null) {
                                                                                id = R.id.speaker_change;
                                                                                MenuItem speakerChange = ViewBindings.findChildViewById(rootView, id);
                                                                                if (speakerChange != null) {
                                                                                    id = R.id.speaker_failed_txt;
                                                                                    TextView speakerFailedTxt = ViewBindings.findChildViewById(rootView, id);
                                                                                    if (speakerFailedTxt != null) {
                                                                                        id = R.id.speaker_open_ll;
                                                                                        LinearLayout speakerOpenLl = ViewBindings.findChildViewById(rootView, id);
                                                                                        if (speakerOpenLl != null) {
                                                                                            id = R.id.speaker_opera_ll;
                                                                                            LinearLayout speakerOperaLl = ViewBindings.findChildViewById(rootView, id);
                                                                                            if (speakerOperaLl != null) {
                                                                                                id = R.id.speaker_reject;
                                                                                                MenuItem speakerReject = ViewBindings.findChildViewById(rootView, id);
                                                                                                if (speakerReject != null) {
                                                                                                    id = R.id.touch_view;
                                                                                                    RelativeLayout touchView = ViewBindings.findChildViewById(rootView, id);
                                                                                                    if (touchView != null) {
                                                                                                        id = R.id.tv_doorbell_title;
                                                                                                        TextView tvDoorbellTitle = ViewBindings.findChildViewById(rootView, id);
                                                                                                        if (tvDoorbellTitle != null) {
                                                                                                            id = R.id.tv_single_talk;
                                                                                                            TextView tvSingleTalk = ViewBindings.findChildViewById(rootView, id);
                                                                                                            if (tvSingleTalk != null) {
                                                                                                                id = R.id.v_line;
                                                                                                                View vLine = ViewBindings.findChildViewById(rootView, id);
                                                                                                                if (vLine != null) {
                                                                                                                    id = R.id.voice_change_ll;
                                                                                                                    LinearLayout voiceChangeLl = ViewBindings.findChildViewById(rootView, id);
                                                                                                                    if (voiceChangeLl != null) {
                                                                                                                        id = R.id.voice_recycler;
                                                                                                                        // This is the last lookup. The lookup order decides
                                                                                                                        // which id is reported when more than one view is
                                                                                                                        // missing, so reordering changes the error message
                                                                                                                        // but not whether bind succeeds.
                                                                                                                        RecyclerView voiceRecycler = ViewBindings.findChildViewById(rootView, id);
                                                                                                                        if (voiceRecycler != null) {
                                                                                                                            // Reached only after all twenty-nine lookups and the
                                                                                                                            // nested bind succeed. The argument order must match
                                                                                                                            // the constructor's positional parameter list.
                                                                                                                            return new CameraActivityDoorbellDirectCallingBinding((RelativeLayout) rootView, bottomRl, cameraLoadingImg, cameraRgvSingleSpeaking, cameraVideoView, closeLockTv, doorbellDragView, binding_doorbellOther, doorbellSubTitle, doorbellUnlockSuv, llVoiceAnswer, llVoiceEffect, lockLl, rlSpeakerContent, ryLocks, scrollIcon, spaceSpeakerContent, speakerAccept, speakerAcceptLl, speakerChange, speakerFailedTxt, speakerOpenLl, speakerOperaLl, speakerReject, touchView, tvDoorbellTitle, tvSingleTalk, vLine, voiceChangeLl, voiceRecycler);
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: with every view present except voice_change_ll, id ends as R.id.voice_change_ll
        // and the message reports that name. voice_recycler is never checked, so a second missing
        // view stays unreported until the first is restored.
        String missingId = rootView.getResources().getResourceName(id);
        // The failure shows up at bind time as a NullPointerException, never as a null field found
        // later.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
