/*
 * Backs the screen that edits a recipe's cooking parameters. It fetches menu types, recipe detail,
 * cook steps and function points over Retrofit and publishes each result into its own LiveData, so
 * observers get an empty list (or null for the detail) rather than an error. It also turns edited
 * step beans into request beans for saving or editing a DIY menu, and builds a JSON map of dp
 * values from a bundled asset. Pictures are uploaded in a fixed order: uploadPicture fetches a
 * Qiniu token, uploadToQiniu sends the file, and onUploadComplete publishes the URL to
 * uploadResult.
 */
package com.solvivik.smart.recipe.viewmodel;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.raltedor.utils.file.ResourceUtils;
import com.google.gson.Gson;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.solvivik.smart.api.recipeApiService;
import com.solvivik.smart.base.BaseViewModel;
import com.solvivik.smart.bean.BaseResponse;
import com.solvivik.smart.bean.QiniuTokenBean;
import com.solvivik.smart.bean.UploadBean;
import com.solvivik.smart.recipe.R;
import com.solvivik.smart.recipe.recipeBean.CookStepDiyParamBean;
import com.solvivik.smart.recipe.recipeBean.EnumDataJsonBean;
import com.solvivik.smart.recipe.recipeBean.MenuDiyParaBean;
import com.solvivik.smart.recipe.recipeBean.RecipeCookStepBean;
import com.solvivik.smart.recipe.recipeBean.RecipeDetailBean;
import com.solvivik.smart.recipe.recipeBean.RecipeMenuTypeBean;
import com.solvivik.smart.recipe.recipeBean.RecipeStepParaBean;
import com.solvivik.smart.recipe.recipeBean.StepParaRequestBean;
import com.solvivik.smart.tuya.utils.LoadingUtil;
import com.solvivik.smart.utils.LgUtil;
import com.solvivik.smart.utils.RetrofitUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * LiveData fields are written both with setValue and postValue; setValue must run on the main
 * thread, which is where Retrofit delivers enqueue callbacks on Android by default.
 */
public class ChangeParametersModel extends BaseViewModel {
    public final MutableLiveData<List<RecipeCookStepBean>> cookSteps = new MutableLiveData<>();
    /**
     * Shared by deleteDiyMenu and collectMenu, so an observer sees the latest Boolean from
     * whichever call answered last.
     */
    public final MutableLiveData<Boolean> menuActionResult = new MutableLiveData<>();
    /**
     * Shared by SaveDiyMenu and editDiyMenu; the value alone does not tell which of the two
     * produced it.
     */
    public final MutableLiveData<Boolean> diyMenuSaveResult = new MutableLiveData<>();
    public final MutableLiveData<List<RecipeStepParaBean>> stepParaList = new MutableLiveData<>();
    public final MutableLiveData<RecipeDetailBean> recipeDetail = new MutableLiveData<>();
    public final MutableLiveData<UploadBean> uploadResult = new MutableLiveData<>();
    public MutableLiveData<List<RecipeMenuTypeBean>> menuTypeList = new MutableLiveData<>();
    /**
     * Filled lazily from menuTypeList by getMenuTypeNames and kept in the same order, so an index
     * here matches an index in that list.
     */
    public List<String> menuTypeNames = new ArrayList<>();

    public ChangeParametersModel(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<Boolean> getDiyMenuSaveResult() {
        return diyMenuSaveResult;
    }

    public MutableLiveData<List<RecipeStepParaBean>> getStepParaList() {
        return stepParaList;
    }

    public MutableLiveData<List<RecipeCookStepBean>> getCookSteps() {
        return cookSteps;
    }

    public MutableLiveData<Boolean> getMenuActionResult() {
        return menuActionResult;
    }

    public MutableLiveData<RecipeDetailBean> getRecipeDetail() {
        return recipeDetail;
    }
    public MutableLiveData<List<RecipeMenuTypeBean>> getMenuTypeList() {
        return menuTypeList;
    }
    public MutableLiveData<UploadBean> getUploadResult() {
        return uploadResult;
    }

    public List<String> getMenuTypeNames() {
        // Once the cache holds any name it is returned as is, so later values of menuTypeList are
        // not picked up.
        if (!menuTypeNames.isEmpty()) {
            return menuTypeNames;
        }
        // Before loadMenuTypes has delivered, this returns the empty cache, and the next call
        // tries again.
        if (menuTypeList == null || menuTypeList.getValue() == null) {
            return menuTypeNames;
        }
        List<RecipeMenuTypeBean> types = menuTypeList.getValue();
        for (int i = 0; i < types.size(); i++) {
            String name = types.get(i).getTypeName();
            menuTypeNames.add(name);
        }
        return menuTypeNames;
    }


    public void loadMenuTypes() {
        recipeApiService service = RetrofitUtil.createService(recipeApiService.class);
        Call<BaseResponse<List<RecipeMenuTypeBean>>> call = service.getRecipeMenuTypeList();
        call.enqueue(new Callback<BaseResponse<List<RecipeMenuTypeBean>>>() {
            @Override
            public void onResponse(Call<BaseResponse<List<RecipeMenuTypeBean>>> call,
                                   Response<BaseResponse<List<RecipeMenuTypeBean>>> response) {
                if (response.body() != null && response.body().getData() != null) {
                    menuTypeList.setValue(response.body().getData());
                } else {
                    menuTypeList.setValue(new ArrayList<>());
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<List<RecipeMenuTypeBean>>> call, Throwable t) {
                menuTypeList.setValue(new ArrayList<>());
            }
        });
    }

    public int indexOfMenuType(String menuType) {
        // Returns -1 for an empty or unknown name; with names [A, B], "B" gives 1.
        if (TextUtils.isEmpty(menuType) || !getMenuTypeNames().contains(menuType)) {
            return -1;
        }
        return getMenuTypeNames().indexOf(menuType);
    }

    /**
     * A new list is built from string resources on every call, in the fixed order simple, medium,
     * difficult, so valid indices are 0 to 2.
     */
    public List<String> getDifficultyLabels() {
        List<String> difficulties = new ArrayList<String>() {{
            add(getString(R.string.simple));
            add(getString(R.string.medium));
            add(getString(R.string.difficult));
        }};
        return difficulties;
    }

    public int indexOfDifficulty(String difficulty) {
        // Same lookup as indexOfMenuType but against the difficulty labels, which are rebuilt on
        // each of the two calls here.
        if (TextUtils.isEmpty(difficulty) || !getDifficultyLabels().contains(difficulty)) {
            return -1;
        }
        return getDifficultyLabels().indexOf(difficulty);
    }

    /**
     * Rewrites step numbers as 1-based strings in list order, so three steps become "1", "2", "3";
     * calling it after a step is removed or moved closes any gap in the numbering.
     */
    public void renumberSteps(List<RecipeCookStepBean> steps) {
        for (int i = 0; i < steps.size(); i++) {
            steps.get(i).setStep(String.valueOf(i + 1));
        }
    }

    /**
     * Returns a mutable list holding a single empty string.
     */
    public List<String> getBlankList() {
        List<String> steps = new ArrayList<String>() {{
            add("");
        }};
        return steps;
    }

    /**
     * Every failure path posts null, so observers of recipeDetail must treat null as "not loaded"
     * rather than as an empty recipe.
     */
    public void loadRecipeDetail(String id) {
        recipeApiService service = RetrofitUtil.createService(recipeApiService.class);
        Call<BaseResponse<RecipeDetailBean>> call = service.getMenuDetail(id);
        call.enqueue(new Callback<BaseResponse<RecipeDetailBean>>() {
            @Override
            public void onResponse(@NotNull Call<BaseResponse<RecipeDetailBean>> call, @NotNull Response<BaseResponse<RecipeDetailBean>> response) {
                // A null body and a body with null data are logged with different text but end the
                // same way.
                if (response.body() == null) {
                    LgUtil.logDebug("onResponseException" + response.message());
                    recipeDetail.postValue(null);
                    return;
                }
                if (response.body().getData() == null) {
                    LgUtil.logDebug("onResponseException" + response.body().getMsg());
                    recipeDetail.postValue(null);
                    return;
                }
                recipeDetail.postValue(response.body().getData());
            }

            @Override
            public void onFailure(@NotNull Call<BaseResponse<RecipeDetailBean>> call, @NotNull Throwable t) {
                LgUtil.logDebug("onResponseException" + t.getMessage());
                recipeDetail.postValue(null);
            }
        });
    }

    /**
     * Unlike loadRecipeDetail, failures here post an empty list, so observers never receive null
     * from this loader.
     */
    public void loadCookSteps(String id) {
        recipeApiService service = RetrofitUtil.createService(recipeApiService.class);
        Call<BaseResponse<List<RecipeCookStepBean>>> call = service.getMenuCookSteps(id);
        call.enqueue(new Callback<BaseResponse<List<RecipeCookStepBean>>>() {
            @Override
            public void onResponse(@NotNull Call<BaseResponse<List<RecipeCookStepBean>>> call, @NotNull Response<BaseResponse<List<RecipeCookStepBean>>> response) {
                if (response.body() == null) {
                    LgUtil.logDebug("onResponseException" + response.message());
                    cookSteps.postValue(new ArrayList<>());
                    return;
                }
                if (response.body().getData() == null) {
                    LgUtil.logDebug("onResponseException" + response.body().getMsg());
                    cookSteps.postValue(new ArrayList<>());
                    return;
                }
                // Success uses setValue while the failure paths use postValue.
                cookSteps.setValue(response.body().getData());
            }

            @Override
            public void onFailure(@NotNull Call<BaseResponse<List<RecipeCookStepBean>>> call, @NotNull Throwable t) {
                LgUtil.logDebug("onResponseException" + t.getMessage());
                cookSteps.postValue(new ArrayList<>());
            }
        });
    }

    /**
     * Only the first comma-separated code is sent: "a,b" becomes "a"; a string without a comma,
     * including an empty one, is passed unchanged.
     */
    public void loadFunctionPoints(String codes) {
        String firstCode = codes;
        if (codes.contains(",")) {
            firstCode = codes.split(",")[0];
        }
        recipeApiService service = RetrofitUtil.createService(recipeApiService.class);
        Call<BaseResponse<List<RecipeStepParaBean>>> pointsCall = service.getFunctionPointByProductId(firstCode);
        pointsCall.enqueue(new Callback<BaseResponse<List<RecipeStepParaBean>>>() {
            @Override
            public void onResponse(@NotNull Call<BaseResponse<List<RecipeStepParaBean>>> call2, @NotNull Response<BaseResponse<List<RecipeStepParaBean>>> response) {
                if (response.body() == null) {
                    LgUtil.logDebug("onResponseException" + response.message());
                    stepParaList.postValue(new ArrayList<>());
                    return;
                }
                if (response.body().getData() == null) {
                    LgUtil.logDebug("onResponseException" + response.body().getMsg());
                    stepParaList.postValue(new ArrayList<>());
                    return;
                }
                // Failures post an empty list, so an empty stepParaList can mean either "no
                // points" or "request failed".
                stepParaList.setValue(response.body().getData());
            }

            @Override
            public void onFailure(@NotNull Call<BaseResponse<List<RecipeStepParaBean>>> call2, @NotNull Throwable t) {
                LgUtil.logDebug("onResponseException" + t.getMessage());
                stepParaList.postValue(new ArrayList<>());
            }
        });
    }

    /**
     * Keeps the input order, so position i in the result names the entry at position i in data.
     */
    public List<String> getEnumNames(List<EnumDataJsonBean> data) {
        List<String> names = new ArrayList<>();
        for (EnumDataJsonBean item : data) {
            names.add(item.getName());
        }
        return names;
    }

    /**
     * The data field is cast to Boolean, so the server must answer with a boolean here; any
     * failure is only logged and observers of menuActionResult receive nothing.
     */
    public void deleteDiyMenu(String id) {
        recipeApiService service = RetrofitUtil.createService(recipeApiService.class);
        Call<BaseResponse<Object>> call = service.delDiyMenu(id);
        call.enqueue(new Callback<BaseResponse<Object>>() {
            @Override
            public void onResponse(@NotNull Call<BaseResponse<Object>> call, @NotNull Response<BaseResponse<Object>> response) {
                if (response.body() == null) {
                    LgUtil.logDebug("onResponseException" + response.message());
                    return;
                }
                if (response.body().getData() == null) {
                    LgUtil.logDebug("onResponseException" + response.body().getMsg());
                    return;
                }
                // Written with setValue, while collectMenu writes the same LiveData with
                // postValue.
                menuActionResult.setValue((Boolean) response.body().getData());
            }

            @Override
            public void onFailure(@NotNull Call<BaseResponse<Object>> call, @NotNull Throwable t) {
                LgUtil.logDebug("onResponseException" + t.getMessage());
            }
        });
    }

    /**
     * Unlike deleteDiyMenu, a network failure here posts false, so observers hear about it.
     */
    public void collectMenu(String id) {
        recipeApiService service = RetrofitUtil.createService(recipeApiService.class);
        Call<BaseResponse<Object>> call = service.collectionMenu(id);
        call.enqueue(new Callback<BaseResponse<Object>>() {
            @Override
            public void onResponse(@NotNull Call<BaseResponse<Object>> call, @NotNull Response<BaseResponse<Object>> response) {
                if (response.body() == null) {
                    LgUtil.logDebug("onResponseException" + response.message());
                    return;
                }
                if (response.body().getData() == null) {
                    LgUtil.logDebug("onResponseException" + response.body().getMsg());
                    return;
                }
                menuActionResult.postValue((Boolean) response.body().getData());
            }

            @Override
            public void onFailure(@NotNull Call<BaseResponse<Object>> call, @NotNull Throwable t) {
                LgUtil.logDebug("onResponseException" + t.getMessage());

                menuActionResult.postValue(false);
            }
        });

    }

    /**
     * Converts each edited step into the request shape used when saving, copying step number,
     * image and title and rebuilding the parameter list.
     */
    public List<CookStepDiyParamBean> buildStepRequests(List<RecipeCookStepBean> stepList) {
        List<CookStepDiyParamBean> result = new ArrayList<>();
        for (RecipeCookStepBean step : stepList) {
            CookStepDiyParamBean request = new CookStepDiyParamBean();
            request.setStep(step.getStep());
            request.setStepImg(step.getStepImg());
            request.setTitle(step.getTitle());
            List<RecipeStepParaBean> items = step.getStepParaVos();
            List<StepParaRequestBean> paramList = new ArrayList<>();
            // A step with null or empty parameters still produces a request, with an empty
            // parameter list.
            if (items != null && !items.isEmpty()) {
                for (RecipeStepParaBean item : items) {
                    // For enum and bool items one request is added for every enum entry whose
                    // value equals dbValue; with dbValue "2" and entries valued "1" and "2",
                    // exactly one request with "2" is sent, and if nothing matches the item is
                    // left out. These items need a non-null enum list.
                    if (TextUtils.equals(item.getDataType(), "enum") || TextUtils.equals(item.getDataType(), "bool")) {
                        for (EnumDataJsonBean enumItem : item.getEnumDataJsons()) {
                            if (TextUtils.equals(enumItem.getValue(), item.getDbValue())) {
                                StepParaRequestBean paramReq = new StepParaRequestBean();
                                paramReq.setDbValue(enumItem.getValue());
                                paramReq.setFunctionPointId(item.getId());
                                paramList.add(paramReq);
                            }
                        }
                    } else {
                        // Any other data type is sent with its dbValue copied unchanged, even when
                        // empty.
                        StepParaRequestBean paramReq = new StepParaRequestBean();
                        paramReq.setDbValue(item.getDbValue());
                        paramReq.setFunctionPointId(item.getId());
                        paramList.add(paramReq);
                    }
                }
            }
            request.setStepParaRequestVos(paramList);
            result.add(request);
        }
        return result;
    }

    /**
     * Runs as the Qiniu completion handler; the loading shown by uploadToQiniu is hidden on both
     * outcomes.
     */
    private void onUploadComplete(String baseUrl, Activity activity, String key, ResponseInfo info, JSONObject response) {
        if (info.isOK()) {
            UploadBean bean = new UploadBean();
            // The public URL is the normalised host plus the upload key, so "host/" and "123.jpg"
            // give "host/123.jpg".
            bean.setUrl(baseUrl + key);
            uploadResult.setValue(bean);
        } else {
            // Shows the error text from Qiniu, or the generic upload-error string when that text
            // is empty.
            showToast(TextUtils.isEmpty(info.error) ? activity.getResources().getString(R.string.error_uploading_pic) : info.error);
        }
        LoadingUtil.hideLoading();
    }

    /**
     * The Boolean in the response's data field is published to diyMenuSaveResult; null bodies,
     * null data and network failures are only logged.
     */
    public void saveDiyMenu(MenuDiyParaBean param) {
        recipeApiService api = RetrofitUtil.createService(recipeApiService.class);
        Call<BaseResponse<Object>> call = api.saveDiyMenu(param);
        call.enqueue(new Callback<BaseResponse<Object>>() {
            @Override
            public void onResponse(@NotNull Call<BaseResponse<Object>> call, @NotNull Response<BaseResponse<Object>> response) {
                if (response.body() == null) {
                    LgUtil.logDebug("onResponseException" + response.message());
                    return;
                }
                if (response.body().getData() == null) {
                    LgUtil.logDebug("onResponseException" + response.body().getMsg());
                    return;
                }
                diyMenuSaveResult.setValue((Boolean) response.body().getData());
            }

            @Override
            public void onFailure(@NotNull Call<BaseResponse<Object>> call, @NotNull Throwable t) {
                LgUtil.logDebug("onResponseException" + t.getMessage());
            }
        });
    }

    /**
     * Mirrors SaveDiyMenu but calls the edit endpoint and publishes into the same
     * diyMenuSaveResult.
     */
    public void editDiyMenu(MenuDiyParaBean param) {
        recipeApiService service = RetrofitUtil.createService(recipeApiService.class);
        Call<BaseResponse<Object>> call = service.editDiyMenu(param);
        call.enqueue(new Callback<BaseResponse<Object>>() {
            @Override
            public void onResponse(@NotNull Call<BaseResponse<Object>> call, @NotNull Response<BaseResponse<Object>> response) {
                if (response.body() == null) {
                    LgUtil.logDebug("onResponseException" + response.message());
                    return;
                }
                if (response.body().getData() == null) {
                    LgUtil.logDebug("onResponseException" + response.body().getMsg());
                    return;
                }
                diyMenuSaveResult.setValue((Boolean) response.body().getData());
            }

            @Override
            public void onFailure(@NotNull Call<BaseResponse<Object>> call, @NotNull Throwable t) {
                LgUtil.logDebug("onResponseException" + t.getMessage());
            }
        });
    }

    /**
     * Mutates the given beans in place and returns the same list.
     */
    public List<RecipeCookStepBean> convertEnumValuesToNames(List<RecipeCookStepBean> list) {
        for (RecipeCookStepBean item : list) {
            List<RecipeStepParaBean> enums = item.getStepParaVos();
            if (enums != null && !enums.isEmpty()) {
                for (RecipeStepParaBean enumItem : enums) {
                    // Only "enum" items are converted: dbValue is replaced by the name of the
                    // first entry with an equal value; with no match, or no entries, dbValue is
                    // left as it was. Other data types are left as they were too.
                    if (TextUtils.equals(enumItem.getDataType(), "enum")) {
                        List<EnumDataJsonBean> jsonBeans = enumItem.getEnumDataJsons();
                        if (jsonBeans == null || jsonBeans.isEmpty()) {
                            enumItem.setDbValue(enumItem.getDbValue());
                        } else {
                            for (EnumDataJsonBean json : jsonBeans) {
                                if (TextUtils.equals(enumItem.getDbValue(), json.getValue())) {
                                    enumItem.setDbValue(json.getName());
                                    break;
                                }
                            }
                        }
                    } else {
                        enumItem.setDbValue(enumItem.getDbValue());
                    }
                }
            }
        }
        return list;
    }

    /**
     * Returns true at the first parameter whose dbValue is null or empty across all steps, and
     * false when none is; every step must have a non-null parameter list.
     */
    public boolean hasEmptyValue(List<RecipeCookStepBean> list) {
        Iterator<RecipeCookStepBean> it = list.iterator();
        while (it.hasNext()) {
            RecipeCookStepBean step = it.next();
            Iterator<RecipeStepParaBean> it2 = step.getStepParaVos().iterator();
            while (it2.hasNext()) {
                if (TextUtils.isEmpty(it2.next().getDbValue())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Needs at least two parameters, because the dbValue at index 1 is taken as the dish code or
     * name to look up; with fewer, null is returned.
     */
    public String buildPayloadJson(List<RecipeStepParaBean> list) {
        if (list == null || list.size() <= 1) {
            return null;
        }
        String rawCode = list.get(1).getDbValue();
        try {
            Map<String, Object> dpMap = new HashMap<>();
            // 读取本地 dpList.json
            String rawJson = ResourceUtils.readAssets(getApplication(), "dpList.json");
            JSONObject wf = new JSONObject(rawJson);
            // The asset is expected to hold an array under this key whose first element carries
            // categories under "child", each with dishes under "child".
            JSONArray groupArray = wf.getJSONArray("rjwvefsagwakrnmw");
            JSONObject firstGroup = groupArray.getJSONObject(0);
            JSONArray categories = firstGroup.getJSONArray("child");

            JSONObject matchedDish = null; // 命中的菜品
            // 遍历匹配菜品
            for (int i = 0; i < categories.length(); i++) {
                JSONObject category = categories.getJSONObject(i);
                JSONArray dishes = category.getJSONArray("child");
                for (int j = 0; j < dishes.length(); j++) {
                    JSONObject dish = dishes.getJSONObject(j);
                    // A dish matches by code or by name. The "8" key gets the category code, and
                    // the dish's 1-based position is stored under "113" for the first category and
                    // under "112" for the second; a match at category 1, dish 2 gives "112" = "3",
                    // and later categories store no position.
                    if (dish.getString("code").equals(rawCode) || dish.getString("name").equals(rawCode)) {
                        // 分类 code 与菜品序号
                        dpMap.put("8", category.getString("code"));
                        if (i == 0) {
                            dpMap.put("113", String.valueOf(j + 1));
                        } else if (i == 1) {
                            dpMap.put("112", String.valueOf(j + 1));
                        }
                        matchedDish = dish;
                        // This break only leaves the dish loop; the category loop keeps going.
                        break;
                    }
                }
            }
            // No matching dish means no payload.
            if (matchedDish == null) {
                return null;
            }

            // The matched dish's own dp entries fill the map with typed default values; "112" and
            // "113" are skipped so the positions set above are kept.
            JSONArray dishDps = matchedDish.getJSONArray("child");
            for (int i = 0; i < dishDps.length(); i++) {
                JSONObject click = dishDps.getJSONObject(i);
                if (!"112".equals(click.getString("dpId")) && !"113".equals(click.getString("dpId")))
                    dpMap.put(click.getString("dpId"), parseValue(click.getJSONObject("property").getString("type"), click.getJSONObject("property").getString("value")));
            }

            // 遍历参数列表，将值转换成对应 dp 键
            for (RecipeStepParaBean para : list) {
                // List values only override keys the dish already defined, again sparing "112" and
                // "113", so parameters unknown to the dish never reach the payload.
                if (dpMap.containsKey(para.getFunctionPointCode()) && !"112".equals(para.getFunctionPointCode()) && !"113".equals(para.getFunctionPointCode()))
                    dpMap.put(para.getFunctionPointCode(), parseValue(para.getDataType(), para.getDbValue()));
            }
            // Gson serialises the map to a JSON object whose keys are dp id strings and whose
            // values are Integer, Boolean or String.
            return new Gson().toJson(dpMap);
        } catch (Exception e) {
            // Any error in the asset structure, a missing key or a failed number parse ends here
            // and yields null.
            e.printStackTrace();
            return null;
        }
    }

    // 类型转换
    public final Object parseValue(String dataType, String value) {
        // "int" values go through Integer.parseInt, which throws NumberFormatException on
        // non-numeric text such as "" or "1.5"; "bool" values are true only for "true" in any
        // letter case; everything else stays a String. A null dataType throws.
        if (dataType.equals("int")) {
            return Integer.parseInt(value);
        } else if (dataType.equals("bool")) {
            return Boolean.parseBoolean(value);
        }
        return value;
    }

    /**
     * First step of an upload: fetches a token and host, then hands off to uploadToQiniu; failures
     * here are only logged and nothing is shown to the user.
     */
    public void uploadPicture(File image, Activity activity) {
        recipeApiService service = RetrofitUtil.createService(recipeApiService.class);
        Call<BaseResponse<QiniuTokenBean>> call = service.getQiniuToken();
        call.enqueue(new Callback<BaseResponse<QiniuTokenBean>>() {
            @Override
            public void onResponse(@NotNull Call<BaseResponse<QiniuTokenBean>> call, @NotNull Response<BaseResponse<QiniuTokenBean>> response) {
                if (response.body() == null) {
                    LgUtil.logDebug("onResponseException" + response.message());
                    return;
                }
                if (response.body().getData() == null) {
                    LgUtil.logDebug("onResponseException" + response.body().getMsg());
                    return;
                }
                QiniuTokenBean data = response.body().getData();
                String host = data.getHost();
                // Appends a slash when missing, so "host" becomes "host/" and "host/" stays as is,
                // keeping the later baseUrl + key join correct.
                String baseUrl = host.endsWith("/") ? host : host + "/";
                uploadToQiniu(baseUrl, data.getToken(), image, activity);
            }

            @Override
            public void onFailure(@NotNull Call<BaseResponse<QiniuTokenBean>> call, @NotNull Throwable t) {
                LgUtil.logDebug("onResponseException" + t.getMessage());
            }
        });
    }

    public void uploadToQiniu(String baseUrl, String token, File image, Activity activity) {
        // The loading indicator is shown before the token and URL are checked.
        LoadingUtil.showLoading(activity);
        UploadManager uploadManager = new UploadManager();
        if (TextUtils.isEmpty(token) || TextUtils.isEmpty(baseUrl)) {
            LoadingUtil.hideLoading();
            return;
        }
        // Keeps the extension including its dot, so "/x/a.jpg" gives ".jpg"; the path must contain
        // a dot, since lastIndexOf returns -1 otherwise and substring(-1) throws.
        String suffix = image.getAbsolutePath().substring(image.getAbsolutePath().lastIndexOf("."));
        // The key is the current time in milliseconds plus the extension, so two uploads in the
        // same millisecond with the same extension get the same key.
        String fileKey = System.currentTimeMillis() + suffix;
        UpCompletionHandler upCompletionHandler = (key, info, res) -> onUploadComplete(baseUrl, activity, key, info, res);
        // The final null passes no upload options; the handler runs once Qiniu reports the result
        // and forwards it with the base URL to onUploadComplete.
        uploadManager.put(image, fileKey, token, upCompletionHandler, null);
    }
}
