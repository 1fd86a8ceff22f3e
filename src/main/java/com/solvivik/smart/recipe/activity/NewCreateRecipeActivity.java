/*
 * Drives a screen for creating a recipe or editing an existing one: a row of cover images, name,
 * description, category, difficulty, cook time, an ingredient list and cooking steps, sent to
 * ChangeParametersModel as one MenuDiyParaBean. Picked or captured images come back through
 * onResult or onActivityResult, go through uploadCover to the view model, and return through the
 * upload LiveData to onUploadResult. That result fills either a step image or the cover list,
 * depending on isStepImageEdit. When Constants.versionCode equals 19, steps are edited inline
 * through NewSqStepAdapter; otherwise AddRecipeStepAdapter is used and steps arrive from another
 * screen. In edit mode the recipe detail and the category list load independently, so whichever
 * arrives second resolves the category ids into names.
 */
package com.solvivik.smart.recipe.activity;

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
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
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
import com.solvivik.smart.recipe.adapter.NewSqStepAdapter;
import com.solvivik.smart.recipe.adapter.RecipeIngredientAdapter;
import com.solvivik.smart.recipe.adapter.RecipeTopAdapter;
import com.solvivik.smart.recipe.bean.RecipeIngredient;
import com.solvivik.smart.recipe.bean.RecipeTopBean;
import com.solvivik.smart.recipe.databinding.ActivityNewCreateRecipeBinding;
import com.solvivik.smart.recipe.recipeBean.CookStepDiyParamBean;
import com.solvivik.smart.recipe.recipeBean.EnumDataJsonBean;
import com.solvivik.smart.recipe.recipeBean.MenuDiyParaBean;
import com.solvivik.smart.recipe.recipeBean.RecipeCookStepBean;
import com.solvivik.smart.recipe.recipeBean.RecipeDetailBean;
import com.solvivik.smart.recipe.recipeBean.RecipeMenuRowsBean;
import com.solvivik.smart.recipe.recipeBean.RecipeMenuTypeBean;
import com.solvivik.smart.recipe.recipeBean.RecipeStepParaBean;
import com.solvivik.smart.recipe.utils.RecipeUtils;
import com.solvivik.smart.recipe.view.SqCategoryPop;
import com.solvivik.smart.recipe.view.SqMultipleCategoryPop;
import com.solvivik.smart.recipe.viewmodel.ChangeParametersModel;
import com.solvivik.smart.utils.DialogUtil;
import com.solvivik.smart.utils.DpUtils;
import com.solvivik.smart.utils.PermissionUtils;
import com.solvivik.smart.utils.SystemCameraManager;
import com.solvivik.smart.utils.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Route(path = "/recipe/CreateRecipeActivity")
@SuppressLint("SetTextI18n")
public class NewCreateRecipeActivity extends BaseActivity<ActivityNewCreateRecipeBinding, ChangeParametersModel>
        implements OnResultCallbackListener<LocalMedia>, AddRecipeStepAdapter.ParmsItemClickListener {

    /**
     * 1 means create, which is the default when the intent has no extra; other values mean edit,
     * and onCategoriesLoaded specifically checks for 2.
     */
    public int openType;
    /**
     * Step models shown by the active step adapter; showRecipeDetail refills this list with the
     * loaded recipe's steps.
     */
    public List<RecipeCookStepBean> cookSteps;
    public final SystemCameraManager cameraManager = new SystemCameraManager();
    public AddRecipeStepAdapter stepAdapter;
    public String recipeName;
    public RecipeIngredientAdapter ingredientAdapter;
    /**
     * Ingredient rows backing ingredientAdapter; the typed name and amount live in each row's
     * EditTexts and are only read back in getIngredientsJson.
     */
    public List<RecipeIngredient> ingredients = new ArrayList<>();
    public String foodsDesc;
    public RecipeTopAdapter topAdapter;
    /**
     * Cover tiles: a tile made with RecipeTopBean(true) is the add button, and tiles with
     * setShowAdd(false) carry uploaded URLs; the list holds at most five items.
     */
    public List<RecipeTopBean> topImages = new ArrayList<>();
    public String recipeDesc;
    /**
     * Taken from the passed recipe row, the intent, or the loaded detail, and sent back unchanged
     * in buildMenuDiyParam.
     */
    public String productIds;
    public List<RecipeMenuTypeBean> categories = new ArrayList<>();
    /**
     * Set from the latest cover upload or the loaded detail; updateSubmitButton only checks that
     * it is non-empty, while the submitted images come from topImages.
     */
    public String coverUrl;
    public String recipeId;
    public RecipeDetailBean recipeDetail;
    /**
     * Only created when Constants.versionCode is 19; otherwise stepAdapter is created instead, so
     * code touching either one must respect the same branch.
     */
    public NewSqStepAdapter newStepAdapter ;
    /**
     * Besides returning the title, this is the only place openType is assigned, and init and
     * initAdapter read it afterwards.
     */
    @Override
    public String getToolBarTitle() {
        openType = getIntent().getIntExtra(Constant.recipeTypeKey, 1);
        return openType == 1 ? getString(R.string.create_recipe) : getString(R.string.edit_recipe);
    }

    @Override
    public ActivityNewCreateRecipeBinding getBinding(LayoutInflater inflater) {
        return ActivityNewCreateRecipeBinding.inflate(inflater);
    }

    @Override
    public void init() {
        // A non-null recipe row means an existing recipe is being edited; its detail is requested
        // here but handled later by showRecipeDetail through LiveData.
        RecipeMenuRowsBean recipeMenuRowsBean = (RecipeMenuRowsBean) getIntent().getSerializableExtra(Constant.recipeDetailKey);
        binding.includeImageUpdate.addStepCoverText.setText(getString(R.string.add_recipe_cover));
        cookSteps = new ArrayList<>();
        if(recipeMenuRowsBean != null) {
            productIds = recipeMenuRowsBean.getProductIds();
            mViewModel.loadRecipeDetail(recipeMenuRowsBean.getId());
        } else {
            productIds = getIntent().getStringExtra(Constant.productIdKey);
        }
        // Adapters must exist before the listeners attach to them and before initData registers
        // the observers that fill them.
        initAdapter();
        initListener();
        initButtonStates();
        initData();
        updateSubmitButton();
    }

    public final void initAdapter() {
        // 菜谱食材
        ingredients.add(new RecipeIngredient());
        LinearLayoutManager ingredientsLayoutManager = new LinearLayoutManager(this);
        binding.ingredientsRecycler.setLayoutManager(ingredientsLayoutManager);
        ingredientAdapter = new RecipeIngredientAdapter();
        binding.ingredientsRecycler.setAdapter(ingredientAdapter);
        ingredientAdapter.setNewInstance(ingredients);

        // 添加食材脚布局
        View ingredientsFooter = getLayoutInflater().inflate(R.layout.footer_recipe_ingredient, null);
        TextView tvEdit = ingredientsFooter.findViewById(R.id.tv_edit);
        TextView tvAddLine = ingredientsFooter.findViewById(R.id.tv_addLine);
        tvAddLine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Appends a blank row and rebinds the list so the new input line appears above the
                // footer.
                syncIngredients();
                ingredients.add(new RecipeIngredient());
                ingredientAdapter.setList(ingredients);
            }
        });
        tvEdit.setOnClickListener(view -> toggleIngredientEdit(tvEdit, view));
        ingredientAdapter.addFooterView(ingredientsFooter);

        // 菜谱图片
        topAdapter = new RecipeTopAdapter();
        LinearLayoutManager topLayoutManager = new LinearLayoutManager(this);
        topLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        binding.pageRecycler.setLayoutManager(topLayoutManager);
        binding.pageRecycler.setAdapter(topAdapter);
        // In edit mode the add tile is inserted by showRecipeDetail instead, ahead of the loaded
        // images.
        if (openType == 1) {
            topImages.add(new RecipeTopBean(true));
        }
        topAdapter.setNewInstance(topImages);
        // The value 19 selects the inline step editor; any other value uses AddRecipeStepAdapter
        // and the onActivityResult path.
        if(Constants.versionCode == 19) {
            binding.stepsRecycler.setLayoutManager(new LinearLayoutManager(this));
            newStepAdapter = new NewSqStepAdapter();
            binding.stepsRecycler.setAdapter(newStepAdapter);
            // One empty step is shown from the start so the user can type immediately.
            cookSteps.add(new RecipeCookStepBean());
            newStepAdapter.setNewInstance(cookSteps);
            // 添加底部布局
            View footerView = getLayoutInflater().inflate(R.layout.footer_recipe_ingredient, null);
            TextView tvEdit1 = footerView.findViewById(R.id.tv_edit);
            tvEdit1.setVisibility(View.GONE);
            TextView tvAddLine1 = footerView.findViewById(R.id.tv_addLine);
            tvAddLine1.setText(getString(R.string.add_step));
            tvAddLine1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Typed step text lives only in the row views, so it is copied into the models
                    // first; otherwise rebinding after the add would lose it.
                    syncCookSteps();
                    newStepAdapter.getData().add(new RecipeCookStepBean());
                    newStepAdapter.setList(newStepAdapter.getData());
                }
            });
            newStepAdapter.addFooterView(footerView);
        } else {
            binding.stepsRecycler.setLayoutManager(new LinearLayoutManager(this));
            stepAdapter = new AddRecipeStepAdapter();
            binding.stepsRecycler.setAdapter(stepAdapter);
            stepAdapter.setItemClickListener(this);
        }
    }

    /**
     * The label shows the action the next tap performs: while editing it reads edit-finish, and
     * after finishing it reads edit again.
     */
    private void toggleIngredientEdit(TextView tvEdit, View view) {
        syncIngredients();
        boolean isEditing = ingredientAdapter.isEditing();
        if (isEditing) {
            tvEdit.setText(getString(R.string.recipe_edit));
        } else {
            tvEdit.setText(getString(R.string.recipe_edit_finish));
        }
        ingredientAdapter.setEditing(!isEditing);
    }

    /**
     * Typed ingredient text lives only in the row views, so it is copied into the models before
     * the rows are rebound.
     */
    private void syncIngredients() {
        for (int i = 0; i < ingredients.size(); i++) {
            TextView etName = (TextView) ingredientAdapter.getViewByPosition(i, R.id.et_recipe_name);
            TextView etCompany = (TextView) ingredientAdapter.getViewByPosition(i, R.id.et_recipe_company);
            if (etName != null) ingredients.get(i).setName(etName.getText().toString());
            if (etCompany != null) ingredients.get(i).setValue(etCompany.getText().toString());
        }
    }

    public final void initData() {
        loadCategories();
        // These observers are registered after initAdapter, so the detail and upload callbacks
        // always find the adapters already created.
        mViewModel.getDiyMenuSaveResult().observe(this, this::onSubmitResult);
        mViewModel.getRecipeDetail().observe(this, this::showRecipeDetail);
        mViewModel.getUploadResult().observe(this, this::onUploadResult);
    }

    /**
     * The screen closes whether or not the save succeeded; only on success are the other recipe
     * screens finished and a toast shown.
     */
    private void onSubmitResult(Boolean success) {
        if (success) {
            RecipeUtils.finishRecipeActivities();
            showToast(getString(R.string.recipe_success));
        }
        finish();
    }

    private void onUploadResult(UploadBean bean) {
        // Set by onStepChildClick just before the picker opens, so this upload belongs to the step
        // at editingStepIndex rather than to the cover row.
        if (isStepImageEdit) {
            // 菜谱步骤图片上传成功后，更新步骤数据
            newStepAdapter.getData().get(editingStepIndex).setStepImg(bean.getUrl());
            newStepAdapter.notifyDataSetChanged();
            isStepImageEdit = false;
        } else {
            // 菜谱封面图片上传成功
            coverUrl = bean.getUrl();
            RecipeTopBean topBean = new RecipeTopBean();
            topBean.setImgUrl(bean.getUrl());
            topBean.setShowAdd(false);
            topImages.add(topBean);
            // Caps the row at five items: with the add tile and four images, a fifth upload makes
            // six, so index 0, the add tile, is dropped and five images remain.
            if (topImages.size() >= 6) {
                topImages.remove(0);
            }
            topAdapter.setList(topImages);
            updateSubmitButton();
        }
    }

    public final void initListener() {

        // Opens a single-choice popup whose chosen label is written straight into this text view.
        binding.recipeDiffText.setOnClickListener(this::showDifficultyPicker);

        ingredientAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // Deleting removes the model row once the typed text is copied into the models, so
                // the rebound rows keep it.
                if (view.getId() == R.id.iv_delete) {
                    syncIngredients();
                    ingredients.remove(position);
                    ingredientAdapter.setList(ingredients);
                }
            }
        });

        // Categories may arrive before or after the recipe detail, so this observer also fills the
        // category text in edit mode.
        mViewModel.getMenuTypeList().observe(this, this::onCategoriesLoaded);

        topAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // The add tile asks for storage and camera permissions before offering the camera
                // or the album.
                if (view.getId() == R.id.tv_add_step_cover) {
                    isStepImageEdit = false;
                    PermissionUtils.getInstance()
                            .requestPermissions(NewCreateRecipeActivity.this,
                                    () -> showPictureSourceDialog(),
                                    Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.CAMERA);
                } else if (view.getId() == R.id.rl_delete) {
                    // Restores the add tile when the row drops from five images to four, for
                    // example after deleting from a full row, so another image can be added.
                    topImages.remove(position);
                    if (topImages.size() == 4 && !TextUtils.isEmpty(topImages.get(0).getImgUrl())) {
                        topImages.add(0, new RecipeTopBean(true));
                    }
                    topAdapter.setList(topImages);
                }
            }

            private void showPictureSourceDialog() {
                DialogUtil.showSelectDialog(NewCreateRecipeActivity.this,
                        getString(R.string.select_picture),
                        new String[]{getString(R.string.camera), getString(R.string.album)},
                        this::onPictureSourceChosen);
            }

            // Index 0 is the camera entry and any other index is the album, matching the array
            // order passed to the dialog.
            private void onPictureSourceChosen(int index, String s) {
                if (index == 0) {
                    cameraManager.takePhoto(NewCreateRecipeActivity.this, NewCreateRecipeActivity.this);
                } else {
                    cameraManager.pickImage(NewCreateRecipeActivity.this);
                }
            }
        });

        binding.includeImageUpdate.addStepCoverText.setOnClickListener(this::onCoverClick);

        // The save button skips validation in edit mode (see submitRecipe), while the add-step
        // button always validates first.
        binding.saveText.setOnClickListener(this::submitRecipe);
        binding.addStepText.setOnClickListener(this::saveRecipe);
        binding.recipeNameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The current text is copied, so clearing the field empties recipeName.
                recipeName = s.toString();
                updateSubmitButton();
            }
        });
        binding.recipeClassText.setOnClickListener(this::showCategoryPicker);
        binding.recipeDescriptionInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only non-empty text is copied, so an emptied description keeps its previous
                // stored value.
                if (!TextUtils.isEmpty(s)) {
                    recipeDesc = s.toString();
                }
            }
        });
        binding.recipeIngredientsInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // This free-text field writes the same foodsDesc that the loaded detail parses as
                // JSON; the submit path ignores it and uses getIngredientsJson.
                if (!TextUtils.isEmpty(s)) {
                    foodsDesc = s.toString();
                }
            }
        });
        // Wires child clicks to the handler of whichever step adapter initAdapter created.
        if(Constants.versionCode == 19) {
            newStepAdapter.setOnItemChildClickListener((adapter, view, position) -> onStepChildClick(adapter, view, position));
        } else {
            stepAdapter.setOnItemChildClickListener((adapter, view, position) -> confirmDeleteStep(adapter, view, position));
        }
        // Clears only the single-cover preview; the tiles in topImages, which buildMenuDiyParam
        // submits, are left unchanged.
        binding.includeImageUpdate.deleteLayout.setOnClickListener(this::clearCover);

    }

    /**
     * The list is copied into categories rather than kept, so the indexes later returned by the
     * view model are applied to this copy.
     */
    private void onCategoriesLoaded(List<RecipeMenuTypeBean> list) {
        categories.clear();
        if (list != null) {
            categories.addAll(list);
        }
        // 编辑时回显已选分类
        if (openType == 2 && binding.recipeClassText.getText().toString().isEmpty()) {
            if(recipeDetail != null) {
                String recipeType = recipeDetail.getCategoryId();
                if (!categories.isEmpty()) {
                    StringBuilder nameBuilder = new StringBuilder();
                    for (int i = 0; i < categories.size(); i++) {
                        int categoryValue = categories.get(i).getTypeId();
                        // Each id of a multi-category value such as "3,7" is matched, and the
                        // names are joined with commas in categories order.
                        if (!TextUtils.isEmpty(recipeType) && Arrays.asList(recipeType.split(",")).contains(String.valueOf(categoryValue))) {
                            if (nameBuilder.length() > 0) {
                                nameBuilder.append(",");
                            }
                            nameBuilder.append(categories.get(i).getTypeName());
                        }

                    }
                    binding.recipeClassText.setText(nameBuilder.toString());
                }
            }
        }
    }

    private void onCoverClick(View view) {
        isStepImageEdit = false;
        PermissionUtils.getInstance()
                .requestPermissions(this,
                        () -> showCoverPictureDialog(),
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA);
    }

    private void showCoverPictureDialog() {
        DialogUtil.showSelectDialog(this,
                getString(R.string.select_picture),
                new String[]{getString(R.string.camera), getString(R.string.album)},
                this::onCoverSourceSelected);
    }

    /**
     * Same mapping as the tile picker: index 0 opens the camera, and anything else opens the
     * album.
     */
    private void onCoverSourceSelected(int index, String s) {
        if (index == 0) {
            cameraManager.takePhoto(this, this);
        } else {
            cameraManager.pickImage(this);
        }
    }

    /**
     * Create mode validates every field before saving; edit mode sends the current form without
     * validation.
     */
    private void submitRecipe(View view) {
        if (openType == 1) {
            if (!validateRecipe()) return;
            mViewModel.saveDiyMenu(buildMenuDiyParam());
        } else {
            // 编辑菜谱
            mViewModel.editDiyMenu(buildMenuDiyParam());
        }
    }

    private void showDifficultyPicker(View v) {
        XPopup.Builder builder = new XPopup.Builder(NewCreateRecipeActivity.this);
        // The builder is configured and bound to the popup, and the popup is then shown directly.
        builder.hasStatusBarShadow(false)
                .isDestroyOnDismiss(true)
                .hasShadowBg(Boolean.TRUE);
        // The current label is turned into an index by the view model, so the popup opens with the
        // existing difficulty preselected.
        BasePopupView popup = new SqCategoryPop(NewCreateRecipeActivity.this,
                getString(R.string.please_select_an_diff),
                mViewModel.indexOfDifficulty(binding.recipeDiffText.getText().toString()),
                mViewModel.getDifficultyLabels(),
                this::onDifficultySelected);
        builder.asCustom(popup);
        popup.show();
    }

    private void onDifficultySelected(int index, String label) {
        binding.recipeDiffText.setText(label);
    }

    private void showCategoryPicker(View v) {
        XPopup.Builder builder = new XPopup.Builder(NewCreateRecipeActivity.this);
        builder.hasStatusBarShadow(false)
                .isDestroyOnDismiss(true)
                .hasShadowBg(Boolean.TRUE);
        // Passes the current comma-joined category text so existing selections appear checked; the
        // result is written back as one string.
        BasePopupView popup = new SqMultipleCategoryPop(NewCreateRecipeActivity.this,
                getString(R.string.please_select_an_category),
                binding.recipeClassText.getText().toString(),
                mViewModel.getMenuTypeNames(),
                this::onCategorySelected);
        builder.asCustom(popup);
        popup.show();
    }

    private void onCategorySelected(int index, String label) {
        binding.recipeClassText.setText(label);
    }

    private void clearCover(View view) {
        binding.includeImageUpdate.addStepCoverText.setVisibility(View.VISIBLE);
        binding.includeImageUpdate.recipeCover.setVisibility(View.GONE);
        binding.includeImageUpdate.deleteLayout.setVisibility(View.GONE);
        coverUrl = "";
    }

    /**
     * Unlike submitRecipe, this validates in both create and edit mode before choosing between
     * save and edit.
     */
    private void saveRecipe(View view) {
        if (!validateRecipe()) return;
        if (openType == 1) {
            mViewModel.saveDiyMenu(buildMenuDiyParam());
        } else {
            mViewModel.editDiyMenu(buildMenuDiyParam());
        }

    }
    /**
     * Position of the step whose image is being picked; it is only meaningful while
     * isStepImageEdit is true.
     */
    public int editingStepIndex = -1;
    public boolean isStepImageEdit = false;

    private void onStepChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.tv_add_step_cover) {
            // Syncs typed text first because the upload later triggers notifyDataSetChanged, which
            // would otherwise redraw rows from stale models.
            syncCookSteps();
            editingStepIndex = position;
            isStepImageEdit = true;
            PermissionUtils.getInstance()
                    .requestPermissions(this,
                            () -> showStepPictureDialog(),
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.CAMERA);
        } else if (view.getId() == R.id.rl_delete) {
            syncCookSteps();
            // An empty image string is treated as having no image, so this step will be dropped by
            // getValidCookSteps until an image is added.
            newStepAdapter.getData().get(position).setStepImg("");
            adapter.notifyDataSetChanged();
        } else if (view.getId() == R.id.tv_delete) {
            syncCookSteps();
            // The step is removed from the adapter's data, so the numbers built later follow the
            // new positions.
            adapter.getData().remove(position);
            adapter.notifyDataSetChanged();
        }
    }

    private void showStepPictureDialog() {
        DialogUtil.showSelectDialog(this,
                getString(R.string.select_picture),
                new String[]{getString(R.string.camera), getString(R.string.album)},
                this::onStepSourceSelected);
    }

    private void onStepSourceSelected(int index, String s) {
        if (index == 0) {
            cameraManager.takePhoto(this, this);
        } else {
            cameraManager.pickImage(this);
        }
    }

    /**
     * A null item at this position stops the handler before any dialog is shown.
     */
    private void confirmDeleteStep(BaseQuickAdapter adapter, View view, int position) {
        RecipeCookStepBean item = (RecipeCookStepBean) adapter.getData().get(position);
        if(item == null) return;

        DialogUtil.showConfirmDialog(this, getString(R.string.tip), getString(R.string.delete_step), new DialogOnListener() {
            @Override
            public void onConfirm() {
                // After removal the view model renumbers the remaining steps, and the counter is
                // set from the new size before the list redraws.
                adapter.getData().remove(position);
                mViewModel.renumberSteps(adapter.getData());
                stepAdapter.setStepCounter(2, adapter.getData().size());
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * The result reaches onCategoriesLoaded through the observer registered in initListener.
     */
    public final void loadCategories() {
        mViewModel.loadMenuTypes();
    }

    /**
     * Fills every form field from a loaded recipe; it runs after initAdapter, so ingredients and
     * topImages already hold their initial rows.
     */
    public final void showRecipeDetail(RecipeDetailBean recipeDetailBean) {
        recipeDetail = recipeDetailBean;
        if (recipeDetailBean != null) {
            productIds = recipeDetailBean.getProductIds();
            coverUrl = recipeDetailBean.getMainImg();
            if (!TextUtils.isEmpty(coverUrl)) {
                // Adds the add tile first, then the images; for example "a,b" gives add tile, a,
                // b.
                topImages.add(new RecipeTopBean(true));
                if (coverUrl.contains(",")) {
                    // 菜谱封面支持多张图片
                    String[] splitImages = coverUrl.split(",");
                    for (int i = 0; i < splitImages.length; i++) {
                        String coverImg = splitImages[i];
                        RecipeTopBean topBean = new RecipeTopBean();
                        topBean.setShowAdd(false);
                        topBean.setImgUrl(coverImg);
                        topImages.add(topBean);
                    }
                    // Five images plus the add tile make six items, so the add tile at index 0 is
                    // dropped and five images remain.
                    if (topImages.size() > 5) {
                        topImages.remove(0);
                    }
                    topAdapter.setList(topImages);
                } else {
                    RecipeTopBean topBean = new RecipeTopBean();
                    topBean.setShowAdd(false);
                    topBean.setImgUrl(coverUrl);
                    topImages.add(topBean);
                    topAdapter.setList(topImages);
                }
            }
            // Ids are matched against the loaded categories; if the categories have not arrived
            // yet, the text stays empty and onCategoriesLoaded fills it later.
            String recipeType = recipeDetailBean.getCategoryId();
            String categoryName = "";
            if (!categories.isEmpty()) {
                StringBuilder goodsTypeBuilder = new StringBuilder();
                for (int i = 0; i < categories.size(); i++) {
                    int categoryValue = categories.get(i).getTypeId();
                    if (TextUtils.isEmpty(recipeType)) {
                        continue;
                    }
                    // With "3,7", each category whose id is 3 or 7 adds its name and a comma;
                    // names follow the categories list order, not the order of the ids.
                    if (recipeType.contains(",")) {
                        // 菜谱类别支持多选
                        String[] splitTypes = recipeType.split(",");
                        for (int j = 0; j < splitTypes.length; j++) {
                            String goodsType = splitTypes[j];
                            if (TextUtils.equals(goodsType, String.valueOf(categoryValue))) {
                                goodsTypeBuilder.append(categories.get(i).getTypeName());
                                goodsTypeBuilder.append(",");
                            }
                        }
                    } else {
                        if (TextUtils.equals(recipeType, String.valueOf(categoryValue))) {
                            goodsTypeBuilder.append(categories.get(i).getTypeName());
                            break;
                        }
                    }
                }
                // Removes the trailing comma, so "Soup,Dessert," becomes "Soup,Dessert".
                if (goodsTypeBuilder.toString().contains(",")) {
                    categoryName = goodsTypeBuilder.substring(0, goodsTypeBuilder.toString().lastIndexOf(","));
                } else {
                    categoryName = goodsTypeBuilder.toString();
                }
            }
            binding.recipeClassText.setText(categoryName);
            recipeName = recipeDetailBean.getName();
            recipeDesc = recipeDetailBean.getDesc();
            recipeId = recipeDetailBean.getId();
            foodsDesc = recipeDetailBean.getFoodsDesc();
            // foodsDesc is a JSON array of objects with "name" and "value"; each entry becomes an
            // ingredient row.
            if (!TextUtils.isEmpty(foodsDesc)) {
                // 菜谱食材
                JSONArray jsonObject = JSON.parseArray(foodsDesc);
                for (int i = 0; i < jsonObject.size(); i++) {
                    String name = jsonObject.getJSONObject(i).getString("name");
                    String value = jsonObject.getJSONObject(i).getString("value");
                    RecipeIngredient ingredient = new RecipeIngredient(name, value);
                    ingredients.add(ingredient);
                }
                // Drops the blank seed row from initAdapter once at least one parsed row follows
                // it.
                if (ingredients.size() > 1) {
                    // 默认列表第一个为空
                    ingredients.remove(0);
                }
                ingredientAdapter.setList(ingredients);
            }
            // 菜谱烹饪时间
            int cookTime = recipeDetailBean.getCookTime();
            // A cook time of 0 leaves the field blank, so create-mode validation would ask for a
            // value.
            binding.cookTimeInput.setText(cookTime!= 0 ? String.valueOf(cookTime) : "");

            // 难度 simple 简单 middle 中等 difficult 难
            // 菜谱难度
            String diffStr = recipeDetailBean.getEasyLevelDesc();
            binding.recipeDiffText.setText(getDifficultyText(diffStr));
            // 制作步骤
            List<RecipeCookStepBean> loadedSteps = recipeDetailBean.getCookStepInfoVOList();
            if (loadedSteps != null && !loadedSteps.isEmpty()) {
                cookSteps.clear();
                cookSteps.addAll(loadedSteps);
            }
            ImageLoader.getInstance().loadRoundedCornersWithPlaceholder(coverUrl, binding.includeImageUpdate.recipeCover, DpUtils.dp2px(16.0F), R.drawable.icon_placeholder_banner);
            binding.includeImageUpdate.recipeCover.setVisibility(View.VISIBLE);
            binding.includeImageUpdate.addStepCoverText.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(coverUrl)) {
                binding.includeImageUpdate.deleteLayout.setVisibility(View.VISIBLE);
            }
            binding.recipeNameInput.setText(recipeName);
            binding.recipeDescriptionInput.setText(recipeDesc);
            binding.recipeIngredientsInput.setText(foodsDesc);
            if(cookSteps != null && !cookSteps.isEmpty()) {
                if (newStepAdapter != null) {
                    newStepAdapter.setList(cookSteps);
                } else {
                    stepAdapter.setStepCounter(2, cookSteps.size());
                    stepAdapter.setNewInstance(cookSteps);
                }
            }
            updateSubmitButton();
        }
    }

    /**
     * Maps the server values simple, middle and difficult, ignoring case, to localized labels;
     * anything else, or an empty value, gives an empty string.
     */
    public final String getDifficultyText(String difficulty) {
        if (TextUtils.isEmpty(difficulty)) {
            return "";
        } else if (difficulty.equalsIgnoreCase("simple")) {
            return getString(R.string.simple);
        } else if (difficulty.equalsIgnoreCase("middle")) {
            return getString(R.string.medium);
        } else if (difficulty.equalsIgnoreCase("difficult")) {
            return getString(R.string.difficult);
        }
        return "";
    }

    /**
     * Collects the form into the request sent by both save and edit; the category and difficulty
     * come from the displayed text, not from stored ids.
     */
    public final MenuDiyParaBean buildMenuDiyParam() {
        MenuDiyParaBean paraBean = new MenuDiyParaBean();
        StringBuffer coverBuffer = new StringBuffer();
        // Joins every tile URL with commas and skips tiles without a URL; for example, the add
        // tile plus a and b gives "a,b".
        if (topImages != null && !topImages.isEmpty()) {
            for (RecipeTopBean b : topImages) {
                if (!TextUtils.isEmpty(b.getImgUrl())) {
                    coverBuffer.append(b.getImgUrl());
                    coverBuffer.append(",");
                }
            }
            if (coverBuffer.toString().contains(",")) {
                paraBean.setMainImg(coverBuffer.substring(0, coverBuffer.lastIndexOf(",")));
            }
        }
        paraBean.setName(recipeName);
        paraBean.setDesc(recipeDesc);
        String foodsStr = getIngredientsJson();
        paraBean.setFoodsDesc(foodsStr);
        String classStr = binding.recipeClassText.getText().toString();
        String classCode = "";
        // Multi-selection text such as "Soup,Dessert" is split, each part is matched to a category
        // name ignoring case, and the ids are joined in categories order.
        if(!TextUtils.isEmpty(classStr) && classStr.contains(",")) {
            String[] classArray = classStr.split(",");
            StringBuilder keyBuilder = new StringBuilder();
            for (int i = 0; i < categories.size(); i++) {
                String category = categories.get(i).getTypeName();
                int typeId = categories.get(i).getTypeId();
                for (int j = 0; j < classArray.length; j++) {
                    if (category.equalsIgnoreCase(classArray[j])) {
                        keyBuilder.append(typeId + "");
                        keyBuilder.append(",");
                    }
                }
            }
            if(!TextUtils.isEmpty(keyBuilder) && keyBuilder.toString().contains(",")) {
                classCode = keyBuilder.substring(0, keyBuilder.toString().lastIndexOf(","));
            }
        } else {
            // The view model's index is used against this activity's categories copy, so the two
            // lists must keep the same order.
            int typePosition = mViewModel.indexOfMenuType(classStr);
            if (typePosition != -1) {
                classCode = categories.get(typePosition).getTypeId() + "";
            }
        }
        paraBean.setCategoryId(classCode);
        String cookTimeStr = binding.cookTimeInput.getText().toString().trim();
        // An empty field is sent as 0.
        paraBean.setCookTime(!TextUtils.isEmpty(cookTimeStr) ? Integer.parseInt(cookTimeStr) : 0);
        int difficulty = mViewModel.indexOfDifficulty(binding.recipeDiffText.getText().toString());
        paraBean.setEasyLevelDesc(difficulty == -1 ? null : new String[]{"Simple", "Middle", "Difficult"}[difficulty]);
        paraBean.setProductIds(productIds);
        paraBean.setId(recipeId);
        paraBean.setSourceType(1);
        paraBean.setCookType(2);
        // Only steps that have both text and an image are submitted.
        paraBean.setCookStepDiyParams(getValidCookSteps());
        return paraBean;
    }

    /**
     * Reads every step row, including incomplete ones, from the row views and the models; text
     * comes from the EditText, or from the model for a row that is not laid out.
     */
    public final List<CookStepDiyParamBean> getAllCookSteps() {
        List<CookStepDiyParamBean> allSteps = new ArrayList<>();
        if(newStepAdapter != null && !newStepAdapter.getData().isEmpty()) {
            for (int i = 0; i < newStepAdapter.getData().size(); i++) {
                EditText etDescription = (EditText)newStepAdapter.getViewByPosition(i, R.id.et_description);
                String stepDesc = etDescription != null ? etDescription.getText().toString().trim() : newStepAdapter.getItem(i).getTitle();
                String coverUrl = newStepAdapter.getItem(i).getStepImg();
                CookStepDiyParamBean stepBean = new CookStepDiyParamBean();
                // Numbering follows the adapter position, starting at 1.
                stepBean.setStep(String.valueOf(i + 1));
                stepBean.setTitle(stepDesc);
                stepBean.setStepImg(coverUrl);
                allSteps.add(stepBean);
            }
        }
        return allSteps;
    }

    /**
     * Keeps only rows that have both a trimmed description and an image; because numbering uses
     * the adapter position, skipped rows leave gaps, for example steps 1 and 3.
     */
    public final List<CookStepDiyParamBean> getValidCookSteps() {
        List<CookStepDiyParamBean> validSteps = new ArrayList<>();
        if(newStepAdapter != null && !newStepAdapter.getData().isEmpty()) {
            for (int i = 0; i < newStepAdapter.getData().size(); i++) {
                EditText etDescription = (EditText)newStepAdapter.getViewByPosition(i, R.id.et_description);
                String stepDesc = etDescription != null ? etDescription.getText().toString().trim() : newStepAdapter.getItem(i).getTitle();
                String coverUrl = newStepAdapter.getItem(i).getStepImg();
                if (!TextUtils.isEmpty(coverUrl) && !TextUtils.isEmpty(stepDesc)) {
                    CookStepDiyParamBean stepBean = new CookStepDiyParamBean();
                    stepBean.setStep(String.valueOf(i + 1));
                    stepBean.setTitle(stepDesc);
                    stepBean.setStepImg(coverUrl);
                    validSteps.add(stepBean);
                }
            }
        }
        return validSteps;
    }

    /**
     * Checks fields in a fixed order and shows a toast for the first one that fails, so only one
     * message appears per attempt.
     */
    public final boolean validateRecipe() {
        // A size of 1 or less means at most the add tile, so no image has been uploaded.
        if (topImages == null || topImages.size() <= 1) {
            ToastUtil.showMessageToast(this, getString(R.string.recipe_addImageTips));
            return false;
        } else if (TextUtils.isEmpty(binding.recipeClassText.getText().toString())) {
            ToastUtil.showMessageToast(this, getString(R.string.recipe_selectFoodClassTips));
            return false;
        } else if (TextUtils.isEmpty(recipeName)) {
            ToastUtil.showMessageToast(this, getString(R.string.recipe_enterRecipeNameTips));
            return false;
        } else if (TextUtils.isEmpty(recipeDesc)) {
            ToastUtil.showMessageToast(this, getString(R.string.recipe_enterRecipeDescTips));
            return false;
        } else if (TextUtils.isEmpty(getIngredientsJson())) {
            ToastUtil.showMessageToast(this, getString(R.string.recipe_addRecipeIngredientsTips));
            return false;
        } else if (TextUtils.isEmpty(binding.cookTimeInput.getText().toString().trim())) {
            ToastUtil.showMessageToast(this, getString(R.string.recipe_enterCookTimeTips));
            return false;
        } else if (mViewModel.indexOfDifficulty(binding.recipeDiffText.getText().toString()) == -1) {
            ToastUtil.showMessageToast(this, getString(R.string.recipe_selectCookDifficultyTips));
            return false;
        } else if (getValidCookSteps().isEmpty()) {
            ToastUtil.showMessageToast(this, getString(R.string.recipe_addCookStepTips));
            return false;
        } else if (!getValidCookSteps().isEmpty() && getValidCookSteps().size() < 2) {
            ToastUtil.showMessageToast(this, getString(R.string.recipe_lessCookStepTips));
            return false;
        } else if (!getValidCookSteps().isEmpty()) {
            for (CookStepDiyParamBean step : getValidCookSteps()) {
                // Each complete step needs at least 10 characters after trimming; for example,
                // "Boil water" has exactly 10 and passes.
                if (TextUtils.isEmpty(step.getTitle()) || (!TextUtils.isEmpty(step.getTitle()) && step.getTitle().trim().length() < 10)) {
                    ToastUtil.showMessageToast(this, getString(R.string.recipe_enterStepDescTips));
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Returns a JSON array built only from rows where both the name and the amount are filled;
     * with rows Egg/2 and Salt/empty the array holds just the egg entry, and with no complete rows
     * the result is the empty string.
     */
    public final String getIngredientsJson() {
        String data = "";
        if (ingredientAdapter != null) {
            List<Map<String, String>> ingredientList = new ArrayList<>();
            if (!ingredients.isEmpty()) {
                for (int i = 0; i < ingredients.size(); i++) {
                    EditText etName = (EditText) ingredientAdapter.getViewByPosition(i, R.id.et_recipe_name);
                    EditText etCompany = (EditText) ingredientAdapter.getViewByPosition(i, R.id.et_recipe_company);
                    // A row that is not laid out has no views, so its model's text is used.
                    String name = etName != null ? etName.getText().toString() : ingredients.get(i).getName();
                    String value = etCompany != null ? etCompany.getText().toString() : ingredients.get(i).getValue();
                    Map<String, String> ingredientMap = new HashMap<>();
                    if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(name.trim())) {
                        ingredientMap.put("name", name.trim());
                    }
                    if (!TextUtils.isEmpty(value) && !TextUtils.isEmpty(value.trim())) {
                        ingredientMap.put("value", value.trim());
                    }
                    // Partially filled rows are skipped silently rather than rejected.
                    if (!ingredientMap.isEmpty() && ingredientMap.containsKey("name") && ingredientMap.containsKey("value")) {
                        ingredientList.add(ingredientMap);
                    }
                }
            } else {
                return data;
            }
            // 数组、改成JSON
            if (!ingredientList.isEmpty()) {
                data = JSON.toJSONString(ingredientList);
            }
        }
        return data;
    }

    /**
     * The view model uploads the file and reports back through getUploadResult, which is routed by
     * isStepImageEdit.
     */
    public final void uploadCover(String path) {
        File file = new File(path);
        mViewModel.uploadPicture(file, this);
    }

    /**
     * The add-step button is marked selected when there is at least one step.
     */
    public final void setSaveSelected(boolean isEmpty) {
        binding.addStepText.setSelected(!isEmpty);
    }

    /**
     * Skipped in the inline-step mode; otherwise the save button is enabled and selected only when
     * coverUrl, recipeName and cookSteps are all non-empty.
     */
    public final void updateSubmitButton() {
        if(Constants.versionCode == 19) return;
        boolean enabled = true;
        if(!TextUtils.isEmpty(coverUrl) && !TextUtils.isEmpty(recipeName) && !cookSteps.isEmpty()) {
            enabled = false;
        }
        binding.saveText.setEnabled(!enabled);
        binding.saveText.setSelected(!enabled);
    }

    /**
     * Edit mode starts with both buttons selected because the form is expected to be prefilled.
     */
    public final void initButtonStates() {
        binding.saveText.setSelected(openType != 1);
        binding.addStepText.setSelected(openType != 1);
    }

    /**
     * Rebuilds cookSteps from the current row text and images so the adapter can be rebound
     * without losing input; steps are renumbered from 1.
     */
    public final void syncCookSteps() {
        List<CookStepDiyParamBean> allSteps = getAllCookSteps();
        // When no rows can be read, cookSteps is left as it was.
        if (!getAllCookSteps().isEmpty()) {
            if (cookSteps != null && !cookSteps.isEmpty()) {
                cookSteps.clear();
            }
            for (int i = 0; i < allSteps.size(); i++) {
                RecipeCookStepBean cookStepBean = new RecipeCookStepBean();
                cookStepBean.setStep(String.valueOf(i + 1));
                cookStepBean.setTitle(allSteps.get(i).getTitle());
                cookStepBean.setStepImg(allSteps.get(i).getStepImg());
                cookSteps.add(cookStepBean);
            }
        }
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onResult(ArrayList<LocalMedia> result) {
        // Only the first picked item is uploaded; an empty result does nothing.
        if (result == null || result.size() == 0) return;
        uploadCover(result.get(0).getRealPath());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or empty results are ignored for both request codes.
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == 1) {
                Uri uri = data.getData();
                // Request code 1 resolves the returned content Uri to a file path through the
                // media DATA column before uploading it.
                String[] filePathColumn = {MediaStore.Images.Media.DATA};
                Cursor cursor = getContentResolver().query(uri, filePathColumn, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                    String imagePath = columnIndex < 0 ? null : cursor.getString(columnIndex);
                    if (!TextUtils.isEmpty(imagePath)) {
                        uploadCover(imagePath);
                    }
                }
                if (cursor != null) {
                    cursor.close();
                }
            } else if (requestCode == 100) {
                RecipeCookStepBean cookStepBean = (RecipeCookStepBean) data.getSerializableExtra(Constant.cookStepDataKey);
                if(cookStepBean != null) {
                    cookSteps.add(cookStepBean);
                    stepAdapter.setStepCounter(2, cookSteps.size());
                    stepAdapter.setNewInstance(cookSteps);
                    stepAdapter.notifyDataSetChanged();
                }
                // The add-step selection is refreshed whether or not a step came back.
                setSaveSelected(cookSteps == null || (cookSteps != null && cookSteps.isEmpty()));
                updateSubmitButton();
            }
        }
    }

    /**
     * Handles parameter edits in the AddRecipeStepAdapter mode; the new value is written to the
     * bean's dbValue, and the list is then redrawn.
     */
    @Override
    public void onParamItemClick(BaseQuickAdapter adapter, View view, int i) {
        RecipeStepParaBean recipeStepParaBean = (RecipeStepParaBean) adapter.getData().get(i);
        if(recipeStepParaBean == null) return;
        if(view.getId() == R.id.rl_change_param_right) {
            // For enum and bool parameters the user picks a display name, and the matching entry's
            // value is stored instead of the name.
            if(TextUtils.equals(recipeStepParaBean.getDataType(),"enum") || TextUtils.equals(recipeStepParaBean.getDataType(),"bool")) {
                DialogUtil.showBottomListPop(this, recipeStepParaBean.getFunctionPointName(), mViewModel.getEnumNames(recipeStepParaBean.getEnumDataJsons()), "", (index, name) -> {
                    if(recipeStepParaBean.getEnumDataJsons() != null && !recipeStepParaBean.getEnumDataJsons().isEmpty()) {
                        for (EnumDataJsonBean enumDataJsonBean : recipeStepParaBean.getEnumDataJsons()) {
                            // If no entry matches the chosen name, the name itself is stored.
                            if(TextUtils.equals(enumDataJsonBean.getName(), name)) {
                                name = enumDataJsonBean.getValue();
                            }
                        }
                    }
                    recipeStepParaBean.setDbValue(name);
                    recipeStepParaBean.setDbValue(name);
                    adapter.notifyDataSetChanged();
                });
            } else if(TextUtils.equals(recipeStepParaBean.getDataType(), "int")) {
                // For int parameters the bounds come from the entries named minNum and maxNum;
                // without entries the hint has no range and any number is stored, and a missing
                // entry leaves its bound empty and unchecked.
                String minValue = "";
                String maxValue = "";
                String tips = String.format(getString(R.string.recipe_range_tip), "");
                if(recipeStepParaBean.getEnumDataJsons() != null && !recipeStepParaBean.getEnumDataJsons().isEmpty()) {
                    for (EnumDataJsonBean enumDataJsonBean : recipeStepParaBean.getEnumDataJsons()) {
                        if(TextUtils.equals(enumDataJsonBean.getName(), "minNum")) {
                            minValue = enumDataJsonBean.getValue();
                        } else if(TextUtils.equals(enumDataJsonBean.getName(), "maxNum")) {
                            maxValue = enumDataJsonBean.getValue();
                        }
                    }
                    tips = String.format(getString(R.string.recipe_range_tip), " " + minValue + "~" + maxValue + " ");
                }
                String finalMaxValue = maxValue;
                String finalMinValue = minValue;
                DialogUtil.showRecipeInputDialog(this, recipeStepParaBean.getFunctionPointName(), tips, input -> {
                    if(!RecipeUtils.isNumeric(input)) {
                        showToast(getString(R.string.recipe_type_tip));
                    } else {
                        // Bounds are inclusive; with minNum 30 and maxNum 250, 300 shows the range
                        // toast, while 180 is stored.
                        if(recipeStepParaBean.getEnumDataJsons() != null && !recipeStepParaBean.getEnumDataJsons().isEmpty()
                                && ((!TextUtils.isEmpty(finalMaxValue) && Long.parseLong(input) > Long.parseLong(finalMaxValue)) || (!TextUtils.isEmpty(finalMinValue) && Long.parseLong(input) < Long.parseLong(finalMinValue)))) {
                            showToast(String.format(getString(R.string.recipe_range_tip), " " + finalMinValue + "~" + finalMaxValue + " "));
                        } else {
                            recipeStepParaBean.setDbValue(input);
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
            } else {
                // Any other data type accepts the input text as is, with no check.
                DialogUtil.showRecipeInputDialog(this, recipeStepParaBean.getFunctionPointName(), "", input -> {
                    recipeStepParaBean.setDbValue(input);
                    adapter.notifyDataSetChanged();
                });
            }
        }
    }

}
