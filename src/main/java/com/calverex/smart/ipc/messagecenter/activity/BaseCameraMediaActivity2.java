/*
 * Base screen that shows one alarm-message image or video full size. onCreate inflates the
 * binding, then initView finds the header views, then initData reads the intent extras: title,
 * time subtitle, delete button, and the playback URL and its key. The delete button asks for
 * confirmation and then calls the subclass's deleteMessage. A subclass passes banner data to
 * cloudBanner, which shows a cloud-storage banner that is sized once its image loads, hidden for a
 * day after the user closes it, and hidden in landscape. initBirdService runs two chained queries
 * and passes the result to the birdAgentEntrance hook.
 */
package com.calverex.smart.ipc.messagecenter.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.calverex.smart.android.camera.sdk.bean.CloudStatusBean;
import com.calverex.smart.android.common.utils.HexUtil;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.camera.base.activity.BaseCameraActivity;
import com.calverex.smart.camera.base.utils.StatusBarCompat;
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraDialogUtil;
import com.calverex.smart.camera.utils.AppUtils;
import com.calverex.smart.camera.utils.CameraTimeUtil;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.camera.utils.SharedPreferencesUtil;
import com.calverex.smart.camera.utils.event.CameraEventSender;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.camera.ui.databinding.CameraActivityMessageMediaNewBinding;
import com.calverex.smart.ipc.messagecenter.helper.CloudHelper;
import com.calverex.smart.ipc.panel.api.dialog.DialogBuilder;
import com.calverex.smart.ipc.panel.api.playback.banner.CameraCloudBannerBean;
import com.calverex.smart.ipc.panel.api.recognition.AbsCameraBirdIdentityService;
import com.calverex.smart.ipc.panel.api.recognition.bean.RecognitionServiceEnum;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.calverex.smart.uispecs.component.dialog.FamilyDialog;
import com.calverex.smart.uispecs.component.dialog.FooterConfirmAndCancelManager;
import com.calverex.smart.uispecs.component.dialog.TitleAndTipManager;
import com.calverex.stencil.utils.ActivityUtils;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;

import deviceapi.DeviceApiHelper;

/**
 * 看大图时候的基类
 */
public abstract class BaseCameraMediaActivity2 extends BaseCameraActivity {
    /**
     * Result code that finishActivity always passes to setResult, together with the media id from
     * the intent.
     */
    public static final int MESSAGE_DELETE = 0;
    protected static final float PIC_ASPECT_RATIO = 1.77f;
    private static final String TAG = "BaseCameraMediaActivity2";
    /**
     * Stays DEFAULT until the service query in initBirdService succeeds.
     */
    protected RecognitionServiceEnum birdIdentifyService = RecognitionServiceEnum.DEFAULT;
    /**
     * Written only in the inner success callback of initBirdService, as capacity OR service
     * RUNNING.
     */
    protected boolean birdAgentVisiable;
    protected CameraActivityMessageMediaNewBinding binding;
    protected CloudHelper cloudHelper;
    protected CloudStatusBean cloudStatusBean;
    /**
     * Read from the "message_obj" extra; when true, the delete button is hidden and has no click
     * listener.
     */
    protected boolean isMessage;
    /**
     * 视频回放链接
     */
    protected String playUrl = "";
    /**
     * 视频解密key
     */
    protected String encryptKey = "";
    /**
     * Preferences keyed by the camera uid; created in initData, so the banner close handler and
     * isShowCloudBannerExpired need initData to have run.
     */
    private SharedPreferencesUtil sharedPreferencesUtil;
    private TextView tvTitle;
    private TextView tvSubTitle;
    private ImageView ivDelete;
    private ImageView ivBack;
    /**
     * Last bean given to cloudBanner; while it is null, banner clicks and orientation changes
     * never show the banner.
     */
    private CameraCloudBannerBean cloudBannerBean;
    /**
     * Set by the capacity callback before the service query starts, then read by the service
     * callback to decide visibility.
     */
    private boolean hasBirdCapacity;
    private AbsCameraBirdIdentityService mAbsCameraBirdIdentityService;

    /**
     * Needs initView's header views and the inflated binding, which is why onCreate inflates, then
     * calls initView, then initData.
     */
    private void initData() {
        String cameraCompatUid = getIntent().getStringExtra("extra_camera_uuid");
        // "extra_camera_uuid" wins when non-empty, otherwise "devId"; this uid scopes the
        // banner-close preference.
        String uid = TextUtils.isEmpty(cameraCompatUid) ? getIntent().getStringExtra("devId") : cameraCompatUid;
        sharedPreferencesUtil = new SharedPreferencesUtil(this, uid);
        String id = getIntent().getStringExtra("message_media_id");
        isMessage = getIntent().getBooleanExtra("message_obj", false);
        if (isMessage) {
            ivDelete.setVisibility(View.GONE);
            ivDelete.setOnClickListener(null);
        } else {
            ivDelete.setVisibility(View.VISIBLE);
            ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the "message_media_id" extra captured above, which may be null.
                    showConfirm(id);
                }
            });
        }
        long mediaDate = getIntent().getLongExtra("message_media_date", 0);
        String mediaTitle = getIntent().getStringExtra("message_media_title");
        String mediaUrl = getIntent().getStringExtra("message_media_url");
        // Falls back to the hex-encoded "hexUrl" extra only when no plain URL was passed; the
        // bytes become a String in the platform default charset.
        if (TextUtils.isEmpty(mediaUrl)) {
            String msgHexUrl = getIntent().getStringExtra("hexUrl");
            if (!TextUtils.isEmpty(msgHexUrl)) {
                byte[] bytes = HexUtil.hexStringToBytes(msgHexUrl);
                if (bytes != null) {
                    mediaUrl = new String(bytes);
                }
            }
        }

        // Splits at the last '@': "abc@def@xyz" gives playUrl "abc@def" and encryptKey "xyz";
        // without '@' both stay empty strings.
        if (!TextUtils.isEmpty(mediaUrl) && mediaUrl.contains("@")) {
            playUrl = mediaUrl.substring(0, mediaUrl.lastIndexOf('@'));
            encryptKey = mediaUrl.substring(mediaUrl.lastIndexOf('@') + 1);
        }
        // The date extra is in seconds and is multiplied by 1000 for the formatter; with 0 or a
        // missing extra the subtitle is left as it is.
        if (mediaDate > 0) {
            String pattern = CameraTimeUtil.is24hoursModel() ? "HH:mm:ss" : "hh:mm:ss a";
            SimpleDateFormat dateFormat = new SimpleDateFormat(pattern, Locale.getDefault());
            // Times are shown in the device's time zone found from mDevId, not the phone's.
            dateFormat.setTimeZone(CameraTimeUtil.getTimeZone(mDevId));
            String subTitle = dateFormat.format(mediaDate * 1000);
            tvSubTitle.setText(subTitle);
        }

        tvTitle.setText(mediaTitle);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Subclasses return true from onBackClick to handle back themselves and keep the
                // screen open.
                if (onBackClick()) {
                    return;
                }
                ActivityUtils.back(BaseCameraMediaActivity2.this);
            }
        });
        binding.ivCloudBannerClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.rlCloudBanner.setVisibility(View.GONE);
                // The stored close time starts the 24-hour hiding checked by
                // isShowCloudBannerExpired.
                sharedPreferencesUtil.putLongValue("close_banner_time", System.currentTimeMillis());
            }
        });
        binding.ivCloudBannerBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cloudBannerBean != null) {
                    // Access type 0 opens cloud-storage purchase and 1 opens the bean's web URL
                    // through the "thingweb" route; any other value does nothing.
                    if (cloudBannerBean.getVideoAccessType() == 0) {
                        cloudHelper.buyCloudStorage(BaseCameraMediaActivity2.this, mDevId);
                    } else if (cloudBannerBean.getVideoAccessType() == 1) {
                        Bundle bundle = new Bundle();
                        bundle.putString("bizOwner", "ipc");
                        bundle.putString("Uri", cloudBannerBean.getVideoAccessUrl());
                        UrlRouter.execute(UrlRouter.makeBuilder(AppUtils.getContext(), "thingweb", bundle));
                    }
                }
            }
        });
    }

    private void initView() {
        tvTitle = findViewById(R.id.album_title);
        tvSubTitle = findViewById(R.id.album_subtitle);
        ivDelete = findViewById(R.id.album_delete);
        ivBack = findViewById(R.id.album_back);

    }


    /**
     * True when the banner may show: never closed (-1), clock now before the stored time, or at
     * least 86,400,000 ms since closing. Closed at T, the banner is hidden at T+23h and allowed
     * again at T+24h.
     */
    private boolean isShowCloudBannerExpired() {
        long lastTime = sharedPreferencesUtil.getLongValue("close_banner_time", -1);
        return lastTime == -1 || System.currentTimeMillis() <= lastTime || System.currentTimeMillis() - lastTime >= 24 * 60 * 60 * 1000;
    }

    public abstract void deleteMessage(String id);

    /**
     * Only the confirm button deletes; every button returns true.
     */
    private void showConfirm(final String id) {
        CameraDialogUtil.getInstance().getConfirmAndCancelDialog(this, getString(R.string.ipc_album_delete_hint), "",
                getString(R.string.thing_delete), getString(R.string.thing_cancel),
                getResources().getColor(com.calverex.smart.base.R.color.orange_58),
                getResources().getColor(com.calverex.smart.uispecs.R.color.uispecs_text_color_title_second), true, false, new DialogBuilder.DialogClick() {
                    @Override
                    public boolean onClick(DialogBuilder dialog, DialogBuilder.CLICK click) {
                        switch (click) {
                            case TYPE_CONFIRM:
                                deleteMessage(id);
                                break;
                            default:
                                break;
                        }
                        return true;
                    }
                }).show();
    }

    /**
     * Banner width is the shorter screen side and height keeps the image's ratio: a 750x300 image
     * on a 1080x2340 screen gives 1080x432. Zero or negative sizes skip everything.
     */
    private void updateCloudBannerSize(int width, int height) {
        if (width > 0 && height > 0) {
            L.i(TAG, "width=" + width + ",height=" + height);
            WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics displayMetrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(displayMetrics);
            int screenWidth = displayMetrics.widthPixels;
            int screenHeight = displayMetrics.heightPixels;
            // Using the shorter side keeps the portrait width even if the screen reports
            // landscape.
            if (screenWidth > screenHeight) {
                screenWidth = screenHeight;
            }
            ViewGroup.LayoutParams layoutParams = binding.rlCloudBanner.getLayoutParams();
            layoutParams.width = screenWidth;
            layoutParams.height = (int) (screenWidth * (float) height / (float) width);
            binding.rlCloudBanner.setLayoutParams(layoutParams);
            L.d(TAG, "view width=" + layoutParams.width + ",height=" + layoutParams.height);
            int lineHeight = binding.tvCloudBannerDetail.getLineHeight();
            // A line height of 0 would divide by zero below, so 20 is used instead.
            if (lineHeight == 0) {
                lineHeight = 20;
            }
            int textViewHeight = binding.tvCloudBannerDetail.getHeight();
            // Before layout the height is 0 and maxLines is left unchanged; a 120 px view with 40
            // px lines allows 3 lines.
            if (textViewHeight > 0) {
                binding.tvCloudBannerDetail.setMaxLines(textViewHeight / lineHeight);
            }
        }
    }

    /**
     * The confirm button buys through the bird service presenter only if initBirdService found the
     * service; otherwise confirm just closes the dialog.
     */
    public void goBuyBirdIdentify() {
        FooterConfirmAndCancelManager bottomBtn = new FooterConfirmAndCancelManager(
                BaseCameraMediaActivity2.this, getString(R.string.thing_cancel),
                getString(R.string.scene_buy),
                new BooleanConfirmAndCancelListener() {

                    @Override
                    public boolean onConfirm(Object o) {
                        if (mAbsCameraBirdIdentityService != null) {
                            mAbsCameraBirdIdentityService.getPresenter().buyCloudStorage(mDevId);
                        }
                        return true;
                    }

                    @Override
                    public boolean onCancel(Object o) {
                        return true;
                    }
                }
        );
        bottomBtn.setConfirmAndCancelColor(ContextCompat.getColor(BaseCameraMediaActivity2.this, R.color.ipc_orange_58),
                ContextCompat.getColor(BaseCameraMediaActivity2.this, com.calverex.smart.uispecs.R.color.uispecs_text_color_title_second));
        FamilyDialog.Builder
                .create()
                .TitleBuild(new TitleAndTipManager(BaseCameraMediaActivity2.this,
                        getString(R.string.thing_warm_tips),
                        getString(R.string.bird_id_no_tips), true))
                .FooterBuild(bottomBtn)
                .CancelBuild(true)
                .build()
                .show(BaseCameraMediaActivity2.this);

    }

    /**
     * bean must be non-null. The banner shows only when getVideoCloudStorageBanner is 1; when it
     * was closed in the last 24 hours, its visibility is left untouched.
     */
    public void cloudBanner(CameraCloudBannerBean bean) {
        cloudBannerBean = bean;
        if (1 == bean.getVideoCloudStorageBanner()) {
            if (isShowCloudBannerExpired()) {
                //展示banner
                binding.rlCloudBanner.setVisibility(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? View.GONE : View.VISIBLE);
                binding.tvCloudBannerTitle.setText(bean.getVideoBannerTitle());
                binding.tvCloudBannerDetail.setText(bean.getVideoBannerDesc());
                Glide.with(binding.ivCloudBannerBg)
                        .load(bean.getVideoBannerImgUrl())
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                if (resource == null) {
                                    return false;
                                }
                                int width = resource.getIntrinsicWidth();
                                int height = resource.getIntrinsicHeight();
                                updateCloudBannerSize(width, height);
                                return false;
                            }
                        })
                        .into(binding.ivCloudBannerBg);
            }
        } else {
            binding.rlCloudBanner.setVisibility(View.GONE);
        }
    }

    /**
     * Sends a success event with previewType "0" and the message id, tagged with this activity's
     * identity hash.
     */
    public void deleteMessageSuccess(String id) {
        HashMap<String, String> bizInfo = new HashMap<>();
        bizInfo.put("previewType", "0");
        bizInfo.put("msgId", id);
        CameraEventSender.sendSuccessEvent(mDevId, CameraNotifyModel.ACTION.DELETE_MESSAGE,
                CameraNotifyModel.SUB_ACTION.NONE, bizInfo, System.identityHashCode(this));
    }

    public void deleteMessageFail() {
        showToast(R.string.fail);
    }

    /**
     * Hook for subclasses; returning true stops the default back navigation.
     */
    public boolean onBackClick() {
        return false;
    }

    /**
     * Sets the MESSAGE_DELETE result with the intent's id every time the screen finishes, whether
     * or not a delete happened.
     */
    @Override
    public void finishActivity() {
        final String id = getIntent().getStringExtra("message_media_id");
        Intent result = new Intent();
        result.putExtra("id", id);
        setResult(MESSAGE_DELETE, result);
        super.finishActivity();
    }

    @Override
    public String getPageName() {
        return TAG;
    }

    @Override
    public void initSystemBarColor() {
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.camera_bg_color));
    }

    /**
     * Unknown devices give false; otherwise true only for product category "nvr" or "dvr".
     */
    public boolean isNVRDevice(String devId) {
        DeviceBean deviceBean = DeviceApiHelper.getDeviceBean(devId);
        if (deviceBean == null) {
            return false;
        }
        String category = deviceBean.getProductBean().getCategory();
        return category.equals("nvr") || category.equals("dvr");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape always hides the banner; portrait shows it again only under the same
        // conditions cloudBanner uses.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (cloudBannerBean != null && 1 == cloudBannerBean.getVideoCloudStorageBanner() && isShowCloudBannerExpired()) {
                binding.rlCloudBanner.setVisibility(View.VISIBLE);
            }
        } else {
            binding.rlCloudBanner.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = CameraActivityMessageMediaNewBinding.inflate(getLayoutInflater());
        cloudHelper = new CloudHelper();
        setContentView(binding.getRoot());
        initView();
        initData();

    }


    /**
     * cloudStatusBean must be non-null and is kept for subclasses; status 10010 selects the
     * playback-service label, anything else selects the general one.
     */
    public void updateCloudServiceStatus(TextView tvUpgrade, CloudStatusBean cloudStatusBean) {
        this.cloudStatusBean = cloudStatusBean;
        if (cloudStatusBean.getStatus() == 10010) {
            tvUpgrade.setText(R.string.ipc_cloud_playback_service);
        } else {
            tvUpgrade.setText(R.string.ipc_cloud_service);
        }

    }

    /**
     * The capacity query comes first and the service query starts only from its success callback,
     * so birdAgentEntrance is called at most once per call, after both succeed.
     */
    public void initBirdService() {
        mAbsCameraBirdIdentityService = (AbsCameraBirdIdentityService) MicroServiceManager.getInstance().findServiceByInterface(AbsCameraBirdIdentityService.class.getName());
        if (mAbsCameraBirdIdentityService != null) {
            mAbsCameraBirdIdentityService.initPresenter(mDevId, null);
            if (mAbsCameraBirdIdentityService != null && mAbsCameraBirdIdentityService.getPresenter() != null) {
                mAbsCameraBirdIdentityService.getPresenter().getBirdIdentityCapacity(mDevId, new Business.ResultListener<Boolean>() {
                    @Override
                    public void onFailure(BusinessResponse businessResponse, Boolean serviceEnum, String errorCode) {
                        // On failure the service query is never made and birdAgentEntrance is not
                        // called.
                        hasBirdCapacity = false;
                    }

                    @Override
                    public void onSuccess(BusinessResponse businessResponse, Boolean result, String errorCode) {
                        hasBirdCapacity = result;

                        if (mAbsCameraBirdIdentityService != null && mAbsCameraBirdIdentityService.getPresenter() != null) {
                            mAbsCameraBirdIdentityService.getPresenter().getBirdIdentityService("bird_identify", new Business.ResultListener<RecognitionServiceEnum>() {
                                @Override
                                public void onFailure(BusinessResponse businessResponse, RecognitionServiceEnum serviceEnum, String errorCode) {

                                }

                                @Override
                                public void onSuccess(BusinessResponse businessResponse, RecognitionServiceEnum result, String errorCode) {
                                    birdIdentifyService = result;
                                    // Capacity false with service RUNNING still gives true;
                                    // capacity true shows the entrance whatever the service state.
                                    birdAgentVisiable = hasBirdCapacity || RecognitionServiceEnum.RUNNING == birdIdentifyService;
                                    birdAgentEntrance(birdAgentVisiable);
                                }
                            });
                        }
                    }
                });

            }
        }
    }

    /**
     * Does nothing here; subclasses override it to show or hide their bird-identification
     * entrance.
     */
    public void birdAgentEntrance(boolean visible) {

    }

    /**
     * The service reference is cleared only when a presenter exists to destroy.
     */
    public void destroyBirdService() {
        if (mAbsCameraBirdIdentityService != null && mAbsCameraBirdIdentityService.getPresenter() != null) {
            mAbsCameraBirdIdentityService.getPresenter().onDestroy();
            mAbsCameraBirdIdentityService = null;
        }
    }
}
