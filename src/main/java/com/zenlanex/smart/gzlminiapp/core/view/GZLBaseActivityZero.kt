/*
 * Base activity for mini-app pages that adds pad styling, a navigation animation and React Native
 * permission forwarding. On pads in normal-pad mode, every content view is wrapped in pad style
 * and setPadAttributes styles the window. A process-wide listWindows stack decides the window
 * background: setPadAttributes pushes onto it and finish pops from it. Each activity start plays
 * PageAnimUtil's navigation animation unless the target intent carries a "pageAnim" extra.
 * Permission listeners are kept in a set; every permission result goes to all of them until
 * onDestroy clears it.
 */
package com.zenlanex.smart.gzlminiapp.core.view

import android.content.Intent
import android.content.res.Configuration
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewOutlineProvider
import android.view.WindowManager
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.core.app.ActivityCompat
import com.facebook.react.modules.core.PermissionAwareActivity
import com.facebook.react.modules.core.PermissionListener
import com.zenlanex.smart.gzlminiapp.R
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.pad.GZLPadUtil
import com.zenlanex.smart.gzlminiapp.core.pad.MiniAppPadStyleAdapter
import com.zenlanex.smart.gzlminiapp.core.utils.PageAnimUtil
import com.zenlanex.smart.gzlminiapp.core.utils.StatusBarUtil
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper

abstract class GZLBaseActivityZero : AppCompatActivity(),PermissionAwareActivity{

    /**
     * Read by wrapPanelView when setContentView runs, so it must be assigned before setContentView
     * to reach the pad style adapter.
     */
    var miniApp: MiniApp? = null

    /**
     * Holds the view actually handed to the window: the pad-wrapped view in pad mode, otherwise
     * the given or inflated view unchanged.
     */
    var mPanelTopView: View? = null

    /**
     * While null, refreshPadContentWidth and the rounded-corner step of setPadAttributes do
     * nothing.
     */
    var layoutContainer: CardView? = null

    /**
     * A set, so adding the same listener twice keeps it once; listeners are never removed after a
     * result, only all at once in onDestroy.
     */
    private val permissionListeners: HashSet<PermissionListener> = HashSet<PermissionListener>()

    /**
     * Passed with miniApp to MiniAppPadStyleAdapter; like miniApp, it only affects views set after
     * it changes.
     */
    open var pageType: String? = "full"

    /**
     * Only the list's size is read; entries are size + 1 at push time, so they run 1, 2, 3 as
     * windows open, and the list is shared by every instance in the process.
     */
    companion object{
        // 平板模式下已打开的窗口栈，只有第一个窗口使用平板背景色
        val listWindows : ArrayList<Int> = ArrayList<Int>()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    override fun finish() {
        super.finish()
        // Pops only in pad mode, and the empty check stops a window that never pushed from failing
        // on an empty list.
        if(GZLPadUtil.showAsNormalPad()){
            if(listWindows.isNotEmpty()){
                listWindows.removeLast()
            }
        }
    }

    override fun startActivities(intents: Array<out Intent>?) {
        super.startActivities(intents)
        // The check looks at the intents being started, not at this activity's own launch intent.
        // So a page opened with "pageAnim" skips the navigation animation.
        if(intents?.any { it.hasExtra("pageAnim") } == true){
            return
        }
        PageAnimUtil.navigatorTo(this)
    }

    override fun startActivity(intent: Intent?) {
        super.startActivity(intent)
        // Here intent is the parameter being launched, so the check depends on the target intent,
        // as in startActivities.
        if(intent != null && intent.hasExtra("pageAnim")){
            return
        }
        PageAnimUtil.navigatorTo(this)
    }

    /**
     * Follows the same pageAnim rule as startActivity; here the intent is non-null by signature.
     */
    override fun startActivityForResult(intent: Intent, requestCode: Int, options: Bundle?) {
        super.startActivityForResult(intent, requestCode, options)
        if(intent.hasExtra("pageAnim")){
            return
        }
        PageAnimUtil.navigatorTo(this)
    }
    override fun setContentView(layoutResID: Int) {
        // Inflating with a null root drops the layout root's own layout_ parameters before
        // wrapping.
        mPanelTopView = wrapPanelView(LayoutInflater.from(this).inflate(layoutResID, null))
        super.setContentView(mPanelTopView)
    }

    override fun setContentView(view: View?) {
        mPanelTopView = wrapPanelView(view)
        super.setContentView(mPanelTopView)
    }

    override fun onDestroy() {
        // Clears listeners before the superclass teardown so no stored listener outlives the
        // activity.
        permissionListeners.clear()
        super.onDestroy()
    }

    open fun getPageName(): String {
        return this.localClassName
    }

    override fun checkPermission(permission: String, pid: Int, uid: Int): Int {
        return super.checkPermission(permission, pid, uid)
    }

    override fun shouldShowRequestPermissionRationale(permission: String): Boolean {
        return super.shouldShowRequestPermissionRationale(permission)
    }

    override fun requestPermissions(permissions: Array<out String>, requestCode: Int, listener: PermissionListener?) {
        listener?.let {
            permissionListeners.add(it)
        }
        // Results come back through onRequestPermissionsResult below, which fans them out to the
        // stored listeners.
        ActivityCompat.requestPermissions(this, permissions, requestCode)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Every stored listener gets every result whatever its requestCode, so each listener must
        // filter by its own code.
        for (listener in permissionListeners) {
            listener.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    override fun checkSelfPermission(permission: String): Int {
        return super.checkSelfPermission(permission)
    }

    // 平板模式下用平板样式包裹页面视图
    private fun wrapPanelView(view: View?):View?{
        // Returns a null view, or any view outside pad mode, unchanged; otherwise the adapter's
        // modified view replaces it.
        return if(view == null || !GZLWrapper.showAsNormalPad(this)){
            view
        }else MiniAppPadStyleAdapter(miniApp,pageType).modify(this,view)
    }

    /** On a pad the pages' container is as wide as the screen's safe area. */
    fun refreshPadContentWidth() {
        if (!GZLPadUtil.showAsNormalPad()) return
        val container = layoutContainer ?: return
        val params = container.layoutParams ?: return
        // Index 0 of the safe-area size is used as the width; the container is then given the
        // params again so the change is applied.
        params.width = GZLPadUtil.getSafeAreaSize(this)[0]
        container.layoutParams = params
    }

    /**
     * In pad mode it rounds the container's LinearLayout parent and styles the window.
     * layoutContainer must already be attached to that parent for the rounding to take effect.
     */
    fun setPadAttributes() {
        if (GZLPadUtil.showAsNormalPad()) {
            val cornerRadius = resources.getDimension(R.dimen.miniapp_pad_corner_radius)
            val parentView = (layoutContainer?.parent as? LinearLayout)
            if (parentView != null) {
                val drawable = GradientDrawable().apply { setCornerRadius(cornerRadius) }
                parentView.background = drawable
                // The GradientDrawable background with BACKGROUND outline and clipToOutline clips
                // the parent's children to its rounded corners.
                parentView.clipToOutline = true
                parentView.outlineProvider = ViewOutlineProvider.BACKGROUND
            }
            val window = this.window
            if (window != null) {
                // The window fills the screen, is pinned to the top centre and no longer dims what
                // lies behind it.
                val params = window.attributes ?: WindowManager.LayoutParams()
                params.width = WindowManager.LayoutParams.MATCH_PARENT
                params.height = WindowManager.LayoutParams.MATCH_PARENT
                params.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
                window.attributes = params
                val bgColorRes = R.color.mini_app_pad_bg
                // 添加窗口引用并设置背景
                val size = listWindows.size
                // First window: size 0 gives the pad colour and leaves [1]. A second window: size
                // 1 gives a transparent ColorDrawable(0) and leaves [1, 2]. Finishing it pops back
                // to [1].
                if (size > 0) {
                    window.setBackgroundDrawable(ColorDrawable(0))
                } else {
                    window.setBackgroundDrawableResource(bgColorRes)
                }
                listWindows.add(size + 1)

                // The status bar takes the pad colour even on later windows whose window
                // background is transparent.
                StatusBarUtil.setPadColor(this, resources.getColor(bgColorRes))
                StatusBarUtil.setFitsSystemWindows(this)
            }
        }
    }
}
