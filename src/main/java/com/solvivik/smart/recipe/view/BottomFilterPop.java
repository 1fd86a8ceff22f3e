/*
 * Bottom sheet that filters recipes by category, difficulty, cooking time range and device. The
 * selection lives in the isSelected flags of the category, difficulty and device beans and in the
 * cookTimes and productIds lists, with queryParam supplying the starting state. onCreate binds the
 * views, then fills the device list, the chip groups and the time fields. Confirm checks the time
 * range, collects the selected ids into a new MenuQueryParam, passes it with categoryList to the
 * listener and dismisses. Reset clears all selections and rebuilds the inputs.
 */
package com.solvivik.smart.recipe.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lxj.xpopup.core.BottomPopupView;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.solvivik.smart.recipe.R;
import com.solvivik.smart.recipe.adapter.StartCookingAdapter;
import com.solvivik.smart.recipe.bean.StartCookingBean;
import com.solvivik.smart.recipe.interfaces.OnFliterSelectListener;
import com.solvivik.smart.recipe.recipeBean.MenuCateGoryBean;
import com.solvivik.smart.recipe.recipeBean.MenuQueryParam;
import com.solvivik.smart.utils.DpUtils;
import com.solvivik.smart.utils.ToastUtil;
import com.solvivik.smart.view.LinearLayoutCustom;

import java.util.ArrayList;
import java.util.List;

@SuppressLint({"SetTextI18n", "ViewConstructor"})
public class BottomFilterPop extends BottomPopupView implements View.OnClickListener {
    // Holds [min, max] in minutes after a valid confirm, or the values copied from queryParam. It
    // stays empty when either field is blank or not all digits.
    public final List<Integer> cookTimes;

    public EditText minTimeEdit;
    public EditText maxTimeEdit;
    public LinearLayoutCustom typeLayout;
    public LinearLayoutCustom degreeLayout;
    public RecyclerView recyclerView;
    public StartCookingAdapter cookingAdapter;
    public final OnFliterSelectListener selectListener;
    /**
     * 难易程度
     */
    public List<MenuCateGoryBean> difficultyList;
    public final MenuQueryParam queryParam;
    public final List<MenuCateGoryBean> categoryList;
    public final Context context;
    public final List<String> productIds;
    public final long homeId;

    public BottomFilterPop(@NonNull Context context, long homeId, List<MenuCateGoryBean> menuCategoryList,
                           MenuQueryParam queryParam, OnFliterSelectListener listener) {
        super(context);
        this.context = context;
        this.queryParam = queryParam;
        this.categoryList = menuCategoryList;
        this.selectListener = listener;
        // loadCategories reads context and queryParam, so it must run after those two assignments.
        // It does not use cookTimes, productIds or homeId, which are set after it.
        loadCategories();
        cookTimes = new ArrayList<>();
        productIds = new ArrayList<>();
        this.homeId = homeId;
    }

    // Flips the tapped device's flag, redraws the list and collects the selected devices' product ids.
    private void toggleDevice(BaseQuickAdapter adapter, View view, int position) {
        StartCookingBean bean = (StartCookingBean) adapter.getData().get(position);
        if (bean == null) {
            return;
        }
        bean.setSelected(!bean.isSelected());
        cookingAdapter.notifyDataSetChanged();
        getProductIds();
    }

    private void toggleCategory(List categoryList, int i, TextView tv, View v) {
        MenuCateGoryBean bean = (MenuCateGoryBean) categoryList.get(i);
        bean.setSelected(!bean.isSelected());
        styleFilterItem(tv, bean);
    }

    // Collects anew the product id of each selected device unless an equal id is already present,
    // so two selected devices of one product give a single entry and an unselected device gives none.
    private void getProductIds() {
        if (cookingAdapter == null) {
            return;
        }
        productIds.clear();
        for (StartCookingBean data : cookingAdapter.getData()) {
            if (data.isSelected()) {
                boolean contains = false;
                for (String productId : productIds) {
                    if (TextUtils.equals(productId, data.getProductId())) {
                        contains = true;
                        break;
                    }
                }
                if (productIds.isEmpty() || !contains) {
                    productIds.add(data.getProductId());
                }
            }
        }
    }

    // Builds a fresh query and leaves queryParam untouched. Difficulty ids and category ids come
    // from the selected beans; cook times and product ids come from the lists collected so far.
    private MenuQueryParam getSelectResultData() {
        MenuQueryParam dataBean = new MenuQueryParam();
        dataBean.setEasyLevelDescList(getSelectedIds(difficultyList));
        dataBean.setCategoryIds(getSelectedIds(categoryList));
        dataBean.setCookTimes(cookTimes);
        dataBean.setProductIds(productIds);
        return dataBean;
    }

    public final List<String> getSelectedIds(List<MenuCateGoryBean> menuCateGoryBeans) {
        List<String> ids = new ArrayList<>();
        for (MenuCateGoryBean bean : menuCateGoryBeans) {
            if (bean.isSelected()) {
                ids.add(bean.getId());
            }
        }
        return ids;
    }

    // Turns each device of the home into a list item and marks only the first one selected. A home
    // with no devices gives an empty list.
    public List<StartCookingBean> buildDeviceList(long homeId) {
        List<StartCookingBean> list = new ArrayList<>();
        List<DeviceBean> devices = TuyaHomeSdk.getDataInstance().getHomeDeviceList(homeId);
        for (int i = 0; i < devices.size(); i++) {
            StartCookingBean bean = new StartCookingBean();
            bean.setDeviceName(devices.get(i).getName());
            bean.setDeviceUrl(devices.get(i).getIconUrl());
            bean.setProductId(devices.get(i).getProductId());
            bean.setDeviceId(devices.get(i).getDevId());
            bean.setSelected(i == 0);
            bean.setOnline(devices.get(i).getIsOnline());
            list.add(bean);
        }
        return list;
    }

    public final void initDeviceList(long homeId) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        cookingAdapter = new StartCookingAdapter();
        recyclerView.setAdapter(cookingAdapter);
        List<StartCookingBean> list = buildDeviceList(homeId);
        cookingAdapter.setNewInstance(list);
        // The first device, shown selected, is counted before any tap.
        getProductIds();
        // Toggling is tied to item-child clicks, not to plain item clicks.
        cookingAdapter.setOnItemChildClickListener((adapter, view, i) -> toggleDevice(adapter, view, i));
        configureRecyclerView();
    }

    // Draws the category chips (type 1) and difficulty chips (type 2) and writes the default range
    // 0–1440. It then appends queryParam's cook times to cookTimes and, if there are at least two,
    // shows the first two instead.
    public final void initTimeInputs() {
        populateFilterGroup(typeLayout, 1);
        populateFilterGroup(degreeLayout, 2);
        minTimeEdit.setText(String.valueOf(0));
        maxTimeEdit.setText(String.valueOf(1440));
        if (queryParam != null) {
            cookTimes.addAll(queryParam.getCookTimes());
            if (cookTimes.size() > 1) {
                minTimeEdit.setText(String.valueOf(cookTimes.get(0)));
                maxTimeEdit.setText(String.valueOf(cookTimes.get(1)));
            }
        }
    }

    // A selected item gets dark text and the selected background; an unselected one gets light
    // gray text and the normal background.
    public final void styleFilterItem(TextView textView, MenuCateGoryBean menuCateGoryBean) {
        textView.setTextColor(menuCateGoryBean.isSelected()
                ? getContext().getResources().getColor(R.color.color_333333)
                : getContext().getResources().getColor(R.color.c_B5B5B5));
        textView.setBackgroundResource(menuCateGoryBean.isSelected()
                ? R.drawable.shape_fliter_item_selected
                : R.drawable.shape_fliter_item_normal);
    }

    // Clears every chip and device flag and both collected lists, redraws the devices, then
    // rebuilds the chips through initTimeInputs. Because that call reads queryParam again, reset
    // brings back the original time range when queryParam had two values, and leaves 0 and 1440
    // otherwise.
    public final void resetFilters() {
        for (MenuCateGoryBean data : categoryList) {
            data.setSelected(false);
        }
        for (MenuCateGoryBean data : difficultyList) {
            data.setSelected(false);
        }
        for (StartCookingBean data : cookingAdapter.getData()) {
            data.setSelected(false);
        }
        cookingAdapter.notifyDataSetChanged();
        productIds.clear();
        cookTimes.clear();
        minTimeEdit.setText(String.valueOf(0));
        maxTimeEdit.setText(String.valueOf(1440));
        initTimeInputs();
    }

    // Builds the three fixed levels with ids Simple, Middle and Difficult, then selects each one
    // whose id appears in queryParam's list. Ids that match no level are ignored.
    public final void loadCategories() {
        difficultyList = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            MenuCateGoryBean bean = new MenuCateGoryBean();
            if (i == 0) {
                bean.setName(context.getString(R.string.recipe_simple));
                bean.setId("Simple");
            } else if (i == 1) {
                bean.setName(context.getString(R.string.recipe_medium));
                bean.setId("Middle");
            } else {
                bean.setName(context.getString(R.string.recipe_difficult));
                bean.setId("Difficult");
            }
            difficultyList.add(bean);
        }
        if (queryParam != null && queryParam.getEasyLevelDescList() != null && !queryParam.getEasyLevelDescList().isEmpty()) {
            for (String type : queryParam.getEasyLevelDescList()) {
                for (MenuCateGoryBean data : difficultyList) {
                    if (TextUtils.equals(type, data.getId())) {
                        data.setSelected(true);
                    }
                }
            }
        }
    }

    public final void configureRecyclerView() {
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(false);
        recyclerView.setFocusable(false);
    }

    // type 1 picks categoryList; any other value picks the difficulty list. A null or empty list
    // returns early and leaves the layout as it was, including chips from an earlier call.
    public final void populateFilterGroup(LinearLayoutCustom linearLayoutCustom, int type) {
        List<MenuCateGoryBean> tempList = type == 1 ? categoryList : difficultyList;

        if (tempList == null || tempList.isEmpty()) {
            return;
        }
        linearLayoutCustom.removeAllViews();
        for (int i = 0; i < tempList.size(); i++) {
            MenuCateGoryBean categoryBean = tempList.get(i);
            TextView tv = new TextView(getContext());
            tv.setTextSize(11.0F);
            styleFilterItem(tv, categoryBean);
            tv.setPadding(DpUtils.dp2px(23.0F), DpUtils.dp2px(9.0F),
                    DpUtils.dp2px(23.0F), DpUtils.dp2px(9.0F));
            tv.setText(tempList.get(i).getName());
            linearLayoutCustom.addView(tv);

            // Copies the list and the index into effectively final locals for the lambda, so each
            // chip toggles and restyles only its own bean.
            List categoryList = tempList;
            int finalI = i;
            tv.setOnClickListener(v -> toggleCategory(categoryList, finalI, tv, v));
        }
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.pop_bottom_fliter;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_reset) {
            resetFilters();
        } else if (v.getId() == R.id.tv_confirm) {
            // Cleared first, so each confirm uses only the current fields and replaces any times
            // taken from queryParam.
            cookTimes.clear();
            String startTime = minTimeEdit.getText().toString();
            String endTime = maxTimeEdit.getText().toString();
            // isDigitsOnly rejects signs, so negative input never reaches the parsing. A blank or
            // non-numeric field skips the time filter, but the confirm still goes through.
            if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime) && TextUtils.isDigitsOnly(startTime) && TextUtils.isDigitsOnly(endTime)) {
                int min = Integer.parseInt(startTime);
                int max = Integer.parseInt(endTime);
                // min must be strictly below max, and max at most 1440. Example: 30 and 30 shows
                // the time error, 0 and 1500 shows the max error; in both cases the popup stays
                // open and cookTimes stays empty.
                if (min >= max) {
                    ToastUtil.showMessageToast(getContext(), getContext().getResources().getString(R.string.time_error));
                    return;
                } else if (max > 1440) {
                    ToastUtil.showMessageToast(getContext(), getContext().getResources().getString(R.string.max_time_error) + "1440");
                    return;
                }
                cookTimes.add(min);
                cookTimes.add(max);
            }
            if (selectListener != null) {
                selectListener.onFilterSelected(getSelectResultData(), categoryList);
            }
            dismiss();
        } else if (v.getId() == R.id.tv_cancel) {
            dismiss();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        TextView tvCancel = findViewById(R.id.tv_cancel);
        TextView tvTitle = findViewById(R.id.tv_title);
        minTimeEdit = findViewById(R.id.et_cooking_min);
        maxTimeEdit = findViewById(R.id.et_cooking_max);
        typeLayout = findViewById(R.id.layoutCustom_type);
        degreeLayout = findViewById(R.id.layoutCustom_degree);
        recyclerView = findViewById(R.id.recyclerView);
        TextView tvReset = findViewById(R.id.tv_reset);
        TextView tvConfirm = findViewById(R.id.tv_confirm);
        tvReset.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        // These calls write to the RecyclerView, the chip layouts and the edit texts, so the views
        // above must be bound first.
        initDeviceList(homeId);
        tvTitle.setText(context.getString(R.string.recipe_filter));
        initTimeInputs();
    }
}
