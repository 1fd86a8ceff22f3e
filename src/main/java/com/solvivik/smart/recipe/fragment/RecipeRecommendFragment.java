/*
 * Builds the recommended-recipes screen, which has a carousel, a category grid, a horizontal
 * hot-recipe strip, a tutorial background image and a paged two-column recommended list. Each
 * section is fed by its own LiveData from RecipeRecommendModel. init sets up the list first, then
 * click handlers, then observers. loadData runs on every resume and on pull-to-refresh: it asks
 * the view model for every section and restarts paging, while onLoadMore only requests the next
 * page. Each observer reshapes its list and hides its section when the data arrives empty, and
 * clicks route to the detail, category, web and tutorial screens.
 */
package com.solvivik.smart.recipe.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.BaseLoadMoreView;
import com.chad.library.adapter.base.loadmore.LoadMoreStatus;
import com.solvivik.smart.adapter.RecommendBannerAdapter;
import com.solvivik.smart.base.BaseApplication;
import com.solvivik.smart.common.Constant;
import com.solvivik.smart.impl.ImageLoader;
import com.solvivik.smart.page.BaseAdapter;
import com.solvivik.smart.page.BaseFragmentRecyclerView;
import com.solvivik.smart.recipe.R;
import com.solvivik.smart.recipe.activity.RecipeDetailActivity;
import com.solvivik.smart.recipe.adapter.CollectedAdapter;
import com.solvivik.smart.recipe.adapter.CookTypeAdapter;
import com.solvivik.smart.recipe.bean.RecommendCarouselBean;
import com.solvivik.smart.recipe.databinding.FragmentRecommendBinding;
import com.solvivik.smart.recipe.recipeBean.MenuCateGoryBean;
import com.solvivik.smart.recipe.recipeBean.RecipeMenuRowsBean;
import com.solvivik.smart.recipe.view.CustomLoadMoreView;
import com.solvivik.smart.recipe.viewmodel.RecipeRecommendModel;
import com.solvivik.smart.upush.helper.PushHelper;
import com.solvivik.smart.utils.DpUtils;
import com.solvivik.smart.utils.ToastUtil;
import com.solvivik.smart.view.RoundLinesIndicator2;

import java.util.ArrayList;
import java.util.List;

/**
 * 食谱 - 推荐
 */
public class RecipeRecommendFragment extends BaseFragmentRecyclerView<FragmentRecommendBinding, RecipeRecommendModel, RecipeMenuRowsBean> {

    /**
     * Holds the carousel items currently shown; onBannerClick indexes it by banner position, so it
     * must keep the same order as the URL list built from it in initBanner.
     */
    public List<RecommendCarouselBean> carouselList = new ArrayList<>();
    public CookTypeAdapter categoryAdapter = new CookTypeAdapter();
    public CollectedAdapter hotAdapter = new CollectedAdapter(null , 1);
    /**
     * Assigned only in createRecycleViewAdapter, so it stays null until the recycler setup has
     * run; showRecipeList reads it to decide visibility and paging state.
     */
    public CollectedAdapter recipeAdapter;

    @Override
    public void init() {
        // The recycler setup comes first because initListener attaches a handler to the list
        // adapter, and the observers come last so any data they deliver has adapters ready to
        // receive it.
        initRecyclerView();
        initListener();
        initData();
    }

    private void loadBannerBackground(String background) {
        ImageLoader.getInstance().loadRoundedCorners(background, binding.cookingWayIcon, 12);
    }

    @Override
    public FragmentRecommendBinding getBinding(LayoutInflater inflater) {
        return FragmentRecommendBinding.inflate(inflater);
    }

    @Override
    public int statusBarColor() {
        return R.color.transparent;
    }

    public final void initData() {
        // The observers only render results; nothing is fetched here, since requests are made by
        // loadData from onResume and onRefresh.
        mViewModel.getCarouselList().observe(this, this::initBanner);//轮播图
        mViewModel.getMenuCategories().observe(this, this::showCategories);//菜系
        mViewModel.getPopularRows().observe(this, this::showHotRecipes);//热门
        mViewModel.getMenuRows().observe(this, this::showRecipeList); //推荐列表
        mViewModel.getCourseCover().observe(this, this::loadBannerBackground);
    }

    public final void initListener() {
        adapter.setOnItemClickListener(this::onRecipeRowClick);
        categoryAdapter.setOnItemClickListener(this::onCategoryClick);
        hotAdapter.setOnItemClickListener(this::onHotRecipeClick);
        binding.weekRecipeLayout.setOnClickListener(v -> ARouter.getInstance().build("/recipe/RecipeWeekActivity").navigation());
        binding.cookingWayIcon.setOnClickListener(v -> {
            // 友盟事件
            PushHelper.getInstance().trackActionEvent("Recipe", "recipe_course");

            ARouter.getInstance().build("/recipe/CookingTutorialActivity")
                    .navigation();
        });
        // The back-to-top button is made visible only by showRecipeList, once paging has reached
        // its end.
        binding.loadMoreBackTop.setOnClickListener(this::scrollToTop);
    }

    public final void initRecyclerView() {
        // Two columns with 24 of vertical spacing between rows; refresh and load-more callbacks
        // are wired here too.
        initRecyclerAndAdapter(2);
        setVerticalDecoration(24);
        initRefreshLayout();
        initLoadMore();
    }

    @Override
    public BaseAdapter<RecipeMenuRowsBean> createRecycleViewAdapter() {
        recipeAdapter = new CollectedAdapter(null , 2);
        return recipeAdapter;
    }

    @Override
    public RecyclerView createRecyclerView() {
        return binding.recyclerView;
    }

    @Override
    public SwipeRefreshLayout createSwipeRefresh() {
        return binding.recipeRecommendRefresh;
    }

    @Override
    public BaseLoadMoreView customLoadMoreView() {
        return new CustomLoadMoreView();
    }

    @Override
    public void onRefresh() {
        // A pull-to-refresh reloads every section, not just the recommended list.
        loadData();
    }

    public final void loadData() {
        //轮播图
        mViewModel.loadCarouselList();
        //菜系
        mViewModel.loadMenuCategories();
        //热门
        mViewModel.loadPopularRows();
        // 获取登录token
        mViewModel.loadCourseCover();

        // Paging is reset before the request so a refresh or resume asks for the first page again
        // rather than continuing from the last loaded one.
        pageInfo.reset();
        mViewModel.loadMenuRows(mViewModel.buildMenuQuery(pageInfo , 3));
    }

    @Override
    public void onLoadMore() {
        // There is no reset here, so the request uses whatever page pageInfo currently points to,
        // with the same second argument of 3 as in loadData.
        mViewModel.loadMenuRows(mViewModel.buildMenuQuery(pageInfo , 3));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every return to the foreground refetches all sections and the login token, so the screen
        // reflects changes made in other screens.
        loadData();
    }

    public final void initBanner(List<RecommendCarouselBean> datas) {
        carouselList.clear();
        // A null or empty result is turned into an empty list so addAll below never receives null.
        if (datas == null || datas.isEmpty()) {
            datas = new ArrayList<>();
        }
        carouselList.addAll(datas);

        // 高度
        int height = (int) ((DpUtils.getScreenWidth() - DpUtils.dp2px(24.0F)) * 165.0f / 351.0f);

        // The height keeps a 351:165 aspect against the screen width minus the 24dp of side
        // margins. For example, on a 1080px screen at density 3, the margins are 72px, so the
        // height is 1008 * 165 / 351 = 473px after truncation.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT , height);
        params.bottomMargin = DpUtils.dp2px(4);
        params.topMargin = DpUtils.dp2px(6);
        params.leftMargin = params.rightMargin = DpUtils.dp2px(12);
        binding.banner.setLayoutParams(params);

        List<String> bannerData = new ArrayList<>();

        // The banner is hidden only when there are no items and the application is not set to
        // always show it; otherwise it stays visible even with an empty list.
        if (!BaseApplication.getInstance().isDebugMode() && carouselList.isEmpty()) {
            binding.banner.setVisibility(View.GONE);
            return ;
        }

        binding.banner.setVisibility(View.VISIBLE);
        // The picture URLs are collected in carouselList order so a banner position maps back to
        // the same carousel item on click.
        for (int i = 0; i < carouselList.size(); i++) {
            bannerData.add(carouselList.get(i).getPicUrl());
        }

        // 添加指示器
        RecommendBannerAdapter bannerAdapter = new RecommendBannerAdapter(bannerData);
        binding.banner // 轮播控件
                .addBannerLifecycleObserver(this) // 生命周期观察者
                .setAdapter(bannerAdapter)
                .setIndicator(new RoundLinesIndicator2(requireActivity()))//指示器
                .setIndicatorWidth(DpUtils.dp2px(5.5F), DpUtils.dp2px(5.5F))
                .setIndicatorHeight(DpUtils.dp2px(5.5F))
                .setIndicatorNormalColor(getResources().getColor(R.color.white))
                .setIndicatorSpace(DpUtils.dp2px(6))
                .setBannerRound(DpUtils.dp2px(10))
                .setIndicatorGravity(2)
                .setIndicatorSelectedColor(getResources().getColor(R.color.main_theme_color));
        // The click listener is attached to the new adapter each time, because every emission
        // replaces the banner's adapter.
        bannerAdapter.setOnBannerListener(this::onBannerClick);
    }

    /**
     * 轮播图点击事件
     */
    private void onBannerClick(Object o, int position) {
        //跳转外链
        ARouter.getInstance().build("/user/WebViewActivity")
                .withString("url", carouselList.get(position).getLinkUrl())
                .navigation();
        // After opening the link, the click is reported with the carousel item's id.
        mViewModel.getcarouselHits(carouselList.get(position).getId());
    }

    /**
     * 推荐列表点击事件
     */
    private void onRecipeRowClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // A null row is ignored rather than opening the detail screen without an id.
        RecipeMenuRowsBean item = (RecipeMenuRowsBean) adapter.getData().get(position);
        if (item == null) {
            return;
        }
        startActivity(new Intent(getContext(), RecipeDetailActivity.class)
                        .putExtra(Constant.RECIPE_ID, item.getId()));
    }

    public final void showCategories(List<MenuCateGoryBean> categories) {
        // No categories hides the whole grid.
        if (categories == null || categories.isEmpty()) {
            binding.cookTypeRecyclerView.setVisibility(View.GONE);
            return;
        }
        binding.cookTypeRecyclerView.setVisibility(View.VISIBLE);
        int categoryCount = categories.size();
        // Up to five categories fit in one row with one column each; more than five switch to four
        // columns. For example, 5 items give 5 columns, while 6 items give 4 columns in two rows
        // of 4 and 2.
        if (categoryCount > 5) {
            categoryCount = 4;
        }

        // A fresh layout manager is set on every emission because the column count can change
        // between loads.
        binding.cookTypeRecyclerView.setLayoutManager(new GridLayoutManager(getContext() , categoryCount));
        binding.cookTypeRecyclerView.setAdapter(categoryAdapter);
        categoryAdapter.setList(categories);
    }

    /**
     * 菜系点击事件
     */
    private void onCategoryClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        MenuCateGoryBean menuCateGoryBean = (MenuCateGoryBean) adapter.getData().get(position);

        if (menuCateGoryBean == null || TextUtils.isEmpty(menuCateGoryBean.getId())) {
            // A category without an id cannot be opened, so the user sees a message instead.
            ToastUtil.showToast(getContext(),getString(R.string.kd_recipe_type_id_not_empty));
            return ;
        }
        // 友盟事件
        PushHelper.getInstance().trackEventWithValue("Recipe", "class_recipe", menuCateGoryBean.getName());

        // The category id and its name, used as the title, are passed to the category screen.
        ARouter.getInstance().build("/recipe/RecipeTypeActivity")
                .withString(Constant.RECIPE_TYPE_ID, menuCateGoryBean.getId())
                .withString("title", menuCateGoryBean.getName())
                .navigation();
    }

    public final void showHotRecipes(List<RecipeMenuRowsBean> recipes) {
        List<RecipeMenuRowsBean> hotRecipes = new ArrayList<>();

        // The title and the strip are hidden together so no empty heading remains.
        if (recipes == null || recipes.isEmpty()) {
            binding.weekRecipeLayout.setVisibility(View.GONE);
            binding.weekRecipeRecyclerView.setVisibility(View.GONE);
            return;
        }

        binding.weekRecipeLayout.setVisibility(View.VISIBLE);
        binding.weekRecipeRecyclerView.setVisibility(View.VISIBLE);

        // Only the first six recipes are kept; for example, 10 results keep indices 0 to 5 and
        // drop the rest.
        if (recipes.size() > 6) {
            for (int i = 0; i < recipes.size(); i++) {
                if (i < 6) {
                    hotRecipes.add(recipes.get(i));
                }
            }
        } else {
            hotRecipes.addAll(recipes);
        }

        binding.weekRecipeRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(),
                LinearLayoutManager.HORIZONTAL,
                false
        ));

        binding.weekRecipeRecyclerView.setAdapter(hotAdapter);

        hotAdapter.setList(hotRecipes);
        // The adapter is given the trimmed count so it matches the list just set.
        hotAdapter.setItemCount(hotRecipes.size());
    }

    private void onHotRecipeClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        RecipeMenuRowsBean item = (RecipeMenuRowsBean) adapter.getData().get(position);
        if (item == null) {
            return;
        }
        startActivity(new Intent(getContext(), RecipeDetailActivity.class)
                        .putExtra(Constant.RECIPE_ID, item.getId()));
    }

    public final void showRecipeList(List<RecipeMenuRowsBean> recipes) {
        // This runs before the empty check, so it happens for every emission, including empty
        // ones.
        loadMoreFinish();
        if (recipes == null || recipes.isEmpty()) {
            // The section is hidden only if nothing has been shown yet, so an empty later page
            // leaves the earlier pages visible.
            if (recipeAdapter.getData().size() <= 0) {
                binding.recipeRecommendLayout.setVisibility(View.GONE);
            }
            return;
        }
        binding.recipeRecommendLayout.setVisibility(View.VISIBLE);

        showDatas(recipes);

        // The back-to-top button appears only once load-more reports End after showDatas, that is,
        // when the last page has been added.
        if (recipeAdapter.getLoadMoreModule().getLoadMoreStatus() == LoadMoreStatus.End) {
            binding.loadMoreBackTop.setVisibility(View.VISIBLE);
        } else {
            binding.loadMoreBackTop.setVisibility(View.GONE);
        }
    }

    private void scrollToTop(View view) {
        // This scrolls the outer scroll view that holds every section, not just the recycler view.
        binding.nestedScrollView.scrollTo(0, 0);
    }
}
