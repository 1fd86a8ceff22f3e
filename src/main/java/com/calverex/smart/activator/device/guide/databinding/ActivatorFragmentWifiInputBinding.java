/*
 * Binds the Wi-Fi input layout: a LinearLayout root holding a confirm loading button, a guide
 * image, a content container, a scroll view, a toolbar, a help text, a title text and a combined
 * Wi-Fi choose-and-password view. Callers inflate the layout through either inflate overload or
 * pass an existing view to bind, and every path ends in bind. bind finds all eight views by id,
 * all required, and on the first absent one throws a NullPointerException naming its id, so each
 * public field is non-null on a returned instance.
 */
package com.calverex.smart.activator.device.guide.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.activator.device.guide.R;
import com.tuya.smart.activator.ui.kit.viewutil.WifiChooseAndInputPasswordView;
import com.calverex.smart.uispecs.component.loadingButton.LoadingButton;
import com.calverex.smart.widget.common.toolbar.ThingCommonToolbar;

/**
 * Use = ActivatorFragmentWifiInputBinding.inflate(...)
 * View = activator_fragment_wifi_input.xml
 */
public final class ActivatorFragmentWifiInputBinding implements ViewBinding {
    /**
     * The view given to bind, cast to LinearLayout and returned by getRoot.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LoadingButton btnConfirm;

    @NonNull
    public final ImageView imgWifiGuide;

    @NonNull
    public final LinearLayout llContent;

    @NonNull
    public final ScrollView scrollView;

    @NonNull
    public final ThingCommonToolbar toolbar;

    @NonNull
    public final TextView tvHelp;

    @NonNull
    public final TextView tvTitle;

    /**
     * A custom compound view; bind only checks that a view with this id exists and is of this
     * type, and reads nothing from it.
     */
    @NonNull
    public final WifiChooseAndInputPasswordView viewWifiInput;

    /**
     * Private; only bind creates instances, after checking every argument is non-null.
     */
    private ActivatorFragmentWifiInputBinding(
            @NonNull LinearLayout rootView,
            @NonNull LoadingButton btnConfirm,
            @NonNull ImageView imgWifiGuide,
            @NonNull LinearLayout llContent,
            @NonNull ScrollView scrollView,
            @NonNull ThingCommonToolbar toolbar,
            @NonNull TextView tvHelp,
            @NonNull TextView tvTitle,
            @NonNull WifiChooseAndInputPasswordView viewWifiInput) {
      this.rootView = rootView;

      this.btnConfirm = btnConfirm;
      this.imgWifiGuide = imgWifiGuide;
      this.llContent = llContent;
      this.scrollView = scrollView;
      this.toolbar = toolbar;
      this.tvHelp = tvHelp;
      this.tvTitle = tvTitle;
      this.viewWifiInput = viewWifiInput;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivatorFragmentWifiInputBinding inflate(
            @NonNull LayoutInflater inflater) {
        // Same as inflate(inflater, null, false), so the view starts with no parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivatorFragmentWifiInputBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflated detached so bind receives the new view rather than the parent; when
        // attachToRoot is true it is added to root afterwards, and root must then be non-null.
        View view = inflater.inflate(R.layout.activator_fragment_wifi_input, root, false);

      if (attachToRoot) {
            root.addView(view);
        }

        return bind(view);
    }

    @NonNull
    public static ActivatorFragmentWifiInputBinding bind(@NonNull View rootView) {
        // id of the view being looked up, reported if it is missing
        int id;
        // Lookups follow alphabetical order of id names, btn_confirm through view_wifi_input; the
        // first null breaks out with id still set to that view's id.
        missingId: {
            id = R.id.btn_confirm;
            LoadingButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
            if (btnConfirm == null) {
                break missingId;
            }

            id = R.id.img_wifi_guide;
            ImageView imgWifiGuide = ViewBindings.findChildViewById(rootView, id);
            if (imgWifiGuide == null) {
                break missingId;
            }

            id = R.id.ll_content;
            LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
            if (llContent == null) {
                break missingId;
            }

            id = R.id.scroll_view;
            ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.toolbar;
            ThingCommonToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.tv_help;
            TextView tvHelp = ViewBindings.findChildViewById(rootView, id);
            if (tvHelp == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.view_wifi_input;
            // A view with this id that is not the expected custom view type fails with
            // ClassCastException at this assignment, not with the missing-view message.
            WifiChooseAndInputPasswordView viewWifiInput = ViewBindings.findChildViewById(rootView, id);
            if (viewWifiInput == null) {
                break missingId;
            }

            // Reached only when all eight lookups succeeded; the cast fails if the bound view is
            // not a LinearLayout.
            return new ActivatorFragmentWifiInputBinding((LinearLayout) rootView,
                                                       btnConfirm,
                                                       imgWifiGuide,
                                                       llContent,
                                                       scrollView,
                                                       toolbar,
                                                       tvHelp,
                                                       tvTitle,
                                                       viewWifiInput);
        }
        // For example, if btn_confirm and img_wifi_guide are found but ll_content is not, id is
        // R.id.ll_content here and the five later views were never searched.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
