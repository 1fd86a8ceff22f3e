/*
 * Reads a list of ArcherConfigGroupData either from a JSON string given at construction or from an
 * app asset file. For the asset file, the array can be taken from one key of a top-level object.
 * readJsonConfig picks the source, and both paths refill the same mJsonConfigList, which is also
 * returned.
 */
package com.calverex.smart.archer.api.loader

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONReader
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.logger.LogUtil
import com.calverex.smart.archer.api.bean.ArcherConfigGroupData

import java.io.InputStreamReader

open class ArcherConfigJsonLoader {
    private var mJsonFile: String = ""
    private var mJsonKey: String = ""
    private var mJson: String = ""
    private val TAG = "ArcherConfigJsonLoader"
    /**
     * Shared result list; each read clears it first, so a list returned earlier changes on the
     * next read.
     */
    var mJsonConfigList = mutableListOf<ArcherConfigGroupData>()

    constructor(jsonfile: String, jsonKey: String) {
        mJsonFile = jsonfile
        mJsonKey = jsonKey
    }

    constructor(json: String) {
        mJson = json
    }

    private fun readJsonConfigWithJsonString(): List<ArcherConfigGroupData> {
        mJsonConfigList.clear()
        try {
            val jsonArray = JSON.parseArray(mJson, ArcherConfigGroupData::class.java)
            mJsonConfigList.addAll(jsonArray)
        } catch (e: Exception) {
            e.printStackTrace()
            LogUtil.e(TAG, "parse json error")
        }
        return mJsonConfigList
    }

    private fun readJsonConfigWithParams(): List<ArcherConfigGroupData> {
        mJsonConfigList.clear()
        try {
            val inputStream = MicroContext.getApplication().getAssets().open(mJsonFile)
            var jsonString = inputStream.use { stream ->
                JSONReader(InputStreamReader(stream, "utf-8")).use { reader -> reader.readString() }
            }
            // With a key, the asset is read as an object and the array is taken from that field.
            if (mJsonKey.isNotEmpty()) {
                jsonString = JSON.parseObject(jsonString).getString(mJsonKey)
            }
            val jsonArray = JSON.parseArray(jsonString, ArcherConfigGroupData::class.java)
            mJsonConfigList.addAll(jsonArray)
        } catch (e: Exception) {
            e.printStackTrace()
            LogUtil.e(TAG, "parse json error")
        }
        return mJsonConfigList
    }

    open fun readJsonConfig(): MutableList<ArcherConfigGroupData> {
        if(mJson.isNotEmpty()) {
            readJsonConfigWithJsonString()
        } else {
            readJsonConfigWithParams()
        }
        return mJsonConfigList
    }

}
