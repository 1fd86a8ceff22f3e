/*
 * Stand-in for JiaoZiVideoPlayer (cn.jzvd, not served): the standard player view.
 */
package cn.jzvd;

import android.content.Context;
import android.util.AttributeSet;

public class JzvdStd extends Jzvd {
    public JzvdStd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
