/*
 * Resizes an activity's content view to fit above the soft keyboard and reports whether the
 * keyboard is open. The constructor registers a global layout listener on the first child of
 * android.R.id.content. The first layout records that view's height as originalHeight. After that,
 * each change in visible height sets the view's layout height either to the visible area or back
 * to originalHeight, then requests a new layout. The activity must be a BaseActivity, because its
 * status bar height is read.
 */
package com.solvivik.smart.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.widget.FrameLayout;

import com.solvivik.smart.base.BaseActivity;
import com.solvivik.tuya.R;

@SuppressLint("ObsoleteSdkInt")
public class SoftKeyboardUtils {
    public View contentView;
    public int previousHeight;
    public FrameLayout.LayoutParams contentParams;
    public int originalHeight;
    public SoftKeyboardListener listener;
    public int statusBarHeight;
    public boolean firstLayout = true;

    public SoftKeyboardUtils(Activity activity, SoftKeyboardListener listener) {
        this.listener = listener;
        initLayout(activity);
        this.statusBarHeight = ((BaseActivity) activity).setStatusBarHeight();//获取状态栏高度

    }

    private void onLayoutChanged() {
        if (firstLayout) {
            // The height is captured only once, on the first layout, so it is the full height
            // before any keyboard resize; every later close restores this value.
            originalHeight = contentView.getHeight();
            firstLayout = false;
        }
        adjustLayout();
    }

    public final int getVisibleHeight() {
        Rect localRect = new Rect();
        contentView.getWindowVisibleDisplayFrame(localRect);
        // The visible height is the window's visible frame from its top to its bottom edge, which
        // shrinks when the keyboard covers part of the window.
        return localRect.bottom - localRect.top;
    }

    public final void initLayout(final Activity activity) {
        FrameLayout content = activity.findViewById(android.R.id.content);
        content.setBackgroundColor(activity.getResources().getColor(R.color.white));
        // Only the first child is resized, so the layout must have one root inside content, and
        // its params must be FrameLayout.LayoutParams for the cast below to work.
        contentView = content.getChildAt(0);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            //当布局变化时调用
            onLayoutChanged();
        });
        contentParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
    }

    public final void adjustLayout() {
        //获取可视区域的高度
        int visibleHeight = getVisibleHeight();
        //如果现在的高度和之前的高度不相等
        if (visibleHeight != previousHeight) {
            //获取整个布局高度
            int rootHeight = contentView.getRootView().getHeight();
            //被遮挡部分的高度
            int diff = rootHeight - visibleHeight;
            //如果 key值值大于整个高度的1/4 证明键盘弹起
            //如果小于证明键盘没有弹起
            if (diff > rootHeight / 4) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    // On API 19 and above, the status bar height is added back, so 1400 visible
                    // pixels with a 60-pixel bar give a height of 1460.
                    contentParams.height = rootHeight - diff + statusBarHeight;
                } else {
                    contentParams.height = rootHeight - diff;
                }
            } else {
                contentParams.height = originalHeight;
            }
            //调用接口证明键盘是打开还是关闭
            if (listener != null) {
                listener.onChange(diff > rootHeight / 4);
            }
            contentView.requestLayout();
            // previousHeight starts at 0, so the first layout always resizes and notifies; after
            // that, only changes in visible height do.
            previousHeight = visibleHeight;
        }
    }

    public interface SoftKeyboardListener {
        void onChange(boolean keyboardShow);
    }

    public static void attach(Activity activity, SoftKeyboardListener listener) {
        // The instance is not kept; the layout listener registered on contentView holds a
        // reference to it, which keeps it alive.
        SoftKeyboardUtils softKeyboardUtils = new SoftKeyboardUtils(activity, listener);
    }


}
