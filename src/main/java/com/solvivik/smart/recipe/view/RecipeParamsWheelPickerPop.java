/*
 * Shows a bottom sheet with one wheel where the user picks either a device or one value for a
 * recipe step parameter, then reports the pick to a listener. The caller fills the public fields
 * through setParams before the popup is shown, because onCreate reads pickerType, paramBean,
 * deviceList and selectedIndex to build the wheel. getDisplayValues turns those fields into the
 * wheel's strings. setNumberPickerViewData loads them and keeps selectedIndex in step with
 * scrolling. On confirm, onClick reads the string at selectedIndex back from the wheel and passes
 * it on.
 */
package com.solvivik.smart.recipe.view;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import com.lxj.xpopup.core.BottomPopupView;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.solvivik.smart.recipe.R;
import com.solvivik.smart.recipe.bean.PopParamBean;
import com.solvivik.smart.recipe.interfaces.OnParamsSelectListener;
import com.solvivik.smart.recipe.recipeBean.EnumDataJsonBean;
import com.solvivik.smart.recipe.recipeBean.RecipeStepParaBean;
import com.solvivik.smart.recipe.utils.RecipeUtils;
import com.solvivik.smart.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class RecipeParamsWheelPickerPop extends BottomPopupView implements View.OnClickListener {
    public List<DeviceBean> deviceList;
    public PopParamBean paramBean;
    public OnParamsSelectListener listener;
    public int pickerType; //1-物联设备 2-步骤参数
    /**
     * Holds the row the wheel starts on and, after creation, the row it currently shows; confirm
     * uses it as an index into the wheel's displayed values.
     */
    public int selectedIndex = 0; //当前选中项
    public NumberPickerView numberPicker = null;

    public RecipeParamsWheelPickerPop(@NonNull Context context) {
        super(context);
    }


    /**
     * Keeps selectedIndex equal to the wheel's newest row; picker and oldVal are not used.
     */
    private void onValueChanged(NumberPickerView picker, int oldVal,
                                int newVal) {
        selectedIndex = newVal;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.pop_recipe_params_wheelpicker;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        View view = findViewById(R.id.include_params_title);
        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        TextView tv_title = view.findViewById(R.id.tv_title);
        TextView tv_comfirm = view.findViewById(R.id.tv_comfirm);
        numberPicker = findViewById(R.id.numberPickerView);
        tv_comfirm.setVisibility(View.VISIBLE);
        if (paramBean != null) {
            // In device mode the title is a fixed string resource; otherwise it is the parameter's
            // own name.
            tv_title.setText(paramBean.isDeviceFlag() ? getContext().getString(R.string.title_smart) : paramBean.getParamName());
        }
        // The wheel is filled only when at least one value exists; with none it is left without
        // data.
        String[] strArray = getDisplayValues();
        if (strArray != null && strArray.length > 0) {
            setNumberPickerViewData(strArray);
        }
        //点击监听
        tv_cancel.setOnClickListener(this);
        tv_comfirm.setOnClickListener(this);
    }



    private void setNumberPickerViewData(String[] strArray) {
        if (numberPicker == null) {
            return;
        }
        Typeface font = Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL);
        numberPicker.setContentTextTypeface(font);

        // Device mode needs a non-empty device list; parameter mode needs the step bean, and its
        // unit becomes the wheel's hint text.
        if (pickerType == 1) {
            if (deviceList == null || deviceList.isEmpty()) {
                return;
            }
        } else {
            if (numberPicker == null) {
                return;
            }
            if (paramBean == null || paramBean.getRecipeStepParaBean() == null) {
                return;
            }
            numberPicker.setHintText(paramBean.getRecipeStepParaBean().getNumUnit());
        }
        numberPicker.refreshByNewDisplayedValues(strArray);
        // The start index is applied after the strings are loaded, so it refers to the new list.
        numberPicker.setValue(selectedIndex);
        numberPicker.setOnValueChangedListener((picker, oldVal, newVal) -> {
            onValueChanged(picker, oldVal, newVal);
        });
    }

    /**
     * Stores every input the popup needs and returns this, so it can be chained before the popup
     * is shown; it must run before onCreate.
     */
    public RecipeParamsWheelPickerPop setParams(int pickerType, int selectedIndex, PopParamBean paramBean, List<DeviceBean> deviceList, OnParamsSelectListener listener) {
        this.pickerType = pickerType;
        this.deviceList = deviceList;
        this.paramBean = paramBean;
        this.listener = listener;
        this.selectedIndex = selectedIndex;
        return this;
    }

    //展示值
    public final String[] getDisplayValues() {
        // Stays null, leaving the wheel empty, when the parameter bean, its step bean or its enum
        // list is missing; device mode lists device names in list order.
        String[] strArray = null;
        if (pickerType == 1) {
            //物联设备
            if (deviceList == null) {
                return strArray;
            }
            strArray = new String[deviceList.size()];
            for (int i = 0; i < deviceList.size(); i++) {
                strArray[i] = deviceList.get(i).getName();
            }
        } else {
            if (paramBean == null || paramBean.getRecipeStepParaBean() == null) {
                return strArray;
            }
            RecipeStepParaBean paramBean = this.paramBean.getRecipeStepParaBean();
            List<EnumDataJsonBean> enumDataJsonBeans = paramBean.getEnumDataJsons();
            if (enumDataJsonBeans == null || enumDataJsonBeans.isEmpty()) {
                return strArray;
            }
            //步骤参数非枚举类型，是int类型时，需要处理
            if (TextUtils.equals(paramBean.getDataType(), "int")) {
                // An "int" parameter stores its bounds as enum entries named minNum and maxNum
                // instead of as choices; any other data type uses the entry names directly as the
                // choices.
                int stepLength = paramBean.getStepLength();
                String minNum = "", maxNum = "";
                for (int i = 0; i < enumDataJsonBeans.size(); i++) {
                    EnumDataJsonBean bean = enumDataJsonBeans.get(i);
                    if (TextUtils.equals(bean.getName(), "minNum")) {
                        minNum = bean.getValue();
                    } else if (TextUtils.equals(bean.getName(), "maxNum")) {
                        maxNum = bean.getValue();
                    }
                }
                // Both bounds must pass StringUtil.isNumeric and the step must be non-zero,
                // otherwise the array stays null. Example: minNum "30", maxNum "200", step 10
                // gives (200-30)/10+1 = 18 entries, "30","40",…,"200".
                if (StringUtil.isNumeric(minNum) && StringUtil.isNumeric(maxNum) && stepLength != 0) {
                    int count = (int) ((Long.parseLong(maxNum) - Long.parseLong(minNum)) / stepLength) + 1;
                    strArray = new String[count];
                    List<Long> sequence = new ArrayList<>();
                    // The values are produced by stepping, so a range the step does not divide
                    // ends at the last value below maxNum: min 0, max 25, step 10 gives a count of
                    // 3 and "0","10","20".
                    for (long i = Long.parseLong(minNum); i <= Long.parseLong(maxNum); i += stepLength) {
                        sequence.add(i);
                    }
                    for (int i = 0; i < sequence.size(); i++) {
                        strArray[i] = String.valueOf(sequence.get(i));
                    }
                }
            } else {
                //枚举值构建list
                strArray = new String[enumDataJsonBeans.size()];
                for (int i = 0; i < enumDataJsonBeans.size(); i++) {
                    strArray[i] = enumDataJsonBeans.get(i).getName();
                }
            }
        }
        return strArray;
    }

    //点击监听
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_cancel) {
            dismiss();
        } else if (v.getId() == R.id.tv_comfirm) {
            if (listener != null) {
                // Checking the length keeps a stale selectedIndex from reading past the end; if
                // the check fails the listener is skipped, but the popup still closes below.
                if (numberPicker != null && numberPicker.getDisplayedValues().length > selectedIndex) {
                    String paramSelectContent = numberPicker.getDisplayedValues()[selectedIndex];
                    if (pickerType == 2) {
                        if (paramBean != null && paramBean.getRecipeStepParaBean() != null) {
                            // The bean receives the bare value before the unit is appended, so
                            // only the text sent to the listener carries the unit: "180" is passed
                            // here, while "180" followed by the unit is reported.
                            RecipeUtils.updatePopParamValue(paramBean, paramSelectContent);
                            //步骤参数需要添加单位
                            paramSelectContent = paramSelectContent + paramBean.getRecipeStepParaBean().getNumUnit();
                        }
                    }
                    listener.onParamsSelected(pickerType, selectedIndex, paramSelectContent, paramBean);
                }
            }
            dismiss();
        }
    }
}
