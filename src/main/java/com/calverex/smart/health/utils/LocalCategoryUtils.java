/*
 * The health data center's cloud calls: the product categories whose devices' data it handles on
 * the phone (kept for Utils.isLocalDataDevice), a product's local processing config and its
 * validation text.
 */
package com.calverex.smart.health.utils;

import com.calverex.smart.android.network.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.health.atop.bean.LocalCategoryBean;
import com.calverex.smart.health.atop.bean.LocalConfigBean;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;

import java.util.List;

public final class LocalCategoryUtils {
    public interface LocalCategoryCallback {
        void onSuccess(LocalCategoryBean result);

        void onFailure(String errorMsg);
    }

    public interface LocalCategoryConfigCallback {
        void onSuccess(LocalConfigBean result);

        void onFailure(String errorMsg);
    }

    /**
     * Null until a category list has been fetched, and null again if a fetch answers with no
     * result; while null, isLocalCategory is false for every category. It is written on the thread
     * the answer arrives on and read from others, so volatile makes each new list visible to
     * readers.
     */
    private static volatile List<String> localCategories;

    private LocalCategoryUtils() {
    }

    public static void getLocalCategoryList(LocalCategoryCallback callback) {
        // A failure passes on only the message, drops the code, and leaves the list kept from the
        // last fetch as it was.
        new Business().asyncRequest(new ApiParams("thing.m.health.local.category.list", "1.0"), LocalCategoryBean.class,
                Business.answer(result -> {
                    // The list is stored before the caller is told, so a callback that asks
                    // isLocalCategory already sees the new list.
                    localCategories = result == null ? null : result.getCategoryList();
                    callback.onSuccess(result);
                }, (code, message) -> callback.onFailure(message)));
    }

    /** Whether the last category list fetched names the category. */
    static boolean isLocalCategory(String category) {
        // Reading the volatile field once into a local keeps the null check and the contains call
        // on the same list, even if a fetch replaces it in between.
        List<String> categories = localCategories;
        return categories != null && category != null && categories.contains(category);
    }

    public static void getCategoryConfig(String productId, LocalCategoryConfigCallback callback) {
        new Business().asyncRequest(product("thing.m.health.local.config.get", productId), LocalConfigBean.class, Business.answer(callback::onSuccess, (code, message) -> callback.onFailure(message)));
    }

    public static void getLocalValidate(String productId, IThingResultCallback<String> callback) {
        // Unlike the other two calls, a failure here hands the callback both the code and the
        // message.
        new Business().asyncRequest(product("thing.m.health.local.validate.get", productId), String.class, Business.answer(callback::onSuccess, callback::onError));
    }

    /**
     * Both the config and the validate calls post the product id under "productId" with API
     * version "1.0".
     */
    private static ApiParams product(String apiName, String productId) {
        ApiParams params = new ApiParams(apiName, "1.0");
        params.putPostData("productId", productId);
        return params;
    }
}
