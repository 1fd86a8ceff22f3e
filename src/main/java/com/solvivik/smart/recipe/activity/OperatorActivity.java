/*
 * Shows a slide-up action panel for one recipe, taking the recipe bean, its source and a mode from
 * the launching intent. Mode 1 is treated as a collected recipe: edit is hidden and delete becomes
 * uncollect; any other mode is a DIY recipe that can be edited and deleted. Edit and
 * apply-to-device open other screens and leave this panel open, forwarding the recipe fields as
 * extras. Delete asks for confirmation, calls the view model, and this panel closes only when
 * loadingSuccess later emits true.
 */
package com.solvivik.smart.recipe.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.solvivik.smart.base.BaseActivity;
import com.solvivik.smart.common.Constant;
import com.solvivik.smart.listener.DialogOnListener;
import com.solvivik.smart.recipe.R;
import com.solvivik.smart.recipe.databinding.ActivityOperatorBinding;
import com.solvivik.smart.recipe.recipeBean.RecipeMenuRowsBean;
import com.solvivik.smart.recipe.viewmodel.ChangeParametersModel;
import com.solvivik.smart.utils.DialogUtil;

@Route(path = "/recipe/OperatorActivity")
@SuppressLint("SetTextI18n")
public class OperatorActivity extends BaseActivity<ActivityOperatorBinding, ChangeParametersModel> implements View.OnClickListener {
    /**
     * Copied from the bean in init; they stay null when no bean was passed, and are then forwarded
     * as null extras.
     */
    public String productIds, recipeId, recipeName;
    public RecipeMenuRowsBean recipeBean;
    /**
     * Stays 1 when the intent carries no bean, otherwise the bean's value is used.
     */
    public int showControl = 1;
    public int source;
    public int mode;

    @Override
    public String getToolBarTitle() {
        return null;
    }

    @Override
    public ActivityOperatorBinding getBinding(LayoutInflater layoutInflater) {
        return ActivityOperatorBinding.inflate(layoutInflater);
    }

    @Override
    public void init() {
        // Slide-in from the bottom; every close path in this class pairs finish with the
        // push_bottom_out exit animation, except a successful delete.
        overridePendingTransition(R.anim.push_bottom_in, 0);
        recipeBean = (RecipeMenuRowsBean) getIntent().getSerializableExtra(Constant.recipeDetailKey);
        if (recipeBean != null) {
            recipeId = recipeBean.getId();
            productIds = recipeBean.getProductIds();
            showControl = recipeBean.isShowControl();
            recipeName = recipeBean.getName();
        }
        // Defaults: source 0 and mode 1, so a missing mode extra behaves as the collected case.
        source = getIntent().getIntExtra(Constant.recipeTypeKey, 0);
        mode = getIntent().getIntExtra(Constant.typeKey, 1);
        initView();
        initData();
        initListener();
    }

    public final void initData() {
        // Result of collectMenu or deleteDiyMenu arrives here, decoupling the dialog callback from
        // closing the screen.
        mViewModel.getMenuActionResult().observe(this, this::onOperateResult);
    }

    private void onOperateResult(Boolean isSuccess) {
        // A false result leaves the panel open with no message.
        if (isSuccess) {
            finish();
            showToast(getString(R.string.recipe_success));
        }
    }

    public final void initListener() {
        binding.editRecipeText.setOnClickListener(this);
        binding.applyDeviceText.setOnClickListener(this);
        binding.deleteRecipeText.setOnClickListener(this);
        binding.includeStartCooking.tvCancel.setOnClickListener(this);
        binding.includeStartCooking.tvComfirm.setOnClickListener(this);

    }

    public final void initView() {
        binding.includeStartCooking.tvTitle.setText(getString(R.string.recipe_operating));
        binding.editRecipeText.setVisibility(mode == 1 ? View.GONE : View.VISIBLE);//是diy才能显示编辑
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Cancel and confirm both just close the panel; neither starts an operation.
        if (id == R.id.tv_cancel || id == R.id.tv_comfirm) {
            finish();
            overridePendingTransition(0, R.anim.push_bottom_out);
        } else if (id == R.id.tv_edit_recipe) {//编辑
            // The whole bean is forwarded so the create screen can prefill it, together with
            // source and productIds.
            startActivity(new Intent(this, CreateRecipeActivity.class).putExtra(Constant.recipeTypeKey, source)
                    .putExtra(Constant.productIdKey, productIds).putExtra(Constant.recipeDetailKey, recipeBean));

        } else if (id == R.id.tv_apply_device) {//应用设备
            // Forwards mode, product ids, recipe id, control flag, source and name, plus a fixed
            // name extra of 1 and the apply-device title.
            startActivity(new Intent(this, SelectDeviceActivity.class).putExtra(Constant.typeKey, mode)//模式
                    .putExtra(Constant.productIdKey, productIds).putExtra(Constant.menuIdKey, recipeId).putExtra(Constant.isShowControlKey, showControl)
                    .putExtra(Constant.recipeTypeKey, source).putExtra(Constant.recipeNameKey, recipeName).putExtra("name", 1)
                    .putExtra("title", getString(R.string.apply_device)));

        } else if (id == R.id.tv_delete_recipe) {//删除
            DialogUtil.showConfirmDialog(this, getString(R.string.tip), getString(R.string.delete_recipe_hint), new DialogOnListener() {
                @Override
                public void onConfirm() {

                    // Both branches pass only recipeId; the outcome comes back through the
                    // loadingSuccess observer set in initData.
                    if (mode == 1) {//取消收藏
                        mViewModel.collectMenu(recipeId);
                    } else {//删除diy食谱
                        mViewModel.deleteDiyMenu(recipeId);
                    }
                }

                @Override
                public void onCancel() {

                }
            });
        }

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Compares the event's own key code; after closing with the slide-out animation the key is
        // still passed on to the superclass.
        if (KeyEvent.KEYCODE_BACK == event.getKeyCode()) {
            finish();
            overridePendingTransition(0, R.anim.push_bottom_out);
        }
        return super.onKeyDown(keyCode, event);
    }
}
