/*
 * Shows a recipe's per-step cooking parameters for a chosen device in a bottom popup, lets the
 * user change them when editable, and starts cooking on that device. onCreate selects the first
 * device, registers this popup as CookingController's send listener, and requests the step list.
 * buildParamList flattens the result into adapter rows: each step's header row followed by its
 * parameter rows. It also stores each row's option index in selectedValues under the key
 * "paramsKey" + header + param name. Wheel pickers open at that stored index and report back
 * through onParamsSelected, while the start button checks the device, sends the per-step values,
 * and saves them in onSendResult.
 */
package com.solvivik.smart.recipe.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.solvivik.smart.api.recipeApiService;
import com.solvivik.smart.base.BaseRequestListener;
import com.solvivik.smart.impl.ImageLoader;
import com.solvivik.smart.recipe.R;
import com.solvivik.smart.recipe.adapter.PopParamsAdapter;
import com.solvivik.smart.recipe.bean.ParamsSelectedBean;
import com.solvivik.smart.recipe.bean.PopParamBean;
import com.solvivik.smart.recipe.bean.RecipeCookingParamBean;
import com.solvivik.smart.recipe.bean.UpdateParamsBean;
import com.solvivik.smart.recipe.bean.UserInfoParamsBean;
import com.solvivik.smart.recipe.interfaces.OnParamsSelectListener;
import com.solvivik.smart.recipe.recipeBean.RecipeStepParaBean;
import com.solvivik.smart.recipe.utils.CookingController;
import com.solvivik.smart.recipe.utils.RecipeUtils;
import com.solvivik.smart.utils.DialogUtil;
import com.solvivik.smart.utils.DpUtils;
import com.solvivik.smart.utils.LgUtil;
import com.solvivik.smart.utils.RetrofitUtil;
import com.solvivik.smart.utils.TextUtil;
import com.solvivik.smart.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 查看菜谱参数(可编辑)
 */
@SuppressLint({"SetTextI18n", "ViewConstructor"})
public class RecipeDetailParamsPop extends BottomPopupView implements View.OnClickListener, OnParamsSelectListener, CookingController.SendSuccessListener {

    // Prefix for every log line written by this popup.
    public static final String LOG_TAG = RecipeDetailParamsPop.class.getSimpleName();
    // Passed to CookingController when sending; the start button does nothing but log when it is
    // null.
    public Activity activity;
    // onCreate reads index 0 without a size check, so the list must hold at least one device; more
    // than one enables the device picker.
    public List<DeviceBean> devices;
    // Parsed with Long.parseLong in getUserStepList, so it must be a numeric string.
    public String recipeId;
    // Gates onItemClicked and the enum arrows shown by the adapter.
    public boolean editable;// true-编辑 false-查看

    public TextView deviceNameView;
    public ImageView deviceIconView;
    public RecyclerView paramsRecyclerView;
    public PopParamsAdapter paramsAdapter;
    // One entry per key "paramsKey" + header + param name, holding the picker option index;
    // created in onCreate, so it must exist before addSelectedParam runs.
    public List<ParamsSelectedBean> selectedValues;// 记录当前选择的参数value值
    // Set in onCreate and when another device is picked; the start button resolves the live
    // DeviceBean through this id.
    public String selectedDevId;
    // Last non-empty step list seen by buildParamList, cleared when a load fails; buildUpdateParams
    // produces one update per entry.
    public List<RecipeCookingParamBean> cookingParams;
    // Pseudo-row for the device picker: its param name is the device id and the device flag is
    // set, so its index is stored like any other parameter.
    public PopParamBean devicePopParam;// 工作设备作为标题-> 固定param
    public PopParamBean selectedParam;
    // Built when start is pressed and kept until onSendResult submits it on success.
    public List<UpdateParamsBean> updateParams;// 菜谱参数更新接口

    public RecipeDetailParamsPop(@NonNull Activity activity, List<DeviceBean> devices,
                                 String recipeId, boolean editable) {
        // Only stores the arguments; views are looked up later in onCreate.
        super(activity);
        this.activity = activity;
        this.devices = devices;
        this.recipeId = recipeId;
        this.editable = editable;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.pop_recipe_detail_params;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Routes the outcome of sendMultiStepCooking, started from onClick, to onSendResult.
        CookingController.getInstance().setListener(this);
        // Must be created before addSelectedParam below and before any step list result arrives.
        selectedValues = new ArrayList<>();
        // Height is the screen height minus 251/375 of the screen width; for a screen 375 wide and
        // 812 high the popup is 812 - 251 = 561 tall.
        RelativeLayout rl_pop_params = findViewById(R.id.rl_pop_params);
        // 根据屏幕尺寸动态设置底部弹窗高度
        rl_pop_params.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, (int) (DpUtils.getScreenHeight() - (251f * DpUtils.getScreenWidth() / 375f))));
        View start = findViewById(R.id.include_start_cooking);
        TextView cancel = start.findViewById(R.id.tv_cancel);
        TextView title = start.findViewById(R.id.tv_title);
        title.setText(R.string.kd_recipe_cooking_params);
        View include_params = findViewById(R.id.included_params);
        TextView paramsName = include_params.findViewById(R.id.tv_cooking_params_name);
        deviceNameView = include_params.findViewById(R.id.tv_cooking_params_value);
        deviceIconView = include_params.findViewById(R.id.iv_cooking_params);
        TextView btn_start = findViewById(R.id.btn_start);
        deviceIconView.setVisibility(View.VISIBLE);
        paramsRecyclerView = findViewById(R.id.recyclerView);
        paramsName.setText(getContext().getString(R.string.kd_recipe_detail_cooking_online_device));
        // 默认选中第一个设备
        DeviceBean d0 = devices.get(0);
        // The device row gets a selection entry with no option list, so its index starts at 0 and
        // the device picker opens on the first device.
        if (d0 != null) {
            selectedDevId = d0.getDevId();
            ImageLoader.getInstance().loadImage(d0.getIconUrl(), deviceIconView);
            deviceNameView.setText(d0.getName());
            devicePopParam = new PopParamBean();
            devicePopParam.setParamName(d0.getDevId());
            devicePopParam.setDeviceFlag(true);
            String paramsKey = "paramsKey" + devicePopParam.header + devicePopParam.getParamName();
            addSelectedParam(paramsKey, null, "");
        }
        // The arrow only appears when there is a choice, matching onClick, which opens the device
        // picker only for more than one device.
        if (devices.size() > 1) {
            TextUtil.setRightDrawable(getContext(), R.drawable.icon_recipe_params_right, deviceNameView);
        }
        cancel.setOnClickListener(this);
        deviceNameView.setOnClickListener(this);
        btn_start.setOnClickListener(this);
        // The adapter must exist before the step query below returns, because its result calls
        // paramsAdapter.setList; the query uses the first device's product id.
        initRecyclerView();
        // 查询菜谱参数
        getUserStepList(recipeId, devices.get(0).getProductId());
    }

    // 数据初始化
    public final void initRecyclerView() {
        paramsRecyclerView.setNestedScrollingEnabled(false);
        paramsRecyclerView.setHasFixedSize(false);
        paramsRecyclerView.setFocusable(false);
        paramsRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Starts empty; rows arrive asynchronously from getUserStepList.
        paramsAdapter = new PopParamsAdapter(null);
        // Arrows appear only in edit mode, matching the guard in onItemClicked.
        paramsAdapter.setEnableEnumArrow(editable);
        paramsRecyclerView.setAdapter(paramsAdapter);
        paramsAdapter.setOnItemClickListener((adapter, view, position) -> onItemClicked(adapter, view, position));
    }

    /**
     * 用户编辑每项参数
     */
    private void onItemClicked(BaseQuickAdapter adapter, View view, int position) {
        // In view-only mode taps change nothing.
        if (!editable) return;
        selectedParam = (PopParamBean) adapter.getData().get(position);
        if (selectedParam == null) return;
        // Type 2 opens the parameter picker at the index stored for this row.
        showWheelPicker(selectedParam, 2);
    }

    /**
     * @param paramsKey 参数key
     * @param optionStr 参数可选项
     * @param selectedValue 用户所选项值
     */
    public final void addSelectedParam(String paramsKey, String[] optionStr, String selectedValue) {
        // Replaces the index of an existing entry with the same key, otherwise appends one.
        // The index defaults to 0 and becomes the position of the first option equal to
        // selectedValue. For example, options {"low","mid","high"} with "mid" give 1, while an
        // empty or unmatched value keeps 0.
        ParamsSelectedBean paramsSelectedBean = new ParamsSelectedBean();
        paramsSelectedBean.setParamsKey(paramsKey);
        paramsSelectedBean.setParamsValue(0);
        if (optionStr != null && optionStr.length > 0) {
            for (int i = 0; i < optionStr.length; i++) {
                if (!TextUtils.isEmpty(selectedValue) && TextUtils.equals(selectedValue, optionStr[i])) {
                    paramsSelectedBean.setParamsValue(i);
                    break;
                }
            }
        }
        for (ParamsSelectedBean existing : selectedValues) {
            if (TextUtils.equals(paramsKey, existing.getParamsKey())) {
                existing.setParamsValue(paramsSelectedBean.getParamsValue());
                return;
            }
        }
        selectedValues.add(paramsSelectedBean);
    }

    /**
     * 更新选择前后的param值
     *
     * @param value     当前pop 选择的值
     */
    public final void updateParamValue(String paramsKey, int value) {
        // Only the first entry with the key is changed; an unknown key changes nothing.
        for (int i = 0; i < selectedValues.size(); i++) {
            if (TextUtils.equals(paramsKey, selectedValues.get(i).getParamsKey())) {
                selectedValues.get(i).setParamsValue(value);
                break;
            }
        }
    }

    /**
     * @param param     用户所选参数
     * @param pickerType 1-选择设备 2-选择参数
     */
    public void showWheelPicker(PopParamBean param, int pickerType) {
        XPopup.Builder builder = new XPopup.Builder(getContext());
        builder.hasStatusBarShadow(false);
        builder.dismissOnBackPressed(Boolean.FALSE);
        builder.isDestroyOnDismiss(true);
        builder.dismissOnTouchOutside(Boolean.FALSE);
        builder.enableDrag(false);
        // The picker is attached to the builder configured above and shown over this popup.
        RecipeParamsWheelPickerPop wheelPop = new RecipeParamsWheelPickerPop(getContext());
        // Uses the same key shape as addSelectedParam, so the picker opens on the last stored
        // choice, or 0 when none is stored.
        int paramValue = getParamValue("paramsKey" + param.header + param.getParamName());
        // Passes this popup as the listener, so the choice comes back through onParamsSelected.
        wheelPop.setParams(pickerType, paramValue, param, devices, this);
        builder.asCustom(wheelPop);
        wheelPop.show();
    }

    public final int getParamValue(String paramsKey) {
        // Returns 0 both for an unknown key and for the first option, so callers cannot tell the
        // two apart.
        int value = 0;
        for (int i = 0; i < selectedValues.size(); i++) {
            if (TextUtils.equals(paramsKey, selectedValues.get(i).getParamsKey())) {
                value = selectedValues.get(i).getParamsValue();
                break;
            }
        }
        return value;
    }

    /**
     * 参数选择回调
     */
    @Override
    public void onParamsSelected(int pickerType, int selectPosition, String selectName, PopParamBean param) {
        // Writes the chosen label into the row, then redraws every row so it shows.
        if (param != null) param.setParamNameValue(selectName);
        if (paramsAdapter != null) paramsAdapter.notifyDataSetChanged();
        // For the device picker, the device is found by display name, so the first device with
        // that name wins. Its product's steps are requested again and replace the list when they
        // arrive.
        if (pickerType == 1 && devices != null && !devices.isEmpty()) {
            // 1:更新设备信息
            for (DeviceBean device : devices) {
                if (TextUtils.equals(device.getName(), selectName)) {
                    getUserStepList(recipeId, device.getProductId());
                    selectedDevId = device.getDevId();
                    DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(selectedDevId);
                    // When device data is missing the method returns before updateParamValue, so
                    // the stored device index keeps its old value.
                    if (deviceBean == null || deviceIconView == null || deviceNameView == null) {
                        ToastUtil.showMessageToast(getContext(), getContext().getString(R.string.tv_navigaton_device_data_empty));
                        return;
                    }
                    ImageLoader.getInstance().loadImage(deviceBean.getIconUrl(), deviceIconView);
                    deviceNameView.setText(deviceBean.getName());
                    break;
                }
            }
        }
        // 2:更新参数值
        String paramsKey = "paramsKey" + param.header + param.getParamName();
        // Stores the position under the key getParamValue reads, so reopening the picker starts on
        // this choice.
        updateParamValue(paramsKey, selectPosition);
    }

    public void submitParams(List<UpdateParamsBean> updateParams) {
        // Runs only after the device accepted the values; failures are shown as a toast and
        // success is only logged.
        RetrofitUtil.createService(recipeApiService.class).updateUserStepList(updateParams)
                .enqueue(new BaseRequestListener<Object>() {
                    @Override
                    public void onError(String code, String msg) {
                        LgUtil.logInfo(LOG_TAG + "    newUserStepInfo onError  msg=" + msg);
                        ToastUtil.showMessageToast(getContext(), msg);
                    }

                    @Override
                    public void onResult(Object result) {
                        LgUtil.logInfo(LOG_TAG + "    newUserStepInfo  onResult result=" + result);
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Cancel closes the popup without sending anything.
        if (v.getId() == R.id.tv_cancel) {
            dismiss();
        } else if (v.getId() == R.id.tv_cooking_params_value) {
            // With a single device the name is not clickable in effect, since there is nothing to
            // switch to.
            if (devices != null && devices.size() > 1) {
                showWheelPicker(devicePopParam, 1);
            }
        } else if (v.getId() == R.id.btn_start) {
            // Checks run in a fixed order: context, selected id, device data, online state, idle
            // state. Each failure shows a message and returns before anything is sent.
            if (activity == null) {
                LgUtil.logInfo(LOG_TAG + "上下文不能为空");
                return;
            }
            if (TextUtils.isEmpty(selectedDevId)) {
                //toast 设备数据为空
                ToastUtil.showMessageToast(getContext(), getContext().getString(R.string.tv_navigaton_device_data_empty));
                return;
            }
            DeviceBean selectedDev = TuyaHomeSdk.getDataInstance().getDeviceBean(selectedDevId);
            if (selectedDev == null) {
                ToastUtil.showMessageToast(getContext(), getContext().getString(R.string.tv_navigaton_device_data_empty));
                return;
            }
            // 设备已离线
            if (!selectedDev.getIsOnline()) {
                ToastUtil.showMessageToast(getContext(), getContext().getString(R.string.kd_recipe_device_offline));
                return;
            }
            //  设备不在空闲状态
            if ("ki0mriavgpwk1ftt".equals(selectedDev.getProductId()) || "sac8jwf0ac3pusbz".equals(selectedDev.getProductId()) || "trh3sdel9s26j7ft".equals(selectedDev.getProductId())) {
                // For these three product ids the idle check reads a status dp chosen by the dp id
                // of row 1, the first parameter row after the first step header: "101" selects
                // oven_status, anything else steam_status. With one row or fewer the check is
                // skipped.
                List<PopParamBean> data = paramsAdapter.getData();
                if (data.size() > 1) {
                    String dpId = data.get(1).getDpId();
                    String oven_status = "101".equals(dpId) ? getDpValue(selectedDev, "oven_status") : getDpValue(selectedDev, "steam_status");
                    // The device counts as idle when the status contains _standby, _end, _power_on
                    // or _power_off; an empty status falls through to the "cancel work" toast.
                    if (!TextUtils.isEmpty(oven_status) && (oven_status.contains("_standby") || oven_status.contains("_end") || oven_status.contains("_power_on") || oven_status.contains("_power_off"))) {
                        // For this one product the matching power dp must also not read "false";
                        // if it does, a dialog asks the user to power on and sending stops.
                        if ("trh3sdel9s26j7ft".equals(selectedDev.getProductId())) {
                            String dpValue = "101".equals(dpId) ? getDpValue(selectedDev, "oven_power_f") : getDpValue(selectedDev, "steam_power_f");
                            if (!TextUtils.isEmpty(dpValue) && dpValue.equals("false")) {
                                DialogUtil.showContextConfirmDialog(getContext(), "", getContext().getString(R.string.kd_recipe_device_please_power_on), true, null);
                                return;
                            }
                        }
                    } else {
                        ToastUtil.showMessageToast(getContext(), getContext().getString(R.string.kd_recipe_device_please_cancel_work));
                        return;
                    }
                }
            } else {
                // Other products must report cook_status wait, done or cancel; an empty or missing
                // value also blocks sending.
                String cookStatus = getDpValue(selectedDev, "cook_status");
                if (!TextUtils.equals("wait", cookStatus) && !TextUtils.equals("done", cookStatus) && !TextUtils.equals("cancel", cookStatus)) {
                    ToastUtil.showMessageToast(getContext(), getContext().getString(R.string.kd_recipe_device_please_cancel_work));
                    return;
                }
            }
            // Kept in the field so onSendResult submits exactly the list that was sent.
            updateParams = buildUpdateParams();
            // The list is empty when no step list has loaded yet, which ends in the failure toast.
            if (updateParams != null && !updateParams.isEmpty()) {
                CookingController.getInstance().sendMultiStepCooking(activity, selectedDevId, updateParams);
            } else {
                ToastUtil.showMessageToast(getContext(), getContext().getString(R.string.kd_recipe_params_fail));
            }
        }
    }

    public final String getDpValue(DeviceBean deviceBean, String dpCode) {
        // Finds the schema entry whose code equals dpCode, then reads the live dp value stored
        // under that schema's id. It returns "" when the product, schema info or code map is
        // missing or empty, or no code matches.
        String av = "";
        if (deviceBean.getProductBean() != null
                && deviceBean.getProductBean().getSchemaInfo() != null
                && deviceBean.getProductBean().getSchemaInfo().getDpCodeSchemaMap() != null
                && !deviceBean.getProductBean().getSchemaInfo().getDpCodeSchemaMap().isEmpty()) {
            Map<String, SchemaBean> dpCodeSchemaMap = deviceBean.getProductBean().getSchemaInfo().getDpCodeSchemaMap();
            Iterator<Map.Entry<String, SchemaBean>> iterator = dpCodeSchemaMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, SchemaBean> mapEntry = iterator.next();
                String currentDpCode = mapEntry.getKey();
                if (TextUtils.equals(currentDpCode, dpCode)) {
                    SchemaBean schemaBean = mapEntry.getValue();
                    if (schemaBean != null) {
                        Object dpValue = deviceBean.getDps().get(schemaBean.getId());
                        av = dpValue != null ? dpValue.toString() : "";
                        break;
                    }
                }
            }
        }
        return av;
    }

    /**
     * 根据当前参数列表构建各工序的updateParams
     **/
    public List<UpdateParamsBean> buildUpdateParams() {
        // Builds one update per loaded step, each carrying the step's id and number and the rows
        // whose stepId equals that id. For example, two steps with three parameter rows each give
        // two updates of three entries each.
        List<UpdateParamsBean> updateParams = new ArrayList<>();
        if (cookingParams != null && !cookingParams.isEmpty()) {
            for (RecipeCookingParamBean recipeCookingParam : cookingParams) {
                UpdateParamsBean updateParam = new UpdateParamsBean();
                updateParam.setId(recipeCookingParam.getId());
                updateParam.setStep(String.valueOf(recipeCookingParam.getStep()));
                List<UserInfoParamsBean> stepParams = new ArrayList<>();
                if (paramsAdapter != null) {
                    List<PopParamBean> data = paramsAdapter.getData();
                    if (data != null && !data.isEmpty()) {
                        for (PopParamBean param : data) {
                            // Rows are matched to their step by id, so a row is sent only with the
                            // step it was built from in buildParamList.
                            if (param.getStepId() == recipeCookingParam.getId()) {
                                UserInfoParamsBean bean = new UserInfoParamsBean();
                                bean.setFunctionPointId(param.getFunctionPointId());
                                bean.setDbValue(param.getDbValue());
                                bean.setDpId(param.getDpId());
                                bean.setDataType(param.getDataType());
                                if (param.getRecipeStepParaBean() != null) {
                                    // The unit is copied only when the row keeps its source step
                                    // para bean; otherwise it is left unset.
                                    bean.setNumUnit(param.getRecipeStepParaBean().getNumUnit());
                                }
                                stepParams.add(bean);
                            }
                        }
                    }
                }
                updateParam.setStepParams(stepParams);
                updateParams.add(updateParam);
            }
        }
        return updateParams;
    }

    /**
     * 查询菜谱各工序对应设备的用户参数
     */
    public void getUserStepList(String recipeId, String productId) {
        // A non-numeric recipeId throws NumberFormatException here. On error the failure is logged
        // and the rows and loaded steps are cleared.
        RetrofitUtil.createService(recipeApiService.class).getUserStepList(Long.parseLong(recipeId), productId)
                .enqueue(new BaseRequestListener<List<RecipeCookingParamBean>>() {
                    @Override
                    public void onError(String code, String msg) {
                        LgUtil.logInfo(LOG_TAG + "    newUserStepInfo onError  msg=" + msg);
                        cookingParams = null;
                        paramsAdapter.setList(null);
                    }

                    @Override
                    public void onResult(List<RecipeCookingParamBean> result) {
                        LgUtil.logInfo(LOG_TAG + "    newUserStepInfo  onResult result=" + JSON.toJSONString(result));
                        // Replaces all rows at once; buildParamList also records the new steps and
                        // selection entries.
                        paramsAdapter.setList(buildParamList(result));
                    }
                });
    }

    // 将烹饪参数 - >>> 列表
    public final List<PopParamBean> buildParamList(List<RecipeCookingParamBean> cookingParams) {
        // A null or empty result returns no rows and leaves cookingParams as it was. Otherwise
        // steps 1 and 2 with two parameters each give six rows: header 1, p, p, header 2, p, p.
        List<PopParamBean> params = new ArrayList<>();
        if (cookingParams == null || cookingParams.isEmpty()) return params;
        // Stored so buildUpdateParams iterates exactly the steps that are shown.
        this.cookingParams = cookingParams;
        for (int i = 0; i < cookingParams.size(); i++) {
            // 1:工序标题作为 param根
            params.add(new PopParamBean(true, String.valueOf(cookingParams.get(i).getStep())));
            // 2:每工序对应的param参数
            for (RecipeStepParaBean recipeStepParaBean : cookingParams.get(i).getStepParaVos()) {
                // Each row carries the step number and step id, and buildUpdateParams groups rows
                // by that id.
                PopParamBean param = RecipeUtils.createPopParam(recipeStepParaBean, String.valueOf(cookingParams.get(i).getStep()), cookingParams.get(i).getId());
                String[] optionStr = RecipeUtils.getOptionNames(param);
                params.add(param);
                // 3:保存原始param key-value值
                String paramsKey = "paramsKey" + param.header + param.getParamName();
                // Records the row's starting option index under the key built from its header and
                // name, so pickers open on the current value.
                addSelectedParam(paramsKey, optionStr, param.getParamNameValue());
            }
        }
        return params;
    }

    @Override
    public void onSendResult(boolean success, String msg) {
        // On success the values are saved to the server and the popup closes; on failure the
        // message is shown and the popup stays open for another try.
        if (success) {
            submitParams(updateParams);
            dismiss();
        } else {
            ToastUtil.showMessageToast(getContext(), msg);
        }
    }
}
