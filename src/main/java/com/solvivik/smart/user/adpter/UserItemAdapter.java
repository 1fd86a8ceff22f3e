/*
 * Renders user-centre menu rows from BaseItemBean. Each row gets a top margin converted from dp.
 * Its icon and title are looked up by resource name at bind time in the app's own package.
 */
package com.solvivik.smart.user.adpter;

import android.annotation.SuppressLint;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.solvivik.module.user.R;
import com.solvivik.smart.bean.BaseItemBean;
import com.solvivik.smart.utils.DpUtils;
import com.solvivik.smart.view.NormalItemView;

@SuppressLint("UseCompatLoadingForDrawables")
public class UserItemAdapter extends BaseQuickAdapter<BaseItemBean, BaseViewHolder> {

    public UserItemAdapter() {
        super(R.layout.user_center_item);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, BaseItemBean item) {
        NormalItemView normalItemView = helper.getView(R.id.tv_family);
        // The cast requires the row view's parent in user_center_item to be a FrameLayout.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) normalItemView.getLayoutParams();
        params.topMargin = DpUtils.dp2px(item.getMarginTop());
        normalItemView.setLayoutParams(params);
        // Adds 5 dp of top padding and a negative 7 dp of bottom padding.
        normalItemView.setPadding(0, DpUtils.dp2px(5f), 0, -DpUtils.dp2px(7f));
        // The bean holds the icon's drawable id and the title's string name.
        normalItemView.setLeftIcon(getContext().getResources().getDrawable(item.getLeftRes()));
        // The title is looked up by string resource name the same way, so a missing name fails in
        // getString.
        int titleId = getContext().getResources().getIdentifier(item.getTitle(), "string", getContext().getPackageName());
        String title = getContext().getString(titleId);
        normalItemView.setTitle(title);
    }
}
