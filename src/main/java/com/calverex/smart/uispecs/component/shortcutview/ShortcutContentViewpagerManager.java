package com.calverex.smart.uispecs.component.shortcutview;

import android.content.Context;

import com.calverex.smart.uispecs.component.dialog.ContentViewpagerManager;
import com.calverex.smart.uispecs.component.dialog.IDialogListener;
import com.calverex.smart.uispecs.component.dialog.IFooterManager;
import com.calverex.smart.uispecs.component.dialog.bean.ContentViewPagerBean;

import java.util.List;

/**
 * A shortcut dialog's pages, each a list of choices (ShortcutContentViewPagerAdapter). With an
 * inline title each page names itself above its choices.
 */
public class ShortcutContentViewpagerManager extends ContentViewpagerManager {
    private final boolean isInlineTitle;

    /** The device list passes no fixed height and no footer. */
    public ShortcutContentViewpagerManager(Context context, List<ContentViewPagerBean> beans, boolean fixedHeight,
            IDialogListener listener, IFooterManager footer, boolean isInlineTitle) {
        super(context, beans, listener);
        this.isInlineTitle = isInlineTitle;
    }

    public boolean isInlineTitle() {
        return isInlineTitle;
    }

    @Override
    public void adapterInit() {
        setAdapter(new ShortcutContentViewPagerAdapter(this));
    }
}
