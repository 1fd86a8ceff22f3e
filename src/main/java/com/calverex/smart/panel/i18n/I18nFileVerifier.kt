package com.calverex.smart.panel.i18n

import com.alibaba.fastjson.JSON
import java.io.File

/** A downloaded pack is kept at its path when it is a JSON object (product id -> key -> text). */
object I18nFileVerifier {
    fun verify(bytes: ByteArray, path: String): Boolean {
        val valid = try {
            JSON.parseObject(String(bytes)) != null
        } catch (e: Exception) {
            false
        }
        if (valid) File(path).writeBytes(bytes)
        return valid
    }
}
