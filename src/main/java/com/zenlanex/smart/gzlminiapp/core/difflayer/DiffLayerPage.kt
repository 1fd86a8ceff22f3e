/*
 * Places native views underneath a mini-app page's WebView and keeps them lined up with the web
 * content. On construction the class registers itself as the render view's scroll listener.
 * injectView records a view's hit areas with the touch dispatcher, then wraps the native view in a
 * scrollable container inside a shared parent at the bottom of the WebView's parent layout. Each
 * WebView scroll moves every container by the same vertical offset and passes that offset to the
 * dispatcher, while changeView updates data, hit areas and left margin. Lifecycle events reach
 * every entry of innerDiffLayerViews, and destroy stops and destroys them before dropping all
 * references.
 */
package com.zenlanex.smart.gzlminiapp.core.difflayer

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.alibaba.fastjson.JSON
import com.zenlanex.smart.gzlminiapp.core.api.IWebViewPage
import com.zenlanex.smart.gzlminiapp.core.api.IWebViewPage.IOnScrollListener
import com.zenlanex.smart.gzlminiapp.core.api.difflayer.BaseDiffLayerView
import com.zenlanex.smart.gzlminiapp.core.api.page.IMiniAppPageOrientation
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.difflayer.bean.HitAreaParams
import com.zenlanex.smart.gzlminiapp.core.difflayer.widget.DLSVGParent
import com.zenlanex.smart.gzlminiapp.core.difflayer.widget.DiffLayerScrollableViewGroup
import com.zenlanex.smart.gzlminiapp.core.event.PageDiffLayerEnableEvent
import com.zenlanex.smart.gzlminiapp.core.event.PageDiffLayerEnableModel
import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager
import com.zenlanex.smart.gzlminiapp.core.utils.DPUtils
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppStackUtil
import com.zenlanex.smart.gzlminiapp.core.view.GZLBaseActivity
import com.zenlanex.smart.gzlminiapp.core.view.GZLInnerFragment
import com.calverex.android.eventbus.ThingLiveBus
import java.util.concurrent.ConcurrentHashMap

/**
 * Lifecycle events arrive through the annotated methods once this object is added as an observer;
 * the orientation callback only logs.
 */
class DiffLayerPage(miniApp: MiniApp, pageId: String) : IOnScrollListener, LifecycleObserver,
    IMiniAppPageOrientation {
    /**
     * Built in init with the size ratio and fed offsets and hit areas afterwards; release nulls
     * it, so later calls skip the dispatcher.
     */
    private var mTouchEventDispatcher: DiffLayerTouchEventDispatcher? = null
    private var mRenderView: IWebViewPage? = null
    /**
     * Last scaled WebView scroll offset; new and changed containers are scrolled to it so they
     * start where the web content is.
     */
    private var mVerticalOffset = 0
    /**
     * The shared DLSVGParent found or created in injectNativeViewToParent; posted runnables read
     * it when they run.
     */
    private var mNativeViewGroup: FrameLayout? = null

    /**
     * Content height in pixels (contentHeight times scale), written on the main thread by
     * onScrollChanged and handed to containers; it is 0 until the first scroll.
     */
    private var mWebViewContentHeight = 0
    /**
     * Multiplier from web position units to pixels, applied to each container's left margin.
     */
    private var mSizeRatio = DEFAULT_SIZE_RATIO

    /**
     * One container per viewId, added by injectNativeViewToParent, removed by removeView, cleared
     * by release; onScrollChanged scrolls each entry.
     */
    private var mDiffLayerViewGroups = ConcurrentHashMap<String, DiffLayerScrollableViewGroup>()
    /**
     * Views that receive lifecycle calls, changeView data and context updates; removeView and
     * release call onDestroy on the entries they take out.
     */
    var innerDiffLayerViews: ConcurrentHashMap<String, BaseDiffLayerView> =
        ConcurrentHashMap()
    private var miniApp: MiniApp? = null
    private var pageId: String

    val touchEventDispatcher: DiffLayerTouchEventDispatcher?
        get() = mTouchEventDispatcher

    /**
     * The ratio is read before the dispatcher is built because the dispatcher takes it; if the
     * render view is null no scroll listener is set and later inject and remove calls skip the
     * layout work.
     */
    init {
        this.miniApp = miniApp
        this.pageId = pageId
        mSizeRatio = widthRatio
        mTouchEventDispatcher =
            DiffLayerTouchEventDispatcher(miniApp, pageId, mSizeRatio.toDouble())
        mRenderView = miniApp.getRenderView(pageId)
        if (mRenderView != null) {
            mRenderView!!.setOnScrollListener(this)
        }
    }

    /**
     * Uses the current activity's display density, e.g. 3.0 on such a screen, and falls back to
     * DEFAULT_SIZE_RATIO when there is no activity.
     */
    private val widthRatio: Double
        get() {
            val miniApp = miniApp
            val mActivity = miniApp?.currentActivity
            if (mActivity != null) {
                val displayMetrics = DPUtils.getDisplayMetrics(mActivity)
                return displayMetrics.density.toDouble()
            }
            return DEFAULT_SIZE_RATIO
        }

    /**
     * Finds or creates a DLSVGParent as child 0 of the WebView's parent so it draws below the
     * WebView, builds a container for the native view and posts its addition; it returns with a
     * warning if miniApp or the render view is null.
     */
    private fun injectNativeViewToParent(viewId: String, nInnerView: View, params: HitAreaParams) {
        if (null == miniApp) {
            GZLLog.w(TAG, "MiniApp is null")
            return
        }
        if (null == mRenderView) {
            GZLLog.w(TAG, "mRenderView form $miniApp is null , is MiniApp:$miniApp is null or pageId: $pageId is null? ")
            return
        }
        val mWebView = mRenderView!!.webView
        val group = mWebView.parent as ViewGroup

        val topMostView: DLSVGParent
        // When child 0 is already a DLSVGParent it is reused, so the containers of several views
        // share one parent.
        if (group.getChildAt(0) !is DLSVGParent) {
            val nativeParent = DLSVGParent(group.context)
            // 原生容器放在 WebView 父布局的最底层
            ThreadPoolManager.runOnMainThread(Runnable {
                val topParams = ViewGroup.MarginLayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                group.addView(nativeParent, 0, topParams)
            })
            // The new parent is used right away even though its own addition to the group is still
            // posted.
            topMostView = nativeParent
        } else {
            topMostView = group.getChildAt(0) as DLSVGParent
        }

        mNativeViewGroup = topMostView
        // The context is the page's activity from the stack, else the current activity, else the
        // WebView's context.
        val activityContext = MiniAppStackUtil.instance(miniApp?.miniAppId,miniApp?.extraId).getActivityByPageId(pageId) ?:miniApp?.currentActivity?: mWebView.context
        val childCount = group.childCount
        if (childCount >= 1) {
            var backgroundColor: String? = null
            val miniApp1 = miniApp
            if (null != miniApp1) {
                val miniAppConfig = miniApp1.config
                if (null != miniAppConfig) {
                    val mAppWindow = miniAppConfig.window
                    if (null != mAppWindow) {
                        backgroundColor = mAppWindow.backgroundColor
                    }
                }
            }
            // White is used when the config, its window or its background color is missing.
            if (null == backgroundColor) {
                backgroundColor = "#FFFFFF"
            }
            // The container is fully configured before it is attached: vertical orientation,
            // ratio, current content height and the native view with its params.
            val inner = DiffLayerScrollableViewGroup(viewId, backgroundColor, activityContext)
            inner.orientation = LinearLayout.VERTICAL
            inner.sizeRatio = mSizeRatio.toFloat()
            inner.updateWebContentHeight(mWebViewContentHeight)
            inner.injectWithProps(nInnerView, params)
            // Runs on the main thread; any exception is logged and the container stays unattached,
            // though it is still recorded in the map below.
            ThreadPoolManager.runOnMainThread(Runnable {
                try {
                    if (0 != mVerticalOffset) {
                        // 立马移动到跟 WebView 一致的位置，而不是固定在顶部
                        inner.scrollTo(0, mVerticalOffset)
                    }
                    val nativeViewGroup = mNativeViewGroup
                    if (null != nativeViewGroup) {
                        val layoutParams = ViewGroup.MarginLayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                        )
                        // The left margin is the view's left position scaled, e.g. left 40 with
                        // ratio 3.0 gives 120 px.
                        layoutParams.leftMargin =
                            (params.viewPos.left * mSizeRatio).toInt()
                        nativeViewGroup.addView(inner, layoutParams)
                    }
                } catch (e: Exception) {
                    GZLLog.e(TAG, "Error when call injectNativeViewToParent ")
                    e.printStackTrace()
                }
            })
            // Recorded before the posted add runs, so scrolls and changeView can already reach the
            // container.
            mDiffLayerViewGroups[viewId] = inner
        } else {
            GZLLog.e(TAG, "It's seem your WebView's parent don't has child")
        }
    }

    /**
     * Keeps the dispatcher's offsetY equal to the offset used to scroll the containers.
     */
    private fun setMVerticalOffset(mVerticalOffset: Int) {
        if (null != mTouchEventDispatcher) {
            mTouchEventDispatcher!!.offsetY = mVerticalOffset
        }
        this.mVerticalOffset = mVerticalOffset
    }

    /**
     * Only destroy calls this, so inner views get onStop just before release destroys them.
     */
    private fun stop() {
        for ((_, value) in innerDiffLayerViews) {
            value.onStop()
        }
    }

    /**
     * Passes the native area and the web hot regions for one id to the dispatcher; a null
     * hotRegion is passed as an empty list.
     */
    private fun updateHitAreas(params: HitAreaParams) {
        val viewPos = params.viewPos
        if (null != mTouchEventDispatcher) {
            mTouchEventDispatcher!!.updatePageNativeArea(params.id, viewPos)
            mTouchEventDispatcher!!.updatePageWebArea(params.id, params.hotRegion ?: ArrayList())
        }
    }

    /**
     * Forwards the "data" map to the view, then reads the same "data" as HitAreaParams to update
     * hit areas and the container's scroll and left margin; unknown viewIds or views without a
     * native view only log.
     */
    fun changeView(viewId: String, miniApp: MiniApp, params: Map<String, Any?>) {
        val inner = innerDiffLayerViews[viewId]
        if (null != inner) {
            val innerView = inner.view
            if (null != innerView) {
                //处理数据
                var data: MutableMap<String, Any?> = LinkedHashMap()
                // Only a map under "data" is forwarded to change. Empty data skips change; the hit
                // areas and layout are still updated when "data" is present.
                if (params["data"] is Map<*, *>) {
                    @Suppress("UNCHECKED_CAST")
                    data.putAll((params["data"] as Map<String, Any?>))
                }
                if (!data.isEmpty()) {
                    inner.change(data)
                } else {
                    GZLLog.w(TAG, "Call BaseDiffLayerView#change fail, because $data is Null or Empty!")
                }
                // Round-tripping params through a JSON string turns the raw map into
                // HitAreaParams; when "data" is absent getObject gives null and the method returns
                // before touching hit areas or layout.
                val hitAreaParams = JSON.parseObject(JSON.toJSONString(params))
                    .getObject("data", HitAreaParams::class.java) ?: return
                updateHitAreas(hitAreaParams)

                //需要更新LayoutParams
                val group1 = mDiffLayerViewGroups[viewId]
                if (null != group1) {
                    group1.sizeRatio = mSizeRatio.toFloat()
                    group1.changeWithProps(hitAreaParams)
                    // Scrolling happens on the calling thread, while the margin change is posted
                    // to the main thread.
                    group1.scrollTo(0, mVerticalOffset)
                    ThreadPoolManager.runOnMainThread(Runnable {
                        val layoutParams =
                            group1.layoutParams as ViewGroup.MarginLayoutParams
                        // Same margin formula as on injection, using the new viewPos.
                        layoutParams.leftMargin = (hitAreaParams.viewPos.left * mSizeRatio).toInt()
                        group1.layoutParams = layoutParams
                    })
                }
            } else {
                GZLLog.w(
                    TAG,
                    "MiniApp : " + miniApp.miniAppName + " PageId : " + pageId + " ViewId : " + viewId + " don't has DiffLayer View , has an error occurred when call createView ?"
                )
            }
        } else {
            GZLLog.w(
                TAG,
                "MiniApp : " + miniApp.miniAppName + " PageId : " + pageId + " ViewId : " + viewId + " haven't created before you call changeView, has an error occurred when call createView ?"
            )
        }
    }

    /**
     * stop runs before release, so each inner view gets onStop and then onDestroy.
     */
    fun destroy() {
        stop()
        release()
    }

    /**
     * Needs a native view and a non-empty viewId. It enables diff-layer handling on the current
     * fragment when that fragment belongs to this mini app, broadcasts the enable event for the
     * page, and registers the hit areas before the container is built.
     */
    fun injectView(view: BaseDiffLayerView, hitAreaParams: HitAreaParams) {
        val nativeView = view.view
        if (nativeView != null && !TextUtils.isEmpty(view.viewId)) {
            if (null != miniApp) {
                val mContext =
                    (mRenderView?.webView?.parent?.parent as? ViewGroup)?.context
                if (mContext is GZLBaseActivity) {
                    val fragment: GZLInnerFragment? = mContext.getCurrentFragment()
                    if (fragment != null && fragment.isCurrentMiniAppFragment(miniApp?.miniAppId)) {
                        ThreadPoolManager.runOnMainThread(Runnable {
                            fragment.setEnabledForDiffLayer(true)
                        })
                    } else {
                        GZLLog.d(TAG, "currentFragment isn't $pageId")
                    }
                }
                // Sent whenever miniApp is set, whether or not the fragment check passed.
                ThingLiveBus.of(PageDiffLayerEnableEvent::class.java)
                    .onEvent()
                    .send(PageDiffLayerEnableModel(pageId, true))
            }

            // 在创建界面的时候 就初始化params，判断区域，然后设置touch事件的分发
            updateHitAreas(hitAreaParams)
            // The non-null assertion holds because the branch already checked that viewId is not
            // empty.
            injectNativeViewToParent(view.viewId!!, nativeView, hitAreaParams)
        } else {
            GZLLog.w(
                TAG,
                "DiffLayerView : " + view.viewId + " is null or DiffLayerView is null"
            )
        }
    }

    /**
     * This and the ON_PAUSE, ON_RESUME and ON_START handlers each forward the event to every entry
     * in innerDiffLayerViews.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate(owner: LifecycleOwner) {
        for ((_, value) in innerDiffLayerViews) {
            value.onCreate()
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause(owner: LifecycleOwner) {
        for ((_, value) in innerDiffLayerViews) {
            value.onPause()
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume(owner: LifecycleOwner) {
        for ((_, value) in innerDiffLayerViews) {
            value.onResume()
        }
        // Inner views are then given the owner's activity as their context; a Fragment owner must
        // be attached, because requireActivity throws otherwise.
        if (owner is Activity) {
            updateContext(owner)
        } else if (owner is Fragment) {
            updateContext(owner.requireActivity())
        }
    }

    /**
     * Does nothing when the WebView has no parent. The content height is recomputed in a posted
     * runnable, so containers get the value stored before that runnable runs; l is passed through
     * unchanged.
     */
    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        val webView = mRenderView?.webView
        if (null != webView?.parent) {
            ThreadPoolManager.runOnMainThread(Runnable {
                mWebViewContentHeight = (webView.contentHeight * webView.scale).toInt()
            })
            //	计算优化偏差的精度
            setMVerticalOffset((t * 0.9982).toInt())
            for (mutableEntry in mDiffLayerViewGroups.entries) {
                mutableEntry.value.updateWebContentHeight(
                    mWebViewContentHeight
                )
                mutableEntry.value.scrollTo(l, mVerticalOffset)
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart(owner: LifecycleOwner) {
        for ((_, value) in innerDiffLayerViews) {
            value.onStart()
        }
    }

    /**
     * Clears the container map, destroys and drops every inner view and nulls the app, dispatcher,
     * render view and parent; after this injectNativeViewToParent returns early because miniApp is
     * null.
     */
    fun release() {
        mDiffLayerViewGroups.clear()
        for ((_, value) in innerDiffLayerViews) {
            value.onDestroy()
        }
        innerDiffLayerViews.clear()
        miniApp = null
        mTouchEventDispatcher = null
        mRenderView = null
        mNativeViewGroup = null
    }

    /**
     * Destroys the inner view, removes its touch areas, then looks through the WebView parent's
     * DLSVGParent children for the container with this viewId and posts its removal; the map entry
     * is removed in every case.
     */
    fun removeView(viewId: String) {
        //	释放viewId对应的原生View的生命周期
        val bc = innerDiffLayerViews.remove(viewId)
        bc?.onDestroy()
        if (null != mTouchEventDispatcher) {
            mTouchEventDispatcher!!.removeAreasByViewId(viewId)
        }
        if (null != mRenderView) {
            val mWebView = mRenderView!!.webView
            val group = mWebView.parent as ViewGroup
            // Only searched when the parent holds more than one child, since a single child means
            // no DLSVGParent was added beside the WebView.
            if (group.childCount > 1) {
                out@ for (view in group.children) {
                    if (view is DLSVGParent) {
                        // DLSVGParent 的内部可能由多个DiffLayerScrollableViewGroup 组合的
                        for (v in (view as ViewGroup).children) {
                            if (v is DiffLayerScrollableViewGroup && (v).viewId == viewId) {
                                ThreadPoolManager.runOnMainThread(Runnable {
                                    try {
                                        view.removeView(v)
                                        GZLLog.d(
                                            TAG,
                                            "removeView success which id = $viewId"
                                        )
                                    } catch (e: Throwable) {
                                        GZLLog.e(
                                            TAG,
                                            "Try to DLSVGParent#removeView fail, inView == null ? false",
                                            e
                                        )
                                    }
                                })
                                // Leaves both loops at the first match, so at most one container
                                // is removed per call.
                                break@out
                            }
                        }
                    }
                }
            }
        }
        mDiffLayerViewGroups.remove(viewId)
    }

    /**
     * Only logs the orientation with the page and mini-app ids; nothing in the layout changes.
     */
    override fun setPageOrientation(pageOrientation: String?) {
        GZLLog.d(
            TAG,
            "setPageOrientation => $pageOrientation" + " pageId => " + pageId + " miniAppId => " + this.miniApp?.miniAppId
        )
    }

    /**
     * Passes the context to each inner view; onResume calls this with the owner's activity.
     */
    fun updateContext(context: Context) {
        for ((_, value) in innerDiffLayerViews) {
            value.updateContext(context)
        }
    }

    /**
     * 是否需要更新容器View的LayoutParams
     */
    private fun needUpdateLayoutParams(): Boolean = false

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy(owner: LifecycleOwner) {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop(owner: LifecycleOwner) {
    }

    companion object {
        private const val TAG = "DiffLayerPage"
        /**
         * Fallback ratio used by widthRatio when there is no current activity.
         */
        private const val DEFAULT_SIZE_RATIO = 3.5
    }
}
