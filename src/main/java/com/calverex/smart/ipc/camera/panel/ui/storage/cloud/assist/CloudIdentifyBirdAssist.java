/*
 * Drives bird identification on a cloud playback screen. It shows or hides an identify button from
 * the device's capacity and the paid service state. On a tap it takes a silent snapshot, checks
 * that the service is running and hands the image path to the recognition presenter.
 * initBirdService must run after construction, because it wires the recognition view, creates the
 * presenter and sends both capacity queries; until then a tap stops at the missing service. The
 * view callbacks close the scan dialog, unlock orientation and then open a mini app, show an error
 * toast or offer a purchase.
 */
package com.calverex.smart.ipc.camera.panel.ui.storage.cloud.assist;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.camera.base.callback.RecordCallback;
import com.calverex.smart.camera.base.utils.CameraUIThemeUtils;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack;
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraToastUtil;
import com.calverex.smart.camera.uiview.scan.BirdIdentificationScanDialog;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.camera.utils.PermissionUtils;
import com.calverex.smart.ipc.camera.panel.ui.R;
import com.calverex.smart.ipc.camera.panel.ui.storage.utils.ScreenOrientationHelper;
import com.calverex.smart.ipc.panel.api.cloud.ICameraCloudPresenter;
import com.calverex.smart.ipc.panel.api.recognition.AbsCameraBirdIdentityService;
import com.calverex.smart.ipc.panel.api.recognition.IRecognitionPresenter;
import com.calverex.smart.ipc.panel.api.recognition.IRecognitionView;
import com.calverex.smart.ipc.panel.api.recognition.bean.RecognitionServiceEnum;
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.calverex.smart.uispecs.component.dialog.FamilyDialog;
import com.calverex.smart.uispecs.component.dialog.FooterConfirmAndCancelManager;
import com.calverex.smart.uispecs.component.dialog.TitleAndTipManager;

import java.io.File;

public class CloudIdentifyBirdAssist {

    private final Activity mActivity;
    private final View mContainerView;

    /**
     * Supplies the silent snapshot whose image path becomes the recognition input in birdIdentity.
     */
    private final ICameraCloudPresenter mICameraCloudPresenter;
    private final String mDevId;

    /**
     * 鸟类识别UI
     */
    private BirdIdentificationScanDialog identificationScanDialog;

    /**
     * 鸟类识别presenter
     */
    private IRecognitionPresenter iRecognitionPresenter;
    /**
     * Callback object handed to the service in initBirdService. The click flow also calls its
     * onRecognitionStart, onRecognitionEnd and onServiceExpire directly, so every outcome is
     * handled in one place.
     */
    private IRecognitionView iRecognitionView;

    /**
     * 鸟类识别服务
     */
    private AbsCameraBirdIdentityService absCameraBirdIdentityService = null;

    /**
     * 鸟类识别按钮
     */
    private ImageView album_bird_identity;

    /**
     * 鸟类识别路径
     */
    private String identificationPath;
    /**
     * Starts false and works as a sticky flag. Once either query in initBirdService sets it true,
     * the !isSupportBirdService guards stop later results from clearing it. The button therefore
     * shows when either the capacity query or a RUNNING service state says yes.
     */
    private Boolean isSupportBirdService = false;

    /**
     * Asked before every identification. The flow continues only when it calls onStop on the
     * RecordCallback it receives, so a listener that never does so blocks identification.
     */
    private OnBirdIdentityListener mOnBirdIdentityListener;

    public void initBirdService() {
        // Looks up the implementation registered under the abstract class name and casts it;
        // initPresenter below is called on the result.
        absCameraBirdIdentityService = (AbsCameraBirdIdentityService) MicroServiceManager.getInstance().findServiceByInterface(AbsCameraBirdIdentityService.class.getName());
        iRecognitionView = new IRecognitionView() {

            @Override
            public Context getRecognitionContext() {
                return mActivity;
            }

            @Override
            public void showToast(String msg) {
                // Posts to the UI thread, so the toast appears correctly whatever thread the
                // presenter calls from.
                mActivity.runOnUiThread(() -> {
                    CameraToastUtil.showToast(mActivity, msg);
                });
            }

            @Override
            public void showToast(int msgRes) {
                mActivity.runOnUiThread(() -> {
                    CameraToastUtil.showToast(mActivity, msgRes);
                });
            }

            // Loading and finishActivity requests are ignored. The scan dialog opened in
            // birdIdentity is the only progress UI this class shows.
            @Override
            public void showLoading() {

            }

            @Override
            public void showLoading(int msgRes) {

            }

            @Override
            public void hideLoading() {

            }

            @Override
            public void finishActivity() {

            }

            @Override
            public void onRecognitionStart() {
                // Reached from birdIdentity only after the snapshot succeeded and the service is
                // RUNNING, so identificationPath already holds the snapshot path.
                startBirdIdentity();
            }

            @Override
            public void onRecognitionEnd(int identityResultCode, JSONObject identityResultData) {
                // Always closes the scan dialog and releases the orientation lock taken in the
                // snapshot callback before it acts on the code.
                mActivity.runOnUiThread(() -> {
                    if (identificationScanDialog != null) {
                        identificationScanDialog.dismiss();
                    }
                    ScreenOrientationHelper.unlockScreenOrientation(mActivity);

                    // Code 2 routes to a mini app, passing the result JSON under "data" and a
                    // fixed route under "url". A negative code toasts the error text with the
                    // code; for example, -1301 from a failed service query shows the message
                    // followed by "(-1301)". Any other code, such as 0 or 1, only closes the
                    // dialog.
                    if (identityResultCode == 2) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("data", identityResultData);
                        bundle.putString("url", "godzilla://tyicbdtz3h6jt2hu1p");
                        UrlRouter.execute(UrlRouter.makeBuilder(mActivity, "miniApp", bundle));
                    } else if (identityResultCode < 0) {
                        // Calls the view's own showToast(String), which posts to the UI thread
                        // again; that is harmless because this block already runs there.
                        showToast(mActivity.getString(R.string.ipc_bird_identify_error) + "(" + identityResultCode + ")");
                    }
                });
            }

            @Override
            public void onServiceExpire() {
                // Same cleanup as onRecognitionEnd, then shows the purchase dialog instead of a
                // result.
                mActivity.runOnUiThread(() -> {
                    if (identificationScanDialog != null) {
                        identificationScanDialog.dismiss();
                    }
                    ScreenOrientationHelper.unlockScreenOrientation(mActivity);
                    buyCloudStorage();
                });
            }
        };

        // The presenter is fetched only after initPresenter has bound the device id and this view.
        // onCreate is called before either query is sent.
        absCameraBirdIdentityService.initPresenter(mDevId, iRecognitionView);
        iRecognitionPresenter = absCameraBirdIdentityService.getPresenter();
        iRecognitionPresenter.onCreate();

        //获取当前设备是否开通鸟类识别功能
        iRecognitionPresenter.getBirdIdentityCapacity(mDevId, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                // A failed capacity query never clears the flag, so a RUNNING state from the other
                // query still keeps the button visible.
                if (!isSupportBirdService) {
                    isSupportBirdService = false;
                }
                birdIdentityBtnVisible();
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                // The two queries may answer in either order. Each result can only raise the flag,
                // and each one refreshes the button.
                if (!isSupportBirdService) {
                    isSupportBirdService = aBoolean;
                }
                birdIdentityBtnVisible();
            }
        });
        //获取鸟类识别付费云存服务状态
        iRecognitionPresenter.getBirdIdentityService("bird_identify", new Business.ResultListener<RecognitionServiceEnum>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, RecognitionServiceEnum serviceEnum, String s) {
                if (!isSupportBirdService) {
                    isSupportBirdService = false;
                }
                birdIdentityBtnVisible();
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, RecognitionServiceEnum serviceEnum, String s) {
                if (!isSupportBirdService) {
                    // Only RUNNING counts. An expired or null state leaves the flag as it was.
                    isSupportBirdService = RecognitionServiceEnum.RUNNING == serviceEnum;
                }
                birdIdentityBtnVisible();
            }
        });
    }

    /**
     * Lets the host finish its own work first; identification starts only when the host calls
     * onStop on the passed RecordCallback.
     */
    public interface OnBirdIdentityListener {
        void onBeforeBirdIdentity(RecordCallback finishTask);
    }

    /**
     * Binds the button from mContainerView, which must contain iv_cloud_bird_identity, and wires
     * its click. The bird service is untouched until initBirdService runs.
     */
    public CloudIdentifyBirdAssist(Activity mActivity, View mContainerView, ICameraCloudPresenter iCameraCloudPresent, String devId, OnBirdIdentityListener listener) {
        this.mActivity = mActivity;
        this.mContainerView = mContainerView;
        album_bird_identity = mContainerView.findViewById(R.id.iv_cloud_bird_identity);
        this.mICameraCloudPresenter = iCameraCloudPresent;
        this.mDevId = devId;
        this.mOnBirdIdentityListener = listener;
        init();
    }

    private void init() {
        album_bird_identity.setOnClickListener(v -> {
            // Without a listener the click does nothing, since birdIdentity is reached only
            // through the listener's onStop callback.
            if (null != mOnBirdIdentityListener)
                mOnBirdIdentityListener.onBeforeBirdIdentity(new RecordCallback() {
                    @Override
                    public void onStop() {
                        birdIdentity();
                    }
                });
        });

    }

    private void birdIdentityBtnVisible() {
        L.i("CloudIdentifyBirdAssist", "isSupportBirdService:" + isSupportBirdService);
        // Shared by both query callbacks and by screenChange in portrait.
        album_bird_identity.setVisibility(isSupportBirdService ? View.VISIBLE : View.GONE);
    }


    private void birdIdentity() {
        // Clears the previous path so an old snapshot cannot be reused. A new dialog replaces any
        // open one, and its click listener cancels the presenter's work and unlocks orientation.
        identificationPath = "";
        if (identificationScanDialog != null) {
            identificationScanDialog.dismiss();
        }
        identificationScanDialog = new BirdIdentificationScanDialog(mActivity, CameraUIThemeUtils.getCurrentThemeResId() == 1 ? com.calverex.smart.ipc.camera.ui.R.style.ipcBlackDialogTheme : com.calverex.smart.ipc.camera.ui.R.style.ipcWhiteDialogTheme);
        identificationScanDialog.setOnDialogClickListener(() -> cancelBirdIdentity());

        // After onDestroy, or if the service lookup found nothing, the flow stops here with the
        // new dialog created but no scan started.
        if (null == absCameraBirdIdentityService) return;
        // Uses request code 10. When PermissionUtils returns false, no snapshot is taken on this
        // tap.
        if (!PermissionUtils.requestPermission(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE, 10))
            return;
        mICameraCloudPresenter.snapshotSilence(new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                // Orientation stays locked from here until onRecognitionEnd, onServiceExpire or
                // the dialog's cancel unlocks it.
                ScreenOrientationHelper.lockScreenOrientation(mActivity);
                // Re-checks the service state on every tap instead of relying on the value fetched
                // in initBirdService.
                iRecognitionPresenter.getBirdIdentityService("bird_identify", new Business.ResultListener<RecognitionServiceEnum>() {
                    @Override
                    public void onFailure(BusinessResponse businessResponse, RecognitionServiceEnum serviceEnum, String s) {
                        // Sends -1301 into onRecognitionEnd's negative branch, which closes the
                        // dialog, unlocks orientation and shows the error toast.
                        iRecognitionView.onRecognitionEnd(-1301, null);
                    }

                    @Override
                    public void onSuccess(BusinessResponse businessResponse, RecognitionServiceEnum serviceEnum, String s) {
                        if (null != serviceEnum) {
                            if (serviceEnum == RecognitionServiceEnum.RUNNING) {
                                // 开始鸟类扫描动画
                                identificationScanDialog.startScan(data);
                                identificationPath = data;
                                //识别鸟类
                                iRecognitionView.onRecognitionStart();
                            } else {
                                //服务过期，重新订购购买
                                iRecognitionView.onServiceExpire();
                            }
                        } else {
                            iRecognitionView.onRecognitionEnd(-1301, null);
                        }
                    }
                });
            }

            // When the snapshot fails, the presenter is still asked to identify, with a timestamp
            // id and no file.
            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                //鸟类识别服务
                iRecognitionPresenter.startBirdIdentity(System.currentTimeMillis() + "", null);
            }
        });
    }

    private void cancelBirdIdentity() {
        // Runs from the scan dialog's click listener set in birdIdentity.
        iRecognitionPresenter.cancelBirdIdentity();
        ScreenOrientationHelper.unlockScreenOrientation(mActivity);
    }

    /**
     * Two-button dialog in which only confirm calls the presenter's buyCloudStorage with the
     * device id. Both handlers return true.
     */
    private void buyCloudStorage() {
        // 购买
        FooterConfirmAndCancelManager footerManager = new FooterConfirmAndCancelManager(mActivity, mActivity.getString(R.string.thing_cancel), mActivity.getString(R.string.scene_buy), new BooleanConfirmAndCancelListener() {
            @Override
            public boolean onConfirm(Object param) {
                iRecognitionPresenter.buyCloudStorage(mDevId);
                return true;
            }

            @Override
            public boolean onCancel(Object param) {
                return true;
            }
        });
        // Confirm uses the orange_58 colour and cancel uses the secondary title text colour.
        footerManager.setConfirmAndCancelColor(ContextCompat.getColor(mActivity, R.color.orange_58), ContextCompat.getColor(mActivity, com.calverex.smart.uispecs.R.color.uispecs_text_color_title_second));
        FamilyDialog.Builder.create()
                .TitleBuild(new TitleAndTipManager(mActivity, mActivity.getString(R.string.thing_warm_tips), mActivity.getString(R.string.bird_id_no_tips), true))
                .FooterBuild(footerManager).CancelBuild(true).build().show(mActivity);

    }

    private void startBirdIdentity() {
        // Looks the service up again if onDestroy or an earlier lookup left it null; only the
        // presenter is used below, though.
        if (null == absCameraBirdIdentityService) {
            absCameraBirdIdentityService = (AbsCameraBirdIdentityService) MicroServiceManager.getInstance().findServiceByInterface(AbsCameraBirdIdentityService.class.getName());
        }
        // After onDestroy the presenter is null and nothing starts. The request id is the current
        // time in milliseconds as a string, and the file is the path saved in birdIdentity.
        if (null != iRecognitionPresenter) {
            iRecognitionPresenter.startBirdIdentity(System.currentTimeMillis() + "", new File(identificationPath));
        }
    }

    public void onDestroy() {
        // Closes the scan dialog, then destroys the presenter and nulls both references, so later
        // taps stop at birdIdentity's service check and a second call does nothing.
        if (identificationScanDialog != null) {
            identificationScanDialog.dismiss();
        }
        if (iRecognitionPresenter != null) {
            iRecognitionPresenter.onDestroy();
            iRecognitionPresenter = null;
            absCameraBirdIdentityService = null;
        }
    }

    public void screenChange(boolean isPortrait) {
        // Landscape always hides the button. Portrait restores it from isSupportBirdService
        // instead of forcing it visible.
        if (isPortrait) {
            birdIdentityBtnVisible();
        } else {
            album_bird_identity.setVisibility(View.GONE);
        }
    }
}
