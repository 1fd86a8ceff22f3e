/*
 * Watches the scroll position of the WebView and calls a load-more listener once each time the
 * view enters a zone near the bottom of its content. The zone size and listener are set together,
 * and a positive size is needed for any check to run.
 */
package com.zenlanex.smart.gzlminiapp.webview.web;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenlanex.smart.gzlminiapp.core.api.IOnLoadMoreListener;
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;

/**
 * des:load more webview
 */

public class LoadMoreWebView extends GZLBaseWebView {

    /**
     * Holds -1 while outside the bottom zone. A value other than -1 means onLoadMore has already
     * fired for the current stay in the zone.
     */
    private int lastLoadMoreY=-1;
    private int onReachBottomDistance=50;
    private IOnLoadMoreListener loadMoreListener;

    public LoadMoreWebView(@NonNull Context context) {
        super(context);
    }

    public LoadMoreWebView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onReachBottomDistance>0&&loadMoreListener!=null){
            loadMoreListener(t);
        }
    }


    /**
     * 滚动到距底部 onReachBottomDistance 以内时触发一次 onLoadMore，离开该区域后重置
     * @param scrollY int
     */
    private void loadMoreListener(int scrollY){
        // Content height is in CSS pixels, so it is scaled to view pixels. For example, content
        // 2000 at scale 1.5 is 3000. With a view height of 1000 and scrollY 1960, 40px remain,
        // which is within 50, so onLoadMore fires. Later scrolls inside the zone do not fire it
        // again.
        float scale=getScale();
        float webViewContentHeight = getContentHeight();
        webViewContentHeight=webViewContentHeight*scale;
        int formatHeight=(int) webViewContentHeight;
        int needHeight =formatHeight-(this.getHeight()+scrollY);
        // scrollY 0 never fires, so content shorter than the zone does not load more while the
        // view sits at the top.
        if (needHeight<=onReachBottomDistance&&scrollY!=0){
            if (lastLoadMoreY==-1){
                lastLoadMoreY=formatHeight-onReachBottomDistance;
                if (loadMoreListener!=null){
                    loadMoreListener.onLoadMore();
                }
                GZLLog.i("=======loadMoreListener","load more");

            }
        }else{
            if (lastLoadMoreY!=-1){
                lastLoadMoreY=-1;
            }
        }

    }

    public void setOnLoadMoreListener(int onReachBottomDistance, IOnLoadMoreListener moreListener){
        // A distance of 0 falls back to 50. A negative distance is kept and turns off the check in
        // onScrollChanged.
        if (onReachBottomDistance==0){
            this.onReachBottomDistance=50;
        }else{
            this.onReachBottomDistance=onReachBottomDistance;
        }

        loadMoreListener=moreListener;
    }
}
