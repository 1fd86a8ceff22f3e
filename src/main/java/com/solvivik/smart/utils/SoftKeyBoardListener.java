/*
 * Detects the soft keyboard opening and closing by checking the height of the activity window's
 * visible frame on every global layout pass. The first pass only records that height. Later passes
 * compare it with previousHeight and report changes of more than 200 pixels, in either direction,
 * to listener. attachListener creates the detector and sets its listener in one call.
 */
package com.solvivik.smart.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

public class SoftKeyBoardListener {

    public View decorView;

    public int previousHeight;

    public OnSoftKeyBoardChangeListener listener;

    public SoftKeyBoardListener(Activity activity) {
        //获取Activity的根视图
        decorView = activity.getWindow().getDecorView();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //获取当前视图最外层的矩形(显示的大小)
                Rect rect = new Rect();
                decorView.getWindowVisibleDisplayFrame(rect);
                //获取当前视图最外层的高度
                int displayHeight = rect.height();
                //打印当前视图的可视高度
                System.out.println("" + displayHeight);
                // previousHeight starts at 0, so the first layout only sets the baseline; a frame
                // height of 0 keeps it at 0, and the next pass sets it again.
                if (previousHeight == 0) {
                    //如果是第一次调用，则将高度赋值给previousHeight，并返回
                    previousHeight = displayHeight;
                    return;
                }
                //如果前后两次高度不一样
                if (previousHeight != displayHeight) {
                    //如果两次高度相差超过200，则说明键盘弹出了
                    if (previousHeight - displayHeight > 200) {
                        //键盘高度=previousHeight - displayHeight
                        if (listener != null) {
                            listener.keyBoardShow(previousHeight - displayHeight);
                        }
                        // The baseline moves even when no listener is set yet, so a listener added
                        // later only sees changes measured from that point.
                        previousHeight = displayHeight;
                        return;
                    }
                    //如果两次高度相差超过200，则说明键盘收起了
                    if (displayHeight - previousHeight > 200) {
                        //键盘高度=displayHeight - previousHeight
                        if (listener != null) {
                            listener.keyBoardHide(displayHeight - previousHeight);
                        }
                        previousHeight = displayHeight;
                    }
                }
            }
        });
    }

    public static void attachListener(Activity activity, OnSoftKeyBoardChangeListener listener) {
        new SoftKeyBoardListener(activity).setListener(listener);
    }

    public final void setListener(OnSoftKeyBoardChangeListener listener) {
        this.listener = listener;
    }

    public interface OnSoftKeyBoardChangeListener {
        void keyBoardShow(int height);

        void keyBoardHide(int height);
    }
}
