/*
 * Shows the QR code a camera scans during pairing, then starts the search-result step. At
 * construction it asks AbsCameraConfigService, if one is registered, for a ready code tied to the
 * gateway id. If that yields text, the text is used as is. Otherwise the model builds a URL from
 * the Wi-Fi name, password and token. Both paths end in createQRCode(String), which renders a
 * bitmap and gives it to the view on the UI thread, and the same fields later pick the pairing
 * mode in startActivator.
 */
package com.calverex.smart.activator.device.guide.ui.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.zxing.WriterException;
import com.calverex.smart.activator.core.kit.constant.ConfigModeEnum;
import com.calverex.smart.activator.core.kit.listener.IResultResponse;
import com.calverex.smart.activator.device.guide.ui.activity.CameraConfigHelpActivity;
import com.calverex.smart.activator.device.guide.ui.contract.ICameraView;
import com.calverex.smart.activator.device.guide.ui.model.CameraQRCodeModel;
import com.calverex.smart.activator.device.guide.ui.model.ICameraQRCodeModel;
import com.calverex.smart.activator.ui.kit.analysis.ThingActivatorEventPointsUploadKit;
import com.calverex.smart.activator.ui.kit.route.RouterOperator;
import com.calverex.smart.activator.ui.kit.utils.QrCodeUtils;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.ipc.panel.api.AbsCameraConfigService;
import com.calverex.smart.utils.DensityUtil;
import com.calverex.smart.utils.ToastUtil;

public class CameraQRCodeFragmentPresenter extends BaseQRCodePresenter {
    private ICameraView mView;
    private ICameraQRCodeModel mModel;
    private String mSsid, mPass, mToken, mGwId, mQRCode;

    private Activity context;
    private AbsCameraConfigService mCameraConfigService;

    public CameraQRCodeFragmentPresenter(@NonNull Context context,@NonNull ICameraView view, @Nullable String gwId, @Nullable String ssid, @Nullable String pass, @Nullable String token) {
        this.mView = view;
        // The context must be an Activity because createQRCode posts through runOnUiThread; any
        // other Context throws ClassCastException here.
        this.context = (Activity) context;
        this.mModel = new CameraQRCodeModel();
        mCameraConfigService = (AbsCameraConfigService) MicroServiceManager.getInstance().findServiceByInterface(AbsCameraConfigService.class.getName());
        if (mCameraConfigService != null) {
            // mQRCode stays null when no service is found, which sends createQRCode and
            // startActivator down their Wi-Fi paths.
            mQRCode = mCameraConfigService.getConfigQRCode(gwId);
        }
        this.mGwId = gwId;
        this.mSsid = ssid;
        this.mPass = pass;
        this.mToken = token;
    }

    private  int getCurrentLinkmode() {
        // An empty or null SSID means pairing without Wi-Fi: a null ssid gives QC_NO_WIFI and
        // "home" gives QC.
        return TextUtils.isEmpty(mSsid) ? ConfigModeEnum.QC_NO_WIFI.getType() : ConfigModeEnum.QC.getType();
    }

    @Override
    public void createQRCode() {
        if (!TextUtils.isEmpty(mQRCode)) {
            createQRCode(mQRCode);
        } else {
            mModel.createQRCodeUrl(mSsid, mPass, mToken, new IResultResponse() {
                @Override
                public void onError(String errorCode, String errorMsg) {
                    // A model failure only shows the message as a toast; the view gets no bitmap.
                    ToastUtil.showToast(context,errorMsg);
                }

                @Override
                public void onSuccess(Object result) {
                    // The model result is cast to String, so it must be the QR code content.
                    createQRCode((String) result);
                }
            });
        }
    }

    @Override
    public void gotoHelpActivity(@NonNull Context context) {
        ThingActivatorEventPointsUploadKit.getInstance().clickQrcodePageHelp(getCurrentLinkmode());
        Intent intent = new Intent(context, CameraConfigHelpActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void startActivator() {
        ConfigModeEnum configModeEnum;
        // The gateway path is taken only when both the service code and the gateway id are
        // present. In that case only the gateway id is routed, and the Wi-Fi values are left out.
        if (!TextUtils.isEmpty(mQRCode) && !TextUtils.isEmpty(mGwId)) {
            configModeEnum = ConfigModeEnum.ZIGSUB;
            RouterOperator.INSTANCE.goToSearchResult(context,configModeEnum.getType(), null, null, null, mGwId);
        } else {
            configModeEnum = TextUtils.isEmpty(mSsid) ? ConfigModeEnum.QC_NO_WIFI : ConfigModeEnum.QC;
            RouterOperator.INSTANCE.goToSearchResult(context,configModeEnum.getType(), mSsid, mPass, mToken, null);
        }
    }

    public void createQRCode(final String url) {
        // Size is the display width reduced by dip2px(context, 50).
        int size = DensityUtil.getScreenDispalyWidth(context)- DensityUtil.dip2px(context, 50);
        Bitmap bitmap = null;
        try {
            bitmap = QrCodeUtils.createQRCode(url, size);
        } catch (WriterException e) {
            // On a WriterException the error is only logged, and the view is still called, with a
            // null bitmap.
            L.d("CameraQRCodeFragmentPresenter", e.getLocalizedMessage());
        }
        final Bitmap finalBitmap = bitmap;

        // Posting keeps the view update on the UI thread whichever thread called this, including
        // the model callback.
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mView != null) {
                    mView.showQRCode(finalBitmap);
                }
            }
        });
    }
}
