/*
 * Arrow popup listing the "more" menu for a page. The constructor builds the popup and reads pixel
 * sizes; show fills the list and then displays it at the anchor. System items come first and
 * custom board items follow. Each shown item becomes a row with an icon, a title and a red dot
 * that appears when the item has a positive red-dot count for the page.
 */
package com.zenlanex.smart.gzlminiapp.core.more;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenlanex.smart.gzlminiapp.R;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.core.bean.CustomBoardItem;
import com.zenlanex.smart.gzlminiapp.core.theme.AppThemeUtil;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil;
import com.zenlanex.smart.gzlminiapp.core.widget.MiniAppPopArrow;

import java.util.List;

/**
 * 更多按钮弹窗
 */
public class GZLDropDownMore {

    private Context mContext;
    private MiniAppPopArrow popArrow;
    private LinearLayout layoutMain;
    /**
     * Replaced in initPopWindow by the miniapp_dp_1 pixel size before any row is built.
     */
    private int dp1 = 3;
    private final MiniApp miniApp;

    private GZLMoreDelegate gzlMoreDelegate;
    private final String pagePath;

    public GZLDropDownMore(Context context, MiniApp miniApp, String pagePath) {
        this.mContext = context;
        this.miniApp = miniApp;
        this.pagePath = pagePath;
        gzlMoreDelegate = new GZLMoreDelegate(context, miniApp);
        initPopWindow(context);
    }

    private void addCustomView(int index, final CustomBoardItem model, final Drawable iconRes, String textStr, final View.OnClickListener clickListener) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.dialog_miniapp_drop_down_more, null, false);
        ImageView imageView = itemView.findViewById(R.id.iv_miniapp_drop_down_more_icon);
        imageView.setImageDrawable(iconRes);
        TextView textView = itemView.findViewById(R.id.tv_miniapp_drop_down_more_title);
        textView.setText(textStr);
        // Stores the resolved title back on the item, which the click handling receives.
        model.setTextValue(textStr);
        int num = miniApp.getBoardRedBotManager().getRedBotNum(model.getKey(), pagePath);
        // The count is read for this item's key on this page only.
        itemView.findViewById(R.id.iv_miniapp_drop_down_more_red_bot_icon).setVisibility(num > 0 ? View.VISIBLE : View.GONE);

        LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, this.dp1 * 16 * 3
        );
        itemParams.gravity = Gravity.CENTER_VERTICAL;
        layoutMain.addView(itemView, itemParams);
        itemView.setOnClickListener(clickListener);
    }

    private void initPopWindow(Context context) {
        this.popArrow = new MiniAppPopArrow(context);
        popArrow.setMiniAppId(miniApp.getMiniAppId());
        View contentView = LayoutInflater.from(context).inflate(R.layout.gzl_dropdown_more, null);
        popArrow.setDismissIfOutsideTouch(true);
        AppThemeUtil appThemeUtil = AppThemeUtil.getThemeConfigUtil(miniApp.getMiniAppId());
        popArrow.setBackgroundColor(appThemeUtil.get_B4_Color());

        this.dp1 = mContext.getResources().getDimensionPixelSize(R.dimen.miniapp_dp_1);
        int screenPadding = mContext.getResources().getDimensionPixelSize(R.dimen.miniapp_dp_12);
        // Keeps the popup at least the miniapp_dp_12 size in pixels from the screen edges.
        popArrow.setEdgeProtection(screenPadding);
        layoutMain = (LinearLayout) contentView.findViewById(R.id.miniapp_more_dropdown_container);
        popArrow.setContentView(contentView);
    }

    private void setData() {
        if (miniApp == null) {
            return;
        }

        List<CustomBoardItem> systemCustomMenuItems = gzlMoreDelegate.getSystemMenuItems(pagePath);

        List<CustomBoardItem> customMenuItems = GZLMiniAppUtil.getCustomBoardItems(miniApp, pagePath);
        if (customMenuItems != null && !customMenuItems.isEmpty()) {
            systemCustomMenuItems.addAll(customMenuItems);
        }

        for (int i = 0; i < systemCustomMenuItems.size(); i++) {
            CustomBoardItem model = systemCustomMenuItems.get(i);
            // Null items and items whose show flag is false get no row.
            if (model != null && model.isShow()) {
                addCustomView(i, model, gzlMoreDelegate.getItemDrawable(model), gzlMoreDelegate.getItemTitle(model), v -> {
                    // The popup closes before the delegate handles the item.
                    popArrow.dismiss();
                    gzlMoreDelegate.onItemClick(model);
                });
            }
        }
    }

    public void show(View anchor) {
        // A null anchor returns before any data is filled in.
        if (anchor == null) {
            return;
        }
        setData();
        popArrow.show(anchor);
    }
}
