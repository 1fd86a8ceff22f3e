/*
 * Pages the camera list through a ViewPager, each page a GridRecyclerView holding channel cameras.
 * The page views are cached in mArrayMap by page index and reused whenever the pager re-creates a
 * page. setCameraList loads a list and layout, and setCurPagerIndex follows page switches. Both
 * mark the cameras shared by the old and new page through autoCheckDestroy, release the old page's
 * views, then start the new page. curPagerIndex, which is -1 until a list is set, and the focused
 * camera kept in CameraCacheManager are the state these calls share; pauseActivity and
 * resumeActivity stop and restart only the current page.
 */
package com.calverex.smart.ipc.camera.multi.adapter;

import android.support.v4.media.LogIntentBundleBuilders;
import android.content.Context;
import android.util.ArrayMap;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.calverex.smart.camera.utils.L;
import com.calverex.smart.ipc.camera.multi.camera.CameraCacheManager;
import com.calverex.smart.ipc.camera.multi.camera.bean.MultiCameraBean;
import com.calverex.smart.ipc.camera.multi.camera.ui.GridRecyclerView;
import com.calverex.smart.ipc.camera.multi.camera.ui.MultiCameraView;
import com.calverex.smart.ipc.camera.multi.listener.OnCameraItemListener;
import com.calverex.smart.ipc.camera.multi.utils.ListUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CameraMultiPagerAdapter extends PagerAdapter {

    public static final String TAG = "CameraMultiPagerAdapter";
    private final Context mContext;
    /**
     * Page views by page index; entries stay after destroyItem, so a page's GridRecyclerView is
     * reused when that page is instantiated again.
     */
    private ArrayMap<Integer, GridRecyclerView> mArrayMap;
    /**
     * -1 means no list has been set yet; pause, resume and the release steps skip their work then.
     */
    private int curPagerIndex = -1;
    private int channel;
    private List<MultiCameraBean> mMultiCameraList;
    private final CameraCacheManager mCacheManager;
    private int screenWidth;
    private int screenHeight;
    private OnCameraItemListener mItemListener;

    public CameraMultiPagerAdapter(Context context, OnCameraItemListener itemListener) {
        mItemListener = itemListener;
        mContext = context;
        mArrayMap = new ArrayMap<>();
        mCacheManager = CameraCacheManager.getInstance();
    }

    /**
     * Ceiling division: 10 cameras with channel 4 give 3 pages, the last holding 2. Channel 0, the
     * value before setCameraList, gives no pages.
     */
    @Override
    public int getCount() {
        if (channel == 0) return 0;
        int countNumber = mMultiCameraList != null ? mMultiCameraList.size() : 0;
        return countNumber % channel == 0 ? countNumber / channel : countNumber / channel + 1;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {

        // getItemPosition returns POSITION_NONE, so each notifyDataSetChanged runs this again for
        // every visible page; the cached view is refreshed with the current list, page and size
        // rather than rebuilt.
        GridRecyclerView view = mArrayMap.get(position);
        if (view == null) {
            view = new GridRecyclerView(mContext);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            container.addView(view, layoutParams);
            mArrayMap.put(position, view);
        }

        view.setCameraVideoViewList(mMultiCameraList, channel, position, mItemListener);
        view.updateWidgetSize(screenWidth, screenHeight);
        // A View can have only one parent, so it is detached from wherever it sits before the
        // final addView; this also undoes the addView made just after creation.
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
        // Only the current page starts fetching; neighbours that the pager preloads stay idle
        // until setCurPagerIndex selects them.
        if (position == curPagerIndex) {
            view.fetchData();
        }
        L.i(TAG, "instantiateItem: position: " + position + " curPagerIndex: " + curPagerIndex);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {

        // Only detaches the view; it stays in mArrayMap for reuse.
        container.removeView((View) object);

    }

    /**
     * Returns the key set of the cache manager's view map; a Map key set is backed by its map, so
     * it reflects later cache changes.
     */
    public Set<MultiCameraBean> getUserList() {
        Map<MultiCameraBean, MultiCameraView> cameraViewMap = mCacheManager.getCameraViewMap();
        return cameraViewMap.keySet();
    }

    public void setCameraList(List<MultiCameraBean> cameraList, ViewPager viewPager, int channel, boolean isFocusFirst) {

        L.i(TAG, "setCameraList: channel: " + channel + " isKeepFocus: " + isFocusFirst + " cameraList: " + (cameraList == null ? null : cameraList.size()));

        List<MultiCameraBean> oldCameraList = mMultiCameraList;
        if (cameraList != null) {
            mMultiCameraList = new ArrayList<>(cameraList);
        } else {
            mMultiCameraList = null;
        }

        // Finds the page that holds the focused camera in the new list: focus at index 5 with
        // channel 4 is page 1, and a focus not in the list falls back to page 0.
        int index = ListUtil.getIndexObject(cameraList, mCacheManager.getFocusCameraBean());
        int curIndex;
        if (index == -1) {
            curIndex = 0;
        } else {
            curIndex = index / channel;
        }
        // Compares the old page, under the old channel still held in this.channel, with the new
        // page under the new channel, before those fields are overwritten and before the old page
        // is released.
        autoCheckDestroy(oldCameraList, mMultiCameraList, curPagerIndex, this.channel, curIndex, channel);
        if (curPagerIndex != -1) {
            GridRecyclerView curView = mArrayMap.get(curPagerIndex);
            if (curView != null) {
                curView.release();
            }
        }

        this.channel = channel;
        L.i(TAG, "setCameraList: curPagerIndex: " + curPagerIndex + " index: " + index + " curIndex: " + curIndex);
        curPagerIndex = curIndex;
        notifyDataSetChanged();
        // false switches pages without a scroll animation.
        viewPager.setCurrentItem(curIndex, false);

        // With isFocusFirst, the focused camera is kept when it is in the new list; otherwise
        // focus moves to the first camera of the new page, so page 1 with channel 4 focuses index
        // 4.
        if (isFocusFirst) {

            // 优先保持焦点
            if (index != -1) {
                mCacheManager.setFocusCameraBean(ListUtil.getListObject(cameraList, index));
                return;
            }

        }

        mCacheManager.setFocusCameraBean(ListUtil.getListObject(mMultiCameraList, curPagerIndex * channel));
    }


    /**
     * Tags every camera on the new page that also sits on the old page with the current index from
     * MultiCameraBean.autoSetNoReleaseIndex(). A page is the slice from page*channel up to
     * page*channel+channel: old page 1 at 4 per page covers 4–7, new page 0 at 9 per page covers
     * 0–8, so beans 4–7 are tagged. Matching is by reference, which works because the ArrayList
     * copy holds the same bean objects. A null slice from ListUtil.subList ends the method without
     * tagging.
     */
    public void autoCheckDestroy(List<MultiCameraBean> multiCameraList, int prePagerIndex, int preChannel, int curPagerIndex, int curChannel) {
        autoCheckDestroy(multiCameraList, multiCameraList, prePagerIndex, preChannel, curPagerIndex, curChannel);
    }

    private void autoCheckDestroy(List<MultiCameraBean> preCameraList, List<MultiCameraBean> multiCameraList, int prePagerIndex, int preChannel, int curPagerIndex, int curChannel) {
        int base = curChannel;
        int noReleaseIndex = MultiCameraBean.autoSetNoReleaseIndex(); // 当前不释放的索引
        int preStart = prePagerIndex * preChannel;
        int curStart = curPagerIndex * base;
        List<MultiCameraBean> preList = ListUtil.subList(preCameraList, preStart, preStart + preChannel);
        if (preList == null) return;
        List<MultiCameraBean> otherList = ListUtil.subList(multiCameraList, curStart, curStart + base);
        if (otherList == null) return;
        for (MultiCameraBean test : otherList) {
            for (MultiCameraBean focus : preList) {
                if (test == focus) {
                    test.setNoReleaseIndex(noReleaseIndex);
                    break;
                }
            }
        }
    }

    /**
     * Handles a page switch with the list and channel unchanged: tags the cameras both pages
     * share, releases the old page, focuses the first camera of the new page, and starts the new
     * page's view if it already exists.
     */
    public void setCurPagerIndex(int pagerIndex) {
        LogIntentBundleBuilders.logNumber(pagerIndex, "setCurPagerIndex: pagerIndex: ", TAG);
        if (mMultiCameraList == null) {
            return;

        }
        autoCheckDestroy(mMultiCameraList, this.curPagerIndex, this.channel, pagerIndex, this.channel);
        if (this.curPagerIndex != -1) {
            GridRecyclerView oldView = mArrayMap.get(this.curPagerIndex);
            if (oldView != null) {
                oldView.release();
            }
        }
        this.curPagerIndex = pagerIndex;
        mCacheManager.setFocusCameraBean(mMultiCameraList.get(curPagerIndex * channel));
        GridRecyclerView curView = mArrayMap.get(this.curPagerIndex);
        if (curView != null) {
            curView.fetchData();
        }
    }

    /**
     * POSITION_NONE makes the pager drop and re-instantiate every page on notifyDataSetChanged;
     * instantiateItem then reuses the cached views.
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
        // 刷新
        return POSITION_NONE;
    }

    /**
     * The returned index is not used here; the call is still made before the current page is
     * released.
     */
    public void pauseActivity() {
        if (curPagerIndex == -1) return;
        MultiCameraBean.autoSetNoReleaseIndex();
        GridRecyclerView view = mArrayMap.get(curPagerIndex);
        if (view != null) {
            view.release();
        }
    }

    /**
     * Restarts the current page, then notifies so that every page is rebuilt with the current data
     * and size.
     */
    public void resumeActivity() {

        if (curPagerIndex == -1) return;
        GridRecyclerView view = mArrayMap.get(curPagerIndex);
        if (view != null) {
            view.fetchData();
        }
        notifyDataSetChanged();
    }

    /**
     * The size is stored for pages created later and pushed to every cached page, including pages
     * off screen.
     */
    public void updateWidgetSize(int widgetWidth, int widgetHeight) {
        screenWidth = widgetWidth;
        screenHeight = widgetHeight;
        Set<Map.Entry<Integer, GridRecyclerView>> entries = mArrayMap.entrySet();
        for (Map.Entry<Integer, GridRecyclerView> entry : entries) {
            entry.getValue().updateWidgetSize(widgetWidth, widgetHeight);
        }
        notifyDataSetChanged();
    }
}
