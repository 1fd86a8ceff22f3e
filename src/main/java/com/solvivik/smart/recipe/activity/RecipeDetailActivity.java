/*
 * Shows one recipe's detail page. It reads a menu id from the launching intent, asks the
 * RecipeModel to load that recipe, and renders each recipe that arrives through the model's
 * LiveData into the banner, info, formula, utensil and step sections. Collect and like requests
 * also go through the model, and each answer comes back as a boolean that flips the local
 * collected or liked flag. The shown counts are derived from the server counts plus those flags.
 * The start-cooking button is visible only for a controllable recipe with a matching online
 * device, and a tap passes the matched devices to the model's parameter popup.
 */
package com.solvivik.smart.recipe.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.material.appbar.AppBarLayout;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.solvivik.smart.adapter.CommonBannerAdapter;
import com.solvivik.smart.base.BaseActivity;
import com.solvivik.smart.bean.ShopBannerBean;
import com.solvivik.smart.common.Constant;
import com.solvivik.smart.recipe.R;
import com.solvivik.smart.recipe.adapter.CookingStepAdapter;
import com.solvivik.smart.recipe.adapter.RecipeFormulaAdapter;
import com.solvivik.smart.recipe.databinding.ActivityRecipeDetailBinding;
import com.solvivik.smart.recipe.recipeBean.RecipeDetailBean;
import com.solvivik.smart.recipe.recipeBean.RecipeMenuFoodBean;
import com.solvivik.smart.recipe.utils.RecipeUtils;
import com.solvivik.smart.recipe.utils.TextViewEllipsizeUtils;
import com.solvivik.smart.recipe.viewmodel.RecipeModel;
import com.solvivik.smart.upush.helper.PushHelper;
import com.solvivik.smart.utils.DpUtils;
import com.solvivik.smart.utils.LgUtil;
import com.solvivik.smart.utils.PageViewCountUtils;
import com.solvivik.smart.utils.RecipeSmartTagUtils;
import com.solvivik.smart.utils.ShareUtil;
import com.solvivik.smart.utils.SharedPreferenceUtil;
import com.solvivik.smart.utils.StatusBarUtil;
import com.solvivik.smart.utils.TextUtil;
import com.solvivik.smart.view.RoundLinesIndicator2;

import java.util.ArrayList;
import java.util.List;

/**
 * Suppresses the lint warning for setText with concatenated text, such as the cook time followed
 * by the minute unit string.
 */
@SuppressLint("SetTextI18n")
@Route(path = "/recipe/RecipeDetailActivity")
public class RecipeDetailActivity extends BaseActivity<ActivityRecipeDetailBinding, RecipeModel> {

    /**
     * Devices whose product id appears in productIds. The list is rebuilt on every
     * updateStartCookingVisibility call and handed to the parameter popup when cooking starts.
     */
    public List<DeviceBean> matchedDevices;
    /**
     * The last recipe delivered by the model, null until the first load arrives; most click
     * handlers do nothing while it is null.
     */
    public RecipeDetailBean recipeDetail;
    /**
     * Comma-separated product ids copied from the recipe in bindRecipeDetail;
     * updateStartCookingVisibility reads them, so they must be set before it runs.
     */
    public String productIds;
    /**
     * Utensil names joined with "、", kept so the expand toggle can redraw the same text without
     * rebinding.
     */
    public String productNamesText;
    /** 配方页签：主材 */
    public RecipeFormulaAdapter mainFormulaAdapter;
    /** 配方页：佐料 */
    public RecipeFormulaAdapter auxFormulaAdapter;
    /**
     * Filled with the recipe's step list in bindRecipeDetail.
     */
    public CookingStepAdapter cookingStepAdapter;
    /**
     * These expand flags are never reset by bindRecipeDetail, which passes their current values
     * on, so a rebind keeps the user's choice.
     */
    public boolean descExpanded = false;
    public boolean productsExpanded = false;
    /**
     * Local collect and like states, seeded from the recipe on every bind and flipped only when
     * the model reports a successful request.
     */
    public boolean collected;
    public boolean liked;


    /**
     * Receives each recipe from the model's LiveData and ignores a null delivery. The field is
     * stored before binding, and the start-cooking check runs last because it reads productIds,
     * which bindRecipeDetail sets.
     */
    private void bindRecipe(RecipeDetailBean d) {
        if (d == null) return;
        mViewModel.reportStepInfo(d.getId());
        LgUtil.logDebug("菜谱dp点数据" + mViewModel.buildStepParamsJson(d));
        this.recipeDetail = d;
        bindRecipeDetail(d);
        // 有没有可投放的设备
        updateStartCookingVisibility();
    }

    /**
     * On failure the flag stays as it is, and the count is still derived from the server count
     * and the local flag.
     */
    private void onCollectChanged(Boolean success) {
        if (success) {
            collected = !collected;
            // 只在收藏成功时提示
            if (collected) {
                showToast(getString(R.string.kd_recipe_detail_collect_success));
            }
        }
        updateCollectState(true);
    }

    /**
     * Both liking and unliking show a toast, whereas collecting only shows one on success.
     */
    private void onLikeChanged(Boolean success) {
        if (success) {
            liked = !liked;
            showToast(getString(liked ? R.string.kd_recipe_detail_like_success : R.string.kd_recipe_detail_unlike_success));
        }
        updateLikeState(true);
    }

    /**
     * Banner-area share; it sends no tracking event, unlike the toolbar share in onShareTracked.
     */
    private void onShareClicked(View v) {
        if (recipeDetail != null) ShareUtil.shareMenu(RecipeDetailActivity.this, recipeDetail.getId());
    }

    /**
     * Reads recipeDetail directly, so it relies on a bound recipe. The last argument tells the
     * popup whether getIsShowControl is non-zero.
     */
    private void onStartCookingClicked(View v) {
        PushHelper.getInstance().trackActionEvent("Recipe", "recipe_start_cooking");
        mViewModel.showDetailParamsPopup(this, matchedDevices, recipeDetail.getId(), recipeDetail.getIsShowControl() != 0);
    }

    /**
     * Switches the description between three clipped lines and full text, then swaps the label
     * between the collapse and view-all strings and the arrow icon to match.
     */
    private void onDescToggleClicked(View v) {
        descExpanded = !descExpanded;
        TextViewEllipsizeUtils.getInstance().setupEllipsizedText(this, binding.recipeDetailText, binding.detailAllText, 3, recipeDetail.getDesc(), descExpanded);
        binding.detailAllText.setText(getString(descExpanded ? R.string.echo_use_packup : R.string.kd_recipe_detail_info_all));
        TextUtil.setRightDrawable(this, descExpanded ? R.drawable.icon_recipe_detail_show : R.drawable.icon_recipe_detail_hide, binding.detailAllText);
    }

    /**
     * Same toggle for the utensil names, clipped to one line and reusing productNamesText so no
     * rebinding is needed.
     */
    private void onProductsToggleClicked(View v) {
        productsExpanded = !productsExpanded;
        TextViewEllipsizeUtils.getInstance().setupEllipsizedText(this, binding.kitchenUtensilsText, binding.kitchenUtensilsAllText, 1, productNamesText, productsExpanded);
        binding.kitchenUtensilsAllText.setText(getString(productsExpanded ? R.string.echo_use_packup : R.string.kd_recipe_detail_info_all));
        TextUtil.setRightDrawable(this, productsExpanded ? R.drawable.icon_recipe_detail_show : R.drawable.icon_recipe_detail_hide, binding.kitchenUtensilsAllText);
    }

    /**
     * Both back buttons, the one on the collapsed toolbar and the one on the banner, run the
     * normal back handling.
     */
    private void onBackButtonClicked(View v) {
        onBackPressed();
    }

    private void onNavBackClicked(View v) {
        onBackPressed();
    }

    /**
     * The count row and the banner icon (onCollectIconClicked) make the same model call; the
     * result comes back through onCollectChanged.
     */
    private void onCollectClicked(View v) {
        if (recipeDetail != null) mViewModel.collectMenu(recipeDetail.getId());
    }

    private void onLikeClicked(View v) {
        if (recipeDetail != null) mViewModel.likeRecipe(recipeDetail.getId());
    }

    /**
     * Toolbar share; it records a share event before opening the share flow for the recipe id.
     */
    private void onShareTracked(View v) {
        if (recipeDetail != null) {
            PushHelper.getInstance().trackActionEvent("Recipe", "recipe_share");
            ShareUtil.shareMenu(RecipeDetailActivity.this, recipeDetail.getId());
        }
    }

    /**
     * verticalOffset runs from 0 when the bar is fully expanded to minus the total scroll range
     * when it is collapsed, so the toolbar fades in as the page scrolls. For example, a range of
     * 400 px and an offset of -100 gives an alpha of 0.25.
     */
    private void onAppBarOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        float percentage = Math.abs(verticalOffset * 1.0f) / appBarLayout.getTotalScrollRange();
        binding.toolbar.setAlpha(percentage);
    }

    private void onCollectIconClicked(View v) {
        if (recipeDetail != null) mViewModel.collectMenu(recipeDetail.getId());
    }

    /**
     * 检查是否有能连接的设备，没有匹配的在线设备或者菜谱不支持控制，则隐藏"开始烹饪"
     */
    public final void updateStartCookingVisibility() {
        // Starts from the devices the tag utility reports online and keeps those whose product id
        // equals one of the comma-separated ids. For example, ids "p1,p2" with online devices of
        // products p2 and p3 keep only the p2 device. An id listed twice adds its devices twice.
        List<DeviceBean> onlineList = RecipeSmartTagUtils.getInstance().getOnlineDevices();
        // A new list on every call, so matches from an earlier bind never linger.
        matchedDevices = new ArrayList<>();
        if (onlineList != null && !onlineList.isEmpty() && !TextUtils.isEmpty(productIds)) {
            if (productIds.contains(",")) {
                String[] productIdsArray = productIds.split(",");
                for (String s : productIdsArray) {
                    for (DeviceBean device : onlineList) {
                        if (TextUtils.equals(s, device.getProductId())) matchedDevices.add(device);
                    }
                }
            } else {
                for (DeviceBean device : onlineList) if (TextUtils.equals(productIds, device.getProductId()))
                    matchedDevices.add(device);
            }
        }

        // Checks each match for local or cloud online status; one online device is enough.
        boolean hasOnline = false;
        if (matchedDevices != null && !matchedDevices.isEmpty())
            for (DeviceBean match : matchedDevices) {
                if (match.getIsOnline() || match.isCloudOnline()) {
                    hasOnline = true;
                    break;
                }
            }
        // The button is hidden when no recipe is bound, nothing matches, the recipe's getIsControl
        // is 0, or no match is online. INVISIBLE rather than GONE keeps the button's space in the
        // layout.
        boolean isGone = recipeDetail == null || matchedDevices == null || matchedDevices.isEmpty() || recipeDetail.getIsControl() == 0 || !hasOnline;
        binding.startCookingText.setVisibility(isGone ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public ActivityRecipeDetailBinding getBinding(LayoutInflater inflater) {
        return ActivityRecipeDetailBinding.inflate(inflater);
    }

    @Override
    public String getToolBarTitle() {
        return null;
    }

    /**
     * Builds one banner page per comma-separated URL, taken from the video preview URLs when
     * present and otherwise from the main images. The play overlay is made visible only in the
     * video case.
     */
    public final void setupBanner(RecipeDetailBean recipeDetail) {
        List<ShopBannerBean> shopBannerBeans = new ArrayList<>();
        String mainImg = recipeDetail.getMainImg();
        String videoPreviewUrl = recipeDetail.getVideoPreviewUrl();
        //有视频时用视频预览图作为banner，否则用主图
        if (!TextUtils.isEmpty(videoPreviewUrl)) {
            binding.playLayout.setVisibility(View.VISIBLE);
            if (videoPreviewUrl.contains(",")) {
                String[] imgStrings = videoPreviewUrl.split(",");
                for (String imgString : imgStrings) {
                    ShopBannerBean shopBannerBean = new ShopBannerBean();
                    shopBannerBean.setPicture(imgString);
                    shopBannerBeans.add(shopBannerBean);
                }
            } else {
                ShopBannerBean shopBannerBean = new ShopBannerBean();
                shopBannerBean.setPicture(videoPreviewUrl);
                shopBannerBeans.add(shopBannerBean);
            }
        } else if (!TextUtils.isEmpty(mainImg)) {
            if (mainImg.contains(",")) {
                String[] imgStrings = mainImg.split(",");
                for (String imgString : imgStrings) {
                    ShopBannerBean shopBannerBean = new ShopBannerBean();
                    shopBannerBean.setPicture(imgString);
                    shopBannerBeans.add(shopBannerBean);
                }
            } else {
                ShopBannerBean shopBannerBean = new ShopBannerBean();
                shopBannerBean.setPicture(recipeDetail.getMainImg());
                shopBannerBeans.add(shopBannerBean);
            }
        }
        //设置banner的高度,宽高比 375 * 251
        int bannerHeight = (int) DpUtils.getScreenWidth() * 251 / 375;
        RelativeLayout.LayoutParams bannerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, bannerHeight);
        binding.banner.setLayoutParams(bannerParams);
        CommonBannerAdapter mCommonBannerAdapter = new CommonBannerAdapter(shopBannerBeans, 2);
        // Binds the banner to this activity's lifecycle and styles its indicator as 5.5 dp marks,
        // 6 dp apart, white when idle and theme-coloured when selected.
        binding.banner.addBannerLifecycleObserver(this)
                .setAdapter(mCommonBannerAdapter)
                .setIndicator(new RoundLinesIndicator2(this))
                .setIndicatorWidth(DpUtils.dp2px(5.5f), DpUtils.dp2px(5.5f))
                .setIndicatorHeight(DpUtils.dp2px(5.5f))
                .setIndicatorNormalColor(getResources().getColor(R.color.white))
                .setIndicatorSpace(DpUtils.dp2px(6))
                .setIndicatorGravity(2)
                .setIndicatorSelectedColor(getResources().getColor(R.color.main_theme_color));
        // Reads the video URL and name from the recipe passed in, not from the field; each setup
        // replaces the previous listener.
        binding.playLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String videoUrl = recipeDetail.getVideoUrl();
                String recipeName = recipeDetail.getName();
                VideoPlayActivity.launch(RecipeDetailActivity.this, recipeName, videoUrl);
            }
        });
    }

    @Override
    public void init() {
        // Records a browse event on every page open, before anything else runs.
        PushHelper.getInstance().trackActionEvent("Recipe", "recipe_browse");

        List<DeviceBean> deviceList = new ArrayList<>();

        //透明化statusbar
        StatusBarUtil.setTransparentStatusBarDefault(this);

        Intent intent = getIntent();
        String menuId = intent.getStringExtra(Constant.menuIdKey);

        // The order matters: observers, adapters and listeners all exist before loading starts, so
        // bindRecipeDetail can hand lists to the adapters.
        initAppBarStyle();
        initLayoutParams();
        initData();
        // 初始化配方（主材、佐料）列表
        initFormulaLists();
        // 步骤列表
        initCookingStepList();
        initListener();

        // An empty id or "0" skips loading, which leaves the content area hidden, because only
        // bindRecipeDetail shows it.
        if (!TextUtils.isEmpty(menuId) && !TextUtils.equals("0", menuId))
            mViewModel.loadRecipeDetail(menuId);
    }

    public final void initData() {
        // The observers are tied to this activity's lifecycle, so deliveries stop once it is
        // destroyed without manual removal.
        mViewModel.getRecipeDetailLiveData().observe(this, this::bindRecipe);
        mViewModel.getCollectResult().observe(this, this::onCollectChanged);
        mViewModel.getLikeResult().observe(this, this::onLikeChanged);
    }

    public final void initListener() {
        binding.includeToolbar.ivBack.setOnClickListener(this::onBackButtonClicked);

        binding.includeBanner.ivBack.setOnClickListener(this::onNavBackClicked);

        binding.collectLayout.setOnClickListener(this::onCollectClicked);
        binding.likesLayout.setOnClickListener(this::onLikeClicked);
        binding.includeBanner.ivCollect.setOnClickListener(this::onCollectIconClicked);
        binding.includeToolbar.ivShare.setOnClickListener(this::onShareTracked);
        binding.includeBanner.ivShare.setOnClickListener(this::onShareClicked);

        binding.startCookingText.setOnClickListener(this::onStartCookingClicked);
        binding.detailAllText.setOnClickListener(this::onDescToggleClicked);
        binding.kitchenUtensilsAllText.setOnClickListener(this::onProductsToggleClicked);
    }

    /**
     * The count is derived from the server count and the local flag, not accumulated. With a
     * server count of 10 and isCollect false, it shows 11 after a successful collect and 10 again
     * after uncollecting. With updateCount false, the server count is shown as is. A numeric count
     * string is needed by Long.parseLong.
     */
    public final void updateCollectState(boolean updateCount) {
        if (recipeDetail != null) {
            String collectionNum = recipeDetail.getCollectionNum();
            if (updateCount) {
                if (recipeDetail.isCollect()) {
                    // The ternary mixes long and String, so String.valueOf receives a boxed value
                    // on either branch.
                    collectionNum = String.valueOf(!collected ? Long.parseLong(collectionNum) - 1 : collectionNum);
                } else {
                    collectionNum = String.valueOf(collected ? Long.parseLong(collectionNum) + 1 : collectionNum);
                }
            }
            binding.collectText.setText(PageViewCountUtils.formatCount(collectionNum));
            TextUtil.setLeftDrawable(this, collected ? R.drawable.icon_collect_selected : R.drawable.icon_collect_normal, binding.collectText);
            binding.includeToolbar.ivCollect.setSelected(collected);
            binding.includeBanner.ivCollect.setSelected(collected);
        }
    }

    /**
     * Same derivation for likes: a server count of 5 with isLikes true shows 4 after a successful
     * unlike and 5 again after liking.
     */
    public final void updateLikeState(boolean updateCount) {
        if (recipeDetail != null) {
            String likes = recipeDetail.getLikes();

            if (updateCount) {
                if (recipeDetail.isLikes()) {
                    likes = String.valueOf(!liked ? Long.parseLong(likes) - 1 : likes);
                } else {
                    likes = String.valueOf(liked ? Long.parseLong(likes) + 1 : likes);
                }
            }
            binding.likesText.setText(PageViewCountUtils.formatCount(likes));
            TextUtil.setLeftDrawable(this, liked ? R.drawable.icon_recipe_thum_selected : R.drawable.icon_recipe_thum_normal, binding.likesText);
        }
    }

    /**
     * Sets the initial icon tint and toolbar icons, then links the app bar's scroll offset to the
     * toolbar fade.
     */
    public final void initAppBarStyle() {
        // 返回按钮图标默认白色
        binding.includeBanner.ivBack.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.white)));
        // 滑动时显示的标题栏图标
        binding.includeToolbar.ivShare.setBackgroundResource(R.drawable.icon_recipe_share_black);
        binding.includeToolbar.ivCollect.setBackgroundResource(R.drawable.collect_detail_selector);
        binding.appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) this::onAppBarOffsetChanged);
    }

    /**
     * Limits how wide the recipe name may grow and places the two view-all buttons; called once
     * from init, before any data.
     */
    public final void initLayoutParams() {
        // 设置名称的最大宽度：屏幕宽度减去105dp
        binding.recipeNameText.setMaxWidth((int) (DpUtils.getScreenWidth() - DpUtils.dp2px(105f)));

        /* 设置“查看全部/收起”按钮的宽度与位置 */
        int allTextWidth = DpUtils.dp2px(70f);
        // Each view-all button is 70 dp wide, bottom-aligned with the text it expands, pinned to
        // the parent's right edge with a 5 dp margin.
        RelativeLayout.LayoutParams allTextParams = new RelativeLayout.LayoutParams(allTextWidth, RelativeLayout.LayoutParams.WRAP_CONTENT);
        allTextParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.tv_recipe_detail);
        allTextParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        allTextParams.rightMargin = DpUtils.dp2px(5f);
        binding.detailAllText.setLayoutParams(allTextParams);

        RelativeLayout.LayoutParams allParams = new RelativeLayout.LayoutParams(allTextWidth, RelativeLayout.LayoutParams.WRAP_CONTENT);
        allParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.tv_kitchen_utensils);
        allParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        allParams.rightMargin = DpUtils.dp2px(5f);
        binding.kitchenUtensilsAllText.setLayoutParams(allParams);
    }

    /**
     * Called again for every delivered recipe, so every section is reset from the new data rather
     * than appended to.
     */
    public final void bindRecipeDetail(RecipeDetailBean recipeDetail) {
        if (recipeDetail == null) return;
        // The banner is shown and built only when a main image or video preview exists; otherwise
        // its visibility stays as the layout set it.
        if (!TextUtils.isEmpty(recipeDetail.getMainImg()) || !TextUtils.isEmpty(recipeDetail.getVideoPreviewUrl())) {
            binding.banner.setVisibility(View.VISIBLE);
            setupBanner(recipeDetail);
        }

        // Both collect icons start from the server flag; updateCollectState keeps them in step
        // with the local one.
        binding.includeToolbar.ivCollect.setSelected(recipeDetail.isCollect());
        binding.includeBanner.ivCollect.setSelected(recipeDetail.isCollect());
        binding.recipeNameText.setText(recipeDetail.getName());

        // 标签
        binding.smartRecipeText.setVisibility(recipeDetail.getIsControl() != 0 && RecipeSmartTagUtils.getInstance().hasDeviceForProductIds(recipeDetail.getProductIds()) ? View.VISIBLE : View.GONE);
        // Formats the hit count with the count formatter and inserts it into the page-views
        // string.
        binding.pageViewsText.setText(String.format(getString(R.string.kd_recipe_detail_pageviews), PageViewCountUtils.formatCount(String.valueOf(recipeDetail.getHits()))));

        // Uses the current descExpanded, so a rebind keeps the expanded or clipped state.
        TextViewEllipsizeUtils.getInstance().setupEllipsizedText(this, binding.recipeDetailText, binding.detailAllText, 3, recipeDetail.getDesc(), descExpanded);

        // 数据加载后显示内容区域与标题栏按钮
        binding.nestedScrollView.setVisibility(View.VISIBLE);
        // The action rows and content stay hidden until the first recipe arrives.
        binding.includeToolbar.shareLayout.setVisibility(View.VISIBLE);
        binding.includeBanner.shareLayout.setVisibility(View.VISIBLE);
        binding.recipeDetailText.setVisibility(TextUtils.isEmpty(recipeDetail.getDesc()) ? View.GONE : View.VISIBLE);

        // 时间、难度、人数
        binding.recipeTimeValueText.setText(recipeDetail.getCookTime() + getString(R.string.recipe_min));
        binding.recipeLevelValueText.setText(RecipeUtils.getRecipeLevelName(this, recipeDetail.getEasyLevelDesc()));
        binding.recipeOperatorValueText.setText(recipeDetail.getDineNumber() + getString(R.string.ty_share_per_unit));

        // 配方：主材
        List<RecipeMenuFoodBean> mainIngredients = filterMenuFoods(recipeDetail, 1);
        // Type 1 items are the main ingredients; their section hides when none exist.
        binding.mainIngredientLayout.setVisibility(mainIngredients.isEmpty() ? View.GONE : View.VISIBLE);
        mainFormulaAdapter.setList(mainIngredients);

        // 配方：佐料
        List<RecipeMenuFoodBean> auxIngredients = filterMenuFoods(recipeDetail, 2);
        // Type 2 items are the seasonings, with the same hide rule.
        binding.excipientsIngredientLayout.setVisibility(auxIngredients.isEmpty() ? View.GONE : View.VISIBLE);
        auxFormulaAdapter.setList(auxIngredients);

        // 厨具
        List<String> productNames = recipeDetail.getProductNames();
        boolean productNamesIsEmpty = productNames == null || productNames.isEmpty();
        binding.kitchenUtensilsLayout.setVisibility(productNamesIsEmpty ? View.GONE : View.VISIBLE);
        // Stored so the utensil toggle and updateStartCookingVisibility can reuse them after
        // binding.
        productNamesText = joinNames(productNames);
        productIds = recipeDetail.getProductIds();
        TextViewEllipsizeUtils.getInstance().setupEllipsizedText(this, binding.kitchenUtensilsText, binding.kitchenUtensilsAllText, 1, productNamesText, productsExpanded);

        // 烹饪方式
        int cookType = recipeDetail.getCookType();
        // Persists the cook type under the "cookType" key; each bound recipe overwrites it.
        SharedPreferenceUtil.getInstance().put("cookType", cookType);

        // 烹饪步骤
        boolean stepEmpty = recipeDetail.getCookStepInfoVOList() == null || recipeDetail.getCookStepInfoVOList().isEmpty();
        // The step list hides when it is null or empty, but the adapter still receives it as is.
        binding.cookingStepsRecycler.setVisibility(stepEmpty ? View.GONE : View.VISIBLE);
        cookingStepAdapter.setList(recipeDetail.getCookStepInfoVOList());

        binding.likesLayout.setVisibility(View.VISIBLE);
        binding.collectLayout.setVisibility(View.VISIBLE);
        // The flags are reset from the server on each bind, then drawn with no count adjustment.
        collected = recipeDetail.isCollect();
        liked = recipeDetail.isLikes();
        updateCollectState(false);
        updateLikeState(false);
    }

    /**
     * Returns a new list, empty when the recipe has no foods, holding only items whose type
     * matches exactly.
     */
    public final List<RecipeMenuFoodBean> filterMenuFoods(RecipeDetailBean recipeDetail, int type) {
        List<RecipeMenuFoodBean> list = new ArrayList<>();
        if (recipeDetail.getRecipeMenuFoodVoList() == null || recipeDetail.getRecipeMenuFoodVoList().isEmpty())
            return list;
        for (RecipeMenuFoodBean item : recipeDetail.getRecipeMenuFoodVoList()) {
            if (item.getType() == type) list.add(item);
        }
        return list;
    }

    /**
     * Joins the names with "、"; ["wok","oven"] gives "wok、oven", and a null or empty list gives
     * "".
     */
    public final String joinNames(List<String> names) {
        StringBuilder sb = new StringBuilder();
        if (names != null && !names.isEmpty()) {
            for (int k = 0; k < names.size(); k++) {
                sb.append(names.get(k));
                if (k != names.size() - 1) sb.append("、");
            }
        }
        return sb.toString();
    }

    /**
     * Two vertical lists with separate adapters; they must exist before the first bind calls
     * setList on them.
     */
    public final void initFormulaLists() {
        binding.mainIngredientRecycler.setLayoutManager(new LinearLayoutManager(this));
        mainFormulaAdapter = new RecipeFormulaAdapter();
        binding.mainIngredientRecycler.setAdapter(mainFormulaAdapter);
        binding.excipientsRecycler.setLayoutManager(new LinearLayoutManager(this));
        auxFormulaAdapter = new RecipeFormulaAdapter();
        binding.excipientsRecycler.setAdapter(auxFormulaAdapter);
    }

    /**
     * The step list is set up the same way and must also exist before the first bind.
     */
    public final void initCookingStepList() {
        binding.cookingStepsRecycler.setLayoutManager(new LinearLayoutManager(this));
        cookingStepAdapter = new CookingStepAdapter();
        binding.cookingStepsRecycler.setAdapter(cookingStepAdapter);
    }

}
