/*
 * Holds the recipe screens' state and server calls: each request method enqueues a Retrofit call
 * built by RetrofitUtil and publishes the outcome on one of the public MutableLiveData fields that
 * views observe. Failures publish an empty list, false or null, so an observer always gets a
 * value. Paging is driven by the caller: tagId and pageNum are set before loadMenuRows, and the
 * build and fill helpers produce the MenuQueryParam that queryMenu sends. buildStepParamsJson
 * merges a recipe's step parameters into a template from assets and caches the JSON per recipe id
 * in SharedPreferences. The rest creates XPopup dialogs and a tab indicator for a ViewPager.
 */
package com.solvivik.smart.recipe.viewmodel;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.viewpager.widget.ViewPager;

import com.raltedor.utils.file.ResourceUtils;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.solvivik.smart.api.recipeApiService;
import com.solvivik.smart.base.BaseRequestListener;
import com.solvivik.smart.base.BaseViewModel;
import com.solvivik.smart.bean.BaseResponse;
import com.solvivik.smart.common.Constants;
import com.solvivik.smart.page.PageInfo;
import com.solvivik.smart.recipe.R;
import com.solvivik.smart.recipe.interfaces.OnFliterSelectListener;
import com.solvivik.smart.recipe.recipeBean.MenuCateGoryBean;
import com.solvivik.smart.recipe.recipeBean.MenuQueryParam;
import com.solvivik.smart.recipe.recipeBean.RecipeCookStepBean;
import com.solvivik.smart.recipe.recipeBean.RecipeDetailBean;
import com.solvivik.smart.recipe.recipeBean.RecipeMenuBean;
import com.solvivik.smart.recipe.recipeBean.RecipeMenuRowsBean;
import com.solvivik.smart.recipe.recipeBean.RecipeStepParaBean;
import com.solvivik.smart.recipe.recipeBean.ScoreInfoBean;
import com.solvivik.smart.recipe.utils.MenuRecipeType;
import com.solvivik.smart.recipe.view.BottomFilterPop;
import com.solvivik.smart.recipe.view.RecipeDetailParamsPop;
import com.solvivik.smart.recipe.view.SqFilterPop;
import com.solvivik.smart.utils.DpUtils;
import com.solvivik.smart.utils.LgUtil;
import com.solvivik.smart.utils.RetrofitUtil;
import com.solvivik.smart.utils.SharedPreferenceUtil;
import com.solvivik.smart.view.ChangeSizePagerTitleView;
import com.solvivik.smart.view.LinearLayoutCustom;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.Setter;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RecipeModel extends BaseViewModel {
    public static final String TAG = RecipeModel.class.getSimpleName();

    public RecipeModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Shared by queryMenu and loadMenuRows, so whichever response arrives last decides what
     * observers see; an empty list means failure or no more rows.
     */
    public final MutableLiveData<List<RecipeMenuRowsBean>> menuRowsLiveData = new MutableLiveData<>();
    public final MutableLiveData<Boolean> collectResult = new MutableLiveData<>();
    public final MutableLiveData<List<MenuCateGoryBean>> menuCategoryLiveData = new MutableLiveData<>();
    /**
     * Kept as a String because the server's total is passed through unchanged; "0" is posted on
     * network failure.
     */
    public final MutableLiveData<String> totalLiveData = new MutableLiveData<>();
    public final MutableLiveData<RecipeDetailBean> recipeDetailLiveData = new MutableLiveData<>();
    /**
     * Filled only from outside this class, by ScoreInfoCallback and CompleteCallback through their
     * outerModel field.
     */
    public final MutableLiveData<ScoreInfoBean> scoreLiveData = new MutableLiveData<>();
    public final MutableLiveData<Boolean> completeLiveData = new MutableLiveData<>();
    public final MutableLiveData<Boolean> likeResult = new MutableLiveData<>();

    public MutableLiveData<Boolean> getCollectResult() {
        return collectResult;
    }

    /**
     * On success the server result is cast to Boolean and posted; on error the message is shown as
     * a toast and false is posted.
     */
    public void collectMenu(String id) {
        RetrofitUtil.createService(recipeApiService.class).collectionMenu(id).enqueue(new BaseRequestListener<Object>() {
            @Override
            public void onError(String code, String msg) {
                LgUtil.logDebug("onResponseException" + msg);
                showToast(msg);
                collectResult.postValue(false);
            }

            @Override
            public void onResult(Object o) {
                collectResult.postValue((Boolean) o);
            }
        });
    }

    /**
     * Returns null when the recipe has no steps, no step has at least two parameters, the template
     * has no entry matching the second parameter's value, or parsing throws. Otherwise it returns
     * the built map as JSON and stores it.
     */
    public String buildStepParamsJson(RecipeDetailBean bean) {
        if (bean == null || bean.getCookStepInfoVOList() == null || bean.getCookStepInfoVOList().size() <= 0)
            return null;
        // The cache is read before the steps are examined, so once a JSON string is stored for an
        // id it is returned even if the recipe's step parameters change later.
        String json = SharedPreferenceUtil.getInstance().get("rjwvefsagwakrnmw_" + bean.getId(), "");
        if (!TextUtils.isEmpty(json))
            return json;
        List<RecipeStepParaBean> stepParaVos = null;
        // Only the first step with a non-empty parameter list is used; parameters of later steps
        // are ignored.
        for (RecipeCookStepBean cookStepBean : bean.getCookStepInfoVOList()) {
            if (cookStepBean != null && cookStepBean.getStepParaVos() != null && cookStepBean.getStepParaVos().size() > 0) {
                stepParaVos = cookStepBean.getStepParaVos();
                break;
            }
        }
        // At least two parameters are needed because the lookup value comes from index 1.
        if (stepParaVos == null || stepParaVos.size() <= 1)
            return null;
        String dbValue = stepParaVos.get(1).getDbValue();
        try {
            Map<String, Object> map = new HashMap<>();
            // Reads the assets template; a missing file or a missing key throws and ends in the
            // catch below, returning null.
            String dpStr = ResourceUtils.readAssets(getApplication(), "dpList.json");
            JSONObject jsonObject = new JSONObject(dpStr);
            JSONArray functionPoints = jsonObject.getJSONArray("rjwvefsagwakrnmw").getJSONObject(0).getJSONArray("child");
            JSONObject mainPointMap = null;
            // The inner break leaves only the inner loop, so later groups are still scanned and a
            // later match replaces mainPointMap and "8". Example: dbValue equal to the code of the
            // third child (j = 2) of the first group (i = 0) puts that group's code under "8" and
            // "3" under "113".
            for (int i = 0; i < functionPoints.length(); i++) {
                JSONObject pointObj = functionPoints.getJSONObject(i);
                for (int j = 0; j < pointObj.getJSONArray("child").length(); j++) {
                    JSONObject mj = pointObj.getJSONArray("child").getJSONObject(j);
                    if (mj.getString("code").equals(dbValue)) {
                        mainPointMap = mj;
                        map.put("8", pointObj.getString("code"));
                        // The 1-based index is stored under "113" only for the first group and
                        // under "112" only for the second; matches in other groups set just "8".
                        if (i == 0) {
                            map.put("113", String.valueOf(j + 1));
                        } else if (i == 1) {
                            map.put("112", String.valueOf(j + 1));
                        }
                        break;
                    }
                }
            }
            if (mainPointMap == null)
                return null;

            // Default values from the matched entry fill the map; "112" and "113" are skipped so
            // the index written above is not overwritten.
            for (int i = 0; i < mainPointMap.getJSONArray("child").length(); i++) {
                JSONObject item = mainPointMap.getJSONArray("child").getJSONObject(i);
                if ("112".equals(item.getString("dpId")) || "113".equals(item.getString("dpId"))) {
                    continue;
                }
                map.put(item.getString("dpId"), parseTypedValue(item.getJSONObject("property").getString("type"), item.getJSONObject("property").getString("value")));
            }
            // A step parameter replaces a value only if its code already has a default, so unknown
            // codes never enter the map, and "112" and "113" are again protected.
            for (RecipeStepParaBean stepParaBean : stepParaVos) {
                if (map.containsKey(stepParaBean.getFunctionPointCode())) {
                    if (!"112".equals(stepParaBean.getFunctionPointCode()) && !"113".equals(stepParaBean.getFunctionPointCode())) {
                        map.put(stepParaBean.getFunctionPointCode(), parseTypedValue(stepParaBean.getDataType(), stepParaBean.getDbValue()));
                    }
                }
            }
            Gson gson = new Gson();
            json = gson.toJson(map);
            // Stored under the same key read at the start, so later calls for this recipe return
            // it directly.
            SharedPreferenceUtil.getInstance().put("rjwvefsagwakrnmw_" + bean.getId(), json);
            return json;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * "int" values go through Integer.parseInt, which throws on non-numeric text; "bool" values
     * are true only for "true" in any case; any other type returns the string unchanged. A null
     * type throws.
     */
    public final Object parseTypedValue(String type, String value) {
        if (type.equals("int")) {
            return Integer.parseInt(value);
        } else if (type.equals("bool")) {
            return Boolean.parseBoolean(value);
        }
        return value;
    }

    /**
     * Resets every child to the unselected colour and background; each child must be a TextView or
     * the cast throws.
     */
    public void styleChildTabs(LinearLayoutCustom customMarquee) {
        if (customMarquee != null && customMarquee.getChildCount() > 0) {
            for (int i = 0; i < customMarquee.getChildCount(); i++) {
                ((TextView) customMarquee.getChildAt(i)).setTextColor(getApplication().getResources().getColor(R.color.titleColor));
                customMarquee.getChildAt(i).setBackgroundResource(R.drawable.shape_c_474755_12);
            }
        }
    }

    /**
     * 查询菜谱
     */
    public void queryMenu(MenuQueryParam queryParam) {
        // setValue is used here, which requires the main thread; on Android, Retrofit delivers
        // enqueue callbacks there by default.
        RetrofitUtil.createService(recipeApiService.class).queryMenu(queryParam).enqueue(new Callback<BaseResponse<RecipeMenuBean>>() {
            @Override
            public void onFailure(@NotNull Call<BaseResponse<RecipeMenuBean>> call, @NotNull Throwable t) {
                LgUtil.logDebug("onResponseException" + t.getMessage());
                menuRowsLiveData.setValue(new ArrayList<>());
                totalLiveData.setValue("0");
            }

            @Override
            public void onResponse(@NotNull Call<BaseResponse<RecipeMenuBean>> call, @NotNull Response<BaseResponse<RecipeMenuBean>> response) {
                if (response.body() == null) {
                    LgUtil.logDebug("onResponseException" + response.message());
                    menuRowsLiveData.setValue(new ArrayList<>());
                    return;
                }
                if (response.body().getData() == null) {
                    LgUtil.logDebug("onResponseException" + response.body().getMsg());
                    menuRowsLiveData.setValue(new ArrayList<>());
                    return;
                }
                RecipeMenuBean menuBean = response.body().getData();
                // The total is updated only for search and all-recipe queries, and before the
                // empty check, so an empty page still publishes its total.
                if (queryParam.getSearchType() == MenuRecipeType.SEARCH_RECIPE.getType() ||
                        queryParam.getSearchType() == MenuRecipeType.ALL_RECIPE.getType()) {
                    totalLiveData.setValue(menuBean == null ? "0" : menuBean.getTotal());
                }
                // An empty or missing row list is published as a new empty list, never null, so
                // observers can treat it as the end of paging.
                if (menuBean == null || menuBean.getRows() == null || menuBean.getRows().isEmpty()) {
                    LgUtil.logDebug("onResponseException" + response.body().getMsg());
                    menuRowsLiveData.setValue(new ArrayList<>());
                    return;
                }

                menuRowsLiveData.setValue(menuBean.getRows());
            }
        });
    }

    /**
     * Any failure publishes an empty list; an empty category list therefore cannot be told apart
     * from an error.
     */
    public void loadMenuCategory() {
        RetrofitUtil.createService(recipeApiService.class).getMenuCateGory().enqueue(new Callback<BaseResponse<List<MenuCateGoryBean>>>() {
            @Override
            public void onFailure(@NotNull Call<BaseResponse<List<MenuCateGoryBean>>> call, @NotNull Throwable t) {
                LgUtil.logDebug("onResponseException" + t.getMessage());
                menuCategoryLiveData.postValue(new ArrayList<>());
            }

            @Override
            public void onResponse(@NotNull Call<BaseResponse<List<MenuCateGoryBean>>> call, @NotNull Response<BaseResponse<List<MenuCateGoryBean>>> response) {
                if (response.body() == null) {
                    LgUtil.logDebug("onResponseException" + response.message());
                    menuCategoryLiveData.postValue(new ArrayList<>());
                    return;
                }
                if (response.body().getData() == null) {
                    LgUtil.logDebug("onResponseException" + response.body().getMsg());
                    menuCategoryLiveData.postValue(new ArrayList<>());
                    return;
                }
                menuCategoryLiveData.postValue(response.body().getData());
            }
        });
    }

    public MutableLiveData<List<MenuCateGoryBean>> getMenuCategoryLiveData() {
        return menuCategoryLiveData;
    }


    /**
     * On error null is posted, so observers of recipeDetailLiveData must handle a null detail.
     */
    public void loadRecipeDetail(String id) {
        RetrofitUtil.createService(recipeApiService.class).getRecipeDetail(id)
                .enqueue(new BaseRequestListener<RecipeDetailBean>() {
                    @Override
                    public void onResult(RecipeDetailBean recipeDetailBean) {
                        recipeDetailLiveData.postValue(recipeDetailBean);
                    }

                    @Override
                    public void onError(String code, String msg) {
                        LgUtil.logDebug("onResponseException" + msg);
                        recipeDetailLiveData.postValue(null);
                    }
                });


    }

    public MutableLiveData<RecipeDetailBean> getRecipeDetailLiveData() {
        return recipeDetailLiveData;
    }

    /**
     * Lombok generates setTagId; it and pageNum must be set before loadMenuRows, which reads both
     * when it builds the request.
     */
    @Setter
    public String tagId;
    /**
     * Starts at 1, so the first request asks for page 1; the caller moves it forward through
     * setPageNum.
     */
    public int pageNum = 1;

    /**
     * 根据Tag获取菜谱
     */
    public void loadMenuRows() {
        Map<String, Object> map = new HashMap<>();
        map.put("tagId", tagId);
        map.put("pageNo", pageNum);
        // Fixed page size of 10, the same size used by the query-parameter builders below.
        map.put("pageSize", 10);
        RetrofitUtil.createService(recipeApiService.class).getPageMenuByTagId(map).enqueue(new Callback<BaseResponse<List<RecipeMenuRowsBean>>>() {
            @Override
            public void onFailure(@NotNull Call<BaseResponse<List<RecipeMenuRowsBean>>> call, @NotNull Throwable t) {
                // Only network failure resets the total to "0"; the empty-body paths below leave
                // totalLiveData untouched.
                LgUtil.logDebug("onResponseException" + t.getMessage());
                menuRowsLiveData.setValue(new ArrayList<>());
                totalLiveData.setValue("0");
            }

            @Override
            public void onResponse(@NotNull Call<BaseResponse<List<RecipeMenuRowsBean>>> call, @NotNull Response<BaseResponse<List<RecipeMenuRowsBean>>> response) {
                if (response.body() == null) {
                    LgUtil.logDebug("onResponseException" + response.message());
                    menuRowsLiveData.setValue(new ArrayList<>());
                    return;
                }
                if (response.body().getData() == null) {
                    LgUtil.logDebug("onResponseException" + response.body().getMsg());
                    menuRowsLiveData.setValue(new ArrayList<>());
                    return;
                }
                List<RecipeMenuRowsBean> bean = response.body().getData();
                if (bean == null || bean.isEmpty()) {
                    LgUtil.logDebug("onResponseException" + response.body().getMsg());
                    menuRowsLiveData.setValue(new ArrayList<>());
                    return;
                }
                menuRowsLiveData.setValue(bean);
            }
        });
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public MutableLiveData<List<RecipeMenuRowsBean>> getMenuRowsLiveData() {
        return menuRowsLiveData;
    }

    /**
     * Works like collectMenu but publishes on likeResult.
     */
    public void likeRecipe(String id) {
        RetrofitUtil.createService(recipeApiService.class).likeMenu(id).enqueue(new BaseRequestListener<Object>() {
            @Override
            public void onError(String code, String msg) {
                LgUtil.logDebug("onResponseException" + msg);
                showToast(msg);
                likeResult.postValue(false);
            }

            @Override
            public void onResult(Object o) {
                likeResult.postValue((Boolean) o);
            }
        });
    }

    public MutableLiveData<Boolean> getLikeResult() {
        return likeResult;
    }

    public MutableLiveData<String> getTotalLiveData() {
        return totalLiveData;
    }


    public void reportStepInfo(String id) {
        // Long.parseLong throws NumberFormatException for a null or non-numeric id before any
        // request is sent; the response is only logged, and an error is shown as a toast.
        RetrofitUtil.createService(recipeApiService.class).newUserStepInfo(Long.parseLong(id)).enqueue(new BaseRequestListener<Object>() {
            @Override
            public void onResult(Object result) {
                LgUtil.logInfo(RecipeModel.getTag() + "    newUserStepInfo  onResult result=" + result);
            }

            @Override
            public void onError(String errCode, String msg) {
                LgUtil.logInfo(RecipeModel.getTag() + "    newUserStepInfo onError  msg=" + msg);
                showToast(msg);
            }
        });
    }

    /**
     * Updates the given object in place and returns it, so page and type change while fields
     * already set, such as a keyword or filters, are kept.
     */
    public MenuQueryParam fillQueryParam(PageInfo pageInfo, int type, MenuQueryParam queryParam) {
        queryParam.setPageNo(pageInfo.getPage());
        queryParam.setPageSize(10);
        queryParam.setSearchType(type);
        return queryParam;
    }

    /**
     * The builder calls are applied before asCustom so the settings take effect for the popup; the
     * result is reported through onSelectListener, not through LiveData.
     */
    public void showFilterPopup(Activity view, long tabId, List<MenuCateGoryBean> menuCategoryBeans, MenuQueryParam recipeQueryParam, OnFliterSelectListener onSelectListener) {
        XPopup.Builder builder = new XPopup.Builder(view);
        builder.hasStatusBarShadow(false);
        builder.isDestroyOnDismiss(true);
        builder.hasShadowBg(false);
        builder.offsetY(DpUtils.dp2px(50));
        BasePopupView popupView;
        // When Constants.versionCode is 19 the SqFilterPop is used and tabId is not passed;
        // otherwise BottomFilterPop receives it.
        if (Constants.versionCode == 19) {
            popupView = new SqFilterPop(view, menuCategoryBeans, recipeQueryParam, onSelectListener);
        } else {
            popupView = new BottomFilterPop(view, tabId, menuCategoryBeans, recipeQueryParam, onSelectListener);
        }
        builder.asCustom(popupView);
        popupView.show();
    }

    /**
     * Builds a fresh parameter object, unlike fillQueryParam, so no earlier keyword or filter
     * carries over.
     */
    public MenuQueryParam buildQueryParam(PageInfo pageInfo, int type) {
        MenuQueryParam queryParam = new MenuQueryParam();
        queryParam.setPageNo(pageInfo.getPage());
        queryParam.setPageSize(10);
        queryParam.setSearchType(type);
        return queryParam;
    }

    /**
     * Same as buildQueryParam with the keyword added, for searches.
     */
    public MenuQueryParam buildSearchParam(PageInfo pageInfo, int type, String keyWord) {
        MenuQueryParam queryParam = new MenuQueryParam();
        queryParam.setPageNo(pageInfo.getPage());
        queryParam.setKeyWord(keyWord);
        queryParam.setPageSize(10);
        queryParam.setSearchType(type);
        return queryParam;
    }

    public static String getTag() {
        return TAG;
    }

    /**
     * selectable and menuId are passed on to RecipeDetailParamsPop; this method only sets up the
     * builder and shows it.
     */
    public void showDetailParamsPopup(Activity view, List<DeviceBean> supportDevices, String menuId, boolean selectable) {
        XPopup.Builder builder = new XPopup.Builder(view);
        builder.hasStatusBarShadow(false);
        builder.dismissOnBackPressed(false);
        builder.isDestroyOnDismiss(true);
        builder.dismissOnTouchOutside(false);
        builder.enableDrag(false);
        BasePopupView popupView = new RecipeDetailParamsPop(view, supportDevices, menuId, selectable);

        builder.asCustom(popupView);
        popupView.show();
    }

    /**
     * The returned navigator is only configured; the caller still attaches it to an indicator and
     * connects it to the ViewPager's page changes.
     */
    public CommonNavigator createIndicator(ViewPager pageContent, List<String> titles) {
        // 创建可滚动的 CommonNavigator 作为标题容器
        CommonNavigator commonNavigator = new CommonNavigator(pageContent.getContext());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Read when the navigator asks, so titles must not change size without the adapter
                // being told.
                return titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ChangeSizePagerTitleView titleView = new ChangeSizePagerTitleView(context);
                titleView.setNormalColor(0xFF828282); // 未选中文字颜色
                titleView.setSelectedColor(getColor(R.color.titleColor)); // 选中文字颜色
                titleView.setText(titles.get(index)); // 设置标题文本
                titleView.setNormalTextSize(15); // 正常字体大小
                titleView.setSelectedSize(17); // 选中字体大小

                titleView.setPadding(DpUtils.dp2px(16.5f), 0, DpUtils.dp2px(16.5f), 0);//左右间距
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clicking a title selects the page at the same index, so titles must be
                        // in the same order as the pager's pages.
                        pageContent.setCurrentItem(index); // 设置当前页
                    }
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the underline at the fixed 12dp width below instead of the
                // title's width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);


                indicator.setLineWidth(DpUtils.dp2px(12)); // 下划线宽度
                indicator.setPadding(0, 0, 0, DpUtils.dp2px(4)); // 下划线底部间距

                indicator.setColors(getColor(com.solvivik.module.user.R.color.main_theme_color));
                indicator.setRoundRadius(DpUtils.dp2px(2)); // 圆角
                return indicator;
            }
        });
        return commonNavigator;
    }
}
