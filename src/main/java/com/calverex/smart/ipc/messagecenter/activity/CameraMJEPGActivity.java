/*
 * The MJPEG message page (mode 104, route camera_mjpeg_panel): the message's video ("message_media_url", its key after
 * the last '@') is turned into its key frames, which play in turn in the big picture and stand in a strip below; a
 * frame tapped is shown with its time. Share and download take the frame shown; delete asks first and, unless the page
 * came from a message ("message_obj"), deletes the message ("message_media_id") and closes with its id.
 */
package com.calverex.smart.ipc.messagecenter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.calverex.smart.camera.base.activity.BaseCameraActivity;
import com.calverex.smart.camera.devicecontrol.mode.CameraFlipMode;
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraDialogUtil;
import com.calverex.smart.camera.utils.event.CameraEventSender;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.camera.ui.databinding.CameraActivityMjepgBinding;
import com.calverex.smart.ipc.messagecenter.adapter.CameraMJEPGItemAdapter;
import com.calverex.smart.ipc.messagecenter.bean.MJPEGInfoItemBean;
import com.calverex.smart.ipc.messagecenter.contract.CameraMJEPGContract;
import com.calverex.smart.ipc.messagecenter.presenter.CameraMJEPGPresenter;
import com.calverex.smart.ipc.panel.api.dialog.DialogBuilder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CameraMJEPGActivity extends BaseCameraActivity implements CameraMJEPGContract.View {
    private static final String TAG = "CameraMJEPGActivity";

    private CameraActivityMjepgBinding binding;
    private CameraMJEPGPresenter presenter;
    private CameraMJEPGItemAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = CameraActivityMjepgBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        String url = getIntent().getStringExtra("message_media_url");
        String playUrl = "";
        String encryptKey = "";
        if (!TextUtils.isEmpty(url) && url.contains("@")) {
            playUrl = url.substring(0, url.lastIndexOf('@'));
            encryptKey = url.substring(url.lastIndexOf('@') + 1);
        }
        binding.albumTitle.setText(getIntent().getStringExtra("message_media_title"));
        binding.ccvContentImage.setFlipType(CameraFlipMode.parse(getIntent().getStringExtra("ipc_player_flip")));

        adapter = new CameraMJEPGItemAdapter(this);
        binding.rvImages.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        binding.rvImages.setAdapter(adapter);
        adapter.setOnItemClickListener(item -> {
            adapter.selectItem(item);
            binding.ccvContentImage.selectItem(item);
            binding.tvImageItemDate.setText(item.getTimestampString());
        });

        binding.albumBack.setOnClickListener(v -> finish());
        binding.albumShare.setOnClickListener(v -> presenter.shareImage(binding.ccvContentImage.getSelectedItem()));
        binding.albumDownload.setOnClickListener(v -> presenter.downloadImage(binding.ccvContentImage.getSelectedItem()));
        String id = getIntent().getStringExtra("message_media_id");
        if (getIntent().getBooleanExtra("message_obj", false)) {
            binding.albumDelete.setVisibility(View.GONE);
        } else {
            binding.albumDelete.setOnClickListener(v -> showConfirm(id));
        }

        presenter = new CameraMJEPGPresenter(this, mDevId, this, playUrl, encryptKey);
    }

    private void showConfirm(String id) {
        CameraDialogUtil.getInstance().getConfirmAndCancelDialog(
                this,
                getString(R.string.ipc_album_delete_hint),
                "",
                getString(R.string.thing_delete),
                getString(R.string.thing_cancel),
                getResources().getColor(com.calverex.smart.base.R.color.orange_58),
                getResources().getColor(com.calverex.smart.uispecs.R.color.uispecs_text_color_title_second),
                true,
                false,
                (dialogBuilder, clickType) -> {
                    if (clickType == DialogBuilder.CLICK.TYPE_CONFIRM) {
                        presenter.deleteMessage(id);
                    }
                    return true;
                }).show();
    }

    @Override
    public void showImages(List<MJPEGInfoItemBean> items) {
        adapter.updateList(items);
        binding.ccvContentImage.updateList(items);
        binding.ccvContentImage.startPlay();
    }

    @Override
    public void showLoadFail() {
        showToast(R.string.fail);
    }

    @Override
    public void finishActivity() {
        Intent intent = new Intent();
        intent.putExtra("id", getIntent().getStringExtra("message_media_id"));
        setResult(BaseCameraMediaActivity.MESSAGE_DELETE, intent);
        finish();
    }

    @Override
    public void deleteMessageSuccess(String id) {
        Map<String, Object> map = new HashMap<>();
        map.put("previewType", "0");
        map.put("msgId", id);
        CameraEventSender.sendSuccessEvent(mDevId, CameraNotifyModel.ACTION.DELETE_MESSAGE, CameraNotifyModel.SUB_ACTION.NONE, map, System.identityHashCode(this));
    }

    @Override
    public void deleteMessageFail() {
        showToast(R.string.fail);
    }

    @Override
    public String getPageName() {
        return TAG;
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        presenter.onPause();
        binding.ccvContentImage.stopPlay();
    }

    @Override
    protected void onDestroy() {
        presenter.onDestroy();
        super.onDestroy();
    }
}
