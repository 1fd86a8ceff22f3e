/*
 * Centered popup that fills its title, content, optional logo and button from a ShowPopBean. The
 * close icon only dismisses. The submit button opens the bean's jump link through AppUtil and then
 * dismisses. onCreate reads the bean directly, so it must be non-null and have a non-null template
 * id.
 */
package com.solvivik.smart.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;
import com.solvivik.smart.bean.ShowPopBean;
import com.solvivik.smart.impl.ImageLoader;
import com.solvivik.smart.utils.AppUtil;
import com.solvivik.tuya.R;

public class CustomRequestCommentPop extends CenterPopupView {
    public ShowPopBean bean;

    public CustomRequestCommentPop(@NonNull Context context, ShowPopBean bean) {
        super(context);
        this.bean = bean;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.pop_custom_request_comment;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        TextView tvContent = findViewById(R.id.tvContent);
        TextView tvTitle = findViewById(R.id.tvTitle);
        ImageView ivLogo = findViewById(R.id.ivLogo);
        tvTitle.setText(bean.getTitle());
        findViewById(R.id.ivClose).setOnClickListener((v) -> {
            this.onCloseClick(v);
        });
        ButtonView submitText = findViewById(R.id.submit);
        // An empty button text keeps the layout's default label.
        if (!TextUtils.isEmpty(bean.getBtnText())) {
            submitText.setText(bean.getBtnText());
        }

        // Template "1" shows text only; every other template shows a logo loaded from the image
        // URL.
        if (bean.getTemplateId().equals("1")) {
            ivLogo.setVisibility(View.GONE);
        } else {
            ivLogo.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().loadImage(bean.getImgUrl(), ivLogo);
        }

        tvContent.setText(bean.getContent());

        // The button text is always the titleColor resource, whatever the bean holds.
        submitText.setTextColor(getContext().getResources().getColor(R.color.titleColor));
        submitText.setOnClickListener((v) -> {
            this.onSubmitClick(v);
        });
    }

    private void onCloseClick(View view) {
        dismiss();
    }

    private void onSubmitClick(View view) {
        // The link opens first and the popup is dismissed after.
        AppUtil.openUrl(getContext(), bean.getJumpLink());
        dismiss();
    }
}
