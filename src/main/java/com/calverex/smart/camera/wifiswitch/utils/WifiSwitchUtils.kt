/*
 * Builds the request maps and parses the JSON responses for a device Wi-Fi exchange with three
 * operations: wifiConnect, wifiList and wifiInfo. Each request map holds a reqType that names the
 * operation, a data map with the parameters and a tId. The tId comes from generateTId, an MD5 hex
 * digest of the device id joined with a time value. Each response parser reads data.respType and
 * decodes the inner data only when it matches its own operation. getSignalLevel turns a signal
 * value into a level from 1 to 3.
 */
package com.calverex.smart.camera.wifiswitch.utils

import android.annotation.SuppressLint
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.calverex.smart.camera.utils.L
import com.calverex.smart.camera.wifiswitch.bean.WifiValueBean
import java.math.BigInteger
import java.security.MessageDigest

/**
 * Wifi switch utils.

 */
class WifiSwitchUtils {

    /**
     * All helpers are stateless and live in the companion, so callers use them through the class
     * name without creating an instance.
     */
    companion object {
        @SuppressLint("ThingEncryptAlgorithmUseage")
        fun generateTId(devId: String, time: Long): String {
            val string = devId + time
            var tId = ""
            if (string.isNotEmpty()) {
                val messageDigest = MessageDigest.getInstance("MD5")
                messageDigest.update(string.toByteArray())
                // The signum 1 makes the digest a non-negative number, and toString(16) drops
                // leading zeros, so a digest that starts with byte 0x0A gives a string that starts
                // with "a" and is shorter than 32 characters.
                val toString = BigInteger(1, messageDigest.digest()).toString(16)
                tId = toString
            }
            return tId
        }


        /**
         * 加载连接wifi 返回参数
         */
        fun parseLoadConnectWifi(jsonObject: JSONObject, devId: String): Int {
            // The cast throws if the payload has no "data" object, so this parser and the two
            // below expect a well-formed envelope.
            val parseObject = jsonObject["data"] as JSONObject
            L.d("WifiLinkingPresenter", parseObject.toString())
            val type = parseObject["respType"]
            // A result code is returned only for a wifiConnect reply whose inner devId equals the
            // requested device; any other type or device gives -1.
            if (type == "wifiConnect") {
                val connect = parseObject.getJSONObject("data")["devId"]
                if (connect == devId) {
                    // fastjson reads small whole numbers as Integer, which lets this cast succeed
                    // for ordinary result codes.
                    return parseObject.getJSONObject("data")["resCode"] as Int
                }
            }
            return -1
        }

        /**
         * 加载获取列表返回参数
         */
        fun parseLoadGetListJson(jsonObject: JSONObject): List<WifiValueBean>? {
            val parseObject = jsonObject["data"] as JSONObject
            val type = parseObject["respType"]
            if (type == "wifiList") {
                // The list is written back to JSON text and then parsed into beans; any other
                // respType returns null so the caller can ignore the message.
                return JSON.parseArray(
                    parseObject.getJSONObject("data").getJSONArray("list").toJSONString(),
                    WifiValueBean::class.java
                )
            }
            return null
        }

        /**
         * 加载获取 Camera WIFI 信息返回参数
         */
        fun parseLoadWifiInfo(jsonObject: JSONObject): WifiValueBean? {
            val parseObject = jsonObject["data"] as JSONObject
            val type = parseObject["respType"]
            if (type == "wifiInfo") {
                // The string template turns the nested data value into JSON text before it is
                // mapped to a single bean.
                return JSON.parseObject("${parseObject["data"]}", WifiValueBean::class.java)
            }
            return null
        }

        /**
         * 加载发送连接 wifi 参数
         */
        fun parseUpConnectWifi(
            devId: String,
            ssid: String,
            pwd: String,
            tId: String,
            iv: String
        ): HashMap<String, Any> {

            // The password and iv go into the nested data map next to devId, while reqType and tId
            // stay at the top level.
            val hashMap = HashMap<String, Any>()
            hashMap["reqType"] = "wifiConnect"
            val map = HashMap<String, Any>()
            map["devId"] = devId
            map["ssid"] = ssid
            map["pwd"] = pwd
            map["iv"] = iv
            hashMap["data"] = map
            hashMap["tId"] = tId
            return hashMap
        }

        /**
         * 加载发送 获取列表 参数
         */
        fun parseUpGetListJson(devId: String, tId: String): HashMap<String, Any> {
            val hashMap = HashMap<String, Any>()
            hashMap["reqType"] = "wifiList"
            val hashMap1 = HashMap<String, Any>()
            hashMap1["devId"] = devId
            hashMap["data"] = hashMap1
            hashMap["tId"] = tId
            return hashMap
        }

        /**
         * 加载发送 获取 Camera WIFI 信息 参数
         */
        fun parseUpWifiInfo(devId: String, tId: String): HashMap<String, Any> {
            val hashMap = HashMap<String, Any>()
            hashMap["reqType"] = "wifiInfo"
            val hashMap1 = HashMap<String, Any>()
            hashMap1["devId"] = devId
            hashMap["data"] = hashMap1
            hashMap["tId"] = tId
            return hashMap
        }

        /**
         * The ranges are inclusive, so 39 gives 1, 40 gives 2 and 85 gives 3, while negative
         * values or values above 100 fall back to 1.
         */
        fun getSignalLevel(signal: Int): Int =
            when (signal) {
                in 0..39 -> 1
                in 40..80 -> 2
                in 81..100 -> 3
                else -> 1
            }
    }

}
