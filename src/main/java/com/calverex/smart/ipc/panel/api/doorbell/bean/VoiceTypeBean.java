/*
 * A voice the doorbell can change the caller's speech into: its type (0 the own voice, 1 man,
 * 2 uncle, 3 robot, 4 girl) and the icon the list shows for it.
 */
package com.calverex.smart.ipc.panel.api.doorbell.bean;

import android.graphics.drawable.Drawable;

public class VoiceTypeBean {
    private int type;
    private Drawable drawable;

    public VoiceTypeBean(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Drawable getDrawable() {
        return drawable;
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }
}
