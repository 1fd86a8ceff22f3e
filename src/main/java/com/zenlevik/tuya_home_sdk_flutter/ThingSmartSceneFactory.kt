package com.zenlevik.tuya_home_sdk_flutter

import com.alibaba.fastjson.JSONObject
import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import io.flutter.plugin.common.MethodChannel

/**
 * The plugin's scenes: turns Dart's scene maps into the scene SDK's rules (conditions, actions and
 * pre-conditions of the kinds this package's enums name) and lists, saves, runs and deletes them
 * through the cloud. A kind that no enum names answers INVALID_SCENE.
 */
class ThingSmartSceneFactory {
    private val business = Business()

    fun getSceneList(homeId: Long, result: MethodChannel.Result) =
        business.asyncArrayList(ApiParams("thing.m.linkage.rule.list", "1.0", "homeId", homeId), JSONObject::class.java, answer(result))

    /** Adds the scene, or updates the one with the map's sceneId; answers the saved scene. */
    fun saveScene(scene: Map<*, *>, result: MethodChannel.Result) {
        val params = try {
            sceneParams(scene)
        } catch (e: IllegalArgumentException) {
            result.error("INVALID_SCENE", e.message, null)
            return
        }
        business.asyncRequest(params, JSONObject::class.java, answer(result))
    }

    fun executeScene(sceneId: String?, result: MethodChannel.Result) =
        business.asyncRequest(ApiParams("thing.m.linkage.rule.trigger", "1.0", "sceneId", sceneId), Boolean::class.java, answer(result))

    fun deleteScene(sceneId: String?, result: MethodChannel.Result) =
        business.asyncRequest(ApiParams("thing.m.linkage.rule.remove", "1.0", "sceneId", sceneId), Boolean::class.java, answer(result))

    /** The rule as the cloud keeps it; an action without a kind is a device one, a pre-condition all day. */
    private fun sceneParams(scene: Map<*, *>): ApiParams {
        val params = ApiParams("thing.m.linkage.rule.save", "1.0", "homeId", (scene["homeId"] as? Number)?.toLong() ?: 0L)
        scene["sceneId"]?.let { params.putPostData("sceneId", it.toString()) }
        params.putPostData("name", scene["name"])
        params.putPostData("conditions", maps(scene["conditions"]).map { condition ->
            val expr = (condition["expr"] as? Map<*, *>)?.let { it + ("kind" to SceneExprKind.valueOf(it["kind"].toString()).name) }
            condition + ("kind" to SceneConditionDTO.Kind.valueOf(condition["kind"].toString()).name) + ("expr" to expr)
        })
        params.putPostData("actions", maps(scene["actions"]).map { action ->
            val kind = action["kind"]?.let { SceneActionKind.valueOf(it.toString()) } ?: SceneActionModel().kind
            action + ("kind" to kind.name)
        })
        params.putPostData("preConditions", maps(scene["preConditions"]).map { preCondition ->
            val kind = preCondition["kind"]?.let { ScenePreConditionKind.valueOf(it.toString()) } ?: ScenePreCondition().kind
            preCondition + ("kind" to kind.name)
        })
        return params
    }

    private fun maps(list: Any?): List<Map<*, *>> = (list as? List<*>).orEmpty().map {
        it as? Map<*, *> ?: throw IllegalArgumentException("not a map: $it")
    }

    private fun <T> answer(result: MethodChannel.Result) = object : Business.ResultListener<T> {
        override fun onSuccess(bizResponse: BusinessResponse, bizResult: T, apiName: String?) = result.success(bizResult)

        override fun onFailure(bizResponse: BusinessResponse, bizResult: T, apiName: String?) =
            result.error(bizResponse.errorCode, bizResponse.errorMsg, null)
    }
}
