/*
 * Screen for composing one cooking step: it reads a recipe id and step number from the launching
 * Intent, asks ChangeParametersModel for the step's parameter list, and lets the user set each
 * parameter through dialogs, type a title and tips, and attach a photo. A photo comes from the
 * camera manager or a picker and is uploaded through the view model. The returned URL is kept in
 * stepImage and shown. Saving packs the filled-in parameters, text and image into a
 * RecipeCookStepBean and hands it back as the activity result. Save stays disabled until some
 * parameter value is set.
 */
package com.solvivik.smart.recipe.activity;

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

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.solvivik.smart.base.BaseActivity;
import com.solvivik.smart.bean.UploadBean;
import com.solvivik.smart.common.Constant;
import com.solvivik.smart.impl.ImageLoader;
import com.solvivik.smart.recipe.R;
import com.solvivik.smart.recipe.adapter.ChangeParametersMenuAdapter;
import com.solvivik.smart.recipe.databinding.ActivityAddStepBinding;
import com.solvivik.smart.recipe.recipeBean.EnumDataJsonBean;
import com.solvivik.smart.recipe.recipeBean.RecipeCookStepBean;
import com.solvivik.smart.recipe.recipeBean.RecipeStepParaBean;
import com.solvivik.smart.recipe.utils.RecipeUtils;
import com.solvivik.smart.recipe.viewmodel.ChangeParametersModel;
import com.solvivik.smart.utils.DialogUtil;
import com.solvivik.smart.utils.DpUtils;
import com.solvivik.smart.utils.PermissionUtils;
import com.solvivik.smart.utils.SystemCameraManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("SetTextI18n")
@Route(path = "/recipe/AddStepActivity")
public class AddStepActivity extends BaseActivity<ActivityAddStepBinding, ChangeParametersModel> implements OnResultCallbackListener<LocalMedia> {

    /**
     * Id read under productIdKey and passed to loadFunctionPoints to fetch this step's parameters.
     */
    public String recipeId;
    /**
     * Step number from the Intent, 0 when absent; written as a string into the saved bean.
     */
    public int stepIndex;
    public ChangeParametersMenuAdapter paramAdapter;
    /**
     * Used both to take a photo and to pick an image.
     */
    public final SystemCameraManager cameraManager = new SystemCameraManager();
    public String stepTitle;
    public String stepDesc;
    /**
     * URL returned by the upload; set to "" by onClearImage, so the saved bean then carries an
     * empty image.
     */
    public String stepImage;
    public String stepLabel;

    @Override
    public ActivityAddStepBinding getBinding(LayoutInflater inflater) {
        return ActivityAddStepBinding.inflate(inflater);
    }

    @Override
    public String getToolBarTitle() {
        return getString(R.string.add_step);
    }

    @Override
    public void init() {

        recipeId = getIntent().getStringExtra(Constant.productIdKey);
        stepIndex = getIntent().getIntExtra(Constant.recipeStepKey, 0);

        // paramAdapter must exist before initListener registers its child-click listener, so
        // initAdapter runs first.
        initView();
        initAdapter();
        initListener();
        initData();
    }

    public final void initAdapter() {

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        paramAdapter = new ChangeParametersMenuAdapter(2);
        binding.recyclerView.setAdapter(paramAdapter);

    }

    public final void initData() {
        mViewModel.loadFunctionPoints(recipeId);

        // Observers are added after the load call; LiveData still delivers the latest value once
        // the activity is active.
        mViewModel.getStepParaList().observe(this, this::showParams);
        mViewModel.getUploadResult().observe(this, this::showStepImage);

    }

    public final void initListener() {

        // Tapping the add-image area first requests permissions, then offers camera or album.
        binding.includeUpdate.addStepCoverText.setOnClickListener(this::checkPermissionsAndPick);

        // tvDescription serves as the save button.
        binding.tvSave.setOnClickListener(this::onSaveClick);

        paramAdapter.setOnItemChildClickListener((adapter, view, position) -> onParamItemChildClick(adapter, view, position));

        binding.includeUpdate.deleteLayout.setOnClickListener(this::onClearImage);

        binding.tvRecipeStepDescription.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A cleared field leaves no title, as one never typed in.
                stepTitle = TextUtils.isEmpty(s) ? null : s.toString();
            }
        });

        binding.tvRecipeStepTips.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                stepDesc = TextUtils.isEmpty(s) ? null : s.toString();
            }
        });
    }

    public final void initView() {

        // For stepIndex 3 the label reads "Step 3/3"; for 0 it is empty.
        stepLabel = stepIndex == 0 ? "" : "Step " + stepIndex + "/" + stepIndex;
        binding.tvRecipeStep.setText(stepLabel);
        // Save stays off until a parameter value is chosen or entered.
        setSaveEnabled(false);

    }

    private void onParamItemChildClick(BaseQuickAdapter adapter, View view, int position) {

        RecipeStepParaBean paraBean = (RecipeStepParaBean) adapter.getData().get(position);

        if (paraBean == null) {
            return;
        }

        // Only taps on the right-hand change area open an editor.
        if (view.getId() == R.id.rl_change_param_right) {
            // Enum and bool parameters both pick from the display names returned by getEnumNames.
            if (TextUtils.equals(paraBean.getDataType(), "enum") || TextUtils.equals(paraBean.getDataType(), "bool")) {
                DialogUtil.showBottomListPop(this, paraBean.getFunctionPointName(), mViewModel.getEnumNames(paraBean.getEnumDataJsons()), "", (position1, content)
                        -> onEnumSelected(paraBean, adapter, position1, content));
            } else if (TextUtils.equals(paraBean.getDataType(), "int")) {
                // Bounds default to empty; if an entry is missing its bound stays empty and is not
                // checked.
                String minNum = "";
                String maxNum = "";

                // Without enum data the tip carries no range.
                String msg = String.format(getString(R.string.recipe_range_tip), "");

                if (paraBean.getEnumDataJsons() != null && !paraBean.getEnumDataJsons().isEmpty()) {

                    // Bounds come from the entries named minNum and maxNum.
                    for (EnumDataJsonBean it : paraBean.getEnumDataJsons()) {
                        if (TextUtils.equals(it.getName(), "minNum")) {
                            minNum = it.getValue();
                        } else if (TextUtils.equals(it.getName(), "maxNum")) {
                            maxNum = it.getValue();
                        }
                    }

                    // With minNum "1" and maxNum "200" the tip receives " 1~200 ".
                    msg = String.format(getString(R.string.recipe_range_tip), " " + minNum + "~" + maxNum + " ");
                }

                // Copies are needed because the lambda can only capture effectively final locals.
                String finalMaxNum = maxNum;
                String finalMinNum = minNum;
                DialogUtil.showRecipeInputDialog(this, paraBean.getFunctionPointName(), msg, content -> onIntValueEntered(finalMaxNum, finalMinNum, paraBean, adapter, content));
            } else {
                DialogUtil.showRecipeInputDialog(this, paraBean.getFunctionPointName(), "", content -> onStringValueEntered(paraBean, adapter, content));
            }

        }

    }

    private void onIntValueEntered(String maxNum, String minNum, RecipeStepParaBean paraBean, BaseQuickAdapter adapter, String content) {
        // Non-numeric input is rejected with a type tip before any parsing.
        if (!RecipeUtils.isNumeric(content)) {
            showToast(getString(R.string.recipe_type_tip));
            return;
        }

        // Bounds are inclusive: with 1~200, "250" is rejected with the range tip and "120" is
        // accepted. An empty bound is not checked.
        if ((!TextUtils.isEmpty(maxNum) && Long.parseLong(content) > Long.parseLong(maxNum)) || (!TextUtils.isEmpty(minNum) && Long.parseLong(content) < Long.parseLong(minNum))) {
            showToast(String.format(getString(R.string.recipe_range_tip), " " + minNum + "~" + maxNum + " "));
            return;
        }

        // The value is stored on the bean itself; saveStep later keeps only beans with a non-empty
        // dbValue.
        paraBean.setDbValue(content);
        adapter.notifyDataSetChanged();
        setSaveEnabled(true);

    }

    /**
     * Free-text parameters take any input without checks.
     */
    private void onStringValueEntered(RecipeStepParaBean paraBean, BaseQuickAdapter adapter, String content) {
        paraBean.setDbValue(content);
        adapter.notifyDataSetChanged();
        setSaveEnabled(true);
    }

    private void onEnumSelected(RecipeStepParaBean paraBean, BaseQuickAdapter adapter, int position, String content) {

        // map the chosen display name to its stored value
        String result = content;
        // If no entry's name matches, the display text itself is stored.
        if (paraBean.getEnumDataJsons() != null && !paraBean.getEnumDataJsons().isEmpty()) {
            for (EnumDataJsonBean it : paraBean.getEnumDataJsons()) {
                if (TextUtils.equals(it.getName(), content)) {
                    result = it.getValue();
                    break;
                }
            }
        }

        paraBean.setDbValue(result);
        adapter.notifyDataSetChanged();
        setSaveEnabled(true);
    }

    private void checkPermissionsAndPick(View view) {
        // showPictureDialog is passed as the callback for the storage and camera request.
        PermissionUtils.getInstance().requestPermissions(this, this::showPictureDialog,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);

    }

    private void showPictureDialog() {
        DialogUtil.showSelectDialog(this, getString(R.string.select_picture), new String[]{getString(R.string.camera), getString(R.string.album)}, (position, content)
                -> onPictureSourceChosen(position, content));
    }

    private void onPictureSourceChosen(int position, String content) {
        // Position 0 is the first option, camera; this activity is the listener, so the photo
        // arrives in onResult.
        if (position == 0) {
            cameraManager.takePhoto(this, this);
        } else {
            cameraManager.pickImage(this);
        }
    }

    private void onSaveClick(View view) {
        saveStep();
    }

    private void showParams(List<RecipeStepParaBean> data) {
        // Replaces the adapter's list; the step label is blanked when there are no parameters.
        paramAdapter.setNewInstance(data);
        binding.tvRecipeStep.setText(data == null || data.isEmpty() ? "" : stepLabel);

    }

    private void showStepImage(UploadBean uploadBean) {

        stepImage = uploadBean.getUrl();
        // The clear button appears only for a non-empty URL, while the image view is shown either
        // way.
        if (!TextUtils.isEmpty(stepImage)) {
            binding.includeUpdate.deleteLayout.setVisibility(View.VISIBLE);
        }

        ImageLoader.getInstance().loadRoundedCornersWithPlaceholder(stepImage, binding.includeUpdate.recipeCover, DpUtils.dp2px(16.0F), R.drawable.icon_placeholder_banner);

        binding.includeUpdate.addStepCoverText.setVisibility(View.GONE);
        binding.includeUpdate.recipeCover.setVisibility(View.VISIBLE);

    }

    public final void saveStep() {

        // Only parameters the user gave a value are saved.
        List<RecipeStepParaBean> paraBeans = new ArrayList<>();

        for (RecipeStepParaBean item : paramAdapter.getData()) {
            if (!TextUtils.isEmpty(item.getDbValue())) {
                paraBeans.add(item);
            }
        }

        RecipeCookStepBean stepBean = new RecipeCookStepBean();
        stepBean.setStep(String.valueOf(stepIndex));
        stepBean.setStepImg(stepImage);
        stepBean.setTitle(stepTitle);
        stepBean.setDesc(stepDesc);
        stepBean.setStepParaVos(paraBeans);

        Intent intent = new Intent();
        intent.putExtra(Constant.cookStepDataKey, stepBean);
        // The caller reads the bean under cookStepDataKey.
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    public final void setSaveEnabled(boolean enabled) {
        // Selected drives the look, enabled drives whether taps reach onSaveClick.
        binding.tvSave.setSelected(enabled);
        binding.tvSave.setEnabled(enabled);
    }

    /**
     * A cancelled pick leaves the current image untouched.
     */
    @Override
    public void onCancel() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK && data != null) {
            // For request code 1 the image Uri from the result is resolved to a file path through
            // the MediaStore DATA column.
            if (requestCode == 1) {

                Uri uri = data.getData();

                String[] proj = {MediaStore.Images.Media.DATA};

                Cursor actualImageCursor = getContentResolver().query(uri, proj, null, null, null);

                // Only the first row is read; an empty path, or none where the provider lacks the
                // column, is skipped.
                if (actualImageCursor != null && actualImageCursor.moveToFirst()) {
                    int columnIndex = actualImageCursor.getColumnIndex(MediaStore.Images.Media.DATA);
                    String filePath = columnIndex < 0 ? null : actualImageCursor.getString(columnIndex);
                    if (!TextUtils.isEmpty(filePath)) {
                        handleImagePath(filePath);
                    }
                }
                if (actualImageCursor != null) {
                    actualImageCursor.close();
                }

            }
        }
    }


    @Override
    public void onResult(ArrayList<LocalMedia> result) {

        // Empty results are ignored, and only the first item is used.
        if (result == null || result.size() == 0) {
            return;
        }

        handleImagePath(result.get(0).getRealPath());
    }

    public final void handleImagePath(String realPath) {

        File imageFile = new File(realPath);
        // The upload result comes back through getUploadResult to showStepImage.
        mViewModel.uploadPicture(imageFile, this);

    }

    /**
     * Returns the panel to its add-image state.
     */
    private void onClearImage(View view) {
        binding.includeUpdate.addStepCoverText.setVisibility(View.VISIBLE);
        binding.includeUpdate.recipeCover.setVisibility(View.GONE);
        binding.includeUpdate.deleteLayout.setVisibility(View.GONE);
        stepImage = "";
    }
}
