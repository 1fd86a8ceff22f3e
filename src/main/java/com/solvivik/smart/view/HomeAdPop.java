/*
 * Centered popup that shows an advert from a ShowPopBean. Template id "2" selects one layout with
 * white button text, and any other id selects a second layout with titleColor button text.
 * onCreate fills the title, content, image and optional coupon from the bean. The close icon only
 * dismisses, while the submit button opens the bean's jump link and then dismisses.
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

public class HomeAdPop extends CenterPopupView {

    public ShowPopBean popBean ;

    public HomeAdPop(@NonNull Context context, ShowPopBean popBean) {
        super(context);

        this.popBean = popBean;
    }

    @Override
    public int getImplLayoutId() {
        // popBean and its template id must be non-null here, because equals is called on the id
        // directly.
        if( popBean.getTemplateId().equals("2") ){
            return R.layout.pop_home_ad;
        }
        return R.layout.pop_home_new_ad;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        TextView tvTitle = findViewById(R.id.tvTitle);
        TextView tvContent = findViewById(R.id.tvContent);
        ImageView ivLogo = findViewById(R.id.ivLogo);

        tvTitle.setText( popBean.getTitle() );

        findViewById(R.id.ivClose).setOnClickListener(this::onCloseClick);

        TextView submit = findViewById(R.id.submit);

        // An empty or null button text leaves whatever text the layout defines.
        if( !TextUtils.isEmpty( popBean.getBtnText()) ){
            submit.setText(popBean.getBtnText());
        }

        ImageLoader imageLoader = ImageLoader.getInstance();
        imageLoader.loadImage(popBean.getImgUrl(),ivLogo);
        tvContent.setText(popBean.getContent());

        //按模板设置按钮字体颜色
        if( popBean.getTemplateId().equals("2") ){
            submit.setTextColor(getContext().getResources().getColor(R.color.white));
        }else {
            submit.setTextColor(getContext().getResources().getColor(R.color.titleColor));
        }

        submit.setOnClickListener(this::onSubmitClick);

        TextView couponView = findViewById(R.id.tvCoupon);
        // findViewById returns null when the inflated layout has no tvCoupon, so coupon text is
        // set only for layouts that include it.
        if( couponView != null ){
            couponView.setText(popBean.getCouponText());
        }
    }

    private void onCloseClick(View v) {
        dismiss();;
    }

    private void onSubmitClick(View v) {
        String jumpLink = popBean.getJumpLink();
        AppUtil.openUrl(getContext(),jumpLink);
        dismiss();
    }
}
