/*
 * Collects one feedback report (description, feedback type, affected device, an order number for
 * after-sale reports, a contact email, an occurrence time and up to three images or videos) and
 * submits it as a ProblemOrderVo through AddFeedbackViewModel. init wires every view and listener
 * and starts loadOssToken before anything is picked. Device and type screens are opened with
 * request codes 100 and 200; the view model parses their results before the activity copies its
 * getters into the labels. Media from the picker callback, the album (request 1) or the camera
 * (request 2) all pass through addImagePath. That method shares the view model's image list with
 * ImageAdapter, where the literal "add" is a placeholder tile for the add button.
 */
package com.solvivik.smart.feedback.activity;

import android.Manifest;
import android.annotation.SuppressLint;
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
import androidx.viewbinding.ViewBinding;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.solvivik.smart.base.BaseActivity;
import com.solvivik.smart.common.Constant;
import com.solvivik.smart.feedback.R;
import com.solvivik.smart.feedback.adapter.ImageAdapter;
import com.solvivik.smart.feedback.bean.ProblemOrderVo;
import com.solvivik.smart.feedback.databinding.ActivityAddFeedbackBinding;
import com.solvivik.smart.feedback.viewmodel.AddFeedbackViewModel;
import com.solvivik.smart.utils.DateUtils;
import com.solvivik.smart.utils.DialogUtil;
import com.solvivik.smart.utils.FileUtils;
import com.solvivik.smart.utils.PermissionUtils;
import com.solvivik.smart.utils.StringUtil;
import com.solvivik.smart.utils.SystemCameraManager;
import com.solvivik.smart.utils.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

@Route(path = "/feedback/AddFeedBack")
public class AddFeedBackActivity extends BaseActivity<ActivityAddFeedbackBinding, AddFeedbackViewModel> implements OnResultCallbackListener<LocalMedia> {
    /**
     * One instance serves takePhoto, selectMedia and the later getImagePath call for request 2, so
     * it has to live as long as the activity.
     */
    public final SystemCameraManager cameraManager = new SystemCameraManager();
    public ImageAdapter imageAdapter;
    private long occurrenceTime;

    @Override
    public ActivityAddFeedbackBinding getBinding(LayoutInflater inflater) {
        return ActivityAddFeedbackBinding.inflate(inflater);
    }

    @Override
    public String getToolBarTitle() {
        return getIntent().getStringExtra("title");
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void init() {
        setRightVisible(true);
        setRightText(getString(R.string.my_feedback));
        // The device_id extra is optional; a device is preselected only when the id is present and
        // TuyaHomeSdk's cached data knows it.
        String deviceId = getIntent().getStringExtra("device_id");
        if (!TextUtils.isEmpty(deviceId)) {
            DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(deviceId);
            if (deviceBean != null) {
                // The device id goes into setProblemTypeName, which onSubmitClick later reads back
                // as devId. The device name goes into setProblemTypeId, which onActivityResult
                // reads back into the device label.
                mViewModel.setProblemTypeName(deviceId);
                mViewModel.setProblemTypeId(deviceBean.getName());
                binding.selectDevice.subTitleView.setText(deviceBean.getName());
            }
        }
        binding.tvEmailTitle.setText(getString(R.string.contact_number) + "*");
        binding.selectDevice.titleView.setText(getString(R.string.select_faulty_device));
        binding.questionType.titleView.setText(R.string.feed_type);
        binding.selectTime.titleView.setText(getString(R.string.time_of_occurrence) + "*");

        binding.selectDevice.getRoot().setOnClickListener(this::onProductCategoryClick);
        binding.questionType.getRoot().setOnClickListener(this::onSelectQuestionClick);
        binding.selectTime.getRoot().setOnClickListener(this::onOccurrenceTimeClick);

        mViewModel.loadOssToken();

        // 设置图片选择器
        imageAdapter = new ImageAdapter(mViewModel.getImageList());
        // The adapter wraps the view model's own list object, so additions and removals made
        // through the view model show up after the notify calls below.
        binding.recyclerView.setAdapter(imageAdapter);
        imageAdapter.setOnItemClickListener(this::onImageItemClick);
        imageAdapter.setOnItemChildClickListener(this::onImageChildClick);

        // 设置提交按钮点击
        binding.btnSubmit.setOnClickListener(this::onSubmitClick);

        // Only a true result reacts, by closing the screen; false leaves the form as it was so the
        // user can retry.
        mViewModel.getSubmitLiveData().observe(this, this::onSubmitResult);
        binding.editFeed.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                ((ActivityAddFeedbackBinding) getActivityBinding(AddFeedBackActivity.this)).textNumber.setText(s.length() > 100 ? "100" : s.length() + "/100");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void onOccurrenceTimeClick(View view) {
        showTimePicker();
    }

    private void onProductCategoryClick(View view) {
        ARouter.getInstance()
                .build("/feedback/ProductCategory")
                .navigation(this, 100);
    }

    private void onSelectQuestionClick(View view) {
        ARouter.getInstance()
                .build("/feedback/selectQuestion")
                .navigation(this, 200);
    }

    @Override
    public void onResult(ArrayList<LocalMedia> result) {
        // 选择结果回调
        if (result != null && !result.isEmpty()) {
            // Items whose real path ends in ".mp4" count as video and are capped at 209715200
            // bytes (200 × 1024 × 1024); everything else is capped at 10485760 bytes (10 × 1024 ×
            // 1024). An oversized item gets a toast and is skipped while the rest of the batch
            // continues.
            for (LocalMedia result1 : result) {
                if (result1.getRealPath().endsWith(".mp4")) {
                    if (result1.getSize() > 209715200L) {
                        ToastUtil.showToastResource(this, R.string.kd_common_video_upload_200M_max);
                        continue;
                    }
                } else {
                    if (result1.getSize() > 10485760L) {
                        ToastUtil.showToastResource(this, R.string.kd_common_image_upload_10M_max);
                        continue;
                    }
                }
                // addImagePath still applies the slot limit and FileUtils' size check, so an item
                // that passes here can still be dropped.
                addImagePath(result1.getRealPath());
            }
        }
    }

    @Override
    public void onRightClick(View view) {
        ARouter.getInstance().build("/feedback/myFeedBack").withString("title", getResources().getString(R.string.my_feedback)).navigation(this);
    }

    @Override
    public void onCancel() {

    }

    private void showImagePicker() {
        String[] choices = {getString(R.string.camera), getString(R.string.album)};

        DialogUtil.showSelectDialog(
                this,
                getString(R.string.select_picture), // 标题
                choices,                   // 数据源
                this::onImagePickerChoice // 选中回调
        );
    }

    private void onImagePickerChoice(int position, String text) {
        if (position == 0) {
            // 拍照
            cameraManager.takePhoto(this, this);
        } else {
            // 相册
            int maxSelectNum = mViewModel.getImageList().contains("add") ? 3 - mViewModel.getImageList().size() + 1 : 3 - mViewModel.getImageList().size();
            // maxSelectNum is the number of free slots out of three, not counting the placeholder.
            // For example, ["a", "add"] gives 3 − 2 + 1 = 2, and three real images with no
            // placeholder give 0.
            cameraManager.selectMedia(this, maxSelectNum, this);
        }
    }

    private void onImageItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Only the placeholder tile opens the picker; taps on real images do nothing. Storage and
        // camera permissions are requested together before the camera/album dialog appears.
        if (imageAdapter.getItem(position).equals("add")) {
            // 判断相册权限
            PermissionUtils.getInstance().requestPermissions(this, () -> {
                showImagePicker();
            }, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        }
    }

    private void onImageChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The delete button removes the item from the view model's list. If fewer than three
        // entries remain and there is no placeholder, "add" is appended again. For example, three
        // images minus one leaves two, and then "add" brings the list back to three.
        mViewModel.removeImage(imageAdapter.getItem(position));
        imageAdapter.notifyItemRemoved(position);
        if (mViewModel.getImageList().size() < 3 && !mViewModel.getImageList().contains("add")) {
            mViewModel.getImageList().add("add");
            imageAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The checks run in order and the first failure shows its toast and stops, so nothing is
     * submitted until every check passes.
     */
    private void onSubmitClick(View view) {
        if (TextUtils.isEmpty(binding.editFeed.getText().toString())) {
            showToast(getString(R.string.please_input_question));
            return;
        }
        if (TextUtils.isEmpty(mViewModel.getReplyId())) {
            showToast(getString(R.string.feed_type));
            return;
        }

        // The order number is required only when the chosen type id is exactly "after.sale".
        if (TextUtils.equals(mViewModel.getReplyId(), "after.sale") && TextUtils.isEmpty(binding.etOrderNumber.getText().toString())) {
            showToast(getString(R.string.order_number_toast));
            return;
        }

        if (TextUtils.isEmpty(binding.etPhone.getText().toString())) {
            showToast(getString(R.string.please_enter_the_phone_number));
            return;
        }
        // The etPhone field must pass StringUtil.isEmail after trimming, and the trimmed text is
        // what is sent as the email.
        if (!StringUtil.isEmailFormat(binding.etPhone.getText().toString().trim())){
            showToast(getString(R.string.please_enter_correct_email));
            return;
        }
        if (TextUtils.isEmpty(binding.selectTime.subTitleView.getText().toString())) {
            showToast(getString(R.string.feedback_select_time_tip));
            return;
        }

        mViewModel.syncUploadQueue();

        ProblemOrderVo problemOrderVo = new ProblemOrderVo();
        problemOrderVo.setDescription(binding.editFeed.getText().toString());
        problemOrderVo.setOrderType(mViewModel.getReplyId());
        problemOrderVo.setEmail(TextUtils.isEmpty(binding.etPhone.getText()) ? "" : binding.etPhone.getText().toString().trim());
        problemOrderVo.setDevId(mViewModel.getProblemTypeName());
        problemOrderVo.setMallOrderNo(binding.etOrderNumber.getText().toString());
        problemOrderVo.setOccurrenceTime(String.valueOf(occurrenceTime));
        mViewModel.submitReport(this, problemOrderVo, null, 1, "");
    }

    private void onSubmitResult(Boolean result) {
        if (result) {
            finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        mViewModel.onActivityResult(requestCode, resultCode, data);

        // The view model handles the result first, so both labels are refreshed from its updated
        // getters for either request code. The order-number row is made visible only when the type
        // result is "after.sale", and nothing here hides it again.
        if (requestCode == 100 || requestCode == 200) {
            binding.selectDevice.subTitleView.setText(mViewModel.getProblemTypeId());
            binding.questionType.subTitleView.setText(mViewModel.getReplyTitle());
            if (requestCode == 200 && data != null && TextUtils.equals(data.getStringExtra(Constant.problemTypeIdKey), "after.sale")) {
                binding.llOrderNumber.setVisibility(View.VISIBLE);
            }
        } else {
            if (requestCode == 1) {
                // 相册
                if (resultCode == RESULT_OK && data != null) {
                    Uri selectedImage = data.getData();
                    // The album result is a content Uri. Its MediaStore DATA column is read from
                    // the first row to get a file path for addImagePath.
                    String[] filePathColumn = {MediaStore.Images.Media.DATA};
                    Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
                    if (cursor != null && cursor.moveToFirst()) {
                        int columnIndex = cursor.getColumnIndexOrThrow(filePathColumn[0]);
                        String imagePath = cursor.getString(columnIndex);
                        addImagePath(imagePath);
                    }
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            } else if (requestCode == 2) {
                // 拍照
                addImagePath(cameraManager.getImagePath(this, resultCode));
            }
        }
    }

    public final void addImagePath(String imagePath) {
        if (mViewModel.getImageList().size() == 4) {
            showToast(getString(R.string.add_image_over_limit));
            // 最多只能上传三张图片
            return;
        }

        // When FileUtils reports the file as too large, the path is dropped and the list stays
        // unchanged.
        if (FileUtils.isFileTooLarge(imagePath, this)) {
            return;
        }

        if (!TextUtils.isEmpty(imagePath)) {
            mViewModel.addImage(imagePath);
            mViewModel.getFilePaths().add(imagePath);
            // After adding, a size of 4 means three images plus the placeholder, so "add" is
            // removed and no more picks are offered. For example, ["a", "b", "add"] plus "c"
            // becomes four entries, and the placeholder then goes.
            if (mViewModel.getImageList().size() == 4) {
                mViewModel.removeImage("add");
            }
            // The same list instance is handed back to the adapter and then refreshed in full,
            // because the placeholder may have moved or vanished.
            imageAdapter.setNewInstance(mViewModel.getImageList());
            imageAdapter.notifyDataSetChanged();
        }
    }

    @SuppressLint("SimpleDateFormat")
    public final void showTimePicker() {
        // This pattern produces the text shown in the time label; onSubmitClick checks only that
        // the label is non-empty.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        java.util.Calendar selectedDate = java.util.Calendar.getInstance();

        java.util.Calendar startDate = java.util.Calendar.getInstance();
        startDate.set(1900, java.util.Calendar.JANUARY, 1);

        java.util.Calendar endDate = java.util.Calendar.getInstance();
        // The selectable range ends today, and the picker opens preset to yesterday.
        endDate.set(DateUtils.getYear(), DateUtils.getMonth(), DateUtils.getDayOfMonth());

        selectedDate.setTime(DateUtils.getYesterday());
        TimePickerBuilder builder = new TimePickerBuilder(this, (date, view) -> {
            onTimeSelected(sdf, date, view);
        });
        builder.setDate(selectedDate);
        builder.setRangDate(startDate, endDate);
        // All six flags are true, so year, month, day, hour, minute and second can all be chosen.
        builder.setType(new boolean[]{true, true, true, true, true, true});
        builder.isCyclic(false);
        builder.setSubmitText(getString(R.string.xpopup_ok));
        builder.setCancelColor(getResources().getColor(R.color.titleColor));
        builder.setSubmitColor(getResources().getColor(R.color.main_theme_color));
        builder.setTitleColor(0xFF24AD9D);
        builder.isDialog(false);
        builder.build().show();
    }

    private void onTimeSelected(SimpleDateFormat sdf, Date date, View v) {
        occurrenceTime = date.getTime();
        String timeStr = sdf.format(date);
        binding.selectTime.subTitleView.setText(timeStr);
    }

    /**
     * The anonymous TextWatcher uses this static accessor to reach the activity's binding and
     * update the character counter.
     */
    public static ViewBinding getActivityBinding(AddFeedBackActivity addFeedBackActivity) {
        return addFeedBackActivity.binding;
    }
}
