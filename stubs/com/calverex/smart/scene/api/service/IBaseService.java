/*
 * Stand-in for the scene SDK's base service: the home's scenes, read from the cloud stand-in's
 * scene rules (thing.m.linkage.rule.list, the rows the Flutter plugin's ThingSmartSceneFactory saves).
 */
package com.calverex.smart.scene.api.service;

import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.scene.api.IResultCallback;
import com.calverex.smart.scene.model.NormalScene;

import java.util.List;

public interface IBaseService {
    void getSimpleSceneAll(long homeId, IResultCallback<List<NormalScene>> callback);

    /** The SDK's base service over the cloud stand-in. */
    IBaseService CLOUD = (homeId, callback) -> new Business().asyncArrayList(
            new ApiParams("thing.m.linkage.rule.list", "1.0", "homeId", homeId), NormalScene.class,
            Business.answer(callback::onSuccess, callback::onError));
}
