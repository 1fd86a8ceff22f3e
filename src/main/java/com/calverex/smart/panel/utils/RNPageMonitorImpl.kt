/*
 * Watches a React Native page on every pre-draw pass and reports its page views to a listener.
 * start stores the listener and registers this object on the root view's tree observer. Each
 * onPreDraw finds the ThingReactRootView by id, and findPageDirectContainer requires that view's
 * first child to be a p_2. detectLayoutPattern then picks a layout from the class name of that
 * p_2's first child. findChildViewGroup walks down the chain of first children to the container
 * whose children are sent to onRNPageUpdate.
 */
package com.calverex.smart.panel.utils

import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import com.facebook.react.ReactRootView as p_2
import com.calverex.smart.panel.react_native.R
import com.calverex.smart.panelapi.RNPageMonitor
import com.calverex.smart.reactnative.view.ThingReactRootView

class RNPageMonitorImpl(private val root: View) : RNPageMonitor, ViewTreeObserver.OnPreDrawListener {
    private var listener: RNPageMonitor.Listener? = null

    /**
     * Checked before the id lookup, but this class never assigns it, so onPreDraw searches by id
     * on each pass.
     */
    private var reactRoot: ThingReactRootView? = null

    /**
     * 根据 [reactRoot] 第一个子视图的类型判断页面布局模式，
     * 找到页面容器后把其中的页面视图交给监听者。
     */
    private fun detectLayoutPattern(reactRoot: p_2) {
        // 确保React Root有内容
        if (reactRoot.childCount == 0) return

        // 获取第一层子视图
        val firstChild = reactRoot.getChildAt(0)
        if (firstChild !is ViewGroup) return

        // 检测布局模式
        when {
            // 模式3：全局手势模式 (GestureHandler在顶层)
            firstChild.javaClass.simpleName == "RNGestureHandlerRootView" -> {
                // Counting starts at firstChild, so level 3 is firstChild's first child's first
                // child; with 5 children, indices 0, 2 and 4 are sent.
                val thirdLevelGroup = findChildViewGroup(firstChild, 3)
                thirdLevelGroup?.let { group ->
                    // 每间隔1个取一个
                    val filteredViews = (0 until group.childCount step 2)
                        .map { index -> group.getChildAt(index) }
                        .toMutableList()

                    listener?.onRNPageUpdate(filteredViews)
                }
            }
            // 模式2: 安全区域模式 (SafeAreaProvider作为直接子节点)
            firstChild.javaClass.simpleName == "SafeAreaProvider" -> {
                // Level 2 from firstChild is its first child, the same depth the default branch
                // reaches from reactRoot.
                val secondLevelGroup = findChildViewGroup(firstChild, 2)
                secondLevelGroup?.let { group ->
                    // 每间隔1个取一个
                    val filteredViews = (0 until group.childCount step 2)
                        .map { index -> group.getChildAt(index) }
                        .toMutableList()

                    listener?.onRNPageUpdate(filteredViews)
                }
            }

            // 模式1: 直接子容器模式 (其他情况)
            else -> {
                // Counting starts at reactRoot, so level 3 is firstChild's first child, and all of
                // its children are sent.
                val thirdLevelGroup = findChildViewGroup(reactRoot, 3)
                thirdLevelGroup?.let { group ->
                    val childViews = (0 until group.childCount).map { index ->
                        group.getChildAt(index)
                    }.toMutableList()

                    listener?.onRNPageUpdate(childViews)
                }
            }
        }
    }

    /**
     * 沿第0个子视图向下寻找指定层级的ViewGroup (层级计数从1开始)
     * 1级 = 根视图本身
     * 2级 = 第一层子视图
     * 3级 = 第二层孙子视图
     */
    private fun findChildViewGroup(root: ViewGroup, level: Int): ViewGroup? {
        if (level <= 0) throw IllegalArgumentException("level must be positive")
        if (level == 1) return root

        var currentLevel = 1
        var currentView: ViewGroup? = root

        while (currentLevel < level && currentView != null) {
            val nextView = when {
                currentView.childCount > 0 -> {
                    val child = currentView.getChildAt(0)
                    if (child is ViewGroup) child else null
                }
                else -> null
            }

            // The chain breaks, giving null, when a node has no children or its first child is not
            // a ViewGroup.
            if (nextView == null) return null

            currentView = nextView
            currentLevel++
        }
        return currentView
    }

    private fun findPageDirectContainer(thingReactRootView: ThingReactRootView) {
        // 确保容器有子视图
        if (thingReactRootView.childCount == 0) return

        // 获取第一层子视图
        val firstChild = thingReactRootView.getChildAt(0)
        if (firstChild !is p_2) return

        detectLayoutPattern(firstChild)
    }

    override fun onPreDraw(): Boolean {
        val root = reactRoot ?: root.findViewById<ThingReactRootView>(R.id.thing_fragment_reactroot)
        root?.let {
            findPageDirectContainer(it)
        }
        // Returning true lets the draw go on; the listener may get the same list on every frame,
        // since no earlier result is kept.
        return true
    }

    override fun start(listener: RNPageMonitor.Listener) {
        this.listener = listener
        root.viewTreeObserver.addOnPreDrawListener(this)
    }

    override fun stop() {
        // The listener reference stays set after stop.
        root.viewTreeObserver.removeOnPreDrawListener(this)
    }

}
