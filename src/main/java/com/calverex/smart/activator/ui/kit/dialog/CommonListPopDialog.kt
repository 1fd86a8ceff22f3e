/*
 * Bottom-sheet list dialog base that turns a subclass's data into popup rows. When the dialog is
 * created it inflates the layout, fixes the window at full width and 435dp tall at the bottom,
 * then wires the close icon, the list adapter and the refresh button. Last, it applies the title
 * and refresh visibility from the subclass hooks. submitItems passes the data through the
 * subclass's buildUi, which returns the rows and a map from row id to source item. A row click
 * looks up that map to decide between onDataItemSelected and onExtraItemClick. Because binding and
 * adapter are lateinit and set in onCreate, submitItems must not run before the dialog has been
 * created.
 */
package com.calverex.smart.activator.ui.kit.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.calverex.smart.activator.ui.kit.R
import com.calverex.smart.activator.ui.kit.adapter.PopListAdapter
import com.calverex.smart.activator.ui.kit.bean.PopListBuildResult
import com.calverex.smart.activator.ui.kit.bean.PopListItem
import com.calverex.smart.activator.ui.kit.databinding.ActivatorPopListDialogBinding
import com.calverex.smart.activator.ui.kit.utils.getString
import com.calverex.smart.common.ktx.dp
import com.calverex.smart.uispecs.component.toolbar.ToolbarIcon
import com.calverex.smart.widget.common.toolbar.bean.ToolbarActionType
import com.calverex.smart.widget.common.toolbar.bean.ToolbarBean

/**
 * 通用列表弹窗基类，提供标准列表、刷新、关闭交互。
 *
 * @param T 列表数据类型。
 * @param activity 弹窗依附的 Activity。
 */
abstract class CommonListPopDialog<T>(val activity: Activity) : Dialog(activity) {

    /**
     * 弹窗视图绑定对象，初始化后可供子类访问。
     */
    lateinit var binding: ActivatorPopListDialogBinding
        /**
         * This is assigned only in onCreate, so reading it before the dialog is created throws.
         */
        private set

    /**
     * This is created in initAdapter, so submitItems depends on onCreate having run.
     */
    private lateinit var adapter: PopListAdapter

    /**
     * 构建标题的字符串资源 ID。
     */
    open fun titleId(): Int = R.string.act_combine_discover_wifi_title

    /**
     * 是否显示刷新按钮。
     */
    open fun showRefresh(): Boolean = true

    /**
     * 将数据列表转换为 UI 列表，并建立展示项到原始数据的映射。
     *
     * @param items 原始数据列表。
     * @return [PopListBuildResult]，包含 UI 项和展示 ID 到原始数据的映射。
     */
    abstract fun buildUi(items: List<T>): PopListBuildResult<T>

    /**
     * 数据项被点击时的回调，子类可覆写以处理具体业务。
     *
     * @param data 被点击的原始数据对象。
     */
    open fun onDataItemSelected(data: T) {}

    /**
     * 额外项被点击时的回调，子类可覆写以处理额外项逻辑。
     *
     * @param item 被点击的列表项。
     */
    open fun onExtraItemClick(item: PopListItem) {}

    /**
     * 刷新按钮被点击时的回调，子类可覆写以执行刷新逻辑。
     */
    open fun onRefreshClicked() {}

    /**
     * 当前绑定的原始数据列表快照，外部只读访问。
     */
    var rawItems: List<T> = emptyList()
        /**
         * This is updated only by submitItems, before buildUi runs.
         */
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivatorPopListDialogBinding.inflate(activity.layoutInflater)
        setContentView(binding.root)

        window?.apply {
            setGravity(Gravity.BOTTOM)
            // The height stays 435dp no matter how many rows are shown, so long lists scroll
            // inside it.
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, 435.dp())
            setBackgroundDrawableResource(R.drawable.popup_switch_activator_way_bg)
            setWindowAnimations(com.calverex.smart.uicommoncomponents.R.style.ThingCommonActionSheetAnimation)
        }

        // Order matters: the adapter must exist before submitItems, and applyUiConfig runs last so
        // the overridable hooks see a fully built binding.
        initToolbar()
        initAdapter()
        initListener()
        applyUiConfig()
    }

    /**
     * 应用 UI 配置，根据配置显示或隐藏刷新按钮并设置标题。
     */
    private fun applyUiConfig() {
        binding.tvRefresh.visibility = if (showRefresh()) View.VISIBLE else View.GONE
        binding.tvTitle.text = getString(titleId())
    }

    /**
     * 初始化 Toolbar 的关闭按钮。
     */
    private fun initToolbar() {
        binding.toolbar
            .addRightAction(
                ToolbarBean(
                    ToolbarActionType.Icon,
                    ToolbarIcon.CLOSE.resId,
                    CommonListPopClickListener(this, 0)
                )
            )
            .hideTitleBarLine()
        binding.toolbar.setToolbarBackgroundColor(android.graphics.Color.TRANSPARENT)
        binding.toolbar.getRightAction(0)?.contentDescription = getString(R.string.vo_close)
    }

    /**
     * 初始化列表适配器及其点击回调。
     */
    private fun initAdapter() {
        // Routing rule: a row whose id is a key in idToData calls onDataItemSelected with its
        // source item, and any other row, such as an added extra entry, calls onExtraItemClick.
        // For example, with ids "a" and "b" mapped, clicking "a" delivers its data, while an
        // unmapped "more" row goes to the extra handler.
        adapter = PopListAdapter { item ->
            idToData[item.id]?.let(::onDataItemSelected) ?: onExtraItemClick(item)
        }
        binding.rvList.adapter = adapter
        binding.rvList.layoutManager = LinearLayoutManager(activity)
    }

    /** 展示项 ID → 原始数据映射，由 [buildUi] 构建，供适配器点击回调查找原始对象 */
    private var idToData: Map<String, T> = emptyMap()

    /**
     * 初始化监听，包括刷新按钮点击。
     */
    private fun initListener() {
        // The listener is attached even when showRefresh() hides the button.
        binding.tvRefresh.setOnClickListener(CommonListPopClickListener(this, 1))
    }

    /**
     * 提交数据列表，内部调用 [buildUi] 转换并更新 UI 和映射。
     *
     * @param items 原始数据列表。
     * @param scrollToTop 是否在更新后将列表滚动到顶部。
     */
    fun submitItems(items: List<T>, scrollToTop: Boolean = true) {
        // The snapshot is updated before buildUi, so it already holds the new list while buildUi
        // runs.
        rawItems = items
        val result = buildUi(items)
        // The map is replaced as a whole, so ids that exist only in earlier submissions no longer
        // resolve to data.
        idToData = result.idToData
        // The adapter receives the flag together with a block that resets the list to its first
        // position.
        adapter.updateList(result.uiItems, scrollToTop) {
            binding.rvList.scrollToPosition(0)
        }
    }

    companion object {
        /** The close icon: the pop-up goes. */
        @JvmStatic
        fun handlePrimaryClick(dialog: CommonListPopDialog<*>, view: View) {
            dialog.dismiss()
        }

        /** The refresh button: the subclass refreshes its list. */
        @JvmStatic
        fun handleSecondaryClick(dialog: CommonListPopDialog<*>, view: View) {
            dialog.onRefreshClicked()
        }
    }
}
