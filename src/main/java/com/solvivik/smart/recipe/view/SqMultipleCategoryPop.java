/*
 * Shows a bottom sheet list of strings where any number of rows can be ticked, with the starting
 * ticks given as one comma-separated string. initCheckedState turns that string into a map from
 * position to flag. Each tap flips an entry in the map and pushes the map to
 * CategoryMultipleAdapter. Confirm joins the ticked strings back into a comma-separated string for
 * the XPopup OnSelectListener. Matching uses exact string equality, so spaces around the commas
 * stop a value from matching.
 */
package com.solvivik.smart.recipe.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.solvivik.smart.recipe.R;
import com.solvivik.smart.recipe.adapter.CategoryMultipleAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

//分类多选弹窗
public class SqMultipleCategoryPop extends BottomPopupView {
    public List<String> items;
    public OnSelectListener selectListener;
    public String title;
    public String selectedValues;
    /**
     * Maps each item position to whether it is ticked; initCheckedState fills every position, so
     * onItemToggle can read any position that is tapped.
     */
    public Map<Integer, Boolean> checkedMap = new HashMap<>();

    public SqMultipleCategoryPop(@NonNull @NotNull Context context, String title, String selectedValues, List<String> items, OnSelectListener selectListener) {
        super(context);
        this.items = items;
        this.title = title;
        this.selectedValues = selectedValues;
        this.selectListener = selectListener;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout._xpopup_bottom_impl_list_bottom;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        //初始化选中标记
        initCheckedState();
        TextView tv_title = findViewById(R.id.tv_title);
        TextView tv_cancel = findViewById(R.id.tv_cancel);
        TextView tv_confirm = findViewById(R.id.tv_confirm);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        tv_title.setText(title);
        CategoryMultipleAdapter adapter = new CategoryMultipleAdapter();
        adapter.setNewInstance(items);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // The map built by initCheckedState at the start of onCreate goes to the adapter only when
        // starting values exist; otherwise the adapter keeps its own initial states.
        if (selectedValues != null && !selectedValues.isEmpty()) {
            //设置默认选中
            adapter.setSelectedStates(checkedMap);
        }
        adapter.setOnItemClickListener((adapter1, view, pos) -> {
            onItemToggle(adapter, adapter1, view, pos);
        });
        tv_cancel.setOnClickListener(v -> {
            onCancelClick(v);
        });
        tv_confirm.setOnClickListener(v -> {
            onConfirmClick(adapter, v);
        });
    }

    //初始化选中
    public final void initCheckedState() {
        // Every position first gets false, then each position whose item equals one of the values
        // gets true. Example: items ["A","B","C"] with "A,C" gives {0=true, 1=false, 2=true}. A
        // single value without a comma is looked up directly, and a duplicated item string always
        // resolves through indexOf to its first position.
        checkedMap.clear();
        if (items == null || items.isEmpty()) {
            return;
        }
        //默认传过来的选中值有许多个，多个之间以逗号分开，拿到传过来的值对每一个分别遍历
        for (int i = 0; i < items.size(); i++) {
            checkedMap.put(i, false);
            if (!TextUtils.isEmpty(selectedValues)) {
                if (selectedValues.contains(",")) {
                    String[] selectedStr = selectedValues.split(",");
                    if (selectedStr.length > 0) {
                        for (int j = 0; j < selectedStr.length; j++) {
                            if (items.get(i).equals(selectedStr[j])) {
                                int index = items.indexOf(selectedStr[j]);
                                checkedMap.put(index, true);
                            }
                        }
                    }
                } else {
                    if (items.contains(selectedValues)) {
                        int index = items.indexOf(selectedValues);
                        checkedMap.put(index, true);
                    }
                }
            }
        }
    }


    private void onCancelClick(View v) {
        dismiss();
    }

    private void onConfirmClick(CategoryMultipleAdapter adapter, View v) {
        // Ticked items are appended in list order, each followed by a comma, and the last comma is
        // then cut off: ticks on 0 and 2 give "A,C", and no ticks give an empty string.
        Map<Integer, Boolean> curCheckedMap = adapter.getSelectedStates();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < items.size(); i++) {
            if (curCheckedMap.get(i)) {
                sb.append(items.get(i));
                sb.append(",");
            }
        }
        String selectedItem = "";
        if (!TextUtils.isEmpty(sb) && sb.toString().contains(",")) {
            selectedItem = sb.substring(0, sb.toString().lastIndexOf(","));
        }
        if (selectListener != null) {
            // The position argument is always 0, because the selection travels only in the joined
            // string.
            selectListener.onSelect(0, selectedItem);
            dismiss();
        }
    }

    private void onItemToggle(CategoryMultipleAdapter adapter, BaseQuickAdapter adapter1, View view, int pos) {
        // Flips the stored flag and hands the whole map back to the adapter so the row shows its
        // new state.
        boolean isCheck = !checkedMap.get(pos);
        checkedMap.put(pos, isCheck);
        adapter.setSelectedStates(checkedMap);
    }

}
