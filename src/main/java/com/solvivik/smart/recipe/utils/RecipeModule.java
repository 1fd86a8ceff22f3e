/*
 * React Native native module registered under the name RecipeModule. getData resolves its promise
 * with RecipeUtils.getCookStepList() serialized by fastjson, so JavaScript receives a JSON string
 * to parse.
 */
package com.solvivik.smart.recipe.utils;

import com.alibaba.fastjson.JSON;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

public class RecipeModule extends ReactContextBaseJavaModule {
    public RecipeModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "RecipeModule";
    }

    @ReactMethod
    public void getData(Promise promise) {
        promise.resolve(JSON.toJSONString(RecipeUtils.getCookStepList()));
    }
}
