/*
 * Declares the contract for changing a device's or group's name and icon on the cloud, reading
 * cloud and local device details, and listing product icons. Every call answers later through a
 * Business.ResultListener, and its type parameter sets the result shape. Uploads give a String and
 * the local-file upload gives a Boolean. The info queries and icon reset give a JSONObject, and
 * the icon catalogs give a list of ProductImageBean. An instance keeps its resources until
 * onDestroy is called, so callers pair each instance with that call.
 */
package com.calverex.smart.device.edit

import androidx.annotation.Keep
import com.alibaba.fastjson.JSONObject
import com.calverex.smart.android.network.Business
import com.calverex.smart.device.edit.bean.ProductImageBean

@Keep
interface IDeviceEditManager {

    /**
     * 上传小组的icon地址
     *
     * @param groupId 要修改的小组id
     * @param fileName 小组的icon路径
     * @param listener 修改小组的回调
     */
    fun uploadGroupIcon(groupId: Long, fileName: String, listener: Business.ResultListener<String>)

    /**
     * 获得云端设备详细信息
     *
     * @param deviceId 需要查询的设备的id
     */
    fun getDeviceBasicInfo(deviceId: String, listener: Business.ResultListener<JSONObject>)

    /**
     * 获得本地设备详细信息
     *
     * @param deviceId 需要查询的设备的id
     */
    fun getDeviceLocalInfo(deviceId: String, listener: Business.ResultListener<JSONObject>)

    /**
     * 上传设备名字与设备图标接口<br></br>
     * 根据图片的本地地址上传设备图标，或者上传设备名字
     *
     * @param deviceId   设备id
     * @param deviceName 设备名字
     * @param fileName   图标的本地地址
     */
    fun uploadDeviceNameAndIcon(
        deviceId: String,
        deviceName: String,
        fileName: String,
        listener: Business.ResultListener<String>
    )

    /**
     * 上传设备名字和图标
     * @param deviceId 设备id
     * @param deviceName 设备名字
     * @param fileName 图标的本地地址
     */
    fun uploadDeviceNameAndIconForLocalFile(
        deviceId: String,
        deviceName: String,
        fileName: String,
        listener: Business.ResultListener<Boolean>
    )

    /**
     * 获取默认图标列表
     *
     * @param listener 回调
     */
    fun getDeviceDefaultIconList(
        productId: String,
        listener: Business.ResultListener<ArrayList<ProductImageBean>>
    )

    /**
     * 获取产品图片列表
     */
    fun getDeviceIconListByPID(
        productId: String,
        listener: Business.ResultListener<ArrayList<ProductImageBean>>
    )

    /**
     * 重置设备图标
     */
    fun resetDefaultIcon(deviceId: String, listener: Business.ResultListener<JSONObject>)

    /**
     * 销毁IDeviceEditManager实例,释放资源
     */
    fun onDestroy()
}
