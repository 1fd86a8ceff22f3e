package com.calverex.smart.space.container.repository

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.ThingApiParams
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.space.api.bean.SpaceAbilityEditRequest
import com.calverex.smart.space.api.bean.SpacePanelBean
import com.google.gson.Gson

/**
 * The space's cloud calls (written from SpaceRepository and EditViewModel): the space panels of a
 * home's rooms, and the edits of the abilities a room's panel shows.
 */
class SpaceBusiness : Business() {

    fun getSpacePanel(
        spaceId: Long,
        roomIdList: List<String>,
        listener: ResultListener<ArrayList<SpacePanelBean>>,
    ) {
        val params = ThingApiParams("thing.m.space.panel.list", "1.0")
        params.gid = spaceId
        params.putPostData("roomIds", JSON.toJSONString(roomIdList))
        // The panels are Kotlin data classes without a no-argument constructor: Gson makes them.
        asyncArrayList(params, JSONObject::class.java, object : ResultListener<ArrayList<JSONObject>> {
            override fun onFailure(bizResponse: BusinessResponse?, bizResult: ArrayList<JSONObject>?, apiName: String?) {
                listener.onFailure(bizResponse, null, apiName)
            }

            override fun onSuccess(bizResponse: BusinessResponse?, bizResult: ArrayList<JSONObject>?, apiName: String?) {
                val panels = bizResult?.mapTo(ArrayList()) { Gson().fromJson(it.toJSONString(), SpacePanelBean::class.java) }
                listener.onSuccess(bizResponse, panels, apiName)
            }
        })
    }

    fun editSpaceAbilityView(request: List<SpaceAbilityEditRequest>, listener: ResultListener<Boolean>) {
        val params = ThingApiParams("thing.m.space.ability.view.edit", "1.0")
        params.putPostData("abilities", JSON.toJSONString(request))
        asyncRequestBoolean(params, listener)
    }
}
