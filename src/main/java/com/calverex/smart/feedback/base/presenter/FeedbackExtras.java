/*
 * The extras the feedback pages hand on: the conversation's id and type, and its title.
 */
package com.calverex.smart.feedback.base.presenter;

import android.content.Intent;

public final class FeedbackExtras {
    public static final String HD_ID = "hdId";
    public static final String HD_TYPE = "hdType";
    public static final String TITLE = "title";
    public static final String CONTENT = "content";
    public static final String CONTACT = "contact";

    private FeedbackExtras() {
    }

    static Intent put(Intent intent, String hdId, int hdType, String title) {
        return intent.putExtra(HD_ID, hdId).putExtra(HD_TYPE, hdType).putExtra(TITLE, title);
    }

    static Intent copy(Intent from, Intent to) {
        return put(to, from.getStringExtra(HD_ID), from.getIntExtra(HD_TYPE, 0), from.getStringExtra(TITLE));
    }
}
