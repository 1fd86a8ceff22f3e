/*
 * Holds typed references to the views of the activity_ai_denfen_message layout, so callers can
 * reach them without repeated lookups. inflate creates the view tree and hands it to bind, which
 * checks every required id in a fixed order and only then calls the private constructor; as a
 * result, a built instance always has every field non-null. Two ids point to included layouts, and
 * these are wrapped in NewCameraMessageCenterClassTypeBinding and
 * NewMessageCenterSmartCalendarBinding rather than stored as plain views. The first id whose
 * lookup yields null aborts binding with a NullPointerException that names that resource.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.messagecenter.newmessagecenter.view.GradientView;
import com.calverex.smart.ipc.messagecenter.newmessagecenter.view.TouchInterceptorLayout;
import com.calverex.smart.uispecs.component.SimpleSwipeRefreshLayout;

/**
 * Instances come only through the static factories, and the public fields are final, so references
 * can be read but never reassigned after bind.
 */
public final class ActivityAiDenfenMessageBinding {
    /**
     * Root of the inflated layout; bind casts the view it receives to RelativeLayout, so the
     * layout's top element must be one.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView arrowUpIv;

    @NonNull
    public final ImageView birdRecognitionFab;

    /**
     * Stored as a plain View, since bind does not cast this lookup.
     */
    @NonNull
    public final View calendarBackgroundOverlay;

    @NonNull
    public final RecyclerView cameraMoreMotionRv;

    @NonNull
    public final TextView cancelAllSelectTv;

    @NonNull
    public final ImageView classSelectorIv;

    @NonNull
    public final LinearLayout deleteAllSelectedLl;

    @NonNull
    public final LinearLayout deleteSelectedLl;

    @NonNull
    public final TextView deleteSelectedTv;

    @NonNull
    public final LinearLayout detailsButtonContainer;

    @NonNull
    public final LinearLayout editModeBottomBar;

    @NonNull
    public final TextView emptyTv;

    @NonNull
    public final LinearLayout filterClassifyContainer;

    @NonNull
    public final FrameLayout fragmentContainer;

    @NonNull
    public final GradientView gradientOverlay;

    /**
     * Typed as LinearLayout despite its name, matching the cast in bind.
     */
    @NonNull
    public final LinearLayout ivCollapseArrow;

    @NonNull
    public final ImageView ivCollectionEdit;

    @NonNull
    public final ImageView ivDetailsIcon;

    /**
     * Binding object for an included layout rather than a view, built in bind from the view found
     * under message_center_classify_layout.
     */
    @NonNull
    public final NewCameraMessageCenterClassTypeBinding messageCenterClassifyLayout;

    @NonNull
    public final SimpleSwipeRefreshLayout messageCenterRefreshLayout;

    @NonNull
    public final RelativeLayout messagePreviewContainer;

    @NonNull
    public final LinearLayout navigationItemLl;

    @NonNull
    public final RecyclerView rvMessagePreview;

    /**
     * Binding object for an included layout, built in bind from the view found under
     * smart_calendar.
     */
    @NonNull
    public final NewMessageCenterSmartCalendarBinding smartCalendar;

    @NonNull
    public final TextView tbTitleView;

    @NonNull
    public final FrameLayout titleFl;

    @NonNull
    public final Toolbar toolbarTopView;

    @NonNull
    public final TouchInterceptorLayout touchInterceptorLayout;

    @NonNull
    public final TextView tvDetailsText;

    @NonNull
    public final TextView tvTitleCancel;

    /**
     * Private so that only bind, after checking every argument for null, can create an instance;
     * the constructor just copies references.
     */
    private ActivityAiDenfenMessageBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageView arrowUpIv, @NonNull ImageView birdRecognitionFab,
            @NonNull View calendarBackgroundOverlay, @NonNull RecyclerView cameraMoreMotionRv,
            @NonNull TextView cancelAllSelectTv, @NonNull ImageView classSelectorIv,
            @NonNull LinearLayout deleteAllSelectedLl, @NonNull LinearLayout deleteSelectedLl,
            @NonNull TextView deleteSelectedTv, @NonNull LinearLayout detailsButtonContainer,
            @NonNull LinearLayout editModeBottomBar, @NonNull TextView emptyTv,
            @NonNull LinearLayout filterClassifyContainer, @NonNull FrameLayout fragmentContainer,
            @NonNull GradientView gradientOverlay, @NonNull LinearLayout ivCollapseArrow,
            @NonNull ImageView ivCollectionEdit, @NonNull ImageView ivDetailsIcon,
            @NonNull NewCameraMessageCenterClassTypeBinding messageCenterClassifyLayout,
            @NonNull SimpleSwipeRefreshLayout messageCenterRefreshLayout,
            @NonNull RelativeLayout messagePreviewContainer,
            @NonNull LinearLayout navigationItemLl, @NonNull RecyclerView rvMessagePreview,
            @NonNull NewMessageCenterSmartCalendarBinding smartCalendar,
            @NonNull TextView tbTitleView, @NonNull FrameLayout titleFl,
            @NonNull Toolbar toolbarTopView, @NonNull TouchInterceptorLayout touchInterceptorLayout,
            @NonNull TextView tvDetailsText, @NonNull TextView tvTitleCancel) {
        this.rootView = rootView;
        this.arrowUpIv = arrowUpIv;
        this.birdRecognitionFab = birdRecognitionFab;
        this.calendarBackgroundOverlay = calendarBackgroundOverlay;
        this.cameraMoreMotionRv = cameraMoreMotionRv;
        this.cancelAllSelectTv = cancelAllSelectTv;
        this.classSelectorIv = classSelectorIv;
        this.deleteAllSelectedLl = deleteAllSelectedLl;
        this.deleteSelectedLl = deleteSelectedLl;
        this.deleteSelectedTv = deleteSelectedTv;
        this.detailsButtonContainer = detailsButtonContainer;
        this.editModeBottomBar = editModeBottomBar;
        this.emptyTv = emptyTv;
        this.filterClassifyContainer = filterClassifyContainer;
        this.fragmentContainer = fragmentContainer;
        this.gradientOverlay = gradientOverlay;
        this.ivCollapseArrow = ivCollapseArrow;
        this.ivCollectionEdit = ivCollectionEdit;
        this.ivDetailsIcon = ivDetailsIcon;
        this.messageCenterClassifyLayout = messageCenterClassifyLayout;
        this.messageCenterRefreshLayout = messageCenterRefreshLayout;
        this.messagePreviewContainer = messagePreviewContainer;
        this.navigationItemLl = navigationItemLl;
        this.rvMessagePreview = rvMessagePreview;
        this.smartCalendar = smartCalendar;
        this.tbTitleView = tbTitleView;
        this.titleFl = titleFl;
        this.toolbarTopView = toolbarTopView;
        this.touchInterceptorLayout = touchInterceptorLayout;
        this.tvDetailsText = tvDetailsText;
        this.tvTitleCancel = tvTitleCancel;
    }

    @NonNull
    public RelativeLayout getRoot() {
        // Returns the same view that was passed to bind, already cast to RelativeLayout.
        return rootView;
    }

    @NonNull
    public static ActivityAiDenfenMessageBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment, leaving the caller to place getRoot in a
        // hierarchy.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAiDenfenMessageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false even when attaching, so that inflate returns the layout
        // root itself, while passing parent still lets the inflater build layout params for it.
        // Attaching is then done by addView, so attachToParent true requires a non-null parent.
        View root = inflater.inflate(R.layout.activity_ai_denfen_message, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAiDenfenMessageBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so that, after a break, it still holds the id whose
        // lookup failed and the error can name it.
        int id;
        // Each step sets id first, then checks the lookup result; any null breaks out of this
        // block, skipping the return and reaching the throw below. Checking stops at the first
        // missing id, so only that one is reported even if others are also absent.
        missingId: {
            id = R.id.arrow_up_iv;
            // The result is cast to the field's type, so a view with this id but another type
            // raises ClassCastException rather than the missing-id error.
            ImageView arrowUpIv = ViewBindings.findChildViewById(rootView, id);
            if (arrowUpIv == null) {
                break missingId;
            }

            id = R.id.bird_recognition_fab;
            ImageView birdRecognitionFab = ViewBindings.findChildViewById(rootView, id);
            if (birdRecognitionFab == null) {
                break missingId;
            }

            id = R.id.calendar_background_overlay;
            // No cast here, because the field is declared as View.
            View calendarBackgroundOverlay = ViewBindings.findChildViewById(rootView, id);
            if (calendarBackgroundOverlay == null) {
                break missingId;
            }

            id = R.id.camera_more_motion_rv;
            RecyclerView cameraMoreMotionRv = ViewBindings.findChildViewById(rootView, id);
            if (cameraMoreMotionRv == null) {
                break missingId;
            }

            id = R.id.cancel_all_select_tv;
            TextView cancelAllSelectTv = ViewBindings.findChildViewById(rootView, id);
            if (cancelAllSelectTv == null) {
                break missingId;
            }

            id = R.id.class_selector_iv;
            ImageView classSelectorIv = ViewBindings.findChildViewById(rootView, id);
            if (classSelectorIv == null) {
                break missingId;
            }

            id = R.id.delete_all_selected_ll;
            LinearLayout deleteAllSelectedLl = ViewBindings.findChildViewById(rootView, id);
            if (deleteAllSelectedLl == null) {
                break missingId;
            }

            id = R.id.delete_selected_ll;
            LinearLayout deleteSelectedLl = ViewBindings.findChildViewById(rootView, id);
            if (deleteSelectedLl == null) {
                break missingId;
            }

            id = R.id.delete_selected_tv;
            TextView deleteSelectedTv = ViewBindings.findChildViewById(rootView, id);
            if (deleteSelectedTv == null) {
                break missingId;
            }

            id = R.id.details_button_container;
            LinearLayout detailsButtonContainer = ViewBindings.findChildViewById(rootView, id);
            if (detailsButtonContainer == null) {
                break missingId;
            }

            id = R.id.edit_mode_bottom_bar;
            LinearLayout editModeBottomBar = ViewBindings.findChildViewById(rootView, id);
            if (editModeBottomBar == null) {
                break missingId;
            }

            id = R.id.empty_tv;
            TextView emptyTv = ViewBindings.findChildViewById(rootView, id);
            if (emptyTv == null) {
                break missingId;
            }

            id = R.id.filter_classify_container;
            LinearLayout filterClassifyContainer = ViewBindings.findChildViewById(rootView, id);
            if (filterClassifyContainer == null) {
                break missingId;
            }

            id = R.id.fragment_container;
            FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
            if (fragmentContainer == null) {
                break missingId;
            }

            id = R.id.gradient_overlay;
            GradientView gradientOverlay = ViewBindings.findChildViewById(rootView, id);
            if (gradientOverlay == null) {
                break missingId;
            }

            id = R.id.iv_collapse_arrow;
            LinearLayout ivCollapseArrow = ViewBindings.findChildViewById(rootView, id);
            if (ivCollapseArrow == null) {
                break missingId;
            }

            id = R.id.iv_collection_edit;
            ImageView ivCollectionEdit = ViewBindings.findChildViewById(rootView, id);
            if (ivCollectionEdit == null) {
                break missingId;
            }

            id = R.id.iv_details_icon;
            ImageView ivDetailsIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivDetailsIcon == null) {
                break missingId;
            }

            id = R.id.message_center_classify_layout;
            View messageCenterClassifyLayout = ViewBindings.findChildViewById(rootView, id);
            if (messageCenterClassifyLayout == null) {
                break missingId;
            }
            // The included layout's root is wrapped in its own binding right away, before the
            // remaining ids are checked; if a later id turns out missing, this binding is
            // discarded along with everything else.
            NewCameraMessageCenterClassTypeBinding binding_messageCenterClassifyLayout = NewCameraMessageCenterClassTypeBinding.bind(messageCenterClassifyLayout);

            id = R.id.message_center_refresh_layout;
            SimpleSwipeRefreshLayout messageCenterRefreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (messageCenterRefreshLayout == null) {
                break missingId;
            }

            id = R.id.message_preview_container;
            RelativeLayout messagePreviewContainer = ViewBindings.findChildViewById(rootView, id);
            if (messagePreviewContainer == null) {
                break missingId;
            }

            id = R.id.navigation_item_ll;
            LinearLayout navigationItemLl = ViewBindings.findChildViewById(rootView, id);
            if (navigationItemLl == null) {
                break missingId;
            }

            id = R.id.rv_message_preview;
            RecyclerView rvMessagePreview = ViewBindings.findChildViewById(rootView, id);
            if (rvMessagePreview == null) {
                break missingId;
            }

            id = R.id.smart_calendar;
            View smartCalendar = ViewBindings.findChildViewById(rootView, id);
            if (smartCalendar == null) {
                break missingId;
            }
            // Same pattern as the classify layout: the plain view found for smart_calendar is
            // replaced by its binding before it reaches the constructor.
            NewMessageCenterSmartCalendarBinding binding_smartCalendar = NewMessageCenterSmartCalendarBinding.bind(smartCalendar);

            id = R.id.tb_title_view;
            TextView tbTitleView = ViewBindings.findChildViewById(rootView, id);
            if (tbTitleView == null) {
                break missingId;
            }

            id = R.id.title_fl;
            FrameLayout titleFl = ViewBindings.findChildViewById(rootView, id);
            if (titleFl == null) {
                break missingId;
            }

            id = R.id.toolbar_top_view;
            Toolbar toolbarTopView = ViewBindings.findChildViewById(rootView, id);
            if (toolbarTopView == null) {
                break missingId;
            }

            id = R.id.touch_interceptor_layout;
            TouchInterceptorLayout touchInterceptorLayout = ViewBindings.findChildViewById(rootView, id);
            if (touchInterceptorLayout == null) {
                break missingId;
            }

            id = R.id.tv_details_text;
            TextView tvDetailsText = ViewBindings.findChildViewById(rootView, id);
            if (tvDetailsText == null) {
                break missingId;
            }

            id = R.id.tv_title_cancel;
            TextView tvTitleCancel = ViewBindings.findChildViewById(rootView, id);
            if (tvTitleCancel == null) {
                break missingId;
            }

            // Reached only when every lookup succeeded. Arguments must follow the constructor's
            // parameter order, since many neighbours share a type (several TextView or
            // LinearLayout in a row) and a swap would compile without any error.
            return new ActivityAiDenfenMessageBinding((RelativeLayout) rootView, arrowUpIv,
                    birdRecognitionFab, calendarBackgroundOverlay, cameraMoreMotionRv,
                    cancelAllSelectTv, classSelectorIv, deleteAllSelectedLl, deleteSelectedLl,
                    deleteSelectedTv, detailsButtonContainer, editModeBottomBar, emptyTv,
                    filterClassifyContainer, fragmentContainer, gradientOverlay, ivCollapseArrow,
                    ivCollectionEdit, ivDetailsIcon, binding_messageCenterClassifyLayout,
                    messageCenterRefreshLayout, messagePreviewContainer, navigationItemLl,
                    rvMessagePreview, binding_smartCalendar, tbTitleView, titleFl, toolbarTopView,
                    touchInterceptorLayout, tvDetailsText, tvTitleCancel);
        }
        // getResourceName turns the numeric id into its package:type/entry form, so a missing
        // empty_tv view is reported with a name ending in id/empty_tv rather than as a bare
        // integer.
        String missingId = rootView.getResources().getResourceName(id);
        // A NullPointerException is thrown even though nothing was dereferenced; bind never
        // returns null, so callers either get a complete binding or this exception.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
