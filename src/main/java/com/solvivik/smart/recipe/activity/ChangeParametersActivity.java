/*
 * Lets the user edit a recipe's step parameters in a list and returns the edited list to the
 * calling screen as an activity result. init reads the recipe id from the intent and the cook type
 * from shared preferences. It then builds the view, adapter and listeners before asking the view
 * model for steps, so the observer always finds the adapter ready. A tap on an item opens a picker
 * or an input dialog chosen by the item's data type, and each dialog callback writes the new value
 * into that item and refreshes the adapter. A pick in the first or second row reloads the whole
 * parameter list instead.
 */
package com.solvivik.smart.recipe.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.solvivik.smart.base.BaseActivity;
import com.solvivik.smart.common.Constant;
import com.solvivik.smart.recipe.R;
import com.solvivik.smart.recipe.adapter.ChangeParametersAdapter;
import com.solvivik.smart.recipe.databinding.ActivityChangeParametersBinding;
import com.solvivik.smart.recipe.recipeBean.EnumDataJsonBean;
import com.solvivik.smart.recipe.recipeBean.RecipeCookStepBean;
import com.solvivik.smart.recipe.recipeBean.RecipeStepParaBean;
import com.solvivik.smart.recipe.utils.RecipeUtils;
import com.solvivik.smart.recipe.viewmodel.ChangeParametersModel;
import com.solvivik.smart.utils.DialogUtil;
import com.solvivik.smart.utils.SharedPreferenceUtil;

import java.io.Serializable;
import java.util.List;

/**
 * 改参数
 */
// 页面展示「修改参数」页：布局控件在 binding 中直接使用（如 includeStartCooking、tvRecipeName）。
// 采用 MVVM：ViewModel 管数据，页面 observe 变化并只做展示与事件转发。
@SuppressLint("SetTextI18n")
@Route(path = "/recipe/ChangeParametersActivity")
public class ChangeParametersActivity extends BaseActivity<ActivityChangeParametersBinding, ChangeParametersModel> implements ChangeParametersAdapter.ParmsItemClickListener {

    public ChangeParametersAdapter paramsAdapter;// 参数列表适配器，item 点击事件通过 ParmsItemClickListener 回调到本类
    /**
     * Taken from the intent under Constant.menuIdKey and passed unchanged to loadCookSteps; it is
     * null when the extra is absent.
     */
    public String recipeId;
    /**
     * Read from the "cookType" preference with 0 as the default when nothing was stored; it is
     * only forwarded to the adapter together with the step count.
     */
    public int cookType;
    /**
     * Stays null until a pick in row 0 or 1 reloads the list, or an enum pick in a later row
     * points it at the adapter's data; onSaveClicked adds the JSON extra only when it is set.
     */
    public List<RecipeStepParaBean> paraBeans;//步骤参数

    @Override
    public ActivityChangeParametersBinding getBinding(LayoutInflater inflater) {
        return ActivityChangeParametersBinding.inflate(inflater);
    }

    @Override
    public void init() {
        ImmersionBar.with(this)
                .fitsSystemWindows(false)
                .statusBarColor(R.color.black_70)
                .statusBarDarkFont(false, 0.2f)
                .init();
        recipeId = getIntent().getStringExtra(Constant.menuIdKey);
        cookType = SharedPreferenceUtil.getInstance().get("cookType",0);

        // Order matters: initAdapter must run before initData, because showParams dereferences
        // paramsAdapter as soon as steps arrive.
        initView();
        initAdapter();
        initListener();
        initData();
    }

    @Override
    public String getToolBarTitle() {
        // No toolbar title is used; the page title is set on includeStartCooking.tvTitle in
        // initView.
        return null;
    }

    public final void initView() {
        binding.tvRecipeName.setText(getIntent().getStringExtra(Constant.recipeNameKey));
        // 右上角「保存」按钮：点击回传当前参数给上一页
        binding.includeStartCooking.tvTitle.setText(getString(R.string.recipe_change_param));
        binding.includeStartCooking.tvComfirm.setVisibility(View.VISIBLE);
    }

    public final void initAdapter() {
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        paramsAdapter = new ChangeParametersAdapter();
        binding.recyclerView.setAdapter(paramsAdapter);
        paramsAdapter.setItemClickListener(this);
    }

    public final void initData() {
        mViewModel.loadCookSteps(recipeId);

        // The observer is bound to this activity's lifecycle, so list updates stop once the page
        // is destroyed.
        mViewModel.getCookSteps().observe(this, this::showParams);
    }

    private void showParams(List<RecipeCookStepBean> list) {
        // A failure while filling step parameters is only printed, and the list is still shown
        // with whatever fields it already had.
        try {
            RecipeUtils.fillStepParas(getApplicationContext(), list);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 把烹饪类型和步数传给 adapter
        paramsAdapter.setStepCount(cookType, list.size());
        // 先处理列表中的枚举值，再刷新列表
        mViewModel.convertEnumValuesToNames(list);
        // Replaces the adapter's data with this list, so later edits made through
        // adapter.getData() change this same list.
        paramsAdapter.setNewInstance(list);
    }

    public final void initListener() {
        // 左上角返回
        binding.includeStartCooking.tvCancel.setOnClickListener(this::onBackClicked);
        // 右上角保存：点击后回传当前参数给上一页
        binding.includeStartCooking.tvComfirm.setOnClickListener(this::onSaveClicked);
    }

    private void onBackClicked(View v) {
        finish();
    }

    private void onSaveClicked(View v) {
        // 回传给上一页：使用 Intent extra。
        // 1) 回传步骤列表
        // 2) 如已有步骤参数，另放入其 JSON
        List<RecipeCookStepBean> paraBeans = paramsAdapter.getData();// 获取全部步骤 bean
        // An incomplete list aborts the save: the toast is shown, no result is set and the page
        // stays open.
        if (mViewModel.hasEmptyValue(paraBeans)) {
            showToast("还有未填完的步骤数据");
            return;
        }
        Intent intent = new Intent();
        // The adapter's list is cast to Serializable, so at run time it must be a serializable
        // List implementation or this cast throws.
        intent.putExtra(Constant.cookStepDataKey, (Serializable) paraBeans);
        if (this.paraBeans != null) {
            // The extra key is the step-data key plus "_JSON"; it is present only after a row 0 or
            // row 1 reload or an enum edit has set the field.
            intent.putExtra(Constant.cookStepDataKey + "_JSON", mViewModel.buildPayloadJson(this.paraBeans));
        }
        // Only this path reports RESULT_OK; the back button finishes without setting a result.
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onParamItemClick(BaseQuickAdapter adapter, View view, int position) {
        //获取参数item数据
        RecipeStepParaBean item = (RecipeStepParaBean) adapter.getData().get(position);
        if (item == null) return;
        // Clicks on any other child view are ignored.
        if (view.getId() == R.id.rl_change_param_right) { //修改每个参数：enum、bool 弹出列表；int 弹出带范围的输入框；其它弹出输入框
            if(TextUtils.equals(item.getDataType(), "enum") || TextUtils.equals(item.getDataType(), "bool")) {
                DialogUtil.showBottomListPop(this, item.getFunctionPointName(), mViewModel.getEnumNames(item.getEnumDataJsons()), "", (index, msg) -> applyEnumSelection(item, position, adapter, index, msg));
            } else if (TextUtils.equals(item.getDataType(), "int")) {
                // With no range entries the tip is formatted with an empty string and both bounds
                // stay empty, so any number is later accepted; a missing entry leaves only its own
                // bound unchecked.
                String content = String.format(getString(R.string.recipe_range_tip),"");
                String maxNum = "";String minNum = "";
                if (item.getEnumDataJsons() !=null && !item.getEnumDataJsons().isEmpty()){
                    for (EnumDataJsonBean enumDataJson : item.getEnumDataJsons()) {
                        // Bounds are found by entry name; for example minNum "30" and maxNum "250"
                        // produce the tip text " 30~250 ".
                        if(TextUtils.equals(enumDataJson.getName(), "minNum"))
                            minNum = enumDataJson.getValue();
                        else if(TextUtils.equals(enumDataJson.getName(), "maxNum"))
                            maxNum = enumDataJson.getValue();
                    }
                    content = String.format(getString(R.string.recipe_range_tip)," "+minNum+"~"+maxNum+" ");
                }
                // These copies exist because a Java lambda can capture only effectively final
                // locals, and minNum and maxNum are reassigned in the loop.
                String max = maxNum;
                String min = minNum;
                DialogUtil.showRecipeInputDialog(this,item.getFunctionPointName(),content, s -> applyIntInput(max, min, item, adapter, s));
            } else {
                DialogUtil.showRecipeInputDialog(this,item.getFunctionPointName(),
                        "", s -> {
                            // Free-text input is stored exactly as typed, with no check.
                            item.setDbValue(s);
                            adapter.notifyDataSetChanged();
                        });
            }
        }
    }

    /**
     * msg arrives as the chosen display name and is mapped back to its stored value by matching
     * entry names. If no entry matches, msg stays the display name. Rows 0 and 1 drive a full
     * reload, and every other row only updates its own value.
     */
    private void applyEnumSelection(
            RecipeStepParaBean item,
            int position,
            BaseQuickAdapter adapter,
            int which,
            String msg
    ) {
        if (item.getEnumDataJsons() != null && !item.getEnumDataJsons().isEmpty()){
            for (EnumDataJsonBean enumDataJson : item.getEnumDataJsons()) {
                // There is no break, so when several entries share the name, the last match's
                // value wins.
                if(TextUtils.equals(enumDataJson.getName(), msg)) msg = enumDataJson.getValue();
            }
        }
        // For row 0, the entry whose value equals the mapped msg supplies its name as the first
        // argument to loadStepParas; if no entry matches, nothing changes.
        if (position == 0) {
            // （第 1 个）烹饪类型改了：用新烹饪类型去加载对应的步骤参数
            for (EnumDataJsonBean enumDataJson : item.getEnumDataJsons()) {
                if (enumDataJson.getValue().equals(msg)) {
                    try {
                        // If loading throws, paraBeans keeps its previous value, and the adapter is
                        // left as it was.
                        paraBeans = RecipeUtils.loadStepParas(getApplicationContext(), enumDataJson.getName(),null);
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                    adapter.setNewInstance(paraBeans);
                    adapter.notifyDataSetChanged();
                    break;
                }
            }
        } else if (position == 1) {
            // （第 2 个）选了步骤名称：按步骤名称重新加载步骤参数
            try {
                // Here the step name goes in as the third argument and the first argument is null,
                // the reverse of the row 0 call.
                paraBeans = RecipeUtils.loadStepParas(getApplicationContext(), null,msg);
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            adapter.setNewInstance(paraBeans);
            adapter.notifyDataSetChanged();
        } else {
            // 其它枚举参数：仅更新当前值
            item.setDbValue(msg);
            // paraBeans now refers to the adapter's own list, so set() writes the same item back
            // in place; the main effect is that the save JSON is now included.
            paraBeans = adapter.getData();
            paraBeans.set(position,item);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Bounds are inclusive, and an empty bound is not checked. For example, with min "30" and max
     * "250", the input "250" is stored and "251" brings up the range tip. Input that fails
     * isNumeric gets the type tip, and the item is left unchanged.
     */
    private void applyIntInput(String maxNum, String minNum, RecipeStepParaBean item, BaseQuickAdapter adapter, String msg) {
        if (RecipeUtils.isNumeric(msg)){
            if ((!TextUtils.isEmpty(maxNum) && Long.parseLong(msg) > Long.parseLong(maxNum)) || (!TextUtils.isEmpty(minNum) && Long.parseLong(msg) < Long.parseLong(minNum)))
                showToast(String.format(getString(R.string.recipe_range_tip)," "+minNum+"~"+maxNum+" "));
            else{
                item.setDbValue(msg);
                adapter.notifyDataSetChanged();
            }
        } else
            showToast(getString(R.string.recipe_type_tip));
    }

}
