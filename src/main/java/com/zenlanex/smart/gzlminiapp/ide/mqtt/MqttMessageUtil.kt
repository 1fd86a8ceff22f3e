/*
 * Splits long strings into numbered MQTTData segments that share one id, and reassembles incoming
 * segments by id until all of them arrive, then hands the joined text to a callback. split takes
 * its ids from the synchronized counter. dealMessage keeps a segment list per id in messageMap,
 * sorted by idx.
 */
package com.zenlanex.smart.gzlminiapp.ide.mqtt

import android.text.TextUtils
import com.zenlanex.smart.gzlminiapp.core.api.ide.MQTTData

/**
 * MQTT 原始消息帧的分片组装工具：把大消息拆成多个 [MQTTData] 分段并在接收端重新拼合。
 * 外部可调用 dealMessage 添加消息, 待消息收集完整时触发完整消息的回调
 */
object MqttMessageUtil {

    /**
     * Pending segments per message id. An entry is set to null once its message is delivered, and
     * getOrPut treats that null as absent, so a reused id starts a fresh list.
     */
    private val messageMap :MutableMap <String, ArrayList <MQTTData>?> = mutableMapOf()
    private val cacheMessage = ArrayList <MQTTData>()
    private var messageSplitId = 0

    /**
     * 处理消息
     * @param mqttData          MQTT 消息
     * @param completeCallback  组装完成后的回调(生成完整响应后的回调)
     */
     fun dealMessage(mqttData: MQTTData, completeCallback: (String) -> Unit) {
         if (mqttData.total == 1) {
             completeCallback(mqttData.data)
             return
         }
         val messages = messageMap.getOrPut (mqttData.id) { ArrayList() }!!
        synchronized( messages) {
            // A segment whose idx is already held is dropped, so a resent segment neither
            // duplicates text nor counts toward total.
            val messageInSource = messages.find { it.idx == mqttData.idx }
            if (messageInSource == null) {
                messages.add(mqttData)
                if (messages.size > 1)
                    messages.sortBy { it.idx }
            }

            if (messages.size == mqttData.total) {
                val res = StringBuilder()
                for (msg in messages) {
                    res.append(msg.data)
                }

                val mRes = res.toString()
                completeCallback( mRes)
                messageMap[mqttData.id] = null
            }
        }
    }

    @Synchronized
    fun getMessageSplitId(): String {
        messageSplitId ++
        return messageSplitId.toString()
    }

    fun split(str: String?, len: Int): List<MQTTData>? {
        if (TextUtils.isEmpty(str)) {
            return null
        }
        val id = getMessageSplitId()
        val length = str?.length ?:0
        return if (length <= len) {
            // 长度小于规定长度，直接添加整个
            arrayListOf(MQTTData(id, str!!, 1, 1))
        } else {
            // For length 10 and len 4, 10 / 4 gives 2 and the remainder of 2 adds a third segment.
            // The substrings are 0-4, 4-8 and 8-10, with idx 1..3 and total 3.
            var size = length / len
            //  取模剩余的部分也算一次
            if (length % len > 0) {
                size++
            }
            //  推送的总数量
            val total = size
            val data= ArrayList<MQTTData>()
            for (i in 1 .. size) {
                //  第 i 段的结束位置，最后一段不超过总长度
                val end = Math.min(i * len, length)
                //  subString 截取这个区域
                val item = str!!.substring((i - 1) * len, end)
                data.add( MQTTData(id, item, i, total))
            }
            return data
        }
    }
}
