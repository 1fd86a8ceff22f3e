/*
 * Puts name labels over camera monitor views inside one RelativeLayout container. The layout style
 * decides which monitors get a label, and each label is a TextView added to the container and
 * pinned to its monitor's top-left corner. The label's generated view id is stored as a tag on the
 * monitor view, and the update and remove calls use that tag to find the label. Adding always
 * removes first, so each monitor has at most one label.
 */
package com.calverex.smart.camera.middleware

import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.calverex.smart.camera.middleware.multicameraV2.LayoutStyle
import com.calverex.smart.camera.middleware.multicameraV2.UiConfig
import com.calverex.smart.camera.middleware.widget.ThingMultiCameraBean
import com.calverex.smart.camera.sdk.R
import com.calverex.smart.ipc.yuv.monitor.utils.log.L

object IndexLabelManager {

    // 使用一个自定义的ID来存储索引标签的ID
    private const val INDEX_LABEL_ID = 1792055458

    private const val TAG = "[IPC][MultiCamera][IndexLabelManager]"

    /**
     * 根据指定的布局样式，向监视器视图添加或更新索引标签
     * 平铺和网格模式下所有视图都添加标签，缩略图模式下不添加。
     * 画中画模式下只为主窗口添加标签（没有配置时为所有视图添加）。
     * @param contentView 整个内容视图
     * @param monitorList 正在显示的监视器列表
     * @param layoutStyle 当前的屏幕布局样式
     * @param uiConfig 用户界面配置 (可为空)
     */
    fun addIndexLabel(contentView: RelativeLayout, monitorList: List<ThingMultiCameraBean>, layoutStyle: LayoutStyle, uiConfig: UiConfig?) {
        val listToSearch = when (layoutStyle) {
            // A monitor is labeled only if its index appears in some row of mainWindow; with a
            // null config every monitor is labeled. Example: [[0,1],[2]] flattens to [0,1,2], so
            // index 3 gets no label.
            LayoutStyle.PICTURE_IN_PICTURE -> uiConfig?.let { config ->
                val mainIndices = config.mainWindow.flatten()
                monitorList.filter { mainIndices.contains(it.index) }
            } ?: monitorList
            LayoutStyle.TILED, LayoutStyle.GRID -> monitorList
            // Thumbnail mode adds nothing, and labels that already exist are not removed here.
            LayoutStyle.THUMBNAIL -> emptyList()
        }

        L.i(TAG, "addAll: layoutStyle=$layoutStyle, total=${monitorList.size}, filtered=${listToSearch.size}")
        listToSearch.forEach { monitorBean ->
            addOrUpdateIndexLabel(contentView, monitorBean)
        }
    }

    /**
     * 为一个特定的监视器视图添加或更新索引标签。
     * @param contentView 整个内容视图
     * @param monitorBean 要添加标签的监视器
     */
    private fun addOrUpdateIndexLabel(contentView: RelativeLayout, monitorBean: ThingMultiCameraBean) {
        // The monitor view's id anchors the alignment rules below, so it should be a sibling
        // inside contentView.
        val monitorView = monitorBean.getMonitorViewProxy().getView()
        val context = contentView.context
        val density = context.resources.displayMetrics.density

        // 首先移除任何已存在的标签以避免重复
        removeIndexLabel(contentView, monitorBean)

        val textView = TextView(context).apply {
            id = View.generateViewId() // 动态生成唯一的ID
            text = monitorBean.lenName // 显示 lenName
            textSize = 14f
            setTextColor(ContextCompat.getColor(context, R.color.index_label_text_color))
            maxLines = 1
            ellipsize = TextUtils.TruncateAt.END
            // The cap uses the container width at call time; e.g. a 1080 px container limits the
            // label to 810 px.
            maxWidth = (contentView.width * 0.75f).toInt() // 设置最大宽度为容器宽度的75%

            background = GradientDrawable().apply {
                setColor(ContextCompat.getColor(context, R.color.index_label_bg_color))
                // Sizes are dp scaled by density; at density 3.0 the corners round at 42 px and
                // padding is 24 px by 12 px.
                cornerRadius = 14f * density
            }
            setPadding((8 * density).toInt(), (4 * density).toInt(), (8 * density).toInt(), (4 * density).toInt())
            gravity = Gravity.CENTER
        }

        val params = RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply {
            // Matching the monitor's left and top edges, then adding the margins, places the label
            // 16dp right of and 12dp below its corner.
            addRule(RelativeLayout.ALIGN_LEFT, monitorView.id)
            addRule(RelativeLayout.ALIGN_TOP, monitorView.id)
            leftMargin = (16 * density).toInt()
            topMargin = (12 * density).toInt()
        }

        contentView.addView(textView, params)
        // The raised elevation makes the label draw over siblings with lower elevation, such as
        // the monitor view.
        textView.elevation = 15f

        // 在 monitorView 中存储标签的ID，以便之后可以找到并移除它
        monitorView.setTag(INDEX_LABEL_ID, textView.id)
    }

    /**
     * 从监视器的视图中移除索引标签。
     * @param contentView 包含父视图的容器视图
     * @param monitorBean 要处理的监视器
     */
    fun removeIndexLabel(contentView: RelativeLayout, monitorBean: ThingMultiCameraBean) {
        val monitorView = monitorBean.getMonitorViewProxy().getView()
        // A missing or non-Int tag means no label was recorded, and nothing is removed.
        val labelId = monitorView.getTag(INDEX_LABEL_ID) as? Int
        if (labelId != null) {
            // The tag is cleared even when no view has that id any more.
            contentView.findViewById<TextView>(labelId)?.let {
                contentView.removeView(it)
            }
            // 清除标签的tag
            monitorView.setTag(INDEX_LABEL_ID, null)
        }
    }

    /**
     * 根据新的 lenName 更新主窗口标签。
     * @param contentView 整个内容视图
     * @param mainMonitorBean 主显示中的监视器
     * @param newLenName 要显示的新名称
     */
    fun updateMainWindowLabel(contentView: RelativeLayout, mainMonitorBean: ThingMultiCameraBean?, newLenName: String?) {
        // This only renames a label that already exists; a null bean, a null name or an untagged
        // monitor view does nothing.
        mainMonitorBean?.let { bean ->
            if (newLenName != null) {
                L.i(TAG, "updateMainMonitorLabel: index=${bean.index}, newLenName=$newLenName")
                val monitorView = bean.getMonitorViewProxy().getView()
                val labelId = monitorView.getTag(INDEX_LABEL_ID) as? Int
                labelId?.let {
                    val textView = contentView.findViewById<TextView>(it)
                    textView?.text = newLenName
                }
            }
        }
    }

    /**
     * 从所有监视器的视图中移除索引标签。
     * @param contentView 包含父视图的容器视图
     * @param monitorList 所有活动监视器的列表
     */
    fun removeAllIndexLabels(contentView: RelativeLayout, monitorList: List<ThingMultiCameraBean>) {
        L.i(TAG, "removeAll: count=${monitorList.size}")
        monitorList.forEach { monitorBean ->
            removeIndexLabel(contentView, monitorBean)
        }
    }
}
