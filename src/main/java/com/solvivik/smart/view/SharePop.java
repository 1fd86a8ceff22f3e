/*
 * Bottom popup that lists share targets in a three-column grid. onCreate appends five
 * icon-and-label items to items, passes the list to adapter, and installs the grid layout manager
 * and a click handler. So items, adapter and shareText have to be assigned before the popup is
 * created. Clicking position 1 sends shareText through ShareUtil.shareToTiktok; clicks on other
 * positions do nothing.
 */
package com.solvivik.smart.view;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lxj.xpopup.core.BottomPopupView;
import com.solvivik.smart.utils.ShareItem;
import com.solvivik.smart.utils.ShareUtil;
import com.solvivik.smart.view.adapter.ShareAdapter;
import com.solvivik.tuya.R;

import java.util.List;

public class SharePop extends BottomPopupView {

    public List<ShareItem> items;
    public String shareText;

    public ShareAdapter adapter;
    protected SharePop(Context context) {
        super(context);
    }



    @Override
    public int getImplLayoutId() {
        return R.layout.pop_share;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Items are appended to whatever the list already holds. Any earlier entries stay in front
        // and shift the positions that onItemClick checks.
        items.add(new ShareItem(R.drawable.icon_share_facebook,getContext().getString(R.string.facebook)));
        items.add(new ShareItem(R.drawable.icon_share_tiktok,getContext().getString(R.string.tiktok)));
        items.add(new ShareItem(R.drawable.icon_share_youtube,getContext().getString(R.string.youtube)));
        items.add(new ShareItem(R.drawable.icon_share_ig,getContext().getString(R.string.ig)));
        items.add(new ShareItem(R.drawable.icon_share_wechat,getContext().getString(R.string.wechat)));
        RecyclerView recyclerView = findViewById(R.id.recyclerview);
        adapter.setNewInstance(items);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(),3));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter, view, position) -> onItemClick(adapter, view, position));
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // When items starts empty, position 1 is the second entry added, the TikTok item.
        if (position == 1){
            ShareUtil.shareToTiktok(shareText,getContext());
        }
    }
}
