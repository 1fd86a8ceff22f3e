/*
 * Shows a country picker grouped into sections. Header rows show the header string of a
 * CountryHeadHelp. Content rows show the country name and phone code from its country bean.
 */
package com.solvivik.smart.user.adpter;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.solvivik.module.user.R;
import com.example.setting.bean.CountryHeadHelp;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class CountryAdapter extends BaseSectionQuickAdapter<CountryHeadHelp, BaseViewHolder> {
    public CountryAdapter(List<CountryHeadHelp> data) {
        super(R.layout.item_country_child, R.layout.item_country_head, data);
        // section header and content item types
        addItemType(-99, R.layout.item_country_head);
        // Registers the child layout for item type -100, alongside header type -99 just above. The
        // super constructor already receives both layouts.
        addItemType(-100, R.layout.item_country_child);
    }

    @Override
    public void convert(BaseViewHolder helper, CountryHeadHelp item) {
        // Content rows expect getCountryBean() to be non-null; header rows go through
        // convertHeader instead.
        helper.setText(R.id.tvCountryName,item.getCountryBean().getCountryName());
        helper.setText(R.id.tv_code ,item.getCountryBean().getPhoneCode());
    }

    @Override
    public void convertHeader(@NotNull BaseViewHolder helper, @NotNull CountryHeadHelp item) {
        helper.setText(R.id.tvHead, item.getHeaderStr());
    }
}
