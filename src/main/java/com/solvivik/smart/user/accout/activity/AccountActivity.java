/*
 * Shows and edits the signed-in user's profile: avatar, nickname, gender, birthday and temperature
 * unit, with links to the time zone and account security screens. init fills the views from
 * UserInfoManager's cached UserInfoBean. It then calls initListener, which wires the row clicks,
 * the AccountViewModel LiveData observers and an observer on TuyaApiManager; onDestroy removes
 * that last observer again. Edits go to the view model: the nickname through updateNickName,
 * gender and birthday through the partial map built by updateProfile, and the temperature unit
 * through setTempUnit2. A new avatar arrives either through onActivityResult or through the
 * onResult picker callback, and each route ends in uploadAvatar with a local file path.
 */
package com.solvivik.smart.user.accout.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.tuya.smart.sdk.enums.TempUnitEnum;
import com.solvivik.module.user.R;
import com.solvivik.module.user.databinding.ActivityAccountBinding;
import com.solvivik.smart.base.BaseActivity;
import com.solvivik.smart.bean.UserInfoBean;
import com.solvivik.smart.impl.ImageLoader;
import com.solvivik.smart.listener.OnDataChangeObserver;
import com.solvivik.smart.manager.UserInfoManager;
import com.solvivik.smart.tuya.manager.TuyaApiManager;
import com.solvivik.smart.user.accout.viewmodel.AccountViewModel;
import com.solvivik.smart.utils.DateUtils;
import com.solvivik.smart.utils.DefaultNameUtils;
import com.solvivik.smart.utils.DialogUtil;
import com.solvivik.smart.utils.PermissionUtils;
import com.solvivik.smart.utils.SystemCameraManager;
import com.solvivik.smart.utils.ToastUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Route(path = "/user/account")
public class AccountActivity extends BaseActivity<ActivityAccountBinding, AccountViewModel>
        implements View.OnClickListener, OnDataChangeObserver, OnResultCallbackListener<LocalMedia> {

    /**
     * Cached profile from UserInfoManager, set in init. onGenderSelected and onBirthdaySelected
     * write the new values into it before submitting them.
     */
    public UserInfoBean mUserInfoBean;
    /**
     * Shared by every photo route: takePhoto and pickImage start the capture, and onActivityResult
     * asks it again for the image path or file for request codes 2 and 3.
     */
    public final SystemCameraManager cameraManager = new SystemCameraManager();

    /**
     * An empty URL is ignored, so the current image stays. Otherwise the image is loaded as a
     * circle, with the default head drawable as placeholder.
     */
    private void loadAvatar(String avatarUrl) {
        if (!TextUtils.isEmpty(avatarUrl)) {
            ImageLoader.getInstance().loadCircleWithPlaceholder(avatarUrl, binding.ivProfilePhoto, R.drawable.icon_default_user_head_mifei);
        }
    }

    private void setUserIdText(String userId) {
        binding.tvUserId.setText(userId);
    }

    /**
     * An empty nickname leaves the current text as it is, including the default name set in init.
     */
    private void setNicknameText(String nickname) {
        if (!TextUtils.isEmpty(nickname)) {
            binding.tvNickname.setText(nickname);
        }
    }

    private void updateNickname(String nickname) {
        mViewModel.updateNickName(nickname);
    }

    /**
     * -1 leaves the text unchanged. A value equal to the Celsius type shows ℃, and every other
     * value shows ℉.
     */
    private void showTemperatureUnit(Integer unit) {
        if (unit != -1) {
            binding.tvTemperatureUnit.setText(unit == TempUnitEnum.Celsius.getType() ? "℃" : "℉");
        }
    }

    /**
     * Position 0 of the list is the camera entry and position 1 the album entry, matching the
     * order that onPictureSourceChosen tests.
     */
    private void showPictureDialog() {
        DialogUtil.showSelectDialog(this, getString(R.string.select_picture), new String[]{getString(R.string.camera), getString(R.string.album)}, (position, dialogItemName) -> onPictureSourceChosen(position, dialogItemName));
    }

    /**
     * Handles the same two-entry list when it is shown from onPermissionsGranted. The activity is
     * passed as the result listener, so a captured photo arrives in onResult.
     */
    private void onPictureSourceSelected(int which, String item) {
        if (which == 0) {
            cameraManager.takePhoto(this, this);
        } else {
            cameraManager.pickImage(this);
        }
    }

    /**
     * The chosen name is written to tvSex first because getGenderValue reads it back from there.
     * For example, choosing the woman entry sets that text, yields 2, and submits {gender: 2} with
     * birthday left out.
     */
    private void onGenderSelected(int position, String dialogItemName) {
        binding.tvSex.setText(dialogItemName);
        mUserInfoBean.setGender(getGenderValue());
        updateProfile(getGenderValue(), -1);
    }

    /**
     * The list is ℃ then ℉, so position 0 or 1 is passed straight to the view model.
     */
    private void onTemperatureUnitSelected(int position, String dialogItemName) {
        mViewModel.setTempUnit2(position);
    }

    /**
     * The date is formatted as yyyy-MM-dd and kept as text in the bean. It is then parsed back to
     * a long for the update, and gender is passed as -1 so it is left out.
     */
    private void onBirthdaySelected(SimpleDateFormat format, Date date, View v) {
        String time = format.format(date);
        binding.tvBirthday.setText(time);
        mUserInfoBean.setBirthday(time);
        updateProfile(-1, DateUtils.parseDate(time));
    }

    /**
     * Position 0 takes a photo with this activity as the result listener; any other position opens
     * the image picker.
     */
    private void onPictureSourceChosen(int position, String dialogItemName) {
        if (position == 0) {
            cameraManager.takePhoto(this, this);
        } else {
            cameraManager.pickImage(this);
        }
    }

    /**
     * Called by TuyaApiManager while this activity is registered; reloads the time zone for the
     * current Tuya user.
     */
    @Override
    public void onDataChanged() {
        mViewModel.loadTimeZone(TuyaApiManager.getInstance().getUser());
    }

    @Override
    public ActivityAccountBinding getBinding(LayoutInflater inflater) {
        return ActivityAccountBinding.inflate(inflater);
    }

    /**
     * Maps the displayed gender text back to a code by comparing it with the localized man and
     * woman strings. Man gives 1 and woman gives 2; anything else, including the empty text init
     * sets for code 0, gives 0.
     */
    public final int getGenderValue() {
        return getResources().getString(R.string.register_man).contentEquals(binding.tvSex.getText()) ? 1 : (getResources().getString(R.string.register_woman).
                contentEquals(binding.tvSex.getText()) ? 2 : 0);
    }

    /**
     * -1 in either argument leaves that field out, so each call sends only what changed. For
     * example, updateProfile(-1, t) sends just {birthday: t}, and updateProfile(-1, -1) submits an
     * empty map.
     */
    public final void updateProfile(int gender, long birthday) {
        Map<String, Object> map = new HashMap<>();
        if (gender != -1) {
            map.put("gender", gender);
        }

        if (birthday != -1) {
            map.put("birthday", birthday);
        }

        mViewModel.submitUserEdit(map);
    }

    /**
     * The list order (man, then woman) matches codes 1 and 2 of getGenderValue.
     */
    public final void showGenderDialog() {
        DialogUtil.showSelectDialog(this, getString(R.string.register_gender), new String[]{
                getResources().getString(R.string.register_man), getResources().getString(R.string.register_woman)}, (position, dialogItemName) -> onGenderSelected(position, dialogItemName));
    }

    public final void showTemperatureUnitDialog() {
        DialogUtil.showSelectDialog(this, getString(R.string.temperature_unit), new String[]{"℃", "℉"},
                (position, dialogItemName) -> onTemperatureUnitSelected(position, dialogItemName));
    }

    @Override
    public String getToolBarTitle() {
        return getString(R.string.account);
    }

    /**
     * The Tuya user's uid is written into the cached bean before the views are filled. Gender 0
     * shows blank text, 1 shows the man string, and any other value shows the woman string, which
     * getGenderValue later turns back into a code.
     */
    @Override
    public void init() {
        mUserInfoBean = UserInfoManager.getInstance().getUserInfo();
        mUserInfoBean.setUserid(mViewModel.getTuyaUser().getUid());
        if (mUserInfoBean.getGender() == 0) {
            binding.tvSex.setText("");
        } else if (mUserInfoBean.getGender() == 1) {
            binding.tvSex.setText(getResources().getString(R.string.register_man));
        } else {
            binding.tvSex.setText(getResources().getString(R.string.register_woman));
        }
        binding.tvBirthday.setText(DateUtils.formatDate(mUserInfoBean.getBirthday()));
        binding.tvUserName.setText(mUserInfoBean.getUserName());
        if (!TextUtils.isEmpty(mUserInfoBean.getAvatar())) {
            ImageLoader.getInstance().loadCircleWithPlaceholder(mUserInfoBean.getAvatar(), binding.ivProfilePhoto, R.drawable.icon_default_user_head_mifei);
        }
        // Without a stored nickname, the default name from DefaultNameUtils is shown.
        if (!TextUtils.isEmpty(mUserInfoBean.getNickname())) {
            binding.tvNickname.setText(mUserInfoBean.getNickname());
        } else {
            binding.tvNickname.setText(DefaultNameUtils.getInstance().getNameOrDefault(null));
        }
        initListener();
    }

    /**
     * The LiveData observers are tied to this activity's lifecycle. The TuyaApiManager observer is
     * not, so onDestroy must remove it.
     */
    public final void initListener() {
        binding.rlNickname.setOnClickListener(this);
        binding.rlProfilePhoto.setOnClickListener(this);
        binding.rlTemperatureUnit.setOnClickListener(this);
        binding.rlTimeZone.setOnClickListener(this);
        binding.rlAccountAndSecurity.setOnClickListener(this);
        binding.rlSex.setOnClickListener(this);
        binding.rlBirthday.setOnClickListener(this);

        mViewModel.getTimeZoneLiveData().observe(this, adapterPosition -> setUserIdText(adapterPosition));
        mViewModel.getNickNameLiveData().observe(this, nickname -> setNicknameText(nickname));
        mViewModel.getAvatarLiveData().observe(this, avatarUrl -> loadAvatar(avatarUrl));
        mViewModel.getTempUnitLiveData().observe(this, temp -> showTemperatureUnit(temp));
        // Registers for onDataChanged; paired with removeObserver in onDestroy.
        TuyaApiManager.getInstance().addObserver(this);
    }

    /**
     * Builds a date-only picker whose range ends at today's date from DateUtils and which opens on
     * yesterday. The picked date goes to onBirthdaySelected.
     */
    @SuppressLint("SimpleDateFormat")
    public final void showBirthdayPicker() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

        Calendar startDate = Calendar.getInstance();
        startDate.set(1900, Calendar.JANUARY, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(DateUtils.getYear(), DateUtils.getMonth(), DateUtils.getDayOfMonth());

        Calendar selectedDate = Calendar.getInstance();
        selectedDate.setTime(DateUtils.getYesterday());

        TimePickerBuilder pvTime = new TimePickerBuilder(this, (date, v) -> onBirthdaySelected(sdf, date, v));
        pvTime.setDate(selectedDate);
        pvTime.setRangDate(startDate, endDate);
        // Only the year, month and day columns are shown, while hour, minute and second stay
        // hidden. All six labels are still passed.
        pvTime.setType(new boolean[]{true, true, true, false, false, false});

        pvTime.setLabel(getString(R.string.year_unit), getString(R.string.month_unit), getString(R.string.day_unit),
                getString(R.string.hour_unit), getString(R.string.minute_unit), getString(R.string.second_time_unit));
        pvTime.isCenterLabel(false);
        pvTime.setSubmitColor(getResources().getColor(R.color.main_theme_color));
        pvTime.setCancelColor(getResources().getColor(R.color.main_theme_color));
        pvTime.setTextColorCenter(-14373475);
        pvTime.isCyclic(false);

        pvTime.build().show();
    }

    /**
     * Request code 1 resolves the returned content URI to a file path through the _data column and
     * uploads it only if a path was found. Code 2 asks the camera manager for the path and uploads
     * it if non-empty. Code 3 uploads the file the camera manager creates for the result code, and
     * other codes are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK && data != null) {
                    Uri uri = data.getData();
                    String path = "";
                    String[] filePathColumn = {"_data"};
                    // Only the first row is read. An empty cursor leaves path empty, so nothing is
                    // uploaded.
                    Cursor cursor = getContentResolver().query(uri, filePathColumn, null, null, null);
                    if (cursor != null && cursor.moveToFirst()) {
                        int columnIndex = cursor.getColumnIndexOrThrow(filePathColumn[0]);
                        path = cursor.getString(columnIndex);
                    }
                    if (cursor != null) {
                        cursor.close();
                    }
                    if (!TextUtils.isEmpty(path)) {
                        mViewModel.uploadAvatar(path);
                    }
                }
                break;
            case 2:
                String imagePath = cameraManager.getImagePath(this, resultCode);
                if (!TextUtils.isEmpty(imagePath)) {
                    mViewModel.uploadAvatar(imagePath);
                }
                break;
            case 3:
                File imageFile = cameraManager.createImageFile(resultCode);
                mViewModel.uploadAvatar(imageFile.getPath());
                break;
            default:
                break;
        }
    }

    /**
     * The picker was closed without a choice; only a log line is written.
     */
    @Override
    public void onCancel() {
        Log.e("tag", "onCancel: ");
    }

    /**
     * The nickname and avatar rows are locked while the stored check type is 0, and show an
     * under-review toast instead of opening an editor.
     */
    @Override
    public void onClick(View v) {
        UserInfoBean userInfoBean;
        if (v.getId() == R.id.rl_nickname) {
            userInfoBean = UserInfoManager.getInstance().getUserInfo();
            if (userInfoBean.getCheckType() == 0) {
                ToastUtil.showToastResource(AccountActivity.this, R.string.kd_user_nickname_or_header_img_under_review);
            } else {
                // The input dialog is prefilled with the current nickname and sends the entered
                // value to the view model.
                DialogUtil.showInputDialogSimple(this, getString(R.string.edit_nickname), null, getString(R.string.nickname), userInfoBean.getNickname(), (value) -> updateNickname(value));
            }
        } else if (v.getId() == R.id.rl_profile_photo) {
            userInfoBean = UserInfoManager.getInstance().getUserInfo();
            if (userInfoBean.getCheckType() == 0) {
                ToastUtil.showToastResource(AccountActivity.this, R.string.kd_user_nickname_or_header_img_under_review);
            } else {
                // The picture source dialog opens only after the storage and camera permissions
                // are granted.
                PermissionUtils.getInstance().requestPermissions(this, () -> showPictureDialog(), Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
            }
        } else if (v.getId() == R.id.rl_temperature_unit) {
            showTemperatureUnitDialog();
        } else if (v.getId() == R.id.rl_time_zone) {
            startActivity(new Intent(this, TimeZoneActivity.class));
        } else if (v.getId() == R.id.rl_account_and_security) {
            startActivity(new Intent(this, AccountSecurityActivity.class));
        } else if (v.getId() == R.id.rl_sex) {
            showGenderDialog();
        } else if (v.getId() == R.id.rl_birthday) {
            showBirthdayPicker();
        }
    }

    /**
     * Removes the TuyaApiManager observer added in initListener, so onDataChanged is no longer
     * delivered here after destruction.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        TuyaApiManager.getInstance().removeObserver(this);
    }

    /**
     * A refused permission only shows a toast; no picture dialog appears.
     */
    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        super.onPermissionsDenied(requestCode, perms);
        showToast(getString(R.string.permission_denied));
    }

    /**
     * A grant opens the same camera-or-album choice as showPictureDialog.
     */
    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        super.onPermissionsGranted(requestCode, perms);
        DialogUtil.showSelectDialog(this, getString(R.string.select_picture), new String[]{getString(R.string.camera), getString(R.string.album)}, (position, dialogItemName) -> onPictureSourceSelected(position, dialogItemName));
    }

    /**
     * Only the first selected item is used, and only when its real path is non-empty. A null or
     * empty list does nothing.
     */
    @Override
    public void onResult(ArrayList<LocalMedia> result) {
        if (result == null || result.size() == 0) {
            return;
        }
        String realPath = result.get(0).getRealPath();
        if (!TextUtils.isEmpty(realPath)) {
            mViewModel.uploadAvatar(realPath);
        }
    }
}
