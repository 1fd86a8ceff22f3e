/*
 * Binds cooking steps into rows showing a numbered step label, the step title and an optional
 * image. The image height keeps a 341:192 ratio to the screen width less 40dp.
 */
package com.solvivik.smart.recipe.adapter;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.solvivik.smart.impl.ImageLoader;
import com.solvivik.smart.recipe.R;
import com.solvivik.smart.recipe.recipeBean.RecipeCookStepBean;
import com.solvivik.smart.utils.DpUtils;

public class CookingStepAdapter extends BaseQuickAdapter<RecipeCookStepBean, BaseViewHolder> {
   public int screenWidth = (int) DpUtils.getScreenWidth();
    public CookingStepAdapter() {
        super(R.layout.item_cooking_step);
    }

    @Override
    public void convert(BaseViewHolder holder, RecipeCookStepBean item) {
        // If dp2px(40) is 120 on a 1080-pixel screen, height is 960*192/341 = 540.
        int height = (screenWidth - DpUtils.dp2px(40.0F)) * 192/341;
        LinearLayout.LayoutParams para_ll = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        holder.getView(R.id.iv_cooking_icon).setLayoutParams(para_ll);
        // The label is the recipe_step string with the step number appended directly.
        holder.setText(R.id.tv_cooking_step_name, getContext().getString(R.string.recipe_step)+ item.getStep());
        holder.setText(R.id.tv_cooking_info, item.getTitle());

        // An empty step image only hides the view. The load below still runs and shows the banner
        // placeholder on failure.
        holder.setGone(R.id.iv_cooking_icon,TextUtils.isEmpty(item.getStepImg()));

        ImageLoader.getInstance().loadWithPlaceholderAndError(item.getStepImg(), ((ImageView)holder.getView(R.id.iv_cooking_icon)), R.drawable.icon_placeholder_banner, R.drawable.icon_placeholder_banner);
    }


}
