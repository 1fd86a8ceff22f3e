/*
 * Permission grant dialog for a mini app. initView inflates the layout and fills the reject and
 * agree labels from the mini app's language table. Callers then supply the app icon and title, the
 * permission text and a Boolean callback. A click on the agree button reports true and the reject
 * button reports false through that callback; with no callback set, clicks do nothing here. The
 * setters read views bound in initView, which the constructor runs, so they can be used right
 * after construction.
 */
package com.zenlanex.smart.gzlminiapp.core.more;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zenlanex.smart.gzlminiapp.R;
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil;

import org.jetbrains.annotations.NotNull;

/**
 * <pre>
 * 小程序权限授权弹窗
 * </pre>
 */
public class GZLPermissionDialog extends GZLBaseDialog implements View.OnClickListener {
    private TextView textPermissionTitle;
    private TextView textAppTitle;
    private SimpleDraweeView ivMiniAppIcon;
    private TextView btnNo;
    private TextView btnYes;
    private TextView tvPermissionDesc;
    /**
     * Receives the user's choice; stays null until setOnMultiChoiceClickListener is called.
     */
    private IGZLResultCallback<Boolean> listener;

    public GZLPermissionDialog(@NonNull @NotNull Context context, MiniApp miniApp) {
        super(context, miniApp);
        initView(context);
    }

    private void initView(Context context) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_miniapp_permission, null);
        setContentView(contentView);

        textAppTitle = contentView.findViewById(R.id.miniapp_permission_app);
        ivMiniAppIcon = contentView.findViewById(R.id.miniapp_icon);
        textPermissionTitle = contentView.findViewById(R.id.miniapp_permission_title);
        tvPermissionDesc = contentView.findViewById(R.id.miniapp_permission_detail);
        btnNo = contentView.findViewById(R.id.miniapp_permission_btnno);
        btnNo.setText(GZLMiniAppUtil.getLangStringByKey(miniApp, "MINI_PLATFORM_SCOPE_BTN_REJECT"));
        btnYes = contentView.findViewById(R.id.miniapp_permission_btnyes);
        btnYes.setText(GZLMiniAppUtil.getLangStringByKey(miniApp, "MINI_PLATFORM_SCOPE_BTN_AGREE"));
        btnYes.setOnClickListener(this);
        btnNo.setOnClickListener(this);
    }


    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // Buttons are matched by reference rather than by id; neither branch dismisses the dialog,
        // which leaves closing to whoever handles the callback.
        if (v == btnNo) {
            if (listener != null) {
                listener.callback(false);
            }
        } else if (v == btnYes) {
            if (listener != null) {
                listener.callback(true);
            }
        }
    }


    public void setAppInfo(String iconUrl, @NonNull String appTitle) {
        textAppTitle.setText(appTitle);
        // iconUrl is parsed as a URI for the drawee view; the title is declared non-null.
        ivMiniAppIcon.setImageURI(Uri.parse(iconUrl));
    }


    public void setOnMultiChoiceClickListener(IGZLResultCallback<Boolean> listener) {
        this.listener = listener;
    }


    public void setPermissionDesc(@NonNull String permissionDesc, @Nullable String detailDesc) {
        textPermissionTitle.setText(permissionDesc);
        // A null or empty detail leaves the detail view's current text unchanged.
        if (!TextUtils.isEmpty(detailDesc)) {
            tvPermissionDesc.setText(detailDesc);
        }
    }

}
