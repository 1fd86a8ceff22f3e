/*
 * Lets the user pick a device from a list and start cooking a recipe on it. Cooking starts either
 * by opening the device's control panel or by publishing cooking steps to it directly. init reads
 * the recipe, product and step data from the launching intent and chooses which buttons show. It
 * then wires the step observer, the device list and the click handlers, in that order. The
 * selected device, step JSON and step list live in fields that later clicks and results from
 * ChangeParametersActivity update. The device list shown, the start button that appears and what
 * gets published depend on the mode, isShowControlKey and type extras.
 */
package com.solvivik.smart.recipe.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.solvivik.smart.base.BaseActivity;
import com.solvivik.smart.common.Constant;
import com.solvivik.smart.recipe.R;
import com.solvivik.smart.recipe.adapter.StartCookingAdapter;
import com.solvivik.smart.recipe.bean.StartCookingBean;
import com.solvivik.smart.recipe.databinding.ActivitySelectDeviceBinding;
import com.solvivik.smart.recipe.recipeBean.RecipeCookStepBean;
import com.solvivik.smart.recipe.utils.CookingController;
import com.solvivik.smart.recipe.utils.RecipeUtils;
import com.solvivik.smart.recipe.viewmodel.SelectDeviceModel;
import com.solvivik.smart.tuya.utils.DeviceUtils;
import com.solvivik.smart.utils.DialogUtil;
import com.solvivik.smart.utils.SharedPreferenceUtil;
import com.solvivik.smart.utils.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Route(path = "/recipe/SelectDeviceActivity")
public class SelectDeviceActivity extends BaseActivity<ActivitySelectDeviceBinding, SelectDeviceModel> implements View.OnClickListener {

    /**
     * Step JSON published on the bottom-panel start. It is set from the intent, replaced by the
     * result of request 200, and falls back to the stored preference for recipeId when empty.
     */
    public String stepsJson;
    /**
     * Defaults to the first listed device. Every action that needs a device returns early while
     * this is null.
     */
    public StartCookingBean selectedDevice;
    /**
     * Filled by the loadCookSteps observer or by an OK result other than request 200. It is handed
     * to RecipeUtils when cooking starts from the top button.
     */
    public List<RecipeCookStepBean> cookSteps;
    public String productId;
    public String recipeName;
    public String recipeId;
    public String stepParameter;
    /**
     * Read from the type extra with default 1. Value 3 hides the modify-parameter button and makes
     * the bottom start publish stepParameter instead of stepsJson.
     */
    public int cookType;
    /**
     * 1 时使用 buildHomeDevices 的设备列表
     */
    public int mode;
    /**
     * 0 时关闭页面使用底部滑出动画
     */
    public int transitionMode = 0;

    @Override
    public ActivitySelectDeviceBinding getBinding(LayoutInflater inflater) {
        return ActivitySelectDeviceBinding.inflate(inflater);
    }

    @Override
    public String getToolBarTitle() {
        // Returns null because the visible title is set on the included start-cooking header from
        // the "title" extra.
        return null;
    }

    @Override
    public void init() {
        //状态栏
        ImmersionBar.with(this)
                .fitsSystemWindows(false)
                .statusBarColor(R.color.black_70)
                .statusBarDarkFont(false, 0.2f)
                .init();
        productId = getIntent().getStringExtra(Constant.productIdKey);
        recipeName = getIntent().getStringExtra(Constant.recipeNameKey);
        //烹饪步骤 JSON
        stepsJson = getIntent().getStringExtra(Constant.cookStepDataKey + "_JSON");
        stepParameter = getIntent().getStringExtra(Constant.recipeStepKey);
        //初始化 tool bar
        binding.includeStartCooking.tvTitle.setText(getIntent().getStringExtra("title"));
        binding.includeStartCooking.tvCancel.setVisibility(View.VISIBLE);

        recipeId = getIntent().getStringExtra(Constant.menuIdKey);
        mode = getIntent().getIntExtra(Constant.recipeTypeKey, 0);
        // Read from the extra keyed "name". Callers that omit it get 0, which means the bottom
        // slide-out animation on exit.
        transitionMode = getIntent().getIntExtra("name", 0);
        //是否显示底部的控制面板
        int isShowPanel = getIntent().getIntExtra(Constant.isShowControlKey, 0);
        cookType = getIntent().getIntExtra(Constant.typeKey, 1);

        //开始烹饪 底部按钮
        binding.tvStartCooking.setVisibility(isShowPanel == 1 ? View.GONE : View.VISIBLE);
        binding.includeStartCooking.tvComfirm.setVisibility(View.GONE);

        //底部面板 开始烹饪按钮
        binding.btnStart.setVisibility(isShowPanel == 1 ? View.VISIBLE : View.GONE);

        //类型 3 不显示修改参数按钮
        binding.btnModifyParam.setVisibility(cookType == 3 ? View.GONE : View.VISIBLE);

        // initData runs before initAdapter so the cook-step observer already exists when
        // initAdapter triggers loadCookSteps.
        initData();
        initAdapter();
        initListener();
    }

    public final void initAdapter() {
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(SelectDeviceActivity.this));
        StartCookingAdapter recipeStartCookAdapter = new StartCookingAdapter();
        binding.recyclerView.setAdapter(recipeStartCookAdapter);
        List<StartCookingBean> allDevice;
        // Mode 1 lists home devices and hides the top start button. Any other mode loads the
        // recipe's steps and lists the devices for productId.
        if (mode == 1) {
            binding.tvStartCooking.setVisibility(View.GONE);
            allDevice = mViewModel.buildHomeDevices();
        } else {
            //加载烹饪步骤
            mViewModel.loadCookSteps(recipeId);
            allDevice = mViewModel.buildCookingDevices(productId);
        }
        recipeStartCookAdapter.setNewInstance(allDevice);
        // A null or empty list leaves selectedDevice null, which blocks every device action in
        // onClick.
        if (allDevice != null && !allDevice.isEmpty()) {
            selectedDevice = allDevice.get(0);
        }
        // Selection happens through item child clicks. The concrete adapter is passed along so it
        // can be redrawn after the change.
        recipeStartCookAdapter.setOnItemChildClickListener((adapter, view, position) -> onDeviceSelected(recipeStartCookAdapter, adapter, view, position));
    }

    /**
     * init Observe data
     */
    public final void initData() {
        // 监听获取烹饪步骤
        mViewModel.getCookSteps().observe(this, recipeCookStepBeans -> onCookStepsLoaded(recipeCookStepBeans));
    }

    public final void initListener() {
        //取消
        binding.includeStartCooking.tvCancel.setOnClickListener(this);
        //开始烹饪
        binding.tvStartCooking.setOnClickListener(this);
        //确认
        binding.includeStartCooking.tvComfirm.setOnClickListener(this);
        //底部面板 开始烹饪
        binding.btnStart.setOnClickListener(this);
        //底部面板 修改参数
        binding.btnModifyParam.setOnClickListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable @org.jetbrains.annotations.Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 200 is the bottom-panel modify-parameter flow and returns step JSON. Any other
        // OK result with data is read as a serialized step list.
        if (requestCode == 200 && resultCode == RESULT_OK && data != null) {
            //修改参数后返回的步骤 JSON
            stepsJson = data.getStringExtra(Constant.cookStepDataKey + "_JSON");
        } else if (resultCode == RESULT_OK && data != null) {
            //返回修改后的烹饪步骤
            cookSteps = (List<RecipeCookStepBean>) data.getSerializableExtra(Constant.cookStepDataKey);
            Log.e("tw33", "recipeCookStepBeans==" + cookSteps);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_cancel) {
            finish();
            // transitionMode 0 plays the slide-to-bottom exit right after finish; other values
            // keep the default transition.
            if (transitionMode == 0) {
                overridePendingTransition(0, R.anim.push_bottom_out);
            }
        } else if (v.getId() == R.id.tv_reset) {
            // 修改烹饪参数
            if (selectedDevice == null) {
                return;
            }
            startActivityForResult(new Intent(SelectDeviceActivity.this, ChangeParametersActivity.class)
                    .putExtra(Constant.recipeNameKey, recipeName)
                    .putExtra(Constant.productIdKey, selectedDevice.getProductId())
                    .putExtra(Constant.menuIdKey, recipeId)
                    .putExtra(Constant.typeKey, cookType), 100);
        } else if (v.getId() == R.id.tv_start_cooking) {
            // 开始烹饪
            if (selectedDevice == null || !selectedDevice.isOnline()) {
                DialogUtil.showTitledConfirmDialog(this, getString(R.string.recipe_device_connect), getString(R.string.confirm), null);
                return;
            }

            // Steps are stored in RecipeUtils before the device panel opens, then the recipe
            // activity stack is closed.
            RecipeUtils.setCookStepList(cookSteps);
            DeviceUtils.openPanel(SelectDeviceActivity.this, selectedDevice.getDeviceId());
            RecipeUtils.finishRecipeActivities();
        } else if (v.getId() == R.id.tv_comfirm) {
            if (selectedDevice == null) {
                return;
            }
            // 使用选中设备的 productId 创建食谱
            startActivity(new Intent(this, CreateRecipeActivity.class)
                    .putExtra(Constant.productIdKey, selectedDevice.getProductId())
                    .putExtra(Constant.recipeTypeKey, mode));
        } else if (v.getId() == R.id.btn_start) {
            // 底部面板 点击 开始烹饪
            if (selectedDevice == null) {
                ToastUtil.showMessageToast(this, getString(R.string.device_empty));
                return;
            }
            //记录菜单id和菜单名称
            SharedPreferenceUtil.getInstance().put(Constant.menuIdKey, recipeId);
            SharedPreferenceUtil.getInstance().put(Constant.recipeNameKey, recipeName);
            // Type 3 sends stepParameter wrapped in a one-entry JSON object and ignores stepsJson;
            // for example, "abc" is published as {"118":"abc"}.
            if (cookType == 3) {
                if (TextUtils.isEmpty(stepParameter)) {
                    ToastUtil.showMessageToast(this, getString(R.string.missing_step_parameter));
                    return;
                }
                Map<String, String> params = new HashMap<>();
                params.put("118", stepParameter);
                String param = new Gson().toJson(params);
                CookingController.getInstance().publishDps2(this, selectedDevice.getDeviceId(), param);
                return;
            }

            // Falls back to the preference saved for recipeId. If that is also empty, a toast is
            // shown and nothing is published.
            if (TextUtils.isEmpty(stepsJson)) {
                stepsJson = mViewModel.readPreference(recipeId);
            }
            if (TextUtils.isEmpty(stepsJson)) {
                ToastUtil.showMessageToast(this, getString(R.string.missing_step_parameter));
                return;
            }
            CookingController.getInstance().publishDps2(this, selectedDevice.getDeviceId(), stepsJson);
        } else if (v.getId() == R.id.btn_modify_param) {
            //底部面板 点击 修改参数
            if (selectedDevice == null) {
                ToastUtil.showMessageToast(this, getString(R.string.device_empty));
                return;
            }
            // Request code 200 sends the returned step JSON into stepsJson in onActivityResult.
            // The product id passed here is the intent's productId, not the selected device's.
            startActivityForResult(new Intent(SelectDeviceActivity.this, ChangeParametersActivity.class)
                            .putExtra(Constant.typeKey, 1)
                            .putExtra(Constant.recipeNameKey, recipeName)
                            .putExtra(Constant.productIdKey, productId)
                            .putExtra(Constant.isShowControlKey, 1)
                            .putExtra(Constant.menuIdKey, recipeId)
                            .putExtra("title", getString(R.string.recipe_select)),
                    200);
            // The page slides in from the bottom, matching the bottom slide-out used when leaving.
            overridePendingTransition(R.anim.push_bottom_in, 0);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the page with the same exit animation as cancel, then the default key
        // handling still runs.
        if (KeyEvent.KEYCODE_BACK == event.getKeyCode()) {
            finish();
            if (transitionMode == 0) {
                overridePendingTransition(0, R.anim.push_bottom_out);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 选中事件回调
     *
     * @param startCookingAdapter 适配器
     * @param adapter             点击的适配器
     * @param view                view
     * @param position            pos
     */
    private void onDeviceSelected(StartCookingAdapter startCookingAdapter, BaseQuickAdapter adapter, View view, int position) {
        selectedDevice = (StartCookingBean) adapter.getData().get(position);
        // A null entry leaves selectedDevice null, so later device actions stop at their null
        // checks.
        if (selectedDevice == null) return;
        // All items are cleared before the tapped one is marked, so only one device shows as
        // selected. notifyDataSetChanged then redraws every row.
        mViewModel.deselectAll(adapter.getData());
        selectedDevice.setSelected(true);
        startCookingAdapter.notifyDataSetChanged();
    }

    /**
     * Observe the loaded recipe steps.
     *
     * @param recipeCookStepBeans recipe step list
     */
    private void onCookStepsLoaded(List<RecipeCookStepBean> recipeCookStepBeans) {
        // Replaces any step list held before, including one returned from another activity.
        cookSteps = recipeCookStepBeans;
    }
}
