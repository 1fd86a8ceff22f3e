/*
 * Binds cooking tutorial entries into cards with a title, a formatted hit count and a rounded
 * cover image. Each card is sized from the screen width.
 */
package com.solvivik.smart.recipe.adapter;

import android.annotation.SuppressLint;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.solvivik.smart.impl.ImageLoader;
import com.solvivik.smart.page.BaseAdapter;
import com.solvivik.smart.recipe.R;
import com.solvivik.smart.recipe.bean.CookingTutorialItemBean;
import com.solvivik.smart.utils.DpUtils;
import com.solvivik.smart.utils.PageViewCountUtils;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class CookingTutorialAdapter extends BaseAdapter<CookingTutorialItemBean> {
    public int screenWidth = (int) DpUtils.getScreenWidth();
    public CookingTutorialAdapter(List<CookingTutorialItemBean> data) {
        super(R.layout.item_cooking_tutorial_item, data);
    }

    @SuppressLint("UseSwitchCompatOrMaterialCode")
    @Override
    public void convert(@NotNull BaseViewHolder holder, CookingTutorialItemBean item) {

        holder.setText(R.id.tv_tutorial_name, item.getTitle());
        holder.setText(R.id.tv_tutorial_traffic, PageViewCountUtils.formatCount(String.valueOf(item.getHits())));
        RelativeLayout rl = holder.getView(R.id.rl_tutorial);
        // Width is the screen width less 24dp and height keeps a 351:203 ratio. If dp2px(24) is 72
        // on a 1080-pixel screen, width is 1008 and height is 1008*203/351 = 582.
        int width = screenWidth - DpUtils.dp2px(24.0F);
        int iHeight = width * 203 / 351;
        // dp16 holds dp2px(12), applied to the left, right and bottom margins; the top margin
        // stays 0.
        int dp16 = DpUtils.dp2px(12.0F);
        RelativeLayout.LayoutParams para_ll = new RelativeLayout.LayoutParams(width, iHeight);
        para_ll.rightMargin = dp16;
        para_ll.leftMargin = dp16;
        para_ll.bottomMargin = dp16;
        rl.setLayoutParams(para_ll);
        // The cover is loaded with 10dp corners into the image inside the resized card.
        ImageLoader.getInstance().loadRoundedCornersWithPlaceholder(item.getVideoCoverSrc(), ((ImageView)holder.getView(R.id.iv_tutorial)), DpUtils.dp2px(10.0F),R.drawable.icon_placeholder);
    }
}
