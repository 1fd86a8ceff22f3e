/*
 * Binds recipe summary cards: a fixed-height cover image, collect state, score, collection count,
 * name, author, and a line with cook time and difficulty. The cover comes from the first entry of
 * a comma-separated image field. Its corners are square when Constants.versionCode equals KITKAT
 * and rounded by 16dp otherwise. The collect icon is registered as a child-click view, so the
 * hosting screen can handle collect taps.
 */
package com.solvivik.smart.recipe.adapter;

import android.os.Build;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.solvivik.smart.common.Constants;
import com.solvivik.smart.impl.ImageLoader;
import com.solvivik.smart.page.BaseAdapter;
import com.solvivik.smart.recipe.R;
import com.solvivik.smart.recipe.recipeBean.RecipeMenuRowsBean;
import com.solvivik.smart.recipe.utils.RecipeUtils;
import com.solvivik.smart.utils.DpUtils;

import java.util.List;

public class AllRecipeAdapter extends BaseAdapter<RecipeMenuRowsBean> {


    public AllRecipeAdapter(List<RecipeMenuRowsBean> data) {
        super(R.layout.item_all_recipe, data);
        addChildClickViewIds(R.id.iv_collect);
    }

    @Override
    public void convert(BaseViewHolder holder, RecipeMenuRowsBean item) {

        // 设置 iv_search 的布局方式
        ImageView ivSearch = holder.getView(R.id.iv_search);
        // The fixed height is applied on every bind, so it always overrides the height set in the
        // layout XML.
        applyCoverLayout(ivSearch);

        if (!TextUtils.isEmpty(item.getMainImg())) {
            // The main image field may hold several URLs, and only the first is loaded:
            // a.jpg,b.jpg loads a.jpg.
            if (item.getMainImg().contains(",")) {
                String url = item.getMainImg().split(",")[0];
                if(Constants.versionCode == Build.VERSION_CODES.KITKAT) {
                    ImageLoader.getInstance().loadRoundedCornersWithPlaceholder(url, ivSearch, DpUtils.dp2px(0f), R.drawable.icon_placeholder_banner);
                }else {
                    ImageLoader.getInstance().loadRoundedCornersWithPlaceholder(url, ivSearch, DpUtils.dp2px(16f), R.drawable.icon_placeholder_banner);
                }
            } else {
                if(Constants.versionCode == Build.VERSION_CODES.KITKAT) {
                    ImageLoader.getInstance().loadRoundedCornersWithPlaceholder(item.getMainImg(), ivSearch, DpUtils.dp2px(0f), R.drawable.icon_placeholder_banner);
                }else {
                    ImageLoader.getInstance().loadRoundedCornersWithPlaceholder(item.getMainImg(), ivSearch, DpUtils.dp2px(16f), R.drawable.icon_placeholder_banner);
                }
            }
        }else {
            // With no image, the empty value is still passed to the loader along with the
            // placeholder.
            if(Constants.versionCode == Build.VERSION_CODES.KITKAT) {
                ImageLoader.getInstance().loadRoundedCornersWithPlaceholder(item.getMainImg(), ivSearch, DpUtils.dp2px(0f), R.drawable.icon_placeholder_banner);
            }else {
                ImageLoader.getInstance().loadRoundedCornersWithPlaceholder(item.getMainImg(), ivSearch, DpUtils.dp2px(16f), R.drawable.icon_placeholder_banner);
            }
        }
        // The collect icon's selected state mirrors isCollect, which drives its look.
        holder.getView(R.id.iv_collect).setSelected(item.isCollect());

        holder.setText(R.id.tv_search_score,  item.getScore());
        holder.setText(R.id.tv_search_score_count,  item.getCollectionNum());
        holder.setText(R.id.tv_name, item.getName());
        // Shows the author's user name and falls back to the author field when the user name is
        // empty.
        holder.setText(R.id.tv_search_send, TextUtils.isEmpty(item.getAuthorUserName()) ?item.getAuthor(): item.getAuthorUserName());
        ImageLoader.getInstance().loadCircleWithPlaceholder(item.getAuthorAvatar(), holder.getView(R.id.iv_search_send), R.drawable.icon_placeholder_banner);
        // Builds text such as 30 min · followed by the level name. It uses the localized minute
        // string, and RecipeUtils maps the level description to a name.
        holder.setText(R.id.tv_detail_info, item.getCookTime() + " " + getContext().getString(R.string.recipe_min) +" · "+ RecipeUtils.getRecipeLevelName(getContext(), item.getEasyLevelDesc()));
    }


    /**
     * 设置 iv_search 的布局方式
     */
    public final void applyCoverLayout(ImageView ivSearch) {
        // New RelativeLayout params replace the ones from XML and drop any margins or rules set
        // there. The image's parent is expected to be a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, DpUtils.dp2px(165f));
        ivSearch.setLayoutParams(layoutParams);
    }

}
