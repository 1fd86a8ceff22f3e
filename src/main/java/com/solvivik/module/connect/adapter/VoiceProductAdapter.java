/*
 * Binds ProductCategory items to item_add_product_list rows. Each row gets the category name in
 * tvName, and the category icon is loaded into ivLogo through the shared ImageLoader singleton.
 */
package com.solvivik.module.connect.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.solvivik.module.connect.R;
import com.solvivik.smart.bean.ProductCategory;
import com.solvivik.smart.impl.ImageLoader;

import org.jetbrains.annotations.NotNull;

public class VoiceProductAdapter extends BaseQuickAdapter<ProductCategory, BaseViewHolder> {


    public VoiceProductAdapter() {
        super(R.layout.item_add_product_list);
    }

    @Override
    public void convert(@NotNull BaseViewHolder baseViewHolder, ProductCategory productCategory) {

        baseViewHolder.setText(R.id.tvName,productCategory.getCategoryName());
        ImageLoader.getInstance().loadImage(productCategory.getCategoryIcon(), (ImageView) baseViewHolder.getView(R.id.ivLogo));

    }
}
