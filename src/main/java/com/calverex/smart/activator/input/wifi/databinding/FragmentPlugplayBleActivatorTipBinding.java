/*
 * Gives typed access to the views of the fragment_plugplay_ble_activator_tip layout, whose root is
 * a LinearLayout. inflate builds the tree and hands its root to bind, which finds five children by
 * id and passes them with the root to the private constructor. If any child is missing, bind
 * throws a NullPointerException naming the first one not found, so no instance ever holds a null
 * field.
 */
package com.calverex.smart.activator.input.wifi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.activator.input.wifi.R;
import com.calverex.smart.widget.ThingImageView;
import com.calverex.smart.widget.common.button.ThingCommonButton;

public final class FragmentPlugplayBleActivatorTipBinding implements ViewBinding {
    /**
     * Root of the inflated layout, returned by getRoot; bind casts it to LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ThingCommonButton btnDoneNext;

    @NonNull
    public final ImageView iMvback;

    @NonNull
    public final ThingImageView imvble;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvTitleDes;

    /**
     * Private so that only bind creates instances, and only after every lookup succeeds.
     */
    private FragmentPlugplayBleActivatorTipBinding(@NonNull LinearLayout rootView,
            @NonNull ThingCommonButton btnDoneNext, @NonNull ImageView iMvback,
            @NonNull ThingImageView imvble, @NonNull TextView tvTitle, @NonNull TextView tvTitleDes) {
        this.rootView = rootView;
        this.btnDoneNext = btnDoneNext;
        this.iMvback = iMvback;
        this.imvble = imvble;
        this.tvTitle = tvTitle;
        this.tvTitleDes = tvTitleDes;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Same as inflate(inflater, null, false): no parent layout params and no attaching.
     */
    @NonNull
    public static FragmentPlugplayBleActivatorTipBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Always inflates with attachToParent false and adds the root by hand afterwards, so bind
     * receives the layout root; a parent given without attaching still supplies layout params.
     */
    @NonNull
    public static FragmentPlugplayBleActivatorTipBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_plugplay_ble_activator_tip, parent, false);
        // Precondition: attachToParent true needs a non-null parent, or addView is called on null
        // and throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups run in a fixed order and stop at the first miss; if imvble is absent, btnDoneNext
     * and iMvback were found, id holds R.id.imvble, and tvTitle and tvTitleDes are never searched.
     */
    @NonNull
    public static FragmentPlugplayBleActivatorTipBinding bind(@NonNull View rootView) {
        // Each lookup stores its id first so a missing view can be reported by name.
        int id;
        // A break leaves this labeled block without reaching the return, sending control to the
        // error path with id on the failed lookup.
        missingId: {
            id = R.id.btnDoneNext;
            ThingCommonButton btnDoneNext = ViewBindings.findChildViewById(rootView, id);
            if (btnDoneNext == null) {
                break missingId;
            }

            id = R.id.iMvback;
            ImageView iMvback = ViewBindings.findChildViewById(rootView, id);
            if (iMvback == null) {
                break missingId;
            }

            id = R.id.imvble;
            ThingImageView imvble = ViewBindings.findChildViewById(rootView, id);
            if (imvble == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tvTitleDes;
            TextView tvTitleDes = ViewBindings.findChildViewById(rootView, id);
            if (tvTitleDes == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root is not a LinearLayout, even after all
            // five children were found.
            return new FragmentPlugplayBleActivatorTipBinding((LinearLayout) rootView, btnDoneNext,
                    iMvback, imvble, tvTitle, tvTitleDes);
        }
        // getResourceName maps the numeric id to its resource name so the exception message
        // identifies the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
