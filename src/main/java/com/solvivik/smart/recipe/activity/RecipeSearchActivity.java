/*
 * Recipe search screen: keyboard search, tapped history entries and tapped recommended categories
 * all set searchKeyword, reset pageInfo and call queryMenu, and the view model's LiveData then
 * fills the result list, the count text and the category chips. Search history lives in the SQLite
 * table t_person1 and is re-read into list and the recentSearch container after every insert or
 * delete. Two panels swap through setSearchMode: llUnsearch (history and categories) while the
 * input is empty, llSearched once results arrive. init must run first, because refreshHistory,
 * reached from initObservers, needs list and mSqLiteDatabase already assigned.
 */
package com.solvivik.smart.recipe.activity;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lxj.xpopup.util.KeyboardUtils;
import com.solvivik.smart.common.Constant;
import com.solvivik.smart.page.BaseAdapter;
import com.solvivik.smart.page.BaseRecyclerView;
import com.solvivik.smart.recipe.R;
import com.solvivik.smart.recipe.adapter.RecipeSearchedAdapter;
import com.solvivik.smart.recipe.databinding.ActivityRecipeSearchBinding;
import com.solvivik.smart.recipe.recipeBean.MenuCateGoryBean;
import com.solvivik.smart.recipe.recipeBean.RecipeMenuRowsBean;
import com.solvivik.smart.recipe.sqlite.DBHelper;
import com.solvivik.smart.recipe.utils.MenuRecipeType;
import com.solvivik.smart.recipe.viewmodel.RecipeModel;
import com.solvivik.smart.utils.DpUtils;
import com.solvivik.smart.utils.PartClickUtil;
import com.solvivik.smart.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@Route(path = "/recipe/RecipeSearchActivity")
public class RecipeSearchActivity extends BaseRecyclerView<ActivityRecipeSearchBinding, RecipeModel, RecipeMenuRowsBean> {

    /**
     * Set to true when a result page leaves the adapter empty; it is cleared when a result page
     * leaves the adapter non-empty or the input becomes empty or is cleared, and setSearchMode
     * reads it to show llEmpty.
     */
    public boolean noResults = false;
    /**
     * Last submitted keyword; onLoadMore and the reload after a collect reuse it, so later pages
     * always match the term that was searched, not the current input text.
     */
    public String searchKeyword;
    public SQLiteDatabase mSqLiteDatabase;
    /**
     * One map per history row with the single key "title", newest first, rebuilt by
     * refreshHistory.
     */
    public List<HashMap<String, String>> list;
    public List<MenuCateGoryBean> categoryBeans;

    @Override
    public ActivityRecipeSearchBinding getBinding(LayoutInflater inflater) {
        return ActivityRecipeSearchBinding.inflate(inflater);
    }

    @Override
    public BaseAdapter<RecipeMenuRowsBean> createRecycleViewAdapter() {
        return new RecipeSearchedAdapter(null);
    }

    @Override
    public RecyclerView createRecyclerView() {
        return binding.searchRecyclerView;
    }

    @Override
    public SwipeRefreshLayout createSwipeRefresh() {
        // Returning null leaves this screen without pull-to-refresh, so onRefresh below stays
        // empty.
        return null;
    }

    @Override
    public String getToolBarTitle() {
        return getString(R.string.recipe_home_hint_search);
    }

    @Override
    public void init() {
        StatusBarUtil.setToolbarStatusBarColor(this, R.color.white);

        binding.includeSearch.searchInput.setHint(getString(R.string.recipe_hint_search));
        DBHelper dbHelper = new DBHelper(this);
        // The writable handle is kept for the activity's lifetime and shared by refreshHistory,
        // saveSearchHistory and clearSearchHistory.
        mSqLiteDatabase = dbHelper.getWritableDatabase();
        list = new ArrayList<>();
        categoryBeans = new ArrayList<>();
        // Runs after list and mSqLiteDatabase are assigned because it calls refreshHistory, and
        // before initListener, which attaches listeners to adapter.
        initObservers();
        mViewModel.loadMenuCategory();
        initListener();
        // The 500 ms delay lets the window settle before focus is requested and the keyboard is
        // shown.
        new Handler().postDelayed(this::focusSearchInput, 500);// 延迟弹出键盘
    }

    public final void initListener() {
        binding.includeSearch.searchInput.setOnEditorActionListener(this::onEditorAction);//监听软键盘
        binding.tvRecentDelete.setOnClickListener(this::onClearHistoryClick);//删除搜索记录
        binding.includeSearch.searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An emptied input, whether typed away or cleared, returns to the history panel
                // and drops the empty-result notice.
                if (TextUtils.isEmpty(s)) {
                    noResults = false;
                    setSearchMode(true);
                    binding.includeSearch.ivClear.setVisibility(View.GONE);
                } else {
                    binding.includeSearch.ivClear.setVisibility(View.VISIBLE);
                }
            }
        });
        binding.includeSearch.ivClear.setOnClickListener(this::onClearTextClick);//清空输入框
        adapter.setOnItemChildClickListener(this::onCollectClick);// 收藏
        binding.includeSearch.ivBack.setOnClickListener(this::onBack);//关闭当前页
        adapter.setOnItemClickListener(this::onItemClick);// 跳转食谱详情
    }

    public final void initObservers() {
        initRecyclerAndAdapter(1);
        initLoadMore();
        refreshHistory();

        mViewModel.getMenuCategoryLiveData().observe(this, this::showCategories);
        mViewModel.getMenuRowsLiveData().observe(this, this::onSearchResult);
        mViewModel.getTotalLiveData().observe(this, this::showFoundCount);
        mViewModel.getCollectResult().observe(this, this::loadSearchResults);
    }

    @Override
    public void onBack(View view) {
        KeyboardUtils.hideSoftInput(binding.includeSearch.searchInput);
        super.onBack(view);
    }

    @Override
    public void onLoadMore() {
        // Uses pageInfo as advanced by the base list handling and the stored searchKeyword, not
        // the live input text.
        mViewModel.queryMenu(mViewModel.buildSearchParam(pageInfo, MenuRecipeType.SEARCH_RECIPE.getType(), searchKeyword));
    }

    /**
     * 软键盘搜索框操作
     */
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the search key is handled; returning false for other actions or for blank input
        // leaves the editor's default handling in place.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            searchKeyword = binding.includeSearch.searchInput.getText().toString().trim();
            if (!TextUtils.isEmpty(searchKeyword)) {
                // The trimmed text is stored as history before the query, so it shows at the top
                // of recent searches at once; an input of only spaces is rejected above and gets
                // the toast.
                saveSearchHistory(binding.includeSearch.searchInput.getText().toString().trim());
                KeyboardUtils.hideSoftInput(binding.includeSearch.searchInput);
                pageInfo.reset();
                mViewModel.queryMenu(mViewModel.buildSearchParam(pageInfo, MenuRecipeType.SEARCH_RECIPE.getType(), searchKeyword));
                return true;
            } else {
                showToast(getString(R.string.input_search_empty));
            }
        }
        return false;
    }

    private void onSearchResult(List<RecipeMenuRowsBean> list) {
        // The second argument presumably tells the base class how to treat this page; emptiness is
        // checked on the adapter's whole data rather than on the incoming page, so an empty later
        // page does not flag no results.
        super.showDatas(list, true);
        if (adapter.getData().isEmpty()) {
            noResults = true;
        } else {
            noResults = false;
        }
        setSearchMode(false);
        // Hides the keyboard again for searches started from history or category taps, which do
        // not hide it themselves.
        hideSoftInout(binding.includeSearch.searchInput);
    }

    /**
     * 搜索结果数量
     */
    private void showFoundCount(String count) {
        // The view is hidden here, yet its text is still rebuilt on every total.
        binding.tvSearchedCount.setVisibility(View.GONE);
        // The span starts after the length of the searched_found string and covers count.length()
        // characters, for example count "12" colours two characters right after that prefix.
        String text = String.format(getString(R.string.searched_found_count), count);
        binding.tvSearchedCount.setText(PartClickUtil.setSizeColorSpan(this,
                text,
                R.color.main_theme_color,
                20,
                getString(R.string.searched_found).length(),
                getString(R.string.searched_found).length() + count.length(),
                18));
    }

    private void loadSearchResults(Boolean aBoolean) {
        if (aBoolean) {
            // A true collect result reloads from page one with the same keyword so the list shows
            // the new collect state.
            pageInfo.reset();
            mViewModel.queryMenu(mViewModel.buildSearchParam(pageInfo, MenuRecipeType.SEARCH_RECIPE.getType(), searchKeyword));
        }
    }

    public final void setSearchMode(boolean unSearch) {
        if (unSearch) {
            binding.llUnsearch.setVisibility(View.VISIBLE);
            binding.llSearched.setVisibility(View.GONE);
        } else {
            binding.llUnsearch.setVisibility(View.GONE);
            binding.llSearched.setVisibility(View.VISIBLE);
        }
        binding.llEmpty.setVisibility(noResults ? View.VISIBLE : View.GONE);
        // The empty-state text is filled from the current trimmed input every time, even when
        // llEmpty stays hidden.
        binding.tvEmptyName.setText(String.format(getString(R.string.no_recipes_found), binding.includeSearch.searchInput.getText().toString().trim()));
    }

    public final void showCategories(List<MenuCateGoryBean> data) {
        // categoryBeans is cleared and refilled instead of being replaced, and all chips are
        // removed, so a repeated LiveData delivery never doubles them.
        categoryBeans.clear();
        categoryBeans.addAll(data);
        binding.recommendedSearch.removeAllViews();
        binding.tvRecommend.setVisibility((categoryBeans != null && !categoryBeans.isEmpty()) ? View.VISIBLE : View.GONE);
        for (int i = 0; i < categoryBeans.size(); i++) {
            MenuCateGoryBean categoryBean = categoryBeans.get(i);
            TextView tv_name = new TextView(this);
            tv_name.setTextSize(13);
            tv_name.setTextColor(categoryBean.isSelected() ? getResources().getColor(R.color.white) : getResources().getColor(R.color.titleColor));
            tv_name.setBackgroundResource(categoryBean.isSelected() ? R.drawable.shape_fliter_confirm_bg : R.drawable.shape_c_474755_12);
            tv_name.setPadding(DpUtils.dp2px(15), DpUtils.dp2px(9), DpUtils.dp2px(15), DpUtils.dp2px(9));
            tv_name.setText(categoryBeans.get(i).getName());
            // Copied into an effectively final local so the click lambda can capture it.
            int position = i;
            tv_name.setOnClickListener(v -> {
                // Called on the whole chip container before this chip's bean is marked selected
                // and restyled below.
                mViewModel.styleChildTabs(binding.recommendedSearch);
                categoryBean.setSelected(true);
                // The category name is saved as history and searched exactly like typed text.
                saveSearchHistory(categoryBeans.get(position).getName());
                    searchWithText(tv_name);
                tv_name.setTextColor(categoryBean.isSelected() ? getResources().getColor(R.color.white) : getResources().getColor(R.color.titleColor));
                tv_name.setBackgroundResource(categoryBean.isSelected() ? R.drawable.shape_fliter_confirm_bg : R.drawable.shape_c_474755_12);
            });
            binding.recommendedSearch.addView(tv_name);
        }
    }

    private void focusSearchInput() {
        // The keyboard is shown only if the input actually took focus.
        if (binding.includeSearch.searchInput.requestFocus()) {
            KeyboardUtils.showSoftInput(binding.includeSearch.searchInput);
        }
    }

    @SuppressLint({"Recycle", "UseCompatLoadingForDrawables"})
    public final void refreshHistory() {
        list.clear();
        binding.recentSearch.removeAllViews();//先移除子view，然后再添加新的子view，避免重复
        // Newest rows first by _id descending; duplicate titles are separate rows and all appear.
        Cursor cursor = mSqLiteDatabase.query("t_person1", new String[]{"title"}, null, null, null, null, "_id desc");
        while (cursor.moveToNext()) {
            HashMap<String, String> map = new HashMap<>();
            map.put("title", cursor.getString(cursor.getColumnIndex("title")));
            list.add(map);
        }
        cursor.close();
        binding.recentSearch.setVisibility((list != null && !list.isEmpty()) ? View.VISIBLE : View.GONE);
        binding.tvRecentDelete.setVisibility((list != null && !list.isEmpty()) ? View.VISIBLE : View.GONE);//没有记录时隐藏清空按钮
        for (int i = 0; i < list.size(); i++) {
            // With i > 5 as the stop, indices 0 to 5 are drawn, so at most six recent entries show
            // even when more rows exist; for example 9 rows give 6 views.
            if (i > 5) {
                return;
            }
            // Each history entry gets its own inflated view; passing null as parent leaves it
            // unattached until addView below.
            View childView = getLayoutInflater().inflate(R.layout.item_recipe_search_history, null);
            TextView textView = childView.findViewById(R.id.tv_name);
            textView.setText(list.get(i).get("title"));

            textView.setOnClickListener(v -> onHistoryItemClick(textView, v));

            binding.recentSearch.addView(childView);
        }
    }

    private void onHistoryItemClick(TextView textView, View v) {
        searchWithText(textView);
    }

    public final void searchWithText(TextView textView) {
        // The tag text is used untrimmed, and putting it into the input also fires
        // afterTextChanged, which shows the clear button.
        searchKeyword = textView.getText().toString();
        binding.includeSearch.searchInput.setText(searchKeyword);
        binding.includeSearch.searchInput.setSelection(searchKeyword.length());//设置光标位置
        pageInfo.reset();
        mViewModel.queryMenu(mViewModel.buildSearchParam(pageInfo, MenuRecipeType.SEARCH_RECIPE.getType(), searchKeyword));
    }

    /**
     * 保存搜索记录
     */
    public final void saveSearchHistory(String title) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("title", title);
        // Inserts without checking for an existing title, then rebuilds the visible history right
        // away.
        mSqLiteDatabase.insert("t_person1", null, contentValues);
        refreshHistory();
    }

    /**
     * 删除所有搜索记录
     */
    public final void clearSearchHistory() {
        // Null selection arguments delete every row of t_person1; refreshHistory then hides the
        // history and its clear button.
        mSqLiteDatabase.delete("t_person1", null, null);
        refreshHistory();
    }

    /**
     * 清空搜索记录
     */
    private void onClearHistoryClick(View view) {
        clearSearchHistory();
    }

    /**
     * 清空输入框
     */
    private void onClearTextClick(View view) {
        // Setting "" already triggers afterTextChanged; the explicit reset and mode switch below
        // repeat that work directly.
        binding.includeSearch.searchInput.setText("");
        noResults = false;
        setSearchMode(true);
    }

    /**
     * 食谱收藏
     */
    private void onCollectClick(BaseQuickAdapter adapter, View view, int position) {
        // Child clicks from other views in the row are ignored; only the collect icon triggers
        // collectMenu.
        if (view.getId() == R.id.iv_collect) {
            RecipeMenuRowsBean data = (RecipeMenuRowsBean) adapter.getData().get(position);
            if (data == null) return;
            mViewModel.collectMenu(data.getId());
        }
    }

    /**
     * 跳转食谱详情
     */
    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        RecipeMenuRowsBean itemData = (RecipeMenuRowsBean) adapter.getData().get(position);
        if (itemData == null) return;
        // The detail screen receives only the recipe id under Constant.menuIdKey.
        startActivity(new Intent(this, RecipeDetailActivity.class).putExtra(Constant.menuIdKey, itemData.getId()));
    }

    @Override
    public void onRefresh() {

    }
}
