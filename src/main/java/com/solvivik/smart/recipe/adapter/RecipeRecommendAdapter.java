/*
 * Shows recommended recipes as grid cards with a rounded cover image, a collect toggle icon, the
 * recipe name and a cook-time plus difficulty line. The image height is derived once from screen
 * width, and when the grid uses three spans, odd positions get a taller image. Cover images are
 * loaded as bitmaps through Glide and wrapped into rounded drawables by bindRoundImageUrl. Clicks
 * on the collect icon are reported as child clicks.
 */
package com.solvivik.smart.recipe.adapter;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.solvivik.smart.page.BaseAdapter;
import com.solvivik.smart.recipe.R;
import com.solvivik.smart.recipe.recipeBean.RecipeMenuRowsBean;
import com.solvivik.smart.recipe.utils.RecipeUtils;
import com.solvivik.smart.utils.DpUtils;

import java.util.List;

public class RecipeRecommendAdapter extends BaseAdapter<RecipeMenuRowsBean> {

    /**
     * Half of the screen width minus 50 dp, used as the image height. Example: a 1080 px screen at
     * 3x density gives (1080 - 150) / 2 = 465 px.
     */
    public final int  itemWidth;
    public  int spanCount = 0;
    public RecipeRecommendAdapter(@Nullable List<RecipeMenuRowsBean> data,int spanCount) {
        super(R.layout.item_recipe_recommend, data);
        addChildClickViewIds(R.id.iv_collect);
        //屏幕宽度
        int mScreenWidth = (int) DpUtils.getScreenWidth();
        itemWidth = (mScreenWidth- DpUtils.dp2px(50))/2;
        this.spanCount = spanCount;
    }

    @Override
    public void convert(BaseViewHolder helper, RecipeMenuRowsBean item) {
        // getItemPosition looks the bean up in the data list, so the stagger follows the item's
        // index in the data rather than the holder.
        int itemPosition = getItemPosition(item);

        ImageView ivRecommend = helper.getView(R.id.iv_recommend);
        setItemSize(ivRecommend,itemPosition);
        if (!TextUtils.isEmpty(item.getMainImg())){
            // For a comma-separated list of image URLs only the first is shown. An empty or null
            // string is still passed to the loader together with the placeholder resource.
            if (item.getMainImg().contains(",")){
                String[] split = item.getMainImg().split(",");
                bindRoundImageUrl(split[0],helper.getView(R.id.iv_recommend), DpUtils.dp2px(16),
                        R.drawable.icon_placeholder);
            }else {
                bindRoundImageUrl(item.getMainImg(),helper.getView(R.id.iv_recommend), DpUtils.dp2px(16),
                        R.drawable.icon_placeholder);
            }
        }else {
            bindRoundImageUrl(item.getMainImg(),helper.getView(R.id.iv_recommend), DpUtils.dp2px(16),
                    R.drawable.icon_placeholder);
        }
        ImageView ivCollect = helper.getView(R.id.iv_collect);
        ivCollect.setSelected(item.isCollect());
        helper.setText(R.id.tv_name, item.getName());
        // The detail line reads cook time, a space, the recipe_min string, a middle dot and the
        // localized difficulty name from RecipeUtils.
        String time = item.getCookTime() +" "+ getContext().getString(R.string.recipe_min);
        helper.setText(R.id.tv_detail_info, time+" · "+ RecipeUtils.getRecipeLevelName(getContext(),item.getEasyLevelDesc()));

    }

    /**
     * Applies fresh full-width params with itemWidth as height. Only when spanCount is 3 do odd
     * positions add 30 dp, e.g. 465 px becomes 555 px at 3x density.
     */
    public final void setItemSize(ImageView ivRecommend, int itemPosition) {
        RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,itemWidth);
        if (itemPosition % 2 != 0 && spanCount == 3) {
            layout = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemWidth + DpUtils.dp2px(30));
        }
        ivRecommend.setLayoutParams(layout);

    }

    public void bindRoundImageUrl(String url, ImageView imageView, int  cornerRadius,int placeholder ) {
        // The bitmap is center-cropped through RequestOptions, and the placeholder resource is
        // passed to both of the following builder calls.
        Glide.with(imageView.getContext())
                .asBitmap()
                .load(url)
                .apply(new RequestOptions()
                        .transform(new CenterCrop())
                )
                .placeholder(placeholder)
                .error(placeholder)
                .into(new BitmapImageViewTarget(imageView) {
                            @Override
                            public void setResource(Bitmap resource) {
                                // After the default bitmap is set, it is replaced by a
                                // RoundedBitmapDrawable using cornerRadius in pixels, so the
                                // corners appear rounded without altering the loaded bitmap.
                                super.setResource(resource);
                                RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(imageView.getContext().getResources(), resource);
                                circularBitmapDrawable.setCornerRadius(cornerRadius);
                                imageView.setImageDrawable(circularBitmapDrawable);
                            }
                        }
                );
    }

}
