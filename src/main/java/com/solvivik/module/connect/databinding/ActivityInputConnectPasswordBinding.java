/*
 * Binds the activity_input_connect_password layout, which holds a Wi-Fi name field, a password
 * field, their underline views, an error tip text and a confirm button. inflate creates the tree
 * and defers to bind, which checks nine ids in order and constructs the holder only after all are
 * found. If any lookup returns null, bind throws with the first missing id's resource name, so a
 * built binding always holds non-null views. The fields are final and set once in the constructor.
 */
package com.solvivik.module.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.solvivik.module.connect.R;
import com.example.common.widget.CustomEditText;

/**
 * 输入连接密码界面
 */
public final class ActivityInputConnectPasswordBinding implements ViewBinding {

    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final MaterialButton btn;

    @NonNull
    public final CustomEditText etPwd;

    @NonNull
    public final EditText etWiFiName;

    @NonNull
    public final ImageView ivChangeWifi;

    @NonNull
    public final View passwordLine;

    @NonNull
    public final TextView tvDesStart;

    @NonNull
    public final TextView tvErrorTip;

    @NonNull
    public final View wifiLine;

    public ActivityInputConnectPasswordBinding(@NonNull LinearLayout rootView,
                                                @NonNull MaterialButton button, @NonNull CustomEditText etPwd,
                                                @NonNull EditText etWiFiName, @NonNull ImageView ivChangeWifi,
                                                @NonNull ImageView ivTip, @NonNull View passwordLine,
                                                @NonNull TextView tvDesStart, @NonNull TextView tvErrorTip,
                                                @NonNull View wifiLine) {
        this.rootView = rootView;
        this.btn = button;
        this.etPwd = etPwd;
        this.etWiFiName = etWiFiName;
        this.ivChangeWifi = ivChangeWifi;
        this.passwordLine = passwordLine;
        this.tvDesStart = tvDesStart;
        this.tvErrorTip = tvErrorTip;
        this.wifiLine = wifiLine;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityInputConnectPasswordBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityInputConnectPasswordBinding inflate(@NonNull LayoutInflater inflater,
                                                              @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is passed only so the root's layout params can be generated for it. Attaching is
        // done separately so bind receives the layout root rather than parent, and attachToParent
        // true needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_input_connect_password, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityInputConnectPasswordBinding bind(@NonNull View rootView) {

         int id;
        // Every step sets id before calling findViewById, so a break leaves id at the view that
        // was not found. For example, a layout lacking etPwd ends with id equal to R.id.etPwd
        // after btn succeeded.
        missingId: {
            id = R.id.btn;
            MaterialButton button = rootView.findViewById(id);
            if (button == null) {
                break missingId;
            }

            id = R.id.etPwd;
            // findViewById is generic, so the result is cast to CustomEditText by assignment. A
            // view with this id but of another class would throw ClassCastException.
            CustomEditText etPwd = rootView.findViewById(id);
            if (etPwd == null) {
                break missingId;
            }

            id = R.id.etWiFiName;
            EditText etWiFiName = rootView.findViewById(id);
            if (etWiFiName == null) {
                break missingId;
            }

            id = R.id.ivChangeWifi;
            ImageView ivChangeWifi = rootView.findViewById(id);
            if (ivChangeWifi == null) {
                break missingId;
            }

            id = R.id.ivTip;
            ImageView ivTip = rootView.findViewById(id);
            if (ivTip == null) {
                break missingId;
            }

            id = R.id.passwordLine;
            View passwordLine = rootView.findViewById(id);
            if (passwordLine == null) {
                break missingId;
            }

            id = R.id.tvDesStart;
            TextView tvDesStart = rootView.findViewById(id);
            if (tvDesStart == null) {
                break missingId;
            }

            id = R.id.tvErrorTip;
            TextView tvErrorTip = rootView.findViewById(id);
            if (tvErrorTip == null) {
                break missingId;
            }

            id = R.id.wifiLine;
            View wifiLine = rootView.findViewById(id);
            if (wifiLine == null) {
                break missingId;
            }

            // rootView is cast to LinearLayout, so the layout's top element must be one.
            return new ActivityInputConnectPasswordBinding((LinearLayout) rootView, button, etPwd,
                    etWiFiName, ivChangeWifi, ivTip, passwordLine, tvDesStart, tvErrorTip, wifiLine);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
