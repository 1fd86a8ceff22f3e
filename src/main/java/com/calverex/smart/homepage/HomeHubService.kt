/*
 * The home's hub (AbsHomeHubService, a service row): the entries of each hub's key in the order
 * they were registered (an entry of the same uniqueId replaces the earlier one), shown as a pop-up
 * list under the anchor; a tap on an enabled entry closes the list and runs the entry's click.
 */
package com.calverex.smart.homepage

import android.content.Context
import android.content.res.ColorStateList
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import com.calverex.smart.common.ktx.dp

class HomeHubService : AbsHomeHubService() {

    private val hubs = HashMap<String, LinkedHashMap<String, IHomeHubItem>>()

    override fun registerHubItem(key: String, item: IHomeHubItem) {
        hubs.getOrPut(key) { LinkedHashMap() }[item.uniqueId()] = item
    }

    override fun showHub(context: Context, key: String, anchor: View) {
        val items = hubs[key]?.values?.filter { it.isEnabled() } ?: return
        if (items.isEmpty()) return
        val list = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(0xFFFFFFFF.toInt())
        }
        val popup = PopupWindow(list, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        items.forEach { item ->
            val row = LinearLayout(context).apply {
                orientation = LinearLayout.HORIZONTAL
                gravity = Gravity.CENTER_VERTICAL
                setPadding(16.dp(), 12.dp(), 16.dp(), 12.dp())
                contentDescription = item.getContentDesc()
            }
            row.addView(ImageView(context).apply {
                setImageResource(item.icon)
                imageTintList = ColorStateList.valueOf(item.getTintColor(context))
            }, LinearLayout.LayoutParams(24.dp(), 24.dp()))
            row.addView(TextView(context).apply {
                text = item.name
                setPadding(12.dp(), 0, 0, 0)
            })
            row.setOnClickListener {
                popup.dismiss()
                item.getClickListener().onClick(it)
            }
            list.addView(row)
        }
        popup.showAsDropDown(anchor)
    }
}
