/*
 * Bridges mini-app requests to the marketing booth service. One call adds version and kit
 * parameters to the booth service's outgoing requests; the other asks it to show a booth pop-up
 * inside a given container. Both look up AbsMarketingBoothService on every call and do nothing
 * when it is not registered.
 */
package com.zenlanex.smart.gzlminiapp.smart.adapter

import android.content.Context
import android.view.ViewGroup
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IMarketingBoothAdapter
import com.calverex.smart.api.MicroContext
import com.calverex.smart.commonbiz.relation.api.AbsRelationService
import com.calverex.smart.marketing.booth.api.AbsMarketingBoothService

class MarketingBoothAdapter : IMarketingBoothAdapter {

    /**
     * 扩展上报数据
     * @param jssdkVersion
     * @param containerVersion
     * @param kitMap
     */
    override fun putExpandRequestParams(jssdkVersion: String?, containerVersion: String?, kitMap: Map<String,String>?){
        val boothService = MicroContext.findServiceByInterface<AbsMarketingBoothService>(
            AbsMarketingBoothService::class.java.name
        )
        if(null != boothService){
            // The map is filled in order, with the version keys first and then kitMap. A kitMap
            // entry named BasicLibrary or containerVersion therefore overwrites the version passed
            // in.
            val params = HashMap<String,String>()
            jssdkVersion?.let {
                params["BasicLibrary"] = it
            }
            containerVersion?.let {
                params["containerVersion"] = it
            }
            kitMap?.let {
                params.putAll(it)
            }
            try {
                boothService.putExpandRequestParams(params)
            }catch (e: Exception){
                e.printStackTrace()
            }
        }
    }

    /**
     * 获取智能营销展位信息
     */
    override fun showBoothView(context: Context, containerView: ViewGroup, devId:String?, groupId:Long?, pid:String?, uiId:String, isBoothAccessed: Boolean?){
        val boothService = MicroContext.findServiceByInterface<AbsMarketingBoothService>(
            AbsMarketingBoothService::class.java.name
        )
        if(null != boothService){
            // The current group id comes from the relation service, and 0 is sent when that
            // service is missing. A null groupId is also sent as 0.
            val relationService = MicroContext.findServiceByInterface<AbsRelationService>(AbsRelationService::class.java.name)
            // The last argument is the inverse of isBoothAccessed, with null counted as not
            // accessed: true gives false, while false or null gives true.
            boothService.showMarketingBoothPop(context,containerView
                ,relationService?.currentGid?:0
                ,devId
                ,groupId?:0
                ,pid
                ,uiId
                ,isBoothAccessed!=true)
        }
    }
}
