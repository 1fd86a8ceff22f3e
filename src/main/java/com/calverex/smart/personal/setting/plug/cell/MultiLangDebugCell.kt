/*
 * Shows a debug row for picking the app language. Its subtitle is the currently saved language,
 * and a tap routes to the multilingual debug screen. Developers always see the row; everyone else
 * sees it only when a bundled asset enables switching. The subtitle is read from the
 * saved_language_locale entry in MMKV each time the row is bound.
 */
package com.calverex.smart.personal.setting.plug.cell

import android.content.Context
import android.text.TextUtils
import android.view.View
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.archer.anno.CellType
import com.calverex.smart.multilingual.utils.Constant
import com.calverex.smart.personal.setting.plug.R
import com.calverex.smart.personal.setting.plug.SettingRouterConstants
import com.calverex.smart.personal.setting.plug.cell.base.SubTitleClickableCell
import com.calverex.smart.uispec.list.plug.text.subtitle.SubTitleClickableBean
import com.calverex.smart.uispec.list.plug.text.subtitle.SubTitleViewHolder
import com.calverex.smart.utils.MMKVUtil
import com.calverex.utilscore.config.ThingAppConfig
import java.io.IOException
import org.json.JSONException
import org.json.JSONObject

@ArcherCell(name = "personal_setting_multi_lang_debug", type = CellType.DEFAULT)
class MultiLangDebugCell : SubTitleClickableCell(), View.OnClickListener {

    companion object {
        const val TAG = "MultiLangDebugCell"
        const val ACTIVITY_MULTI_LANG_DEBUG = "multilingual_debug"
    }

    private fun getCurrentSavedLanguageName(context: Context): String {
        val savedLanguage = MMKVUtil.getString("saved_language_locale", "")
        // An empty or missing entry means no language was chosen, so the system-language label is
        // returned.
        if (!TextUtils.isEmpty(savedLanguage)) {
             // 1. 使用 "&&" 分割字符串为数组
            val array = savedLanguage.split("&&")

            // 2. 去掉末尾的空元素

            val filteredArray = array.indices.reversed().firstOrNull { i ->
                array[i].isNotEmpty()
            }?.let { lastIndex -> array.take(lastIndex + 1) } ?: emptyList()
            val languageArray = filteredArray.toTypedArray()
            // Example: "en&&US&&" splits into [en, US, ""]. The last non-empty index is 1, so [en,
            // US] remains and en is returned. A value made only of separators trims to an empty
            // list and falls back to the system-language label.
            return if (languageArray.isEmpty()) {
                context.getString(R.string.thing_debug_language_use_system_lang)
            } else {
                languageArray[0]
            }
        }
        return context.getString(R.string.thing_debug_language_use_system_lang)
    }

    private fun getMultiLingualJson(context: Context): Boolean {

        // A missing or unreadable asset is logged and treated as switching disabled.
        val json: String = try {
            context.assets.open("multi_language_switching.json").bufferedReader().use { it.readText() }
        } catch (e: IOException) {
            L.e(TAG, "Error reading multi_language_switching.json: ${e.localizedMessage}")
            return false
        }

        if (json.isEmpty()) {
            return false
        }
        return try {
            // A file without switchEnable counts as enabled; an empty file or malformed JSON
            // counts as disabled.
            JSONObject(json).optBoolean("switchEnable", true)
        } catch (e: JSONException) {
            L.e(TAG,"Error analyzing multi_language_switching.json: ${e.localizedMessage}")
            false
        }
    }

    private fun getSubTitleClickableBean(context: Context): SubTitleClickableBean {
        val bean = SubTitleClickableBean()
        bean.text = context.getString(R.string.thing_debug_language_mode)
        bean.subTitle = getCurrentSavedLanguageName(context)
        return bean
    }

    private fun isDeveloper(): Boolean = Constant.isDeveloper()

    override fun onClick(v: View) {
        UrlRouter.execute(
            v.context,
            SettingRouterConstants.getUri(ACTIVITY_MULTI_LANG_DEBUG)
        )
    }

    override suspend fun show(): Boolean {
        val context = ThingAppConfig.getContext()
        // Developers short-circuit before the asset is opened, so the file is read only for other
        // users.
        return if (isDeveloper()) true else getMultiLingualJson(context)
    }

    override fun onBindViewHolder(viewHolder: SubTitleViewHolder) {
        val context = viewHolder.itemView.context
        viewHolder.update(getSubTitleClickableBean(context))
        viewHolder.itemView.setOnClickListener(this)
    }
}
