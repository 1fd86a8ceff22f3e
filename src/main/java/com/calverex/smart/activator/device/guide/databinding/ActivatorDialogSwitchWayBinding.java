/*
 * Binds the activator_dialog_switch_way layout: a ConstraintLayout root, three ImageViews, three
 * TextViews and four plain Views. bind reuses the root as clRoot, then looks up the ten children
 * in a fixed order and breaks out of a labeled block on the first one that is absent. Both inflate
 * overloads end in bind, and the private constructor runs only after every lookup has succeeded.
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

public final class ActivatorDialogSwitchWayBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Holds the same object as rootView; bind fills it by casting the root, not by searching for
     * an ID.
     */
    @NonNull
    public final ConstraintLayout clRoot;

    @NonNull
    public final ImageView imgApIcon;

    @NonNull
    public final ImageView imgClose;

    @NonNull
    public final ImageView imgEzIcon;

    @NonNull
    public final TextView tvApTitle;

    @NonNull
    public final TextView tvEzTitle;

    @NonNull
    public final TextView tvTitle;

    /**
     * viewAp, viewApContent, viewEz and viewEzContent are typed as plain View, so callers must
     * cast them to reach anything more specific.
     */
    @NonNull
    public final View viewAp;

    @NonNull
    public final View viewApContent;

    @NonNull
    public final View viewEz;

    @NonNull
    public final View viewEzContent;

    /**
     * Private: bind is the only caller, and it passes views it has already checked for null.
     */
    private ActivatorDialogSwitchWayBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout clRoot, @NonNull ImageView imgApIcon,
            @NonNull ImageView imgClose, @NonNull ImageView imgEzIcon, @NonNull TextView tvApTitle,
            @NonNull TextView tvEzTitle, @NonNull TextView tvTitle, @NonNull View viewAp,
            @NonNull View viewApContent, @NonNull View viewEz, @NonNull View viewEzContent) {
        this.rootView = rootView;
        this.clRoot = clRoot;
        this.imgApIcon = imgApIcon;
        this.imgClose = imgClose;
        this.imgEzIcon = imgEzIcon;
        this.tvApTitle = tvApTitle;
        this.tvEzTitle = tvEzTitle;
        this.tvTitle = tvTitle;
        this.viewAp = viewAp;
        this.viewApContent = viewApContent;
        this.viewEz = viewEz;
        this.viewEzContent = viewEzContent;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivatorDialogSwitchWayBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivatorDialogSwitchWayBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with false lets the inflater build layout params from it without
        // attaching. The view is added by hand only when asked, which needs a non-null parent.
        View root = inflater.inflate(R.layout.activator_dialog_switch_way, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivatorDialogSwitchWayBinding bind(@NonNull View rootView) {
        // Records the ID of the current lookup so the exception can name the failing one.
        int id;
      missingId: {
        // Runs before any lookup, so a root that is not a ConstraintLayout throws
        // ClassCastException instead of the missing-view error.
        ConstraintLayout clRoot = (ConstraintLayout) rootView;

        // The lookup order is img_ap_icon, img_close, img_ez_icon, tv_ap_title, tv_ez_title,
        // tv_title, view_ap, view_ap_content, view_ez, view_ez_content. If both img_close and
        // view_ez are absent, the error names img_close.
        id = R.id.img_ap_icon;
        ImageView imgApIcon = ViewBindings.findChildViewById(rootView, id);
        if (imgApIcon == null) {
          break missingId;
        }

        id = R.id.img_close;
        ImageView imgClose = ViewBindings.findChildViewById(rootView, id);
        if (imgClose == null) {
          break missingId;
        }

        id = R.id.img_ez_icon;
        ImageView imgEzIcon = ViewBindings.findChildViewById(rootView, id);
        if (imgEzIcon == null) {
          break missingId;
        }

        id = R.id.tv_ap_title;
        TextView tvApTitle = ViewBindings.findChildViewById(rootView, id);
        if (tvApTitle == null) {
          break missingId;
        }

        id = R.id.tv_ez_title;
        TextView tvEzTitle = ViewBindings.findChildViewById(rootView, id);
        if (tvEzTitle == null) {
          break missingId;
        }

        id = R.id.tv_title;
        TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
        if (tvTitle == null) {
          break missingId;
        }

        id = R.id.view_ap;
        View viewAp = ViewBindings.findChildViewById(rootView, id);
        if (viewAp == null) {
          break missingId;
        }

        id = R.id.view_ap_content;
        View viewApContent = ViewBindings.findChildViewById(rootView, id);
        if (viewApContent == null) {
          break missingId;
        }

        id = R.id.view_ez;
        View viewEz = ViewBindings.findChildViewById(rootView, id);
        if (viewEz == null) {
          break missingId;
        }

        id = R.id.view_ez_content;
        View viewEzContent = ViewBindings.findChildViewById(rootView, id);
        if (viewEzContent == null) {
          break missingId;
        }

        // The root is cast a second time for the rootView field, so rootView and clRoot are the
        // same object.
        return new ActivatorDialogSwitchWayBinding((ConstraintLayout) rootView, clRoot, imgApIcon,
            imgClose, imgEzIcon, tvApTitle, tvEzTitle, tvTitle, viewAp, viewApContent, viewEz,
            viewEzContent);
      }
      // Only a break lands here. The text is the fixed prefix followed by the full resource name
      // of id.
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
