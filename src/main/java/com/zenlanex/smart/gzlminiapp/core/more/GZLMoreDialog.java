/*
 * Builds and shows a bottom "more" sheet for a running mini app, with a header (title, icon,
 * provider tip), a row of system menu items from GZLMoreDelegate and a row of custom items
 * configured for the current page. The constructor binds the views, creates three board observers
 * and posts three MoreDialogRunnable tasks to the main thread; the content itself is only filled
 * in when show() calls setData. The register methods attach the observers with observeForever, so
 * they stay attached until dismiss() removes the same instances. Tapping any item first dismisses
 * the sheet and then hands the item to the delegate.
 */
package com.zenlanex.smart.gzlminiapp.core.more;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Layout;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zenlanex.smart.gzlminiapp.R;
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppPackage;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.core.bean.CustomBoardItem;
import com.zenlanex.smart.gzlminiapp.core.bean.DevelopInfo;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo;
import com.zenlanex.smart.gzlminiapp.core.event.BoardEventHideModel;
import com.zenlanex.smart.gzlminiapp.core.event.BoardEventIconModel;
import com.zenlanex.smart.gzlminiapp.core.event.BoardEventModel;
import com.zenlanex.smart.gzlminiapp.core.event.MiniAppBoardEvent;
import com.zenlanex.smart.gzlminiapp.core.event.MiniAppBoardHideEvent;
import com.zenlanex.smart.gzlminiapp.core.event.MiniAppBoardIconEvent;
import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager;
import com.zenlanex.smart.gzlminiapp.core.utils.DrawableUtil;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil;
import com.calverex.android.eventbus.ThingLiveBus;

import java.io.File;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Dialog whose views are bound once in the constructor and filled on each show(); the header can
 * be changed later through the board title, icon and hide events.
 */
public class GZLMoreDialog extends GZLBaseDialog {
    public static final String TAG = "GZLMoreDialog";

    private LinearLayout layout_nav_container;
    private View line_top;
    private LinearLayout layoutSystemMain, layoutCustom;
    private SimpleDraweeView imageAppIcon;
    private TextView textAppTitle, providerText;


    /**
     * Kept as final fields because removeObserver in dismiss() needs the exact instances that were
     * passed to observeForever.
     */
    private final Observer<BoardEventModel> mMiniAppBoardObserver;
    private final Observer<BoardEventIconModel> mMiniAppBoardIconObserver;
    private final Observer<BoardEventHideModel> mMiniAppBoardHideObserver;

    /**
     * Page the sheet was opened for; it selects the system items, the custom board items and the
     * red-dot counts.
     */
    private final String pagePath;
    private final GZLMoreDelegate gzlMoreDelegate;


    public GZLMoreDialog(@NonNull @NotNull Context context, final MiniApp miniApp, String pagePath) {
        super(context, miniApp);
        this.pagePath = pagePath;
        gzlMoreDelegate = new GZLMoreDelegate(getOwnerActivity(), miniApp);

        // Views must be bound here, before any observer or posted task can call onHideEvent or
        // setBoardIcon, since those use the fields without further checks.
        initView(context);

        mMiniAppBoardObserver = new MoreDialogObserver(this, 0);

        mMiniAppBoardIconObserver = new MoreDialogObserver(this, 1);

        mMiniAppBoardHideObserver = new MoreDialogObserver(this, 2);

        ThreadPoolManager.runOnMainThread(new MoreDialogRunnable(this, 0));

        ThreadPoolManager.runOnMainThread(new MoreDialogRunnable(this, 1));

        ThreadPoolManager.runOnMainThread(new MoreDialogRunnable(this, 2));
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_miniapp_more, null);
        setContentView(view);
        layout_nav_container = view.findViewById(R.id.layout_nav_container);
        line_top = view.findViewById(R.id.line_top);
        // Looked up on the dialog rather than on view; this works only because setContentView has
        // already attached view just above.
        layoutSystemMain = findViewById(R.id.gzl_layout_system);
        imageAppIcon = view.findViewById(R.id.miniapp_more_app_icon);
        textAppTitle = view.findViewById(R.id.miniapp_more_app);
        providerText = view.findViewById(R.id.miniapp_provider);

        TextView textView = view.findViewById(R.id.miniapp_more_cancel);
        layoutCustom = view.findViewById(R.id.gzl_layout_custom);

        // With no mini app, or when the app asks to hide the board title icon, both the header row
        // and its divider line are removed from the layout.
        if (miniApp == null || miniApp.isHideBoardTitleIcon()) {
            layout_nav_container.setVisibility(View.GONE);
            line_top.setVisibility(View.GONE);
        } else {
            layout_nav_container.setVisibility(View.VISIBLE);
            line_top.setVisibility(View.VISIBLE);
        }

        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCancelClick(v);
            }
        });
        textView.setText(GZLMiniAppUtil.getLangStringByKey(miniApp, "MINI_PLATFORM_CANCEL"));

    }

    private void onCancelClick(View view) {
        dismiss();
    }

    /**
     * Replaces the header title with the one carried by a board event; setData may later overwrite
     * it if show() runs again.
     */
    void onBoardEvent(BoardEventModel boardEventModel) {
        if (textAppTitle != null) {
            textAppTitle.setText(boardEventModel.getTitle());
        }

    }

    void onIconEvent(BoardEventIconModel boardEventIconModel) {
        setBoardIcon(boardEventIconModel.getIcon());
    }

    /**
     * Shows or hides the header row and its divider together, the same pair initView toggles.
     */
    void onHideEvent(BoardEventHideModel boardEventHideModel) {
        if (boardEventHideModel.getHide()) {
            layout_nav_container.setVisibility(View.GONE);
            line_top.setVisibility(View.GONE);
        } else {
            layout_nav_container.setVisibility(View.VISIBLE);
            line_top.setVisibility(View.VISIBLE);
        }
    }

    /**
     * observeForever is not tied to a lifecycle, so the observer keeps receiving events until
     * dismiss() removes it.
     */
    void registerBoardObserver() {
        ThingLiveBus.of(MiniAppBoardEvent.class).onEvent().observeForever(mMiniAppBoardObserver);
    }

    void registerIconObserver() {
        ThingLiveBus.of(MiniAppBoardIconEvent.class).onEvent().observeForever(mMiniAppBoardIconObserver);
    }

    void registerHideObserver() {
        ThingLiveBus.of(MiniAppBoardHideEvent.class).onEvent().observeForever(mMiniAppBoardHideObserver);
    }

    /**
     * Dismissing first means the sheet is closed and its observers are scheduled for removal
     * before the delegate acts on the item.
     */
    void onCustomItemClick(CustomBoardItem item, View view) {
        dismiss();
        gzlMoreDelegate.onItemClick(item);
    }

    void onDataItemClick(CustomBoardItem item, View view) {
        dismiss();
        gzlMoreDelegate.onItemClick(item);
    }

    /**
     * Loads the header icon from a URI string; a value that already has a scheme, such as an https
     * URL, is used as is.
     */
    private void setBoardIcon(String icon) {
        if (imageAppIcon != null) {
            Uri uri = Uri.parse(icon);
            // A path without scheme is relative to the mini app package directory
            if (TextUtils.isEmpty(uri.getScheme())) {
                // For example "img/logo.png" becomes a file URI pointing at <package
                // dir>/img/logo.png inside the mini app package.
                uri = new Uri.Builder()
                        .scheme(ContentResolver.SCHEME_FILE)
                        .path(GZLMiniAppPackage.getMiniAppPackageDirPath(miniApp.getMiniAppInfo())
                                + File.separator + icon)
                        .build();
            }
            imageAppIcon.setImageURI(uri);
        }
    }

    /**
     * Inflates one menu cell. A given drawable wins; otherwise an icon path starting with "https"
     * is loaded remotely into the drawee container; any other path leaves both icon containers as
     * the layout declares them. Returns null only for a null item.
     */
    private View getCustomView(CustomBoardItem item, Drawable itemIcon, String itemName, View.OnClickListener listener) {
        if (item == null) return null;
        LayoutInflater mInflater = LayoutInflater.from(getContext());
        View rootMoreItemView = mInflater.inflate(R.layout.dialog_miniapp_more_item, null, false);
        ImageView dialogMoreItemIcon = rootMoreItemView.findViewById(R.id.gzl_dialog_miniapp_more_item_icon);
        SimpleDraweeView mSimpleDraweeView = rootMoreItemView.findViewById(R.id.gzl_dialog_miniapp_more_item_icon_drawee);
        RelativeLayout dialogMoreItemIconContainer = rootMoreItemView.findViewById(R.id.gzl_dialog_miniapp_more_item_icon_container);
        RelativeLayout dialogMoreItemIconContainerDrawee = rootMoreItemView.findViewById(R.id.gzl_dialog_miniapp_more_item_icon_drawee_container);
        TextView dialogMoreItemText = rootMoreItemView.findViewById(R.id.gzl_dialog_miniapp_more_item_text);
        if (itemIcon == null) {
            if (item.getIconPath() != null && item.getIconPath().startsWith("https")) {
                mSimpleDraweeView.setImageURI(Uri.parse(item.getIconPath()));
                dialogMoreItemIconContainer.setVisibility(View.INVISIBLE);
                dialogMoreItemIconContainerDrawee.setVisibility(View.VISIBLE);
            }
        } else {
            dialogMoreItemIconContainer.setVisibility(View.VISIBLE);
            dialogMoreItemIconContainerDrawee.setVisibility(View.GONE);
            dialogMoreItemIcon.setImageDrawable(itemIcon);
        }

        // Stores the resolved display name back on the item, so the item passed to the click
        // handler carries the text that was shown.
        item.setTextValue(itemName);
        setTextWithResetSize(dialogMoreItemText, itemName);

        View redBotView = rootMoreItemView.findViewById(R.id.gzl_dialog_miniapp_more_red_bot_icon);
        // Starts at zero so that a missing mini app or red-dot manager, which throws
        // NullPointerException here, just leaves the dot hidden.
        int num = 0;
        try {
            num = miniApp.getBoardRedBotManager().getRedBotNum(item.getKey(), pagePath);
        } catch (NullPointerException e) {
            GZLLog.w(TAG, e.getMessage());
        }
        // The red dot appears only for a count of 1 or more; zero and negative counts hide it.
        redBotView.setVisibility(num <= 0 ? View.GONE : View.VISIBLE);

        rootMoreItemView.setOnClickListener(listener);

        return rootMoreItemView;

    }


    /**
     * Fills the custom row. A null or empty list hides the row; otherwise the row is made visible
     * even if every item turns out to be hidden by isShow.
     */
    private void setCustomConfig(List<CustomBoardItem> list) {
        if (list == null || list.isEmpty()) {
            layoutCustom.setVisibility(View.GONE);
        } else {
            layoutCustom.setVisibility(View.VISIBLE);
            for (final CustomBoardItem item : list) {
                if (!item.isShow()) continue;

                View rootMoreItemView = null;
                // The icon is read from the item's path through the mini app, and the label is
                // looked up as an i18n key in the mini app's strings.
                rootMoreItemView = getCustomView(item,
                        DrawableUtil.file2DrawableMiniApp(getContext(), item.getIconPath(), miniApp),
                        GZLMiniAppUtil.getLangStringByI18nKey(miniApp, item.getText()),
                        new MoreDialogItemClickListener(this, item, 0));
                if (rootMoreItemView != null) {
                    layoutCustom.addView(rootMoreItemView);
                }
            }
        }
    }


    /**
     * Fills the whole sheet from the current mini app state: title, icon, provider tip, system
     * items and then custom items. Cells are appended to the containers.
     */
    private void setData() {
        if (miniApp == null) return;
        // An empty board title falls back to the mini app's default dialog title.
        String dialogTitle = TextUtils.isEmpty(miniApp.getBoardTitle())?miniApp.getDefaultDialogTitle():miniApp.getBoardTitle();
        textAppTitle.setText(dialogTitle);

        // dev type 3 shows no app icon on the board
        if (miniApp!=null&&miniApp.getDevType()==3){
            imageAppIcon.setVisibility(View.GONE);
        }else {
            imageAppIcon.setVisibility(View.VISIBLE);
            // The board icon takes precedence; if it is empty the mini app's own icon is used, and
            // if both are empty the view stays visible with no image set.
            String icon = miniApp.getBoardIcon();
            if (TextUtils.isEmpty(icon)) {
                icon = miniApp.getMiniAppIcon();
            }
            if (!TextUtils.isEmpty(icon)) {
                setBoardIcon(icon);
            }
        }

        // Each missing level (no info, no developer info) collapses to an empty provider type,
        // which matches neither constant and hides the tip.
        MiniAppInfo miniAppInfo = miniApp.getMiniAppInfo();
        DevelopInfo developerInfo = miniAppInfo != null ? miniAppInfo.getDeveloperInfo() : null;
        String providerType = developerInfo != null ? developerInfo.providerType : "";
        if (DevelopInfo.TYPE_OFFICIAL.equals(providerType)) {
            providerText.setVisibility(View.VISIBLE);
            providerText.setText(GZLMiniAppUtil.getLangStringByKey(miniApp, "MINI_PLATFORM_OFFICIAL_TIP"));
        } else if (DevelopInfo.TYPE_THIRD.equals(providerType)) {
            providerText.setVisibility(View.VISIBLE);
            providerText.setText(GZLMiniAppUtil.getLangStringByKey(miniApp, "MINI_PLATFORM_THIRD_TIP"));
        } else {
            providerText.setVisibility(View.GONE);
        }

        // System items come from the delegate for this page; null entries and items marked not
        // shown are skipped.
        List<CustomBoardItem> moreItems = gzlMoreDelegate.getSystemMenuItems(pagePath);
        for (final CustomBoardItem item : moreItems) {
            if (item == null || !item.isShow()) continue;
            View rootMoreItemView = getCustomView(item,
                    gzlMoreDelegate.getItemDrawable(item),
                    gzlMoreDelegate.getItemTitle(item),
                    new MoreDialogItemClickListener(this, item, 1));
            if (rootMoreItemView != null) {
                layoutSystemMain.addView(rootMoreItemView);
            }
        }

        List<CustomBoardItem> configs = GZLMiniAppUtil.getCustomBoardItems(miniApp, pagePath);
        setCustomConfig(configs);

    }

    /**
     * Sets the text on the main thread, then shrinks the font to the ellipsis size if the last
     * line was cut off. If the TextView has not been laid out yet, getLayout() is null and the
     * size is left unchanged.
     */
    private void setTextWithResetSize(TextView tv, String text) {
        if (tv == null) return;
        ThreadPoolManager.runOnMainThread(() -> {
            tv.setText(text);
            Layout layout = tv.getLayout();
            if (layout != null) {
                int lines = tv.getLineCount();
                try {
                    // For two lines with the second truncated, getEllipsisCount(1) is above 0 and
                    // the smaller size applies. With zero lines the index is -1, and any exception
                    // this raises is caught below.
                    if (layout.getEllipsisCount(lines - 1) > 0) {
                        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.miniapp_text_ellipsis_size));
                    }
                } catch (Exception excp) {
                    excp.printStackTrace();
                }
            }
        });

    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The three observers are removed on the main thread after the dialog itself has been
        // dismissed.
        ThreadPoolManager.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (mMiniAppBoardObserver != null) {
                    ThingLiveBus.of(MiniAppBoardEvent.class).onEvent().removeObserver(mMiniAppBoardObserver);
                }

                if (mMiniAppBoardIconObserver != null) {
                    ThingLiveBus.of(MiniAppBoardIconEvent.class).onEvent().removeObserver(mMiniAppBoardIconObserver);
                }

                if (mMiniAppBoardHideObserver != null) {
                    ThingLiveBus.of(MiniAppBoardHideEvent.class).onEvent().removeObserver(mMiniAppBoardHideObserver);
                }
            }
        });
    }

    @Override
    public void show() {
        // Gravity and content are set before super.show() so the sheet first appears at the bottom
        // already filled.
        setShowGravity(Gravity.BOTTOM);
        setData();
        super.show();
    }

}
