/*
 * Drives a screen that creates or edits a recipe: a cover image, name, descriptions, a category
 * and a list of steps, all sent through ChangeParametersModel. It has two step modes picked by
 * Constants.versionCode. When it is 19, steps are image slots in SqStepAdapter. Otherwise steps
 * are RecipeCookStepBean items in AddRecipeStepAdapter, added from AddStepActivity, and their
 * parameter rows are edited in dialogs. Images come from the camera or album, are uploaded by the
 * view model, and the returned URL is routed by the replacingCover flag to the cover or to a step
 * slot. In edit flow, loaded details fill the same fields that buildRecipeParams later reads on
 * submit.
 */
package com.solvivik.smart.recipe.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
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
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.solvivik.smart.base.BaseActivity;
import com.solvivik.smart.bean.UploadBean;
import com.solvivik.smart.common.Constant;
import com.solvivik.smart.common.Constants;
import com.solvivik.smart.impl.ImageLoader;
import com.solvivik.smart.listener.DialogOnListener;
import com.solvivik.smart.recipe.R;
import com.solvivik.smart.recipe.adapter.AddRecipeStepAdapter;
import com.solvivik.smart.recipe.adapter.SqStepAdapter;
import com.solvivik.smart.recipe.databinding.ActivityCreateRecipeBinding;
import com.solvivik.smart.recipe.recipeBean.EnumDataJsonBean;
import com.solvivik.smart.recipe.recipeBean.MenuDiyParaBean;
import com.solvivik.smart.recipe.recipeBean.RecipeCookStepBean;
import com.solvivik.smart.recipe.recipeBean.RecipeDetailBean;
import com.solvivik.smart.recipe.recipeBean.RecipeMenuRowsBean;
import com.solvivik.smart.recipe.recipeBean.RecipeStepParaBean;
import com.solvivik.smart.recipe.utils.RecipeUtils;
import com.solvivik.smart.recipe.view.SqCategoryPop;
import com.solvivik.smart.recipe.viewmodel.ChangeParametersModel;
import com.solvivik.smart.utils.DialogUtil;
import com.solvivik.smart.utils.DpUtils;
import com.solvivik.smart.utils.PermissionUtils;
import com.solvivik.smart.utils.SystemCameraManager;
import com.solvivik.smart.utils.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Reached through this ARouter path. It gets picker results through OnResultCallbackListener and
 * parameter-row clicks from AddRecipeStepAdapter through ParmsItemClickListener.
 */
@Route(path = "/recipe/CreateRecipeActivity")

@SuppressLint("SetTextI18n")
public class CreateRecipeActivity extends BaseActivity<ActivityCreateRecipeBinding, ChangeParametersModel> implements OnResultCallbackListener<LocalMedia>, AddRecipeStepAdapter.ParmsItemClickListener {

    // Cooking steps
    public List<RecipeCookStepBean> cookSteps;
    // Basic information
    public String coverImg;           // Cover image URL
    public String recipeName;         // Recipe name
    public String desc;               // Basic description
    public String foodsDesc;          // Ingredient description
    /**
     * Stays null when creating. It is set only by showRecipeDetail and is sent as the request id
     * by buildRecipeParams.
     */
    public String recipeId;           // Recipe ID, filled from the loaded recipe details
    // Business properties
    public String productIds;
    /**
     * Assigned in getToolBarTitle from the intent, with 1 as the default. It decides the initial
     * button selection and whether submit saves or edits.
     */
    public int mode; // 1: Create recipe, others: Edit recipe

    // Adapter for steps
    public AddRecipeStepAdapter stepAdapter;

    // Picture tools
    public final SystemCameraManager cameraManager = new SystemCameraManager();
    /**
     * Created only when Constants.versionCode is 19. Otherwise stepAdapter is created instead and
     * this stays null.
     */
    public SqStepAdapter sqStepAdapter;
    /**
     * Whether the next uploaded picture goes into a step image of the SQ step list
     */
    public boolean replacingCover = false;

    /**
     * Index of the currently operated item
     */
    public int replaceIndex = -1;

    /**
     * Observer of the view model's save result. On true it closes the recipe activities through
     * RecipeUtils and then shows the success toast. On false it does nothing.
     */
    private void onSaveResult(Boolean success) {
        if (success) {
            RecipeUtils.finishRecipeActivities();
            showToast(getString(R.string.recipe_success));
        }
    }

    /**
     * Routes an uploaded URL by the replacingCover flag. When the flag is set, the URL overwrites
     * the SQ step slot at replaceIndex, and the flag is cleared so a later upload goes to the
     * cover again. Otherwise the URL becomes the recipe cover.
     */
    private void onUploadSuccess(UploadBean bean) {
        if (replacingCover) {
            sqStepAdapter.getData().set(replaceIndex, bean.getUrl());
            sqStepAdapter.notifyDataSetChanged();
            replacingCover = false;
        } else {
            coverImg = bean.getUrl();
            ImageLoader.getInstance().loadRoundedCornersWithPlaceholder(
                    coverImg,
                    binding.includeUpdate.recipeCover,
                    DpUtils.dp2px(16.0F),
                    R.drawable.icon_placeholder_banner
            );
            // Swaps the add-cover prompt for the image and its delete button. The submit check
            // runs again because the cover is one of the required fields.
            binding.includeUpdate.addStepCoverText.setVisibility(View.GONE);
            binding.includeUpdate.recipeCover.setVisibility(View.VISIBLE);
            binding.includeUpdate.deleteLayout.setVisibility(View.VISIBLE);
            updateSubmitButton();
        }

    }

    /**
     * Picker for SQ step images. Index 0 takes a photo and any other index opens the album,
     * through onPictureSourceSelected.
     */
    private void showPictureSourceDialog() {
        DialogUtil.showSelectDialog(
                this,
                getString(R.string.select_picture),
                new String[]{getString(R.string.camera), getString(R.string.album)},
                (position, item) -> onPictureSourceSelected(position, item)
        );
    }

    /**
     * SQ step image item child view click callback (pick a step image or clear it)
     *
     * @param adapter BaseQuickAdapter
     * @param view    View
     * @param i       int
     */
    private void onCoverItemChildClick(BaseQuickAdapter adapter, View view, int i) {
        // The row index and the flag are set before permissions are requested, because
        // onUploadSuccess reads both once the upload finishes.
        if (view.getId() == R.id.tv_add_step_cover) {
            replaceIndex = i;
            replacingCover = true;
            PermissionUtils.getInstance().requestPermissions(
                    this,
                    this::showPictureSourceDialog,
                    android.Manifest.permission.READ_EXTERNAL_STORAGE,
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    android.Manifest.permission.CAMERA
            );

        } else if (view.getId() == R.id.rl_delete) {
            // Clearing keeps the row and only empties its image path, so the list length and the
            // indexes of the other rows stay the same.
            adapter.getData().set(i, "");
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Any child click on a step row asks for confirmation to delete that step. A null row is
     * ignored.
     */
    private void onStepItemChildClick(BaseQuickAdapter adapter, View view, int i) {
        if (adapter.getData().get(i) == null) {
            return;
        }
        DialogUtil.showConfirmDialog(this, getString(R.string.tip), getString(R.string.delete_step), new DialogOnListener() {
            @Override
            public void onConfirm() {
                // After removal the view model renumbers the remaining items, and the adapter
                // counter gets the new size. For example, deleting one of 3 steps passes 2 to
                // setStepCounter.
                adapter.getData().remove(i);
                mViewModel.renumberSteps(adapter.getData());
                stepAdapter.setStepCounter(2, adapter.getData().size());
                adapter.notifyDataSetChanged();
                updateSubmitButton();
            }

            @Override
            public void onCancel() {
            }
        });

    }

    /**
     * Clear the selected cover image and restore the placeholder
     *
     * @param v View
     */
    private void clearCover(View v) {
        // Restores the empty-cover state. coverImg becomes an empty string, so buildRecipeParams
        // sends an empty main image unless a new cover is uploaded.
        binding.includeUpdate.addStepCoverText.setVisibility(View.VISIBLE);
        binding.includeUpdate.recipeCover.setVisibility(View.GONE);
        binding.includeUpdate.deleteLayout.setVisibility(View.GONE);
        coverImg = "";
        updateSubmitButton();
    }

    /**
     * Same choice mapping as onPictureSourceSelected, used for the cover. Index 0 takes a photo
     * with this activity as the result listener, and anything else opens the album picker.
     */
    private void onPictureSourceChosen(int position, String item) {
        if (position == 0) {
            cameraManager.takePhoto(this, this);
        } else {
            cameraManager.pickImage(this);
        }
    }

    private void showPictureDialog() {
        DialogUtil.showSelectDialog(
                this,
                getString(R.string.select_picture),
                new String[]{getString(R.string.camera), getString(R.string.album)},
                (position, item) -> onPictureSourceChosen(position, item)
        );
    }

    /**
     * The picture dialog opens only from the permission helper's callback, after storage and
     * camera permissions are requested.
     */
    private void onCoverClick(View v) {
        replacingCover = false;
        PermissionUtils.getInstance().requestPermissions(
                this,
                this::showPictureDialog,
                android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.CAMERA
        );
    }

    private void onAddStepClick(View v) {
        // In the image-step mode a step is an empty image slot. A "" row is appended and the
        // adapter is reset with the same list.
        if (Constants.versionCode == 19) {
            sqStepAdapter.getData().add("");
            sqStepAdapter.setNewInstance(sqStepAdapter.getData());
            sqStepAdapter.notifyDataSetChanged();
            return;
        }

        // Opens AddStepActivity with the next step number and the product ids. For example, it
        // passes 3 when two steps exist. The new step comes back in onActivityResult under request
        // code 100.
        startActivityForResult(new Intent(this, AddStepActivity.class)
                        .putExtra(Constant.recipeStepKey, cookSteps.size() + 1)
                        .putExtra(Constant.productIdKey, productIds)
                , 100);

    }

    /**
     * Only the label changes and the position is not stored. showCategoryPopup later finds the
     * index again by matching this text.
     */
    private void onCategorySelected(int position, String item) {
        binding.tvRecipeClass.setText(item);
    }

    private void onPictureSourceSelected(int position, String item) {
        if (position == 0) {
            cameraManager.takePhoto(this, this);
        } else {
            cameraManager.pickImage(this);
        }
    }

    /**
     * The preselected index comes from matching the current category text against the view model's
     * menu type names. The popup reports the user's choice to onCategorySelected.
     */
    private void showCategoryPopup(View v) {
        XPopup.Builder builder = new XPopup.Builder(CreateRecipeActivity.this);
        builder.hasStatusBarShadow(false);
        builder.isDestroyOnDismiss(true);
        builder.hasShadowBg(Boolean.TRUE);
        builder.offsetY(DpUtils.dp2px(50.0F));
        BasePopupView popup = new SqCategoryPop(
                CreateRecipeActivity.this,
                getString(R.string.please_select_an_category),
                mViewModel.indexOfMenuType(binding.tvRecipeClass.getText().toString()),
                mViewModel.getMenuTypeNames(),
                (position1, item1) -> onCategorySelected(position1, item1)
        );
        builder.asCustom(popup);
        popup.show();
    }

    /**
     * In the image-step mode, submitting only shows success and closes the page without sending
     * anything. Otherwise mode 1 saves a new recipe, and any other mode edits the recipe
     * identified by recipeId.
     */
    private void onSubmitClick(View v) {
        if (Constants.versionCode == 19) {
            ToastUtil.showMessageToast(this, getString(R.string.success));
            finish();
            return;
        }

        if (mode == 1) {
            mViewModel.saveDiyMenu(buildRecipeParams());
        } else {
            mViewModel.editDiyMenu(buildRecipeParams());
        }
    }

    /**
     * Checks typed input for an int parameter before storing it. Non-numeric text shows the type
     * tip, and out-of-range text shows the range tip. For example, with min "30" and max "250",
     * "300" is rejected with " 30~250 " while "180" is stored as the db value.
     */
    private void applyIntValue(String maxNum, String minNum, RecipeStepParaBean bean, BaseQuickAdapter adapter, String inputValue) {
        if (!RecipeUtils.isNumeric(inputValue)) {
            showToast(getString(R.string.recipe_type_tip));
            return;
        }
        // Both bounds are inclusive, so input equal to minNum or maxNum is accepted; an empty bound
        // is not checked.
        if ((!TextUtils.isEmpty(maxNum) && Long.parseLong(inputValue) > Long.parseLong(maxNum)) || (!TextUtils.isEmpty(minNum) && Long.parseLong(inputValue) < Long.parseLong(minNum))) {
            showToast(String.format(getString(R.string.recipe_range_tip), " " + minNum + "~" + maxNum + " "));
            return;
        }
        bean.setDbValue(inputValue);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onParamItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Rows are RecipeStepParaBean items. Only clicks on the right-hand change area act,
        // dispatched by the bean's dataType.
        RecipeStepParaBean bean = (RecipeStepParaBean) adapter.getData().get(position);
        if (bean == null) {
            return;
        }
        if (view.getId() == R.id.rl_change_param_right) {
            // enum and bool both pick from a list of the enum names.
            if (TextUtils.equals(bean.getDataType(), "enum") || TextUtils.equals(bean.getDataType(), "bool")) {
                DialogUtil.showBottomListPop(
                        this,
                        bean.getFunctionPointName(),
                        mViewModel.getEnumNames(bean.getEnumDataJsons()),
                        "",
                        (pos, item) -> {
                            // Stores the value of the enum entry whose name matches the picked
                            // label. If several match, the last one wins. With no list or no
                            // match, the label itself is stored. For example, picking "High" with
                            // an entry High→"3" stores "3".
                            String resultValue = item;
                            if (bean.getEnumDataJsons() != null && !bean.getEnumDataJsons().isEmpty()) {

                                for (EnumDataJsonBean bean1 : bean.getEnumDataJsons()) {
                                    if (TextUtils.equals(bean1.getName(), item)) {
                                        resultValue = bean1.getValue();
                                    }
                                }

                            }

                            bean.setDbValue(resultValue);
                            bean.setDbValue(resultValue);
                            adapter.notifyDataSetChanged();
                        }
                );
            } else if (TextUtils.equals(bean.getDataType(), "int")) {
                // Bounds default to empty, which leaves them unchecked, and the hint carries no
                // range. They change only when the enum list holds minNum and maxNum entries, which
                // then also fill the hint text.
                String maxNum = "";
                String minNum = "";
                String content = String.format(getString(R.string.recipe_range_tip), "");
                if (bean.getEnumDataJsons() != null && !bean.getEnumDataJsons().isEmpty()) {

                    for (EnumDataJsonBean bean1 : bean.getEnumDataJsons()) {
                        if (TextUtils.equals(bean1.getName(), "minNum")) {
                            minNum = bean1.getValue();
                        } else if (TextUtils.equals(bean1.getName(), "maxNum")) {
                            maxNum = bean1.getValue();

                        }
                    }
                    content = String.format(getString(R.string.recipe_range_tip), " " + minNum + "~" + maxNum + " ");
                }

                // Effectively final copies, so the input callback can capture the bounds.
                String finalMaxNum = maxNum;
                String finalMinNum = minNum;

                DialogUtil.showRecipeInputDialog(this, bean.getFunctionPointName(), content, inputValue -> applyIntValue(finalMaxNum, finalMinNum, bean, adapter, inputValue));
            } else {

                // Any other data type stores the typed text as it is, without checks.
                DialogUtil.showRecipeInputDialog(this, bean.getFunctionPointName(), "", inputValue -> {
                    bean.setDbValue(inputValue);
                    adapter.notifyDataSetChanged();
                });
            }

        }

    }

    @Override
    public ActivityCreateRecipeBinding getBinding(LayoutInflater inflater) {
        return ActivityCreateRecipeBinding.inflate(inflater);
    }

    @Override
    public String getToolBarTitle() {
        // 1: create recipe, otherwise edit recipe
        mode = getIntent().getIntExtra(Constant.recipeTypeKey, 1);
        // mode has just been read from the intent extra, defaulting to 1 when the extra is absent.
        // The title follows it.
        return mode == 1 ? getString(R.string.create_recipe) : getString(R.string.edit_recipe);
    }

    @Override
    public void init() {

        // A passed-in recipe means edit flow. Its product ids are kept and full details are
        // requested, arriving later in showRecipeDetail. Without one, the product ids come
        // straight from the intent.
        RecipeMenuRowsBean recipe = (RecipeMenuRowsBean) getIntent().getSerializableExtra(Constant.recipeDetailKey);
        binding.includeUpdate.addStepCoverText.setText(getString(R.string.add_recipe_cover));

        // Starts empty, so updateSubmitButton and onAddStepClick can read its size before any
        // details arrive.
        cookSteps = new ArrayList<>();

        if (recipe != null) {
            productIds = recipe.getProductIds();
            mViewModel.loadRecipeDetail(recipe.getId());
        } else {
            productIds = getIntent().getStringExtra(Constant.productIdKey);
        }

        // Adapters are created first because initListener attaches child-click listeners to them.
        // initData then registers the observers that feed later results back.
        initAdapter();
        initListener();
        updateSelectedState();
        initData();
        updateSubmitButton();
    }

    /**
     * Initialize Adapters
     */
    public final void initAdapter() {
        // SQ build uses image steps
        if (Constants.versionCode == 19) {


            // The initial image slots come from the view model's blank list.
            binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
            sqStepAdapter = new SqStepAdapter();
            binding.recyclerView.setAdapter(sqStepAdapter);
            sqStepAdapter.setNewInstance(mViewModel.getBlankList());
        } else {
            binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
            stepAdapter = new AddRecipeStepAdapter();
            binding.recyclerView.setAdapter(stepAdapter);
            // Parameter-row clicks from this adapter arrive in onParamItemClick.
            stepAdapter.setItemClickListener(this);
        }


    }

    public final void initData() {

        // These observers are bound to this activity's lifecycle. They deliver the save result,
        // loaded details and uploaded image URLs to their handlers.
        mViewModel.getDiyMenuSaveResult().observe(this, this::onSaveResult);

        // Monitor recipe details
        mViewModel.getRecipeDetail().observe(this, this::showRecipeDetail);

        // Upload pictures
        mViewModel.getUploadResult().observe(this, this::onUploadSuccess);
    }

    /**
     * Initialize the listener
     */
    public final void initListener() {

        binding.includeUpdate.addStepCoverText.setOnClickListener(this::onCoverClick);
        binding.tvSave.setOnClickListener(this::onSubmitClick);
        binding.tvAddStep.setOnClickListener(this::onAddStepClick);

        // Recipe name monitoring
        binding.tvRecipeName.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The current text is stored, so clearing the field empties recipeName.
                recipeName = s.toString();
                updateSubmitButton();
            }
        });
        // SQ recipe type selection
        binding.tvRecipeClass.setOnClickListener(this::showCategoryPopup);
        // Monitor recipe basic descriptions
        binding.tvRecipeDescription.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only non-empty text is stored. Submit is not re-checked because the
                // description is not one of the required fields.
                if (!TextUtils.isEmpty(s)) {
                    desc = s.toString();
                }
            }
        });

        // Ingredient description monitoring
        binding.tvRecipeIngredients.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s)) {
                    foodsDesc = s.toString();
                }
            }
        });

        // Child clicks pick or clear an image slot in the image-step mode, and delete a step
        // otherwise.
        if (Constants.versionCode == 19) {
            sqStepAdapter.setOnItemChildClickListener(this::onCoverItemChildClick);
        } else {
            stepAdapter.setOnItemChildClickListener(this::onStepItemChildClick);

        }
        binding.includeUpdate.deleteLayout.setOnClickListener(this::clearCover);
    }

    /**
     * Update the selected state of the submit and add-step buttons according to the mode
     */
    public final void updateSelectedState() {
        // Choose to create a recipe, and the button will not be selected by default
        binding.tvSave.setSelected(mode != 1);
        binding.tvAddStep.setSelected(mode != 1);
    }

    /**
     * Upload the picture at the given path
     */

    public final void uploadImage(String path) {
        // The view model uploads the file. The resulting URL comes back through getUploadResult to
        // onUploadSuccess.
        File file = new File(path);
        mViewModel.uploadPicture(file, this);
    }


    /**
     * Update the enabled status of the submit button (enabled once all required fields are filled out)
     */
    public final void updateSubmitButton() {

        // Cover/Name/Step all exist, then you can submit
        if (Constants.versionCode == 19) {
            // In the image-step mode the submit button's enabled state is never changed here.
            return;
        }
        // True when the cover, name or step list is missing. The button is enabled and selected
        // only when this is false. For example, with a cover and the name "Soup" but no steps, it
        // stays disabled.
        boolean enabled = TextUtils.isEmpty(coverImg)
                || TextUtils.isEmpty(recipeName)
                || cookSteps.isEmpty();
        binding.tvSave.setEnabled(!enabled);
        binding.tvSave.setSelected(!enabled);
    }

    /**
     * Set the state of the Add Step button based on whether the current step is empty.
     **/
    public final void setAddStepSelected(boolean stepsEmpty) {
        // The button is selected when at least one step exists.
        binding.tvAddStep.setSelected(!stepsEmpty);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or data-less results are ignored for both request codes.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }

        // Picture from the system picker
        if (requestCode == 1) {
            Uri uri = data.getData();
            // Resolves the content Uri to a file path through the MediaStore "_data" column. Only
            // a non-empty path is uploaded (a provider without that column gives none), and the
            // cursor is closed after the lookup.
            String[] projection = {"_data"};
            Cursor cursor = getContentResolver().query(uri, projection, null, null, null);
            // Obtain the actual path
            if (cursor != null && cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndex("_data");
                String picturePath = columnIndex < 0 ? null : cursor.getString(columnIndex);
                if (!TextUtils.isEmpty(picturePath)) {
                    uploadImage(picturePath);
                }

            }
            if (cursor != null) {
                cursor.close();
            }
        } else if (requestCode == 100) {
            // Return from Add Step Page
            RecipeCookStepBean bean = (RecipeCookStepBean) data.getSerializableExtra(Constant.cookStepDataKey);
            // A returned step is appended, the counter is set to the new size, and the adapter is
            // reset with cookSteps.
            if (bean != null) {
                cookSteps.add(bean);
                stepAdapter.setStepCounter(2, cookSteps.size());
                stepAdapter.setNewInstance(cookSteps);
                stepAdapter.notifyDataSetChanged();
            }
            // The add-step and submit buttons then follow the new step count.
            setAddStepSelected((cookSteps == null || cookSteps.isEmpty()));
            updateSubmitButton();
        }

    }

    @Override
    public void onResult(ArrayList<LocalMedia> result) {
        // Only the first item is used, by its real path. A null or empty result does nothing.
        if (result != null && result.size() != 0) {
            LocalMedia localMedia = result.get(0);
            String path = localMedia.getRealPath();
            uploadImage(path);
        }
    }

    /**
     * Cancelling the picker leaves all state untouched.
     */
    @Override
    public void onCancel() {
    }

    /**
     * Handle Recipe Details
     *
     * @param menu RecipeDetailBean
     */
    public final void showRecipeDetail(RecipeDetailBean menu) {


        // Null details are ignored.
        if (menu == null) {
            return;
        }
        // Every field is overwritten from the loaded details. cookSteps is replaced by the
        // detail's step list, or an empty list when it has none, so steps added earlier are not kept.
        productIds = menu.getProductIds();
        coverImg = menu.getMainImg();
        recipeName = menu.getName();
        desc = menu.getDesc();
        recipeId = menu.getId();
        foodsDesc = menu.getFoodsDesc();
        cookSteps = menu.getCookStepInfoVOList();
        if (cookSteps == null) {
            cookSteps = new ArrayList<>();
        }


        ImageLoader.getInstance().loadRoundedCornersWithPlaceholder(
                coverImg,
                binding.includeUpdate.recipeCover,
                DpUtils.dp2px(16.0F),
                R.drawable.icon_placeholder_banner
        );
        // The cover view is shown even when the main image is empty. The delete button appears
        // only for a non-empty cover.
        binding.includeUpdate.recipeCover.setVisibility(View.VISIBLE);
        binding.includeUpdate.addStepCoverText.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(coverImg)) {
            binding.includeUpdate.deleteLayout.setVisibility(View.VISIBLE);
        }

        // setText fires the TextWatchers, which store the loaded values again and re-check
        // submit for the name.
        binding.tvRecipeName.setText(recipeName);
        binding.tvRecipeDescription.setText(desc);
        binding.tvRecipeIngredients.setText(foodsDesc);
        if (stepAdapter != null) {
            stepAdapter.setStepCounter(2, cookSteps.size());
            stepAdapter.setNewInstance(cookSteps);
            stepAdapter.notifyDataSetChanged();
        }


        // Submit is re-checked with the loaded cover, name and steps.
        updateSubmitButton();
    }

    /**
     * Builds the save or edit request from the current fields, with recipeId null when creating.
     * Source type 1 and cook type 2 are always set.
     */
    public final MenuDiyParaBean buildRecipeParams() {
        MenuDiyParaBean params = new MenuDiyParaBean();
        params.setMainImg(coverImg);
        params.setName(recipeName);
        params.setDesc(desc);
        params.setFoodsDesc(foodsDesc);
        params.setProductIds(productIds);
        params.setId(recipeId);
        params.setSourceType(1);
        params.setCookType(2);
        // Step parameters
        params.setCookStepDiyParams(mViewModel.buildStepRequests(cookSteps));
        return params;
    }
}
