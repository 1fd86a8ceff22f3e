/*
 * Bottom popup that shows share targets in a three-column grid and shares the topic in shareId
 * when one is tapped. onCreate fills items, hands them to adapter and wires the click handler, so
 * items, adapter and shareId must be set before the popup is shown.
 */
package com.solvivik.smart.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lxj.xpopup.core.BottomPopupView;
import com.solvivik.smart.recipe.R;

import java.util.List;

/**
 * 分享控件
 */
public class SharePop extends BottomPopupView {
    public List<ShareItem> items;

    public String shareId;
    public ShareAdapter adapter;

    protected SharePop(Context context) {
        super(context);
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.pop_share;//获取自定义布局
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The two entries are appended every time onCreate runs, and their order fixes the
        // positions checked in onItemClick.
        items.add(new ShareItem(R.drawable.icon_recipe_facebook, "Facebook"));
        items.add(new ShareItem(R.drawable.icon_recipe_twitter, "Twitter"));
        RecyclerView recyclerView = findViewById(R.id.recyclerview);
        adapter.setNewInstance(items);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener((adapter, view, position) -> onItemClick(adapter, view, position));
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Position 0, the first entry added in onCreate, goes to shareTopicUrl, and any other
        // position goes to shareTopicLink; the popup's context is cast to Activity.
        if (position == 0) {
            ShareUtils.shareTopicUrl((Activity) getContext(), shareId);
        } else {
            ShareUtils.shareTopicLink((Activity) getContext(), shareId);
        }
    }
}
