/*
 * Wraps the inflated camera_activity_mjepg layout and exposes typed references to its album action
 * containers, title block, image info block, a carousel view, a card, an icon and a RecyclerView.
 * The inflate overloads create the layout and pass it to bind, which runs each required id through
 * ViewBindings.findChildViewById in a fixed order, casts each result to its field type and stops at the first null. Only a
 * complete set reaches the private constructor, so every public field is non-null. The id held at
 * the point of failure is reported through a NullPointerException carrying its resource name.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.messagecenter.view.CameraCarouselView;

/**
 * Every field is final and assigned once in the constructor, so the references cannot change after
 * bind returns.
 */
public final class CameraActivityMjepgBinding implements ViewBinding {

    /**
     * album_delete, album_download and album_share are bound as ConstraintLayout containers, so
     * the views with those ids in the layout must be ConstraintLayouts or the casts in bind throw.
     */
    @NonNull
    public final ConstraintLayout albumDelete;

    @NonNull
    public final ConstraintLayout albumDownload;

    @NonNull
    public final LinearLayout albumOpera;

    @NonNull
    public final ConstraintLayout albumShare;

    @NonNull
    public final ImageView albumBack;

    @NonNull
    public final TextView albumTitle;

    @NonNull
    public final CameraCarouselView ccvContentImage;

    /**
     * ccvContentSelected and viewSeparator1 are plain View fields, so bind does no cast for them
     * and any view type under those ids is accepted.
     */
    @NonNull
    public final View ccvContentSelected;

    @NonNull
    public final ConstraintLayout clImageInfo;

    @NonNull
    public final ConstraintLayout clTitle;

    @NonNull
    public final CardView cvContent;

    @NonNull
    public final ImageView ivIcon;

    @NonNull
    public final RecyclerView rvImages;

    /**
     * Private; reachable only through getRoot and always the same object that was passed to bind.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView tvImageItemDate;

    @NonNull
    public final TextView tvSubTitle;

    @NonNull
    public final View viewSeparator1;

    /**
     * Private so that bind is the only creator; parameter order follows bind's lookup order,
     * starting with albumBack, and not the order the fields are declared in, so callers of this
     * constructor must match it by position.
     */
    private CameraActivityMjepgBinding(@NonNull ConstraintLayout constraintLayout, @NonNull ImageView imageView, @NonNull ConstraintLayout constraintLayout2, @NonNull ConstraintLayout constraintLayout3, @NonNull LinearLayout linearLayout, @NonNull ConstraintLayout constraintLayout4, @NonNull TextView textView, @NonNull CameraCarouselView cameraCarouselView, @NonNull View view, @NonNull ConstraintLayout constraintLayout5, @NonNull ConstraintLayout constraintLayout6, @NonNull CardView cardView, @NonNull ImageView imageView2, @NonNull RecyclerView recyclerView, @NonNull TextView textView2, @NonNull TextView textView3, @NonNull View view2) {
        this.rootView = constraintLayout;
        this.albumBack = imageView;
        this.albumDelete = constraintLayout2;
        this.albumDownload = constraintLayout3;
        this.albumOpera = linearLayout;
        this.albumShare = constraintLayout4;
        this.albumTitle = textView;
        this.ccvContentImage = cameraCarouselView;
        this.ccvContentSelected = view;
        this.clImageInfo = constraintLayout5;
        this.clTitle = constraintLayout6;
        this.cvContent = cardView;
        this.ivIcon = imageView2;
        this.rvImages = recyclerView;
        this.tvImageItemDate = textView2;
        this.tvSubTitle = textView3;
        this.viewSeparator1 = view2;
    }

    @NonNull
    public static CameraActivityMjepgBinding bind(@NonNull View view) {
        // id is updated before each lookup, so after the chain stops it names the child that came
        // back null.
        int id = R.id.album_back;
        ImageView imageView = ViewBindings.findChildViewById(view, id);
        if (imageView != null) {
            id = R.id.album_delete;
            ConstraintLayout constraintLayout = ViewBindings.findChildViewById(view, id);
            if (constraintLayout != null) {
                id = R.id.album_download;
                ConstraintLayout constraintLayout2 = ViewBindings.findChildViewById(view, id);
                if (constraintLayout2 != null) {
                    id = R.id.album_opera;
                    LinearLayout linearLayout = ViewBindings.findChildViewById(view, id);
                    if (linearLayout != null) {
                        id = R.id.album_share;
                        ConstraintLayout constraintLayout3 = ViewBindings.findChildViewById(view, id);
                        if (constraintLayout3 != null) {
                            id = R.id.album_title;
                            TextView textView = ViewBindings.findChildViewById(view, id);
                            if (textView != null) {
                                id = R.id.ccv_content_image;
                                // The view with id ccv_content_image must be a CameraCarouselView,
                                // or this cast throws ClassCastException before the null check
                                // runs.
                                CameraCarouselView cameraCarouselView = ViewBindings.findChildViewById(view, id);
                                if (cameraCarouselView != null) {
                                    id = R.id.ccv_content_selected;
                                    // No cast here, matching the plain View field type.
                                    View contentSelectedView = ViewBindings.findChildViewById(view, id);
                                    if (contentSelectedView != null) {
                                        id = R.id.cl_image_info;
                                        ConstraintLayout constraintLayout4 = ViewBindings.findChildViewById(view, id);
                                        if (constraintLayout4 != null) {
                                            id = R.id.cl_title;
                                            ConstraintLayout constraintLayout5 = ViewBindings.findChildViewById(view, id);
                                            if (constraintLayout5 != null) {
                                                id = R.id.cv_content;
                                                CardView cardView = ViewBindings.findChildViewById(view, id);
                                                if (cardView != null) {
                                                    id = R.id.iv_icon;
                                                    ImageView imageView2 = ViewBindings.findChildViewById(view, id);
                                                    if (imageView2 != null) {
                                                        id = R.id.rv_images;
                                                        // Only the RecyclerView reference is captured; no
                                                        // adapter or layout manager is set in this class, so
                                                        // callers must configure rvImages themselves.
                                                        RecyclerView recyclerView = ViewBindings.findChildViewById(view, id);
                                                        if (recyclerView != null) {
                                                            id = R.id.tv_image_item_date;
                                                            TextView textView2 = ViewBindings.findChildViewById(view, id);
                                                            if (textView2 != null) {
                                                                id = R.id.tv_sub_title;
                                                                TextView textView3 = ViewBindings.findChildViewById(view, id);
                                                                if (textView3 != null) {
                                                                    id = R.id.view_separator_1;
                                                                    View separatorView = ViewBindings.findChildViewById(view, id);
                                                                    if (separatorView != null) {
                                                                        // Reached only when all sixteen lookups are
                                                                        // non-null; the root must itself be a
                                                                        // ConstraintLayout or this cast throws
                                                                        // ClassCastException.
                                                                        return new CameraActivityMjepgBinding((ConstraintLayout) view, imageView, constraintLayout, constraintLayout2, linearLayout, constraintLayout3, textView, cameraCarouselView, contentSelectedView, constraintLayout4, constraintLayout5, cardView, imageView2, recyclerView, textView2, textView3, separatorView);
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
        // Shared exit for every failed check; if every child from album_back through tv_sub_title
        // is present but view_separator_1 is missing, id is R.id.view_separator_1 and the message
        // ends with its resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static CameraActivityMjepgBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Delegates with no parent and no attach, so the returned root has no parent and no layout
        // params from one.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static CameraActivityMjepgBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Attaching is never left to the inflater; viewGroup, when given, only supplies layout
        // params for the root.
        View viewInflate = layoutInflater.inflate(R.layout.camera_activity_mjepg, viewGroup, false);
        if (attachToParent) {
            // attachToParent true needs a non-null viewGroup, since addView is called on it
            // directly.
            viewGroup.addView(viewInflate);
        }
        // bind runs after the root is attached, so a missing child throws with the view already in
        // the parent.
        return bind(viewInflate);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the root passed to bind, typed as ConstraintLayout because bind cast it to that
        // type.
        return this.rootView;
    }
}
