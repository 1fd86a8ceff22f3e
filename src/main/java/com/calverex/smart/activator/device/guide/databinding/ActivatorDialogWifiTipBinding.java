/*
 * Binds the activator_dialog_wifi_tip layout: a ConstraintLayout root with a ThingCommonButton,
 * two ImageViews, three TextViews and a plain View. bind resolves the button first, then casts the
 * root into clRoot, then looks up the remaining children. It breaks out of a labeled block at the
 * first absent ID. Both inflate overloads build the tree and pass it to bind.
 */
package com.calverex.smart.activator.device.guide.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.activator.device.guide.R;
import com.calverex.smart.widget.common.button.ThingCommonButton;

public final class ActivatorDialogWifiTipBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ThingCommonButton btnSetting;

    /**
     * The same object as rootView, filled by casting the root, not by an ID lookup.
     */
    @NonNull
    public final ConstraintLayout clRoot;

    @NonNull
    public final ImageView imgClose;

    @NonNull
    public final ImageView imgWifiTip;

    @NonNull
    public final TextView tvIgnore;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvWifiTip;

    /**
     * Typed as a plain View, so callers cast it if they need more.
     */
    @NonNull
    public final View viewEnd;

    /**
     * Private: bind calls it only after every lookup has returned a view.
     */
    private ActivatorDialogWifiTipBinding(@NonNull ConstraintLayout rootView,
            @NonNull ThingCommonButton btnSetting, @NonNull ConstraintLayout clRoot,
            @NonNull ImageView imgClose, @NonNull ImageView imgWifiTip, @NonNull TextView tvIgnore,
            @NonNull TextView tvTitle, @NonNull TextView tvWifiTip, @NonNull View viewEnd) {
        this.rootView = rootView;
        this.btnSetting = btnSetting;
        this.clRoot = clRoot;
        this.imgClose = imgClose;
        this.imgWifiTip = imgWifiTip;
        this.tvIgnore = tvIgnore;
        this.tvTitle = tvTitle;
        this.tvWifiTip = tvWifiTip;
        this.viewEnd = viewEnd;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivatorDialogWifiTipBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivatorDialogWifiTipBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Parent is used for layout params only. Attaching happens below, and a null parent with
        // attachToParent true throws at addView.
        View root = inflater.inflate(R.layout.activator_dialog_wifi_tip, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivatorDialogWifiTipBinding bind(@NonNull View rootView) {
        // Kept current before each lookup so the thrown message identifies the failing ID.
        int id;
      missingId: {
        // This lookup comes before the root cast. A layout missing btn_setting therefore reports a
        // missing view even when its root is not a ConstraintLayout.
        id = R.id.btn_setting;
        ThingCommonButton btnSetting = ViewBindings.findChildViewById(rootView, id);
        if (btnSetting == null) {
          break missingId;
        }

        // Throws ClassCastException for any other root type, but only once btn_setting has been
        // found.
        ConstraintLayout clRoot = (ConstraintLayout) rootView;

        // The remaining order is img_close, img_wifi_tip, tv_ignore, tv_title, tv_wifi_tip,
        // view_end, and the first one absent is the one reported.
        id = R.id.img_close;
        ImageView imgClose = ViewBindings.findChildViewById(rootView, id);
        if (imgClose == null) {
          break missingId;
        }

        id = R.id.img_wifi_tip;
        ImageView imgWifiTip = ViewBindings.findChildViewById(rootView, id);
        if (imgWifiTip == null) {
          break missingId;
        }

        id = R.id.tv_ignore;
        TextView tvIgnore = ViewBindings.findChildViewById(rootView, id);
        if (tvIgnore == null) {
          break missingId;
        }

        id = R.id.tv_title;
        TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
        if (tvTitle == null) {
          break missingId;
        }

        id = R.id.tv_wifi_tip;
        TextView tvWifiTip = ViewBindings.findChildViewById(rootView, id);
        if (tvWifiTip == null) {
          break missingId;
        }

        id = R.id.view_end;
        View viewEnd = ViewBindings.findChildViewById(rootView, id);
        if (viewEnd == null) {
          break missingId;
        }

        return new ActivatorDialogWifiTipBinding((ConstraintLayout) rootView, btnSetting, clRoot,
            imgClose, imgWifiTip, tvIgnore, tvTitle, tvWifiTip, viewEnd);
      }
      // Only reachable through a break. It joins the fixed prefix with the full resource name of
      // id.
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
