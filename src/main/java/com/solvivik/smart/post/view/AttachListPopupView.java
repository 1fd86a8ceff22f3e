/*
 * The forum's list popup attached to a view (the post type filter): the app's attach list popup
 * with the texts and icons given as XPopup's setStringData gives them.
 */
package com.solvivik.smart.post.view;

import android.content.Context;

import com.solvivik.smart.view.KaiduAttachListPopupView;

public class AttachListPopupView extends KaiduAttachListPopupView {
    public AttachListPopupView(Context context, int layoutId, int theme) {
        super(context, layoutId, theme);
    }

    public AttachListPopupView setStringData(String[] texts, int[] iconIds) {
        int[] icons = iconIds.length == texts.length ? iconIds : new int[texts.length];
        setData(texts, icons);
        return this;
    }
}
