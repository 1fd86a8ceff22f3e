/*
 * Presenter for the lightning scan screen that drives a scan through the model and places each
 * found device at a random, non-overlapping spot. The model is given the handler inherited from
 * BasePresenter. handleMessage collects each scanned bean, asks buildAvailableRect for a position
 * and passes both to the view. It also records whether a type-9 device appeared and sorts type-8
 * results into successBeans or limitBeans. openFindDevicePage later uses the collected beans and
 * the type-9 flag to choose the next page.
 */
package com.calverex.smart.activator.panel.search.lightning.presenter;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Message;

import androidx.annotation.NonNull;

import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveLimitBean;
import com.calverex.smart.activator.panel.search.lightning.activity.LightningDeviceBindActivity;
import com.calverex.smart.activator.panel.search.lightning.activity.ScanConfigFindDeviceActivity;
import com.calverex.smart.activator.panel.search.lightning.model.DeviceLightningConfigModel;
import com.calverex.smart.activator.panel.search.lightning.view.ILightningConfig;
import com.calverex.smart.activator.ui.kit.bean.DeviceScanConfigBean;
import com.calverex.smart.activator.ui.kit.utils.ActiveGlobalConfigKt;
import com.calverex.smart.activator.ui.kit.utils.CacheUtil;
import com.calverex.smart.activator.ui.kit.utils.UrlUtil;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.mvp.bean.Result;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.android.user.api.ICommonConfigCallback;
import com.calverex.smart.android.user.bean.CommonConfigBean;
import com.calverex.smart.utils.ToastUtil;
import com.calverex.smart.utils.WidgetUtils;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

/**
 * 显示搜索到的设备 动画方式随机展示
 */
public class DeviceLightningConfigPresenter extends BasePresenter
                     implements ILightningConfig.Presenter {

    private Activity mContext;
    private ILightningConfig.View mView;
    /**
     * Positions already handed out, in display order; it may hold null entries once the display
     * limit is reached.
     */
    private List<Rect> mDeviceRects; // 展示设备
    private List<DeviceScanConfigBean> mScanConfigBeans;
    private DeviceLightningConfigModel mModel;
    private Runnable mScanCheck;

    /**
     * Set once any scanned bean has device type 9 and never cleared.
     */
    private boolean hasLightningWifi;
    /**
     * Device ids of type-8 beans that carry a device bean; this list is public so callers can read
     * it.
     */
    public ArrayList<String> successBeans;
    /**
     * Error beans from type-8 results that have no device bean.
     */
    public List<ThingDeviceActiveLimitBean> limitBeans;

    //设备平铺布局
    private static final int DEVICE_DISPLAY_WIDTH = 60;
    private static final int DEVICE_DISPLAY_HEIGHT = 86;
    /**
     * Vertical placement band in dp. Tops are drawn from 0 up to 300 - 86 = 214 dp, so an 86 dp
     * tall rect stays inside the 300 dp band.
     */
    private static final int DEVICE_DISPLAY_RANGE = DEVICE_DISPLAY_HEIGHT + 214;

    /**
     * Cap on positioned devices; later results still reach the view, but with a null rect.
     */
    private static final int MAX_SHOW_DEVICE = 8;

    public DeviceLightningConfigPresenter(Activity activity, ILightningConfig.View view) {
        this.mContext = activity;
        this.mView = view;
        this.mModel = new DeviceLightningConfigModel(mContext, mHandler);
        this.mDeviceRects = new ArrayList<>();
        this.mScanConfigBeans = new ArrayList<>();
        this.successBeans = new ArrayList<>();
        this.limitBeans = new ArrayList<>();
    }

    @Override
    public void startScan(@NonNull String gwId) {
        // After 115 seconds the check below runs. If there are no results yet, the scan failure is
        // shown; otherwise the scan is started again, which posts the next check, so scanning
        // repeats every 115 seconds while results exist.
        mModel.startScanConfig(gwId);
        mScanCheck = new Runnable() {
            @Override
            public void run() {
                if (mScanConfigBeans != null && mScanConfigBeans.isEmpty()) {
                    L.d("DeviceLightningConfigModel", "run: show TimeOutDialog");
                    mView.showScanFailure();
                } else {
                    startScan(gwId);
                }
            }
        };
        mHandler.postDelayed(mScanCheck, 1000L * 115);
    }

    @Override
    public void stopScan() {
        mHandler.removeCallbacks(mScanCheck);
        mModel.stopScanConfig();
    }

    @Override
    public void cancelScanned() {
        mModel.cancelScannedDevices();
    }

    private Rect buildRect() {
        if (mContext != null && mDeviceRects.size() < MAX_SHOW_DEVICE) {
            // x is drawn from 0 up to the screen width minus one 60 dp width, so the rect ends on
            // screen; for example, with a 1080 px screen and a 180 px width, x falls in 0..899.
            int x = new SecureRandom().nextInt(WidgetUtils.getScreenWidth(mContext) - CacheUtil.dp2px(mContext, DEVICE_DISPLAY_WIDTH));
            int y = new SecureRandom().nextInt(CacheUtil.dp2px(mContext, DEVICE_DISPLAY_RANGE - DEVICE_DISPLAY_HEIGHT));
            return new Rect(x, y, x + CacheUtil.dp2px(mContext, DEVICE_DISPLAY_WIDTH), y + CacheUtil.dp2px(mContext, DEVICE_DISPLAY_HEIGHT));
        } else {
            // Returns null when there is no context or eight rects are already held.
            return null;
        }
    }

    private Rect buildAvailableRect() {
        Rect rect = buildRect();

        // Redraws until the candidate overlaps none of the held rects; a null from buildRect ends
        // the loop.
        while (rect != null && intersect(rect)) {
            rect = buildRect();
        }

        return rect;
    }

    private boolean intersect(Rect dstRect) {
        for (Rect rect : mDeviceRects) {
            // Rect.intersect shrinks dstRect only when it returns true, and such a candidate is
            // discarded, so a returned rect keeps its full size.
            if (dstRect.intersect(rect))
                return true;
        }

        return false;
    }

    private void showScanResult(DeviceScanConfigBean bean) {
        Rect rect = buildAvailableRect();
        // The rect is added even when null, so the size passed to the view counts every result,
        // not only the positioned ones.
        mDeviceRects.add(rect);
        mView.showScanResult(bean, rect, mDeviceRects.size());
    }

    private void showSuccessResult() {
        mView.showSuccessView();
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1: {
                Result data = (Result) msg.obj;
                DeviceScanConfigBean bean = (DeviceScanConfigBean) data.getObj();
                if (bean != null) {
                    mScanConfigBeans.add(bean);
                    showScanResult(bean);

                    if (bean.getDeviceType() == 9) {
                        hasLightningWifi = true;
                    } else if (bean.getDeviceType() == 8) {
                        if (bean.getDeviceBean() != null) {
                            successBeans.add(bean.getDeviceBean().getDevId());
                        } else if (bean.getErrorRespBean() != null) {
                            limitBeans.add(bean.getErrorRespBean());
                        }
                    }
                }
            }
            break;
        }
        // Every message, including what 1, still goes on to the base handler.
        return super.handleMessage(msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mModel != null) {
            mModel.onDestroy();
        }
    }


    /**
     * 跳转到找到更多设备详情
     */
    public void openFindDevicePage() {
        // With more than one result and a type-9 device, the find-device page opens with all beans
        // and this screen finishes; without a type-9 device, the success view is shown.
        if (mScanConfigBeans.size() > 1) {
            if (hasLightningWifi) {
                ScanConfigFindDeviceActivity.openScanFindAction(mContext, mScanConfigBeans);
                mView.finishActivity();
            } else {
                showSuccessResult();
            }
        } else if (mScanConfigBeans.size() == 1) {
            // A single result with a type-9 device opens the bind page without finishing this
            // screen; with zero results nothing happens.
            if (hasLightningWifi) {
                LightningDeviceBindActivity.openLightningBindAction(mContext, mScanConfigBeans);
            } else {
                showSuccessResult();
            }
        }
    }

    /**
     * 跳转到帮助页面
     */
    public void openWebHelpPage() {
        ActiveGlobalConfigKt.getCommonServices(new ICommonConfigCallback() {
            @Override
            public void onSuccess(CommonConfigBean commonConfigBean) {
                // If the config bean is null on success, nothing opens; on error, the error
                // message is shown as a toast.
                if (null != commonConfigBean) {
                    UrlUtil.gotoHelpUrl(getActivity(), commonConfigBean.getMethod_url(), "");
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                ToastUtil.showToast(getActivity(), errorMessage);
            }
        });
    }

    private Activity getActivity() {
        return mContext;
    }
}
