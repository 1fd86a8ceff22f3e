/*
 * Reads typed remote configuration values: each getter first narrows the TangramApiService to a
 * business name with path(biz), then asks it for a key with a fallback default. The three getters
 * share one lazily found service and differ only in the value type they return.
 */
package com.zenlanex.smart.gzlminiapp.smart.adapter

import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IConfigCenterAdapter
import com.calverex.smart.api.MicroContext
import com.calverex.smart.thingtangramapi.TangramApiService

class ConfigCenterAdapter:IConfigCenterAdapter {

    /**
     * The service is looked up by its interface's class name the first time any getter runs and is
     * reused after that. Kotlin's default synchronized lazy mode means concurrent first calls all
     * get the same instance.
     */
    val service by lazy {
        MicroContext.findServiceByInterface<TangramApiService>(TangramApiService::class.java.name)
    }

    /**
     * 读取[biz]业务下[key]的bool的值
     *
     * @param biz 业务名
     * @param key bool的key
     * @param defaultsValue 默认值
     * @return bool
     */
    override fun valueBoolean(biz:String,key:String,defaultsValue:Boolean):Boolean{
        return service.path(biz).valueBoolean(key,defaultsValue)
    }

    /**
     * 读取[biz]业务下[key]的int的值
     *
     * @param biz 业务名
     * @param key int的key
     * @param defaultsValue 默认值
     * @return int
     */
    override fun valueInt(biz:String,key:String,defaultsValue:Int):Int{
        return service.path(biz).valueInt(key,defaultsValue)
    }

    /**
     * 读取[biz]业务下[key]的string的值
     *
     * @param biz 业务名
     * @param key string的key
     * @param defaultsValue 默认值
     * @return string
     */
    override fun valueString(biz:String,key:String,defaultsValue:String):String{
        return service.path(biz).valueString(key,defaultsValue)
    }

}
