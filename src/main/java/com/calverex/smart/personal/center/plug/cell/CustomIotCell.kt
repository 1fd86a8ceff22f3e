/*
 * Renders a configurable personal-center cell from a SuperCellBean and opens its link on click.
 * When the cell's miniappId equals the fixed third-auth id, it also gets exposure tracking.
 * onCreateView attaches an item reporter to the parent RecyclerView, and onBindViewHolder tags the
 * item view with this cell so the exposure callback can confirm it. The reporter is resumed only
 * while the personal tab is selected. Tab state comes from the listener registered in onCreate and
 * removed in onDestroy, which also cancels the delayed start and releases the reporter.
 */
package com.calverex.smart.personal.center.plug.cell

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.personal.SuperCellBean
import com.calverex.smart.personal.center.plug.R
import com.calverex.smart.personal.center.plug.api.IPlugPersonalCenterService
import com.calverex.smart.personal.center.plug.api.listener.ITabChangeListener
import com.calverex.smart.personal.center.plug.cell.base.PersonalTabCell
import com.calverex.smart.personal.center.plug.plug.TabCellViewHolder
import com.calverex.smart.personal.center.plug.util.StatUtils
import com.calverex.smart.widget.exposure.api.AbsItemViewReporterService
import com.calverex.smart.widget.exposure.api.ItemViewReporterApi

class CustomIotCell constructor(private val context: Context, private val cell: SuperCellBean) :
    PersonalTabCell("custom"), View.OnClickListener, ITabChangeListener {

    companion object {
        private const val THIRD_AUTH_MINIAPP_ID = "tyopj6iszgguzbkgqv"
        private const val UTM_MEDIUM_MY_SERVICE = "third_my_service"
        private const val EVENT_THIRD_AUTH_CARD_VIEW = "thing_gKuveIZ5ZMXABvARsPlsUh83d7y9vXrt"
        private const val EVENT_THIRD_AUTH_CARD_CLICK = "thing_Fx5cI8uwhmSBxkAy3dUDoBWjcfvQCFt5"
    }

    /**
     * Starts true so onResume can resume the reporter before any tab event arrives; onTabLeave
     * clears it and onTabEnter sets it again.
     */
    private var mTabSelected = true
    private var itemViewReporterApi: ItemViewReporterApi? = null
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Picks 16 characters at random from the 36 lowercase letters and digits.
     */
    private fun generateRtId(): String {
        val charPool = ('a'..'z') + ('0'..'9')
        return (1..16).map { charPool.random() }.joinToString("")
    }

    /**
     * Adds utm_rtid as a query parameter, using "&" when the link already has a "?". For example,
     * "a?x=1" with id "r" becomes "a?x=1&utm_rtid=r", and "a" becomes "a?utm_rtid=r".
     */
    private fun appendRtId(link: String, rtId: String): String {
        val separator = if (link.contains("?")) "&" else "?"
        return "$link${separator}utm_rtid=$rtId"
    }

    override fun onCreate(context: Context?) {
        super.onCreate(context)
        val service =
            MicroContext.findServiceByInterface<IPlugPersonalCenterService>(IPlugPersonalCenterService::class.java.name)
        service?.registerTabChangeListener(this)
    }

    override fun onCreateView(parent: ViewGroup): View? {
        // Only third-auth cells inside a RecyclerView get a reporter; otherwise it stays null and
        // every later resume, reset or release call does nothing.
        if (isThirdAuthCell() && parent is RecyclerView) {
            initReporterApi(parent)
        }
        return super.onCreateView(parent)
    }

    override fun onDestroy() {
        super.onDestroy()
        val service =
            MicroContext.findServiceByInterface<IPlugPersonalCenterService>(IPlugPersonalCenterService::class.java.name)
        service?.unregisterTabChangeListener(this)
        handler.removeCallbacksAndMessages(null)
        itemViewReporterApi?.reset()
        itemViewReporterApi?.release()
    }

    private fun initReporterApi(recyclerView: RecyclerView) {
        // Releases a reporter left from an earlier view creation before replacing it.
        itemViewReporterApi?.release()
        val absItemViewReporterService =
            MicroContext.findServiceByInterface<AbsItemViewReporterService>(AbsItemViewReporterService::class.java.name)
        itemViewReporterApi = absItemViewReporterService?.getItemReporter(recyclerView)?.apply {
            // 曝光监听
            setOnExposeCallback { _, exposureViews ->
                // 二次确认当前暴露数据有iot卡片
                exposureViews?.forEach { view ->
                    val tag = view.getTag(R.id.thing_archer_view_holder_custom_iot_id)
                    // return@forEach only skips this view, so views belonging to other cells or to
                    // non-third-auth cells are ignored and the rest are still checked.
                    if (tag !is CustomIotCell || !tag.isThirdAuthCell()) {
                        return@forEach
                    }
                    StatUtils.event(
                        EVENT_THIRD_AUTH_CARD_VIEW,
                        mapOf("utm_medium" to UTM_MEDIUM_MY_SERVICE)
                    )
                }
            }
        }
        // 延迟1秒后开始曝光统计
        handler.postDelayed({
            // Posted on the main looper and removed in onDestroy, so it never runs after the cell
            // is destroyed.
            itemViewReporterApi?.onResume()
        }, 1000L)
    }

    private fun isThirdAuthCell() = cell.miniappId == THIRD_AUTH_MINIAPP_ID

    override fun onResume() {
        super.onResume()
        // Skips resuming while another tab is showing, as recorded by onTabLeave.
        if (mTabSelected) {
            itemViewReporterApi?.onResume()
        }
    }

    override fun onTabLeave() {
        mTabSelected = false
    }

    override fun onTabEnter() {
        mTabSelected = true
        // Entering resumes the reporter at once, whereas leaving only clears the flag and does not
        // pause it.
        itemViewReporterApi?.onResume()
    }

    override fun onBindViewHolder(viewHolder: TabCellViewHolder) {
        viewHolder.update(cell)
        viewHolder.itemView.setOnClickListener(this)
        if (isThirdAuthCell()) {
            // The tag lets the exposure callback map a visible view back to this cell.
            viewHolder.itemView.setTag(R.id.thing_archer_view_holder_custom_iot_id, this)
        }
    }

    override fun onClick(v: View?) {
        val link = cell.link
        // A null or empty link makes the click do nothing, including no click event.
        if (link.isNullOrEmpty()) {
            return
        }
        if (isThirdAuthCell()) {
            // The same id goes into both the click event and the opened link, so the two can be
            // matched later.
            val rtId = generateRtId()
            StatUtils.event(
                EVENT_THIRD_AUTH_CARD_CLICK,
                mapOf("utm_rtid" to rtId, "utm_medium" to UTM_MEDIUM_MY_SERVICE)
            )
            UrlRouter.execute(context, appendRtId(link, rtId))
            return
        }
        UrlRouter.execute(context, link)
    }
}
