/*
 * Shows cover images in a horizontal list that also holds an add-image entry. Items flagged
 * showAdd render the add prompt, and the others render a rounded image with a delete control.
 * Clicks on the add prompt and the delete area are reported as child clicks.
 */
package com.solvivik.smart.recipe.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.solvivik.smart.impl.ImageLoader;
import com.solvivik.smart.recipe.R;
import com.solvivik.smart.recipe.bean.RecipeTopBean;
import com.solvivik.smart.utils.DpUtils;

import org.jetbrains.annotations.NotNull;

public class RecipeTopAdapter extends BaseQuickAdapter<RecipeTopBean, BaseViewHolder> {
    public RecipeTopAdapter() {
        super(R.layout.item_image_new_update);
        addChildClickViewIds(R.id.rl_delete);
        addChildClickViewIds(R.id.tv_add_step_cover);
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, RecipeTopBean item) {
        if (item.isShowAdd()){
            helper.setGone(R.id.tv_add_step_cover, false);
            helper.setGone(R.id.iv_recipe_cover, true);
            helper.setGone(R.id.rl_delete, true);
            RelativeLayout layoutData = helper.getView(R.id.layout_data);
            // When the add entry is the only item, it stretches to the screen width less 20 dp
            // with no right margin. Beside images it shrinks to 240 dp with a 24 dp right margin.
            // The existing RelativeLayout params are modified and then reassigned so the layout
            // updates.
            if (getData().size() == 1){
                RelativeLayout.LayoutParams layout = (RelativeLayout.LayoutParams) layoutData.getLayoutParams();
                layout.width = (int)DpUtils.getScreenWidth() - DpUtils.dp2px(20);
                layout.rightMargin = 0;
                layoutData.setLayoutParams(layout);
            }else {
                RelativeLayout.LayoutParams layout = (RelativeLayout.LayoutParams) layoutData.getLayoutParams();
                layout.width = DpUtils.dp2px(240);
                layout.rightMargin = DpUtils.dp2px(24);
                layoutData.setLayoutParams(layout);
            }

        }else {
            helper.setGone(R.id.tv_add_step_cover, true);
            helper.setGone(R.id.iv_recipe_cover, false);
            helper.setGone(R.id.rl_delete, false);
            ImageView imageView = helper.getView(R.id.iv_recipe_cover);
            ImageLoader.getInstance().loadRoundedCornersWithPlaceholder(item.getImgUrl(),imageView,
                    DpUtils.dp2px(16),
                    R.drawable.icon_placeholder_banner);
        }

    }
}
