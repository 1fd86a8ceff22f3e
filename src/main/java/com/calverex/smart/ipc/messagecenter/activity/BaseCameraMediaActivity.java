/*
 * Base screen for viewing one camera message's photo, video, audio or MJPEG media. The static
 * factory picks a concrete viewer subclass from the play mode and a config flag and packs the
 * message data into extras. onCreate inflates the layout, binds the header views, then reads those
 * extras back to fill the title, a time subtitle and the delete button, and splits the URL into
 * playUrl and encryptKey for subclasses. A delete runs through the button, a confirm dialog and
 * the subclass's deleteMessage, which reports back through deleteMessageSuccess or
 * deleteMessageFail.
 */
package com.calverex.smart.ipc.messagecenter.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.calverex.smart.android.camera.sdk.bean.CloudStatusBean;
import com.calverex.smart.android.common.utils.HexUtil;
import com.calverex.smart.camera.base.activity.BaseCameraActivity;
import com.calverex.smart.camera.base.utils.StatusBarCompat;
import com.calverex.smart.camera.devicecontrol.mode.CameraFlipMode;
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraDialogUtil;
import com.calverex.smart.camera.utils.CameraTimeUtil;
import com.calverex.smart.camera.utils.event.CameraEventSender;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.camera.ui.databinding.CameraActivityMessageMediaBinding;
import com.calverex.smart.ipc.messagecenter.utils.ThingConfigUtils;
import com.calverex.smart.ipc.panel.api.dialog.DialogBuilder;
import com.calverex.smart.ipc.panel.api.playback.banner.CameraCloudBannerBean;
import com.calverex.stencil.utils.ActivityUtils;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public abstract class BaseCameraMediaActivity extends BaseCameraActivity {
    /**
     * Used as the result code in finishActivity; its value 0 is the same as
     * Activity.RESULT_CANCELED.
     */
    public static final int MESSAGE_DELETE = 0;

    protected static final float PIC_ASPECT_RATIO = 1.77F;

    private static final String TAG = "VideoActivity";

    private TextView tvSubTitle;

    private TextView tvTitle;

    private ImageView ivDelete;

    private ImageView ivBack;

    /**
     * Filled from the "message_obj" extra in initData; when true the delete button is hidden.
     */
    protected boolean isMessage;

    /**
     * Both this and encryptKey stay empty unless the received URL contains '@'.
     */
    protected String playUrl = "";

    protected String encryptKey = "";

    protected CameraActivityMessageMediaBinding binding;

    /**
     * Mode 100 gives a video viewer, 101 audio, 104 MJPEG, and any other value a photo viewer. The
     * flag chooses between the paired classes. Share and download extras are set only for the
     * non-flag video viewer and for photos, and customRes only for photos.
     */
    public static Intent getMediaActivity(String playUrl, int playMode, String scheme, Context context, String devId, boolean isMessage, String title, long seconds, String msgId, int[] customRes, CameraFlipMode cameraFlipMode) {
        Intent intent;
        boolean systemPlayer = ThingConfigUtils.isSupportVideoMessageMediaPlayerByNG();
        switch (playMode) {
            case 100:
                if (systemPlayer) {
                    intent = new Intent(context, CameraVideoActivity2.class);
                } else {
                    intent = new Intent(context, CameraVideoActivity.class);
                    intent.putExtra("showShare", false);
                    intent.putExtra("showDownload", false);
                }
                break;
            case 101:
                if (systemPlayer) {
                    intent = new Intent(context, CameraAudioActivity.class);
                } else {
                    intent = new Intent(context, CameraAudioActivity2.class);
                }
                break;
            case 104:
                intent = new Intent(context, CameraMJEPGActivity.class);
                break;
            default:
                if (systemPlayer) {
                    intent = new Intent(context, CameraPhotoActivity2.class);
                } else {
                    intent = new Intent(context, CameraPhotoActivity.class);
                }
                intent.putExtra("showShare", true);
                intent.putExtra("showDownload", true);
                intent.putExtra("customRes", customRes);
                break;
        }

        // cameraFlipMode is dereferenced here, so it must not be null. These keys are the ones
        // initData and finishActivity read back.
        intent.putExtra("ipc_player_flip", cameraFlipMode.getDpValue());
        intent.putExtra("message_media_url", playUrl);
        intent.putExtra("message_media_scheme", scheme);
        intent.putExtra("extra_camera_uuid", devId);
        intent.putExtra("message_obj", isMessage);
        intent.putExtra("message_media_title", title);
        intent.putExtra("message_media_date", seconds);
        intent.putExtra("message_media_id", msgId);
        intent.putExtra("message_media_type", playMode);
        return intent;
    }

    private void initData() {
        // Held as a final local so the delete click listener can pass the same id to the confirm
        // dialog.
        final String id = getIntent().getStringExtra("message_media_id");

        isMessage = getIntent().getBooleanExtra("message_obj", false);

        // 判断是否为消息中心，不是消息中心，设置删除按钮
        if (isMessage) {
            // The listener is also cleared, so a hidden button keeps no delete action.
            ivDelete.setVisibility(View.GONE);
            ivDelete.setOnClickListener(null);
        } else {
            ivDelete.setVisibility(View.VISIBLE);
            ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showConfirm(id);
                }
            });
        }

        String url = getIntent().getStringExtra("message_media_url");
        long date = getIntent().getLongExtra("message_media_date", 0);
        String title = getIntent().getStringExtra("message_media_title");
        // 兼容hex编码的地址
        if (TextUtils.isEmpty(url)) {
            String hexUrl= getIntent().getStringExtra("hexUrl");
            if (!TextUtils.isEmpty(hexUrl)) {
                // If the hex string cannot be converted and null comes back, url stays empty. The
                // bytes are decoded with the platform default charset.
                byte[] data=HexUtil.hexStringToBytes(hexUrl);
                if (data != null) {
                    url=new String(data);
                }
            }
        }

        if (!TextUtils.isEmpty(url) && url.contains("@")) {
            playUrl = url.substring(0, url.lastIndexOf('@'));
            encryptKey = url.substring(url.lastIndexOf('@') + 1);
        }
        // The date extra is in seconds. The default of 0 leaves the subtitle unchanged.
        if (date > 0) {
            String dateFormatStr = "HH:mm:ss";
            if (!CameraTimeUtil.is24hoursModel()) {
                dateFormatStr = "hh:mm:ss a";
            }
            SimpleDateFormat sdf = new SimpleDateFormat(dateFormatStr, Locale.getDefault());
            // The time is shown in the zone CameraTimeUtil returns for the device, not in the
            // phone's zone.
            sdf.setTimeZone(CameraTimeUtil.getTimeZone(mDevId));
            // Seconds are converted to milliseconds, so 3600 becomes 3,600,000 ms, 01:00:00 past
            // the epoch in that zone.
            String messageDate = sdf.format(date * 1000L);
            tvSubTitle.setText(messageDate);
        }

        tvTitle.setText(title);

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityUtils.back(BaseCameraMediaActivity.this);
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
     * 删除确认
     */
    private void showConfirm(final String id) {
        // Only the confirm button triggers the delete. Every click type returns true, and the
        // dialog uses the delete and cancel labels with the orange and second-title colours.
        CameraDialogUtil.getInstance().getConfirmAndCancelDialog(
                this,
                getString(R.string.ipc_album_delete_hint),
                "",
                getString(R.string.thing_delete),
                getString(R.string.thing_cancel),
                getResources().getColor(com.calverex.smart.base.R.color.orange_58),
                getResources().getColor(com.calverex.smart.uispecs.R.color.uispecs_text_color_title_second),
                true
                , false,
                (dialogBuilder, clickType) -> {
                    if (clickType == DialogBuilder.CLICK.TYPE_CONFIRM) {
                        deleteMessage(id);
                    }
                    return true; }).show();
    }

    /**
     * 根据id删除消息
     * @param id
     */
    public abstract void deleteMessage(String id);

    /**
     * Called by subclasses when their deleteMessage request fails. It only shows a toast.
     */
    public void deleteMessageFail() {
        showToast(com.calverex.smart.ipc.camera.ui.R.string.fail);
    }

    /**
     * Called by subclasses after a delete succeeds. It sends a DELETE_MESSAGE event carrying the
     * message id and previewType "0", and uses this activity's identity hash as the sender key.
     */
    public void deleteMessageSuccess(String id) {
        Map<String, Object> map = new HashMap<>();
        map.put("previewType", "0");
        map.put("msgId", id);
        CameraEventSender.sendSuccessEvent(mDevId, CameraNotifyModel.ACTION.DELETE_MESSAGE, CameraNotifyModel.SUB_ACTION.NONE, map, System.identityHashCode(this));
    }

    /**
     * An empty hook that subclasses may override to receive cloud banner data.
     */
    public void cloudBanner(CameraCloudBannerBean bean) {
        // do nothing
    }

    /**
     * An empty hook that subclasses may override to receive cloud service status.
     */
    public void cloudServiceStatus(CloudStatusBean cloudStatusBean) {
        // do nothing
    }

    @Override
    public void finishActivity() {
        // Null when the extra is absent, and then the result carries a null id.
        String messageId = getIntent().getStringExtra("message_media_id");
        Intent intent = new Intent();
        intent.putExtra("id", messageId);
        // The result code is always MESSAGE_DELETE (0) on every finish, whether or not anything
        // was deleted, so the caller has to rely on the id extra.
        setResult(MESSAGE_DELETE, intent);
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

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before initView calls findViewById, and initView must run
        // before initData, which writes to those views.
        binding = CameraActivityMessageMediaBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initView();
        initData();

    }
}
