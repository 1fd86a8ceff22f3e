/*
 * Shows recipes in item_recipe_recommend rows: a cover image, the name, and a line made from cook
 * time in minutes and a difficulty name. applyItemLayout sets each cover's height from a width
 * computed once from the screen. In one layout mode, odd positions get a taller cover so a
 * two-column list staggers. The collect icon's selected state comes from the bean, but the icon is
 * then hidden.
 */
package com.solvivik.smart.recipe.adapter;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.solvivik.smart.common.Constants;
import com.solvivik.smart.impl.ImageLoader;
import com.solvivik.smart.page.BaseAdapter;
import com.solvivik.smart.recipe.R;
import com.solvivik.smart.recipe.recipeBean.RecipeMenuRowsBean;
import com.solvivik.smart.recipe.utils.RecipeUtils;
import com.solvivik.smart.utils.DpUtils;

import java.util.List;

public class TagRecipeRecommendAdapter extends BaseAdapter<RecipeMenuRowsBean> {
    //空余宽度需要对半分
    public final int itemWidth  = ((int) DpUtils.getScreenWidth() - DpUtils.dp2px(50)) / 2;
    /**
     * Only the value 1 allows the taller odd-position covers in applyItemLayout.
     */
    public int layoutType = 0;

    public TagRecipeRecommendAdapter(@Nullable List<RecipeMenuRowsBean> data,int layoutType) {
        super(R.layout.item_recipe_recommend, data);
        addChildClickViewIds(R.id.iv_collect);
        this.layoutType = layoutType;
    }

    @Override
    public void convert(BaseViewHolder holder, RecipeMenuRowsBean recipeInfoBean) {
        // The position comes from finding the bean in the adapter's data, not from the holder, and
        // it is then passed to applyItemLayout.
        int adapterPosition = getItemPosition(recipeInfoBean);

        ImageView ivRecommend = holder.getView(R.id.iv_recommend);
        applyItemLayout(ivRecommend,adapterPosition);

        if (!TextUtils.isEmpty(recipeInfoBean.getMainImg())) {
            String mainImg = recipeInfoBean.getMainImg();
            // mainImg may hold several comma-separated URLs, and only the first is loaded:
            // "a.jpg,b.jpg" loads "a.jpg".
            if (recipeInfoBean.getMainImg().contains(",")){
                mainImg = recipeInfoBean.getMainImg().split(",")[0];
            }
            ImageLoader.getInstance().loadRoundedCornersWithPlaceholder(mainImg,
                    holder.getView(R.id.iv_recommend), DpUtils.dp2px(16), R.drawable.icon_placeholder);
        }else {
            // An empty or null main image is passed to ImageLoader unchanged, together with the
            // placeholder drawable.
            ImageLoader.getInstance().loadRoundedCornersWithPlaceholder(recipeInfoBean.getMainImg(),
                    holder.getView(R.id.iv_recommend), DpUtils.dp2px(16), R.drawable.icon_placeholder);
        }

        ImageView ivCollect = holder.getView(R.id.iv_collect);
        ivCollect.setSelected(recipeInfoBean.isCollect());
        holder.setText(R.id.tv_name, recipeInfoBean.getName());
        // Builds the detail text. A cook time of 20 gives "20", a space, the recipe_min string, "
        // · ", then the level name that RecipeUtils returns for getEasyLevelDesc.
        holder.setText(R.id.tv_detail_info, recipeInfoBean.getCookTime()
                + " " + getContext().getString(R.string.recipe_min) + " · "
                + RecipeUtils.getRecipeLevelName(getContext(),recipeInfoBean.getEasyLevelDesc()));
        // The collect icon is always hidden here, whatever selected state was set above.
        holder.setGone(R.id.iv_collect, true);
    }

    /**
     * Gives the cover a height of itemWidth. The height is itemWidth + 30dp only when the position
     * is odd, Constants.versionCode equals 19, and layoutType is 1; position 3 under those
     * conditions gives 465px + 90px at density 3. A position of −1 gives −1 % 2 = −1, so it also
     * takes the taller branch. Fresh params are created on every call, so a recycled view never
     * keeps an earlier height.
     */
    public final void applyItemLayout(ImageView imageView, int position) {
        RelativeLayout.LayoutParams oldParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemWidth);
        RelativeLayout.LayoutParams newParams;
        if (position % 2 == 0 || Constants.versionCode != 19 || layoutType != 1){
            newParams = oldParams;
        }else {
            newParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemWidth + DpUtils.dp2px(30));
        }
        imageView.setLayoutParams(newParams);
    }
}
