/*
 * Collects a text reply and optional images for one work order and submits them through
 * AddFeedbackViewModel. The view model's image list feeds the ImageAdapter and holds the string
 * "add" as the placeholder tile that opens the picker. Images from the gallery or camera
 * (onActivityResult) and from the media picker (onResult) all pass through appendImage, which
 * applies the count and file-size checks and removes the placeholder when the list fills. Deleting
 * an image puts the placeholder back. A true value on the submit LiveData returns RESULT_OK with a
 * "replay" extra and closes the screen; init must run first because it reads orderNo, creates the
 * adapter and wires every listener.
 */
package com.solvivik.smart.feedback.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.solvivik.smart.base.BaseActivity;
import com.solvivik.smart.common.Constant;
import com.solvivik.smart.feedback.R;
import com.solvivik.smart.feedback.adapter.ImageAdapter;
import com.solvivik.smart.feedback.bean.ProblemOrderReplyBodyVo;
import com.solvivik.smart.feedback.databinding.ActivityOrderFeedbackBinding;
import com.solvivik.smart.feedback.viewmodel.AddFeedbackViewModel;
import com.solvivik.smart.utils.DialogUtil;
import com.solvivik.smart.utils.FileUtils;
import com.solvivik.smart.utils.PermissionUtils;
import com.solvivik.smart.utils.SharedPreferenceUtil;
import com.solvivik.smart.utils.SystemCameraManager;
import com.solvivik.smart.utils.ToastUtil;

import java.util.ArrayList;

/**
 * Route: /feedback/OrderFeedBack
 */
@Route(path = "/feedback/OrderFeedBack")
public class OrderFeedBackActivity extends BaseActivity<ActivityOrderFeedbackBinding, AddFeedbackViewModel> implements OnResultCallbackListener<LocalMedia> {

    /**
     * Created in init over mViewModel.getImageList(); appendImage and the delete handler change
     * that list and then call a notify method here so the grid redraws.
     */
    public ImageAdapter mAdapter;

    /**
     * Work order number from the "orderNo" extra, read in init and passed to submitReport; it
     * stays null if the caller sent no such extra.
     */
    public String orderNo;

    /**
     * 系统相机管理工具
     */
    public final SystemCameraManager cameraManager = new SystemCameraManager();


    @Override
    public ActivityOrderFeedbackBinding getBinding(LayoutInflater layoutInflater) {
        return ActivityOrderFeedbackBinding.inflate(layoutInflater);
    }

    @Override
    public String getToolBarTitle() {
        return getIntent().getStringExtra("title");
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void init() {
        orderNo = getIntent().getStringExtra("orderNo");//工单 ID
        mViewModel.loadOssToken();

        mAdapter = new ImageAdapter(mViewModel.getImageList());
        binding.recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((adapter, view, position) -> onImageItemClick(adapter, view, position));

        mAdapter.setOnItemChildClickListener((adapter, view, position) -> onImageItemChildClick(adapter, view, position));

        binding.btnSubmit.setOnClickListener(this::onSubmitClick);

        mViewModel.getSubmitLiveData().observe(this, aBoolean -> onSubmitResult(aBoolean));

        binding.editFeed.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter label is refreshed on each change while the text is at most 300
                // characters long; past that the label keeps its last value.
                if (s.length() > 300) {
                    return;
                }
                binding.textNumber.setText(s.length() + "/" + 100);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The view model sees every result first, before the two request codes handled below.
        mViewModel.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Request code 1 returns a content Uri that is resolved to a file path through the
            // MediaStore DATA column; if the query gives null or no row, nothing is appended, and
            // a non-null cursor is closed either way.
            case 1:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    Uri uri = data.getData();
                    String[] filePathColumn = {MediaStore.Images.Media.DATA};
                    Cursor cursor = getContentResolver().query(uri, filePathColumn, null, null, null);
                    if (cursor != null && cursor.moveToFirst()) {
                        int columnIndex = cursor.getColumnIndexOrThrow(filePathColumn[0]);
                        String filePath = cursor.getString(columnIndex);
                        appendImage(filePath);
                    }
                    if (cursor != null) {
                        cursor.close();
                    }
                }
                break;
            // Request code 2 is a camera capture; cameraManager turns the result code into the
            // saved file's path, and appendImage ignores an empty path.
            case 2:
                String imagePath = cameraManager.getImagePath(this, resultCode);

                appendImage(imagePath);

                break;
            default:
                break;
        }

    }


    /**
     * Checks run in order: a list already holding 4 entries shows the limit toast, a file that
     * FileUtils judges too large is dropped, and an empty path is ignored. Otherwise the path goes
     * into both the image list and the file-path list. Example: with entries a, b and add (size
     * 3), adding c makes size 4, so add is removed and three images remain with no placeholder
     * tile.
     */
    public final void appendImage(String imagePath) {

        if (mViewModel.getImageList().size() == 4) {
            showToast(getString(R.string.add_image_over_limit));
            return;
        }
        if (FileUtils.isFileTooLarge(imagePath, this)) {
            return;
        }

        if (!TextUtils.isEmpty(imagePath)) {
            mViewModel.addImage(imagePath);
            mViewModel.getFilePaths().add(imagePath);
            if (mViewModel.getImageList().size() == 4) {
                mViewModel.removeImage("add");
            }
            mAdapter.setNewInstance(mViewModel.getImageList());
            mAdapter.notifyDataSetChanged();
        }

    }


    /**
     * 点击添加照片
     */
    private void onImageItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Only the placeholder tile reacts; storage and camera permissions are requested before
        // the source dialog is shown.
        if (mAdapter.getItem(position).equals("add")) {
            PermissionUtils.getInstance().requestPermissions(this, this::showPictureSourceDialog, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        }
    }

    /**
     * Each picked item is checked by its real path: one ending in ".mp4" may be up to 200 MB
     * (209,715,200 bytes), any other up to 10 MB (10,485,760 bytes). An oversize item shows a
     * toast and is skipped, while the rest are still appended one at a time through appendImage.
     */
    @Override
    public void onResult(ArrayList<LocalMedia> list) {
        if (list != null && list.size() != 0) {
            for (LocalMedia localMedia : list) {
                if (localMedia.getRealPath().endsWith(".mp4")) {
                    //200MB
                    if (localMedia.getSize() > 200 * 1024 * 1024) {
                        ToastUtil.showToastResource(this, R.string.kd_common_video_upload_200M_max);
                        continue;
                    }
                } else {
                    //10MB
                    if (localMedia.getSize() > 10 * 1024 * 1024) {
                        ToastUtil.showToastResource(this, R.string.kd_common_image_upload_10M_max);
                        continue;
                    }
                }
                appendImage(localMedia.getRealPath());
            }

        }

    }

    /**
     * Cancelling the picker leaves the image list as it was.
     */
    @Override
    public void onCancel() {

    }


    /**
     * 处理选择照片来源
     */
    private void onPictureSourceSelected(int index, String title) {
        // Index follows the dialog's option order: 0 opens the camera, any other index opens the
        // gallery picker.
        if (index == 0) {
            cameraManager.takePhoto(this, this);
        } else {
            // Selection limit example: entries a and add give 3 - 2 + 1 = 2; entries a, b, c with
            // no placeholder give 3 - 3 + 0 = 0.
            cameraManager.selectMedia(this, 3 - mViewModel.getImageList().size() + (mViewModel.getImageList().contains("add") ? 1 : 0), this);
        }
    }


    /**
     * 选择照片的来源
     * 0表示相机
     * 1表示图库
     */
    private void showPictureSourceDialog() {
        String title = getString(R.string.select_picture);
        String[] strings = new String[]{getString(R.string.camera), getString(R.string.album)};
        DialogUtil.showSelectDialog(this, title, strings, this::onPictureSourceSelected);
    }


    private void onSubmitClick(View v) {
        // Only the text is required; a reply with no images is still submitted.
        if (TextUtils.isEmpty(binding.editFeed.getText().toString())) {
            showToast(getString(R.string.please_input_question));
            return;
        }
        mViewModel.syncUploadQueue();
        ProblemOrderReplyBodyVo problemOrderReplyBodyVo = new ProblemOrderReplyBodyVo();
        problemOrderReplyBodyVo.setContent(binding.editFeed.getText().toString());
        problemOrderReplyBodyVo.setSendType(mViewModel.getReplyId());
        User user = TuyaHomeSdk.getUserInstance().getUser();
        // Sender id is the uid of the Tuya SDK's current user, or else the uid kept in shared
        // preferences, defaulting to an empty string.
        problemOrderReplyBodyVo.setSendUserId(user != null ? user.getUid() : SharedPreferenceUtil.getInstance().get(Constant.uidKey, ""));
        problemOrderReplyBodyVo.setSyncToEmail(true);
        mViewModel.submitReport(this, null, problemOrderReplyBodyVo, 2, orderNo);
    }


    /**
     * 删除照片
     */
    private void onImageItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The entry is removed by value, and only that row is notified as removed.
        mViewModel.removeImage(mAdapter.getItem(position));
        mAdapter.notifyItemRemoved(position);
        // The placeholder is appended again once fewer than 3 entries remain and none is present;
        // the full refresh shows the new tile at the end.
        if (mViewModel.getImageList().size() < 3 && !mViewModel.getImageList().contains("add")) {
            //加号
            mViewModel.getImageList().add("add");
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 提交结果
     */
    private void onSubmitResult(Boolean aBoolean) {
        // A false result keeps the screen open so the user can try again.
        if (aBoolean) {
            Intent intent = new Intent();
            intent.putExtra("replay", true);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }


}
