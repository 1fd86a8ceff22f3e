/*
 * Binds recipe cards in a two-column grid. The recipe name comes from getPicture, the formatted
 * view count from getTime, and the rounded image from the first comma-separated entry of getLink.
 * The smart-recipe label is hidden when the count is zero.
 */
package com.solvivik.sq_home.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.module_sq_home.R;
import com.solvivik.smart.impl.ImageLoader;
import com.solvivik.smart.utils.DpUtils;
import com.solvivik.smart.utils.PageViewCountUtils;
import com.solvivik.sq_home.bean.HomeDataListBean;

/**
 * 菜单
 */
public class EatAdapter extends BaseQuickAdapter<HomeDataListBean, BaseViewHolder> {

    /**
     * The screen width in pixels is read once, when the adapter is created.
     */
    public int screenWidth = (int) DpUtils.getScreenWidth();

    public EatAdapter() {
        super(R.layout.item_collected_list);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, HomeDataListBean homeData) {
        holder.setText(R.id.tv_home_recipe_name, homeData.getPicture());
        holder.setText(R.id.tv_home_recipe_traffic, PageViewCountUtils.formatCount(String.valueOf(homeData.getTime())));
        ImageView view = ((ImageView) holder.getView(R.id.iv_home_recipe));
        // The image keeps a 170:106 ratio. For example, on a 1080px screen at density 3: (1080 -
        // 90) / 2 = 495 wide, and 495 * 106 / 170 = 308 high after truncation.
        int width = (screenWidth - DpUtils.dp2px(30)) / 2;
        int height = width * 106 / 170;
        view.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
        holder.setGone(R.id.tv_smart_recipe, homeData.getCount() == 0);
        if (!TextUtils.isEmpty(homeData.getLink())) {
            String link = homeData.getLink();
            if (link.contains(",")) {
                String[] split = link.split(",");
                if (split.length > 0) {
                    ImageLoader.getInstance().loadRoundedCornersWithPlaceholder(split[0], view, DpUtils.dp2px(5), R.drawable.icon_placeholder);
                    return;
                }
            }
        }
        ImageLoader.getInstance().loadRoundedCornersWithPlaceholder(homeData.getLink(), view, DpUtils.dp2px(5), R.drawable.icon_placeholder);
    }


}
