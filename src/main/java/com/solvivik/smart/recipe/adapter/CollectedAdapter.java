/*
 * Binds recipe entries into image cards whose size and margins are computed from the screen width
 * and a layout type fixed at construction. Each bind sets the name and the formatted browse count,
 * then sizes the image view for that type and position. It also toggles the smart-recipe tag and
 * loads the first image of a comma-separated list with 12dp rounded corners.
 */
package com.solvivik.smart.recipe.adapter;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.solvivik.smart.impl.ImageLoader;
import com.solvivik.smart.page.BaseAdapter;
import com.solvivik.smart.recipe.R;
import com.solvivik.smart.recipe.recipeBean.RecipeMenuRowsBean;
import com.solvivik.smart.utils.DpUtils;
import com.solvivik.smart.utils.PageViewCountUtils;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class CollectedAdapter extends BaseAdapter<RecipeMenuRowsBean> {

    /**
     * Read once when the adapter is constructed and reused for every card's size.
     */
    public int screenWidth = (int) DpUtils.getScreenWidth();
    // selects item size and margins in convert
    public int layoutType;
    /**
     * Compared with the layout position so the last card gets a 12dp right margin in layout type
     * 1. It stays 0 until setItemCount is called, and no position equals -1.
     */
    public int itemCount;
    public CollectedAdapter(List<RecipeMenuRowsBean> data,int layoutType) {
        super(R.layout.item_collected_list, data);
        this.layoutType = layoutType;
    }

    @SuppressLint("UseSwitchCompatOrMaterialCode")
    @Override
    public void convert(@NotNull BaseViewHolder holder, RecipeMenuRowsBean item) {

        holder.setText(R.id.tv_home_recipe_name,item.getName());
        holder.setText(R.id.tv_home_recipe_traffic, PageViewCountUtils.formatCount(String.valueOf(item.getBrowseNum())));
        ImageView iv = holder.getView(R.id.iv_home_recipe);
        int layoutPosition = holder.getLayoutPosition();
        int width;
        int height;
        int rightMargin = 0;
        int leftMargin = 0;
        int topMargin = 0;
        // Two cards per row. If dp2px(30) is 90 on a 1080-pixel screen, width is (1080-90)/2 = 495
        // and height 495*106/170 = 308.
        if (layoutType == 0){
            width = (screenWidth - DpUtils.dp2px(30.0F))/2;
            height = width * 106 / 170;
        }else if (layoutType == 1){
            // With dp2px(50) at 150, width is 465 and height 465*100/160 = 290; every card gets a
            // 7dp right margin.
            width = (screenWidth - DpUtils.dp2px(50.0F))/2;
            height = width * 100 / 160;
            rightMargin = DpUtils.dp2px(7.0F);
            if (layoutPosition == itemCount-1){
                rightMargin = DpUtils.dp2px(12.0F);
            }
        }else {
            // Other types use two columns, and the first two positions get no top margin. Even
            // positions get 12dp left and 6dp right, odd positions the reverse, so both outer
            // edges get 12dp and the gap between columns is 12dp.
            width = (screenWidth - DpUtils.dp2px(36.0F))/2;
            height = width * 11 / 17;
            if (layoutPosition == 0 || layoutPosition == 1){
                topMargin = 0;
            }else {
                topMargin = DpUtils.dp2px(24.0F);
            }
            if (layoutPosition % 2 == 0){
                leftMargin = DpUtils.dp2px(12.0F);
                rightMargin = DpUtils.dp2px(6.0F);
            }else {
                leftMargin = DpUtils.dp2px(6.0F);
                rightMargin = DpUtils.dp2px(12.0F);
            }
        }
        RelativeLayout.LayoutParams para_ll = new RelativeLayout.LayoutParams(width, height);
        // Margins are applied only for types 0, 1 and 3; any other type gets a fresh params object
        // with no margins.
        if (layoutType == 0 || layoutType == 1 || layoutType == 3){
            para_ll.topMargin = topMargin;
            para_ll.rightMargin = rightMargin;
            para_ll.leftMargin = leftMargin;
            para_ll.bottomMargin = 0;
        }
        iv.setLayoutParams(para_ll);
        // The tag shows only when isControl() is non-zero.
        holder.setGone(R.id.tv_smart_recipe,item.isControl() == 0);
        if (!TextUtils.isEmpty(item.getMainImg())){
            String img = item.getMainImg();
            // For "a.jpg,b.jpg" only "a.jpg" is loaded. A string of only commas splits to an empty
            // array and falls through to loading the whole string. A null image becomes the text
            // "null" through the concatenation below.
            if (img.contains(",")){
                String[] images = img.split(",");
                if (images.length > 0){
                    ImageLoader.getInstance().loadRoundedCornersWithPlaceholder(images[0]+"", iv, DpUtils.dp2px(12.0F), R.drawable.icon_placeholder);
                    return;
                }
            }
        }
        ImageLoader.getInstance().loadRoundedCornersWithPlaceholder(item.getMainImg()+"", iv, DpUtils.dp2px(12.0F), R.drawable.icon_placeholder);

    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }
}
