/*
 * Shows the playback screen's no-SD-card state as one of two overlay panels, fills in their icon
 * and texts, and starts the cloud-storage purchase flow when the buy card or button is tapped.
 * setPlaybackNoSdcardVisibility is the central method: it stores the SD-card flag, tells the
 * SdCardStatusListener, and picks a panel based on whether the cloud SDK reports cloud-storage
 * support for the device. hasBuyCloudStorage and errorCameraPlaybackUI re-enter it with the stored
 * flag or false. The layout must already hold both panel views when the constructor runs.
 */
package com.calverex.smart.ipc.camera.panel.ui.storage.sdcard.assist;

import android.app.Activity;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.camera.sdk.api.IThingIPCCloud;
import com.calverex.smart.android.common.utils.ThingUtil;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.basic.wrapper.utils.RandomStringGenerator;
import com.calverex.smart.camera.base.utils.DeviceInfoUtils;
import com.calverex.smart.camera.base.utils.FamilyManagerUtils;
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraToastUtil;
import com.calverex.smart.camera.uiview.utils.ThemeUtils;
import com.calverex.smart.camera.utils.AppUtils;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.ipc.camera.panel.ui.R;
import com.calverex.smart.ipc.camera.panel.ui.storage.imageloader.BannerImageLoader;
import com.calverex.smart.ipc.panel.api.AbsCameraBizService;
import com.calverex.smart.ipc.panel.api.cloud.CameraCloudPanelManager;
import com.calverex.smart.ipc.panel.api.playback.banner.CameraCloudBannerBean;
import com.calverex.smart.modular.annotation.ThingRequireApi;
import com.calverex.smart.statapi.StatService;

import java.util.HashMap;

@ThingRequireApi(
        types = {StatService.class}
)
public class NoSDCardAssist {
    private final static String TAG = "[PLAYBACK]NoSDCardAssist";
    private final Activity mActivity;
    private final String mDevId;
    // Changed only by hasBuyCloudStorage; when true, the open-now button gets the go-to-cloud text
    // and both the buy card and that button are hidden.
    private boolean isCloudStorageRunning = false;
    // The last value given to setPlaybackNoSdcardVisibility; it starts false, so the class assumes
    // a card is present until told otherwise.
    private boolean mHasNoSdcard = false;
    private SdCardStatusListener mSdCardStatusListener;
    private StatService statService;

    public LinearLayout playbackNoSdcard;

    public RelativeLayout playbackNoSdcardCommon;

    // The StatService lookup may return null, and every event call checks for that. Both panel ids
    // must resolve in contentView, or the touch-listener calls below throw a NullPointerException.
    public NoSDCardAssist(Activity activity, View contentView, String devId, SdCardStatusListener sdCardStatusListener) {
        mActivity = activity;
        mDevId = devId;
        mSdCardStatusListener = sdCardStatusListener;
        statService = (StatService) MicroContext.getServiceManager().findServiceByInterface(StatService.class.getName());

        playbackNoSdcard = contentView.findViewById(R.id.playback_no_sdcard);
        playbackNoSdcardCommon = contentView.findViewById(R.id.playback_no_sdcard_common);

        // Consume all touches so they do not reach the views underneath
        playbackNoSdcard.setOnTouchListener((v, event) -> true);
        playbackNoSdcardCommon.setOnTouchListener((v, event) -> true);
    }

    // One rtId is made per tap and sent both with the stat event and in the URL-config request, so
    // the two carry the same id. If AbsCameraBizService is not registered, the method returns
    // after the event and nothing opens.
    private void gotoBuyCloudStorage() {
        String rtId = RandomStringGenerator.generateRandomRtId();
        HashMap<String, String> ex = new HashMap<>();
        ex.put("utm_rtid", rtId);
        if (statService != null) statService.event("thing_BfPAyYgHRNW1ubSFgZr3hzpcbUEXI8jU", ex);

        AbsCameraBizService cameraBiz = (AbsCameraBizService) MicroContext.findServiceByInterface(AbsCameraBizService.class.getName());
        if (cameraBiz == null) return;
        // The home id is turned into a string by concatenation with an empty string. The reply
        // comes back through the listener, not as a return value.
        cameraBiz.createCloudCameraInside(mDevId).getCloudStorageUrlConfig(true, "" + FamilyManagerUtils.getCurrentHomeId(), mDevId, rtId, ThingUtil.getLang(AppUtils.getContext()), new Business.ResultListener<JSONObject>() {
            @Override
            public void onFailure(BusinessResponse response, JSONObject result, String errorMessage) {
                // The toast shows the "fail" string with the response's error code in parentheses
                // after it.
                CameraToastUtil.shortToast(AppUtils.getContext(), AppUtils.getContext().getString(com.calverex.smart.camera.panelimpl.R.string.fail) + "(" + response.getErrorCode() + ")");
            }

            @Override
            public void onSuccess(BusinessResponse response, JSONObject result, String error) {
                // The JSON result is passed unchanged to the web container, which is opened on the
                // stored activity.
                CameraCloudPanelManager.getInstance().jumpToCloudWebContainer(mActivity, result, null);
            }
        });
    }

    // Only views inside playbackNoSdcardCommon are filled. camera_buy_cloud_bg is passed to the
    // loader as a drawable to use with the bean.
    public void banner(CameraCloudBannerBean cameraCloudBannerBean) {
        View contentView = playbackNoSdcardCommon;
        ImageView imageView = contentView.findViewById(R.id.iv_no_sdcard_banner_bg);
        TextView tvTitle = contentView.findViewById(R.id.tv_no_sdcard_banner_title);
        TextView tvDetail = contentView.findViewById(R.id.tv_no_sdcard_banner_detail);
        BannerImageLoader.load(imageView, tvTitle, tvDetail, cameraCloudBannerBean, com.calverex.smart.ipc.camera.ui.R.drawable.camera_buy_cloud_bg);
    }

    // Only acts when no missing-card state is stored: it reapplies the has-card state, which hides
    // both panels and notifies the listener with true. An already shown no-card panel is left as
    // it is.
    public void errorCameraPlaybackUI() {
        if (!mHasNoSdcard) {
            setPlaybackNoSdcardVisibility(false);
        }
    }

    // Redraws only when the value changes, so repeated calls with the same value do nothing. For
    // example, going from false to true while mHasNoSdcard is true reruns the panel setup, which
    // hides the buy card and button. The listener is notified again in that case.
    public void hasBuyCloudStorage(boolean value) {
        if (isCloudStorageRunning != value) {
            isCloudStorageRunning = value;
            setPlaybackNoSdcardVisibility(mHasNoSdcard);
        }
    }

    public boolean isHasNoSdcard() {
        return mHasNoSdcard;
    }

    // Always stores the flag and notifies the listener before touching any view, even when the
    // value is unchanged. The view work is skipped entirely when hasNoSdcard is false.
    public void setPlaybackNoSdcardVisibility(boolean hasNoSdcard) {
        mHasNoSdcard = hasNoSdcard;
        L.i(TAG, "setPlaybackNoSdcardVisibility has sdcard=" + !mHasNoSdcard);
        if (mSdCardStatusListener != null) {
            // The listener gets the inverse of the stored flag, so hasNoSdcard=true reaches it as
            // hasSdCard=false.
            mSdCardStatusListener.onSdCardStatusChanged(!mHasNoSdcard);
        }
        if (mHasNoSdcard) {
            IThingIPCCloud cloud = ThingIPCSdk.getCloud();
            // A null cloud SDK counts as no cloud-storage support, so the plain panel is shown.
            boolean isAIChecked = false;
            if (cloud != null) {
                isAIChecked = cloud.isSupportCloudStorage(mDevId);
            }
            // With cloud-storage support, the common panel carrying the buy card is shown and an
            // event fires. Without it, only the plain playbackNoSdcard panel is shown.
            if (isAIChecked) {
                playbackNoSdcard.setVisibility(View.GONE);
                playbackNoSdcardCommon.setVisibility(View.VISIBLE);
                if (statService != null)
                    statService.event("thing_zMGBw4HUFg0CqsIbi8O3wbQTk3PIkIrs");
            } else {
                playbackNoSdcard.setVisibility(View.VISIBLE);
                playbackNoSdcardCommon.setVisibility(View.GONE);
            }

            // For an NVR sub-device, the icon and texts are written into playbackNoSdcard in both
            // cases. This holds even when the branch above made the common panel the visible one.
            if (DeviceInfoUtils.isNvrSubDevice(mDevId)) {
                ImageView icon = playbackNoSdcard.findViewById(R.id.iv_icon);
                TextView title = playbackNoSdcard.findViewById(R.id.tv_title);
                TextView content = playbackNoSdcard.findViewById(R.id.tv_content);
                TypedValue value = ThemeUtils.getTypedValueByAttribute(mActivity, com.calverex.smart.ipc.camera.ui.R.attr.camera_storage_playback_no_sdcard_nvr);
                icon.setImageResource(value.resourceId);
                title.setText(mActivity.getString(R.string.nvr_storage_page_none));
                content.setText(mActivity.getString(R.string.nvr_storage_page_none_help_tip));
            } else {
                // For a non-NVR device, the views filled are those of the panel made visible
                // above, taking the unsupported texts or the cloud-had texts.
                if (!isAIChecked) {
                    ImageView icon = playbackNoSdcard.findViewById(R.id.iv_icon);
                    TextView title = playbackNoSdcard.findViewById(R.id.tv_title);
                    TextView content = playbackNoSdcard.findViewById(R.id.tv_content);
                    TypedValue value = ThemeUtils.getTypedValueByAttribute(mActivity, com.calverex.smart.ipc.camera.ui.R.attr.camera_storage_playback_no_sdcard_1);
                    icon.setImageResource(value.resourceId);
                    title.setText(mActivity.getString(R.string.ipc_sdcard_page_sdcard_none_cloud_unsupported));
                    content.setText(mActivity.getString(R.string.ipc_sdcard_page_sdcard_none_cloud_unsupported_tip));
                } else {
                    ImageView icon = playbackNoSdcardCommon.findViewById(R.id.iv_icon);
                    TextView title = playbackNoSdcardCommon.findViewById(R.id.tv_title);
                    TextView content = playbackNoSdcardCommon.findViewById(R.id.tv_content);
                    TypedValue value = ThemeUtils.getTypedValueByAttribute(mActivity, com.calverex.smart.ipc.camera.ui.R.attr.camera_storage_playback_no_sdcard_1);
                    icon.setImageResource(value.resourceId);
                    title.setText(mActivity.getString(R.string.ipc_sdcard_page_sdcard_none_cloud_had));
                    content.setText(mActivity.getString(R.string.ipc_sdcard_page_sdcard_none_cloud_had_tip));
                    Button buyBtn = playbackNoSdcardCommon.findViewById(R.id.btn_open_now);
                    // For example, isCloudStorageRunning=true gives the go-to-cloud label while
                    // the same button is hidden below. With false, the button reads buy and stays
                    // visible.
                    if (isCloudStorageRunning) {
                        buyBtn.setText(mActivity.getString(R.string.ipc_sdcard_page_sdcard_none_goto_cloud));
                    } else {
                        buyBtn.setText(mActivity.getString(R.string.ipc_sdcard_page_sdcard_none_buy_cloud));
                    }
                    View buy_cloud_bg = playbackNoSdcardCommon.findViewById(R.id.cardview_buy_cloud);
                    buy_cloud_bg.setVisibility(isCloudStorageRunning ? View.GONE : View.VISIBLE);
                    // btn_open_now is looked up again; it is the same view as buyBtn.
                    View buy_cloud_btn = playbackNoSdcardCommon.findViewById(R.id.btn_open_now);
                    buy_cloud_btn.setVisibility(isCloudStorageRunning ? View.GONE : View.VISIBLE);
                    // setOnClickListener replaces any earlier listener, so calling this method
                    // many times still leaves one purchase handler on the card and one on the
                    // button.
                    buy_cloud_bg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            gotoBuyCloudStorage();
                        }
                    });
                    buy_cloud_btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            gotoBuyCloudStorage();
                        }
                    });
                }
            }
        } else {
            // The has-card state hides both panels without changing their texts, so the next
            // no-card call rewrites them.
            playbackNoSdcard.setVisibility(View.GONE);
            playbackNoSdcardCommon.setVisibility(View.GONE);
        }
    }

    // Receives true when a card is treated as present, called from every
    // setPlaybackNoSdcardVisibility call.
    public interface SdCardStatusListener {
        void onSdCardStatusChanged(boolean hasSdCard);
    }
}
