package com.calverex.smart.device.common

import androidx.annotation.Keep
import com.alibaba.fastjson.JSONObject
import com.calverex.smart.android.network.Business
import com.calverex.smart.device.common.bean.ConfigBean
import com.calverex.smart.device.common.bean.ValueAddedUrlBean
import com.calverex.smart.home.sdk.bean.ProductRefBean
import java.util.ArrayList

/**
 * @description: 智能设备 公共信息管理类
 */
@Keep
interface IDeviceCommonManager {

    /**
     * 获取服务协议数据
     * @param listener 回调
     */
    fun getServiceAgreement(listener: Business.ResultListener<JSONObject?>?)

    /**
     * 获取智能设备默认配置信息
     * @param listener 回调
     */
    fun getConfig(listener: Business.ResultListener<ConfigBean>?)

    /**
     * 获取增值服务数据
     * @param bizCode 服务CODE，多个CODE用英文逗号拼接
     * @param listener 回调
     */
    fun getValueAddedUrl(bizCode: String, listener: Business.ResultListener<ArrayList<ValueAddedUrlBean>>)

    /**
     * 查询商品refs配置
     * @param productIds 产品id
     * @param gId 家庭id
     * @param listener 回调
     */
    fun getProductConfig(productIds: String, gId: Long, listener: Business.ResultListener<ArrayList<ProductRefBean>>)

    /**
     * 普通页面的onDestroy生命周期方法
     */
    fun onDestroy()
}
