/*
 * Runs the channel count selector, meaning the number of camera cells per page, in two forms: a
 * tab strip and a toolbar label that opens a popup list. Both take their options from
 * supportMultiList, a list of numeric strings, and report choices through OnSelectChannelListener.
 * The channel field holds the count last chosen on either selector and is passed to the popup as
 * the current value. Updates on configuration change or destroy dismiss the popup so it is not left
 * attached to a stale layout.
 */
package com.calverex.smart.ipc.camera.multi.activity.assist;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.camera.uiview.view.MultiTabSelectLayout;
import com.calverex.smart.camera.utils.RXClickUtils;
import com.calverex.smart.ipc.camera.multi.activity.CameraMultiActivity;
import com.calverex.smart.ipc.camera.multi.camera.bean.MultiCameraBean;
import com.calverex.smart.ipc.camera.multi.contract.IMultiPresenter;
import com.calverex.smart.ipc.camera.multi.utils.CameraMultiChannelUtil;
import com.calverex.smart.ipc.camera.ui.R;

import java.util.List;

public class MultiRoutesAssist {
    static final String TAG = "MultiRoutesAssist";

    private final IMultiPresenter mPresenter;
    private final CameraMultiActivity mMultiActivity;

    private CameraMultiChannelUtil mMultiChannelUtil;
    private MultiTabSelectLayout cameraMultiSelect;
    private TextView mFullToolBarChannelTxt;
    // 单张页码长度
    private int channel = 4;
    private final List<String> supportMultiList;
    private final OnSelectChannelListener onSelectChannelListener;

    public MultiRoutesAssist(CameraMultiActivity multiActivity,
                             IMultiPresenter mPresenter,
                             List<String> supportMultiList,
                             OnSelectChannelListener onSelectChannelListener) {
        this.mPresenter = mPresenter;
        this.mMultiActivity = multiActivity;
        this.onSelectChannelListener = onSelectChannelListener;
        this.supportMultiList = supportMultiList;

        findView();
        // Runs after findView, because it uses both views found there.
        initSelectChannel();
    }

    private void findView() {
        cameraMultiSelect = mMultiActivity.findViewById(R.id.camera_multi_select);
        mFullToolBarChannelTxt = mMultiActivity.findViewById(R.id.camera_full_channel);
    }

    public interface OnSelectChannelListener {
        void onSelected(int select);
    }

    public void initSelectChannel() {
        cameraMultiSelect.showChannelList(supportMultiList, mMultiActivity);
        cameraMultiSelect.setOnSelectedListener(new MultiTabSelectLayout.OnSelectedListener() {

            @Override
            public void onSelected(int select) {
                // The field is stored before the listener is notified, so getChannel already
                // returns the new count during the callback.
                channel = select;
                if (onSelectChannelListener != null) {
                    onSelectChannelListener.onSelected(select);
                }
                mFullToolBarChannelTxt.setText(MultiTabSelectLayout.ChannelMode.getNameByNumber(select));
            }
        });

        // Defaults to the 4-cell mode. If options exist, the first entry wins, and it must parse
        // as an integer or parseInt throws NumberFormatException.
        int selectChannel = MultiTabSelectLayout.ChannelMode.CHANNEL_4.number;
        if (supportMultiList != null && supportMultiList.size() > 0) {
            selectChannel = Integer.parseInt(supportMultiList.get(0));
        }
        cameraMultiSelect.setSelectMode(selectChannel, false);
        channel = selectChannel;
        int len = supportMultiList == null ? 0 : supportMultiList.size();
        // With zero or one option there is nothing to switch to, so the toolbar label is hidden.
        mFullToolBarChannelTxt.setVisibility(len <= 1 ? View.GONE : View.VISIBLE);
        RXClickUtils.clickView(mFullToolBarChannelTxt, new RXClickUtils.IRxCallback() {
            @Override
            public void rxOnClick(View v) {
                showSelectChannelWindow(mMultiActivity);
            }
        });
        // The label is set from the same initial number as the tab strip, so both show the same
        // mode at start.
        mFullToolBarChannelTxt.setText(MultiTabSelectLayout.ChannelMode.getNameByNumber(selectChannel));
    }

    /**
     * 设置单页浏览数量
     *
     * @param activity
     */
    private void showSelectChannelWindow(Activity activity) {
        // Any earlier popup is dismissed, and a new helper is made on every click, so only one
        // popup exists at a time.
        if (mMultiChannelUtil != null) {
            mMultiChannelUtil.dismissPopWindow();
        }
        mMultiChannelUtil = new CameraMultiChannelUtil();
        mMultiChannelUtil.showPopWindow(activity, mFullToolBarChannelTxt, channel, supportMultiList, new CameraMultiChannelUtil.ChannelItemCallback() {
            @Override
            public void channelCall(int select) {
                // The tab strip is synced to the popup's choice before the listener hears about
                // it, so both selectors agree.
                cameraMultiSelect.setSelectMode(select, false);
                channel = select;
                mFullToolBarChannelTxt.setText(MultiTabSelectLayout.ChannelMode.getNameByNumber(select));

                if (onSelectChannelListener != null) {
                    onSelectChannelListener.onSelected(select);
                }
            }
        });
    }

    public void destroy() {
        // The static MultiCameraBean hook is called on destroy before the popup is dismissed.
        MultiCameraBean.autoSetNoReleaseIndex();
        if (mMultiChannelUtil != null) {
            mMultiChannelUtil.dismissPopWindow();
        }
    }

    public int getChannel() {
        return channel;
    }

    public MultiTabSelectLayout getMultiTabSelectLayout() {
        return cameraMultiSelect;
    }

    public void setEnable(boolean enable) {
        // Disables both selectors together, so neither can change the channel while the other is
        // locked.
        mFullToolBarChannelTxt.setEnabled(enable);
        cameraMultiSelect.setEnable(enable);
    }

    /**
     * 横竖屏切换，收起，展开等：需要更新UI
     */
    public void updateConfiguration() {
        L.i(TAG, "updateConfiguration");
        // The tab list is rebuilt for the new configuration, and any open popup is closed because
        // it was placed against the old layout.
        cameraMultiSelect.showChannelList(supportMultiList, mMultiActivity);

        if (mMultiChannelUtil != null) {
            mMultiChannelUtil.dismissPopWindow();
        }
    }
}
