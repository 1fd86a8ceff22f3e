/*
 * Shows a recipe filter sheet with a category grid, a three-level difficulty grid and minimum and
 * maximum cook-time inputs, all read from and written into the caller's MenuQueryParam. The grids
 * start from the query's current state: categories through their own selected flags, difficulty
 * through getLevelIndex and times through fillCookTimeInputs. Taps on category and difficulty
 * items write into queryParam at once, but cook times are written only on confirm. Reset and
 * confirm hand the same queryParam and categories objects back through OnFliterSelectListener.
 * Cancel only closes, so choices already tapped stay in queryParam.
 */
package com.solvivik.smart.recipe.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lxj.xpopup.core.BottomPopupView;
import com.solvivik.smart.adapter.FilterAdapter;
import com.solvivik.smart.recipe.R;
import com.solvivik.smart.recipe.adapter.RecipeFilterAdapter;
import com.solvivik.smart.recipe.interfaces.OnFliterSelectListener;
import com.solvivik.smart.recipe.recipeBean.MenuCateGoryBean;
import com.solvivik.smart.recipe.recipeBean.MenuQueryParam;
import com.solvivik.smart.view.SpacesItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

//筛选弹窗
public class SqFilterPop extends BottomPopupView {
    public List<MenuCateGoryBean> categories;
    /**
     * The caller's own query object, edited in place, so the caller sees every change made here.
     */
    public MenuQueryParam queryParam;
    public OnFliterSelectListener filterListener;

    public SqFilterPop(@NonNull Context context) {
        super(context);
    }

    public SqFilterPop(@NonNull Context context, List<MenuCateGoryBean> categories, MenuQueryParam queryParam, OnFliterSelectListener filterListener) {
        super(context);
        this.categories = categories;
        this.queryParam = queryParam;
        this.filterListener = filterListener;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout._xpopup_sq_filter;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        RecyclerView rvType = findViewById(R.id.rvType);
        RecyclerView rvDegree = findViewById(R.id.rvDegree);
        TextView etCancel = findViewById(R.id.tvCancel);
        TextView etReset = findViewById(R.id.tv_reset);
        TextView etConfirm = findViewById(R.id.tv_confirm);
        EditText etMinTime = findViewById(R.id.et_min_time);
        EditText etMaxTime = findViewById(R.id.et_max_time);
        fillCookTimeInputs(etMinTime, etMaxTime);
        OnClickListener onClickListener = view -> onButtonClick(etMinTime, etMaxTime, view);
        etCancel.setOnClickListener(onClickListener);
        etReset.setOnClickListener(onClickListener);
        etConfirm.setOnClickListener(onClickListener);
        rvType.setLayoutManager(new GridLayoutManager(getContext(), 3));
        rvType.addItemDecoration(new SpacesItemDecoration(10, 10));

        rvDegree.setLayoutManager(new GridLayoutManager(getContext(), 3));
        rvDegree.addItemDecoration(new SpacesItemDecoration(10, 10));

        RecipeFilterAdapter typeAdapter = new RecipeFilterAdapter();
        FilterAdapter degreeAdapter = new FilterAdapter();

        rvType.setAdapter(typeAdapter);
        // A null category list is replaced by an empty one so the grid can still be set up.
        typeAdapter.setNewInstance(categories == null ? new ArrayList<>() : categories);

        rvDegree.setAdapter(degreeAdapter);
        // The labels come from string resources, and their order (0 simple, 1 medium, 2 difficult)
        // must match the codes used in setCheckLevelData and getLevelIndex.
        degreeAdapter.setNewInstance(new ArrayList<String>() {{
            add(getContext().getString(R.string.simple));
            add(getContext().getString(R.string.medium));
            add(getContext().getString(R.string.difficult));
        }});
        // getLevelIndex returns -1 when the query holds no single known level.
        degreeAdapter.setSelectedPosition(getLevelIndex(queryParam));

        OnItemClickListener onTypeItemClickListener = new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull @NotNull BaseQuickAdapter<?, ?> adapter, @NonNull @NotNull View view, int position) {
                // Only one category can be selected: every bean's flag is cleared before the
                // tapped one is marked, and queryParam keeps only that one id.
                clearCategorySelection();
                ((RecipeFilterAdapter) adapter).selectItem(position);
                setCategoryCheckData(position);
            }
        };
        OnItemClickListener onDegreeItemClickListener = new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull @NotNull BaseQuickAdapter<?, ?> adapter, @NonNull @NotNull View view, int position) {
                // The level code is written into queryParam first, then the mark is moved in the
                // grid.
                setCheckLevelData(position);
                ((FilterAdapter) adapter).setSelectedPosition(position);
            }
        };

        typeAdapter.setOnItemClickListener(onTypeItemClickListener);
        degreeAdapter.setOnItemClickListener(onDegreeItemClickListener);
    }

    /**
     * The three ids are distinct, so only one of the branches below runs for a given button.
     */
    private void onButtonClick(EditText etMinTime, EditText etMaxTime, View v) {
        if (v.getId() == R.id.tvCancel) {
            dismiss();
        }
        if (v.getId() == R.id.tv_reset) {
            // Reset clears the query and the category flags and reports the emptied query straight
            // away, without waiting for confirm.
            resetFilters();
            if (filterListener != null) {
                filterListener.onFilterSelected(queryParam, categories);
            }
            dismiss();
        }
        if (v.getId() == R.id.tv_confirm) {
            if (filterListener != null) {
                String minTime = etMinTime.getText().toString().trim();
                String maxTime = etMaxTime.getText().toString().trim();
                // Cook times are rebuilt from the two inputs on every confirm: both filled gives
                // [min, max], only min gives [min, 10000], only max gives [0, max], and neither
                // leaves the list cleared. Example: min "15" with max empty gives [15, 10000].
                if (queryParam.getCookTimes() != null) {
                    queryParam.getCookTimes().clear();
                }
                if (!TextUtils.isEmpty(minTime)) {
                    queryParam.getCookTimes().add(Integer.parseInt(minTime));
                    if (TextUtils.isEmpty(maxTime)) {
                        queryParam.getCookTimes().add(10000);
                    }
                }
                if (!TextUtils.isEmpty(maxTime)) {
                    if (TextUtils.isEmpty(minTime)) {
                        queryParam.getCookTimes().add(0);
                    }
                    queryParam.getCookTimes().add(Integer.parseInt(maxTime));
                }
                filterListener.onFilterSelected(queryParam, categories);
            }
            dismiss();
        }
    }

    //设置分类

    private void setCategoryCheckData(int position) {
        // Replaces the category id list with the single id at position; the list is created if
        // missing and stays empty when there are no categories.
        if (queryParam != null) {
            if (queryParam.getCategoryIds() == null) {
                queryParam.setCategoryIds(new ArrayList<>());
            }
            if (!queryParam.getCategoryIds().isEmpty()) {
                queryParam.getCategoryIds().clear();
            }
            if (categories == null || categories.isEmpty()) {
                return;
            }
            String categoryId = categories.get(position).getId();
            queryParam.getCategoryIds().add(categoryId);
        }
    }

    /**
     * Maps a grid position to the level code sent in the query: 0 gives "Simple", 1 "Middle" and 2
     * "Difficult"; any other position leaves the list empty after it is cleared.
     */
    private void setCheckLevelData(int position) {
        if (queryParam != null) {
            if (queryParam.getEasyLevelDescList() == null) {
                List<String> easyLevelList = new ArrayList<>();
                queryParam.setEasyLevelDescList(easyLevelList);
            }
            List<String> easyLevelDescList = queryParam.getEasyLevelDescList();
            if (!easyLevelDescList.isEmpty()) {
                easyLevelDescList.clear();
            }
            switch (position) {
                case 0:
                    easyLevelDescList.add("Simple");
                    break;
                case 1:
                    easyLevelDescList.add("Middle");
                    break;
                case 2:
                    easyLevelDescList.add("Difficult");
                    break;
            }

        }
    }

    //重置分类选中
    public final void clearCategorySelection() {
        // Clears only the beans' selected flags; the tap handler then updates queryParam's
        // category ids.
        if (categories == null) {
            return;
        }
        for (MenuCateGoryBean category : categories) {
            category.setSelected(false);
        }
    }

    //重置
    public final void resetFilters() {
        // Empties the three query lists in place rather than replacing them, and unmarks every
        // category; all three lists must exist when queryParam is set.
        if (queryParam != null) {
            queryParam.getEasyLevelDescList().clear();
            queryParam.getCategoryIds().clear();
            queryParam.getCookTimes().clear();
        }
        if (categories != null) {
            for (MenuCateGoryBean category : categories) {
                category.setSelected(false);
            }
        }
    }

    /**
     * Reads back the layout written on confirm: one entry fills only the minimum box, and two or
     * more fill both boxes from the first two entries, so [15, 10000] shows 15 and 10000.
     */
    public final void fillCookTimeInputs(EditText tvMinTime, EditText tvMaxTime) {
        if (queryParam != null && queryParam.getCookTimes() != null && !queryParam.getCookTimes().isEmpty()) {
            if (queryParam.getCookTimes().size() == 1) {
                tvMinTime.setText(String.valueOf(queryParam.getCookTimes().get(0)));
            }
            if (queryParam.getCookTimes().size() >= 2) {
                tvMinTime.setText(String.valueOf(queryParam.getCookTimes().get(0)));
                tvMaxTime.setText(String.valueOf(queryParam.getCookTimes().get(1)));
            }
        }
    }

    //获取Level index
    public final int getLevelIndex(MenuQueryParam param) {
        // Reverses setCheckLevelData, ignoring case, and returns -1 unless the list holds exactly
        // one of the three codes: ["middle"] gives 1, ["Simple","Middle"] gives -1.
        int position = -1;
        if (param != null && param.getEasyLevelDescList() != null && param.getEasyLevelDescList().size() == 1) {
            String easyLevelDesc = param.getEasyLevelDescList().get(0);
            if ("Simple".equalsIgnoreCase(easyLevelDesc)) {
                position = 0;
            }
            if ("Middle".equalsIgnoreCase(easyLevelDesc)) {
                position = 1;
            }
            if ("Difficult".equalsIgnoreCase(easyLevelDesc)) {
                position = 2;
            }
        }
        return position;
    }
}
