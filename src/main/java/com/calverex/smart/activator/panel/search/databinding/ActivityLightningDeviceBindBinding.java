/*
 * Binds the activity_lightning_device_bind layout to typed fields: a RelativeLayout root holding a
 * Lottie animation, a RecyclerView list, a MotionLayout, a card and divider views. inflate creates
 * the tree without attaching it and passes it to bind, which resolves nine required children in a
 * fixed order and constructs the holder only if every lookup succeeds. Callers receive either a
 * fully populated binding or a NullPointerException naming the first absent ID.
 */
package com.calverex.smart.activator.panel.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.calverex.smart.activator.panel.search.R;

public final class ActivityLightningDeviceBindBinding implements ViewBinding {

    @NonNull
    public final LottieAnimationView animationView;

    /**
     * Typed as TextView, so the btn_complete element in the layout must be a TextView or a
     * subclass for the cast in bind to succeed.
     */
    @NonNull
    public final TextView btnComplete;

    @NonNull
    public final CardView cardviewSubView;

    @NonNull
    public final View divideView;

    @NonNull
    public final RecyclerView listAddDevice;

    @NonNull
    public final MotionLayout motionLayout;

    @NonNull
    public final RelativeLayout relativeLayout;

    @NonNull
    public final View topDivideView;

    /**
     * The root passed to bind, cast to RelativeLayout; unlike the other fields it is private and
     * read through getRootView.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView tvAddTip;

    private ActivityLightningDeviceBindBinding(@NonNull RelativeLayout rootView, @NonNull LottieAnimationView animationView, @NonNull TextView btnComplete, @NonNull CardView cardviewSubView, @NonNull View divideView, @NonNull RecyclerView listAddDevice, @NonNull MotionLayout motionLayout, @NonNull RelativeLayout relativeLayout, @NonNull View topDivideView, @NonNull TextView tvAddTip) {
        this.rootView = rootView;
        this.animationView = animationView;
        this.btnComplete = btnComplete;
        this.cardviewSubView = cardviewSubView;
        this.divideView = divideView;
        this.listAddDevice = listAddDevice;
        this.motionLayout = motionLayout;
        this.relativeLayout = relativeLayout;
        this.topDivideView = topDivideView;
        this.tvAddTip = tvAddTip;
    }

    @NonNull
    public static ActivityLightningDeviceBindBinding bind(@NonNull View view) {
        // i always holds the ID currently being searched. When a null check fails, control drops
        // through the nested ifs to the throw, which reads i to report that exact ID. For example,
        // if only tv_add_tip is absent, eight lookups succeed and the message names tv_add_tip.
        int i = R.id.animation_view;
        // findChildViewById searches the children of the root and their descendants, not the root
        // itself, so none of these IDs can match the root view.
        LottieAnimationView animationView = (LottieAnimationView)ViewBindings.findChildViewById(view, i);
        if(animationView != null) {
            i = R.id.btn_complete;
            TextView btnComplete = (TextView)ViewBindings.findChildViewById(view, i);
            if(btnComplete != null) {
                i = R.id.cardview_sub_view;
                CardView cardviewSubView = (CardView)ViewBindings.findChildViewById(view, i);
                if(cardviewSubView != null) {
                    i = R.id.divide_view;
                    View divideView = ViewBindings.findChildViewById(view, i);
                    if(divideView != null) {
                        i = R.id.list_add_device;
                        RecyclerView listAddDevice = (RecyclerView)ViewBindings.findChildViewById(view, i);
                        if(listAddDevice != null) {
                            i = R.id.motionLayout;
                            MotionLayout motionLayout = (MotionLayout)ViewBindings.findChildViewById(view, i);
                            if(motionLayout != null) {
                                i = R.id.relativeLayout;
                                RelativeLayout relativeLayout = (RelativeLayout)ViewBindings.findChildViewById(view, i);
                                if(relativeLayout != null) {
                                    i = R.id.top_divide_view;
                                    View topDivideView = ViewBindings.findChildViewById(view, i);
                                    if(topDivideView != null) {
                                        i = R.id.tv_add_tip;
                                        TextView tvAddTip = (TextView)ViewBindings.findChildViewById(view, i);
                                        if(tvAddTip != null) {
                                            // The root is cast only here, after all lookups, so a
                                            // root that is not a RelativeLayout surfaces as
                                            // ClassCastException instead of the missing-view
                                            // message.
                                            return new ActivityLightningDeviceBindBinding(((RelativeLayout)view), animationView, btnComplete, cardviewSubView, divideView, listAddDevice, motionLayout, relativeLayout, topDivideView, tvAddTip);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(i));
    }

    @NonNull
    public static ActivityLightningDeviceBindBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent the inflater creates no layout params for the root, leaving them to
        // whichever container later adds it.
        return ActivityLightningDeviceBindBinding.inflate(inflater, null, false);
    }

    @NonNull
    @Override  // androidx.viewbinding.ViewBinding
    public View getRoot() {
        return this.getRootView();
    }

    @NonNull
    public static ActivityLightningDeviceBindBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is used for layout params only. Attachment is done by addView below, so bind
        // always receives the inflated root, and a true attachToParent needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_lightning_device_bind, parent, false);
        if(attachToParent) {
            parent.addView(root);
        }

        return ActivityLightningDeviceBindBinding.bind(root);
    }

    @NonNull
    public RelativeLayout getRootView() {
        return this.rootView;
    }
}
