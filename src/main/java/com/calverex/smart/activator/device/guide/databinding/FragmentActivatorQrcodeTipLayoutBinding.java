/*
 * Binds the fragment_activator_qrcode_tip_layout layout to typed fields. Its CardView root holds a
 * RelativeLayout, an ImageView, two TextViews for title and tip, an enter-confirm TextView and a
 * LoadingButton. inflate creates the view, optionally adds it to a parent, and delegates to bind.
 * bind casts the root, then looks up six children in a fixed order and returns a binding only when
 * every one is present. The first missing child ends the chain, and its id is reported in a
 * NullPointerException.
 */
package com.calverex.smart.activator.device.guide.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.activator.device.guide.R;
import com.calverex.smart.uispecs.component.loadingButton.LoadingButton;

public final class FragmentActivatorQrcodeTipLayoutBinding implements ViewBinding {

    @NonNull
    private final CardView rootView;

    /**
     * Holds the same CardView as rootView, because bind passes the root for both.
     */
    @NonNull
    public final CardView configTipContent;

    @NonNull
    public final RelativeLayout rlScanConfirm;

    @NonNull
    public final ImageView statusLightImageview;

    @NonNull
    public final TextView tvEnterConfirm;

    @NonNull
    public final LoadingButton tvScanConfirm;

    @NonNull
    public final TextView tvScanTip;

    @NonNull
    public final TextView tvScanTitle;

    private FragmentActivatorQrcodeTipLayoutBinding(@NonNull CardView rootView, @NonNull CardView configTipContent, @NonNull RelativeLayout rlScanConfirm, @NonNull ImageView statusLightImageview, @NonNull TextView tvEnterConfirm, @NonNull LoadingButton tvScanConfirm, @NonNull TextView tvScanTip, @NonNull TextView tvScanTitle) {
        this.rootView = rootView;
        this.configTipContent = configTipContent;
        this.rlScanConfirm = rlScanConfirm;
        this.statusLightImageview = statusLightImageview;
        this.tvEnterConfirm = tvEnterConfirm;
        this.tvScanConfirm = tvScanConfirm;
        this.tvScanTip = tvScanTip;
        this.tvScanTitle = tvScanTitle;
    }

    @NonNull
    public static FragmentActivatorQrcodeTipLayoutBinding bind(@NonNull View view) {
        // Casting first means a root that isn't a CardView fails with ClassCastException before
        // any child is looked up.
        CardView cardView = (CardView) view;
        int id = R.id.rl_scan_confirm;
        // The lookups run in this order, and id is updated before each one, so the message names
        // the first missing view. For example, if rl_scan_confirm and status_light_imageview are
        // found but tv_enter_confirm is not, id still holds R.id.tv_enter_confirm when control
        // reaches the throw.
        RelativeLayout rlScanConfirm = ViewBindings.findChildViewById(view, id);
        if (rlScanConfirm != null) {
            id = R.id.status_light_imageview;
            ImageView statusLightImageview = ViewBindings.findChildViewById(view, id);
            if (statusLightImageview != null) {
                id = R.id.tv_enter_confirm;
                TextView tvEnterConfirm = ViewBindings.findChildViewById(view, id);
                if (tvEnterConfirm != null) {
                    id = R.id.tv_scan_confirm;
                    LoadingButton tvScanConfirm = ViewBindings.findChildViewById(view, id);
                    if (tvScanConfirm != null) {
                        id = R.id.tv_scan_tip;
                        TextView tvScanTip = ViewBindings.findChildViewById(view, id);
                        if (tvScanTip != null) {
                            id = R.id.tv_scan_title;
                            TextView tvScanTitle = ViewBindings.findChildViewById(view, id);
                            if (tvScanTitle != null) {
                                return new FragmentActivatorQrcodeTipLayoutBinding(cardView, cardView, rlScanConfirm, statusLightImageview, tvEnterConfirm, tvScanConfirm, tvScanTip, tvScanTitle);
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the int id into its package:type/entry name for the message. It
        // throws Resources.NotFoundException if the id has no resource.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static FragmentActivatorQrcodeTipLayoutBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static FragmentActivatorQrcodeTipLayoutBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // viewGroup may be null when attachToParent is false. Here it only supplies layout
        // parameters, and it is dereferenced only when attaching.
        View view = layoutInflater.inflate(R.layout.fragment_activator_qrcode_tip_layout, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public CardView getRootView() {
        return this.rootView;
    }
}
