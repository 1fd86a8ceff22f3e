/*
 * Wraps a ContainerFragmentStackManager for one fragment container and keeps a parallel list of
 * MiniContainerPageBean entries, one per pushed page. Every push, pop and replace runs on the
 * stack manager first. pageList changes only when that call reports success, so the list follows
 * the fragment stack's order, with the root at index 0 and the top page last. Queries about the
 * current fragment, the back stack, half pages and size go straight to the stack manager. destroy
 * releases the manager and empties the list.
 */
package com.zenlanex.smart.gzlminiapp.core.utils

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.zenlanex.smart.gzlminiapp.core.view.bean.MiniContainerPageBean
import com.zenlanex.smart.gzlminiapp.core.view.render.stack.ContainerFragmentStackManager

import java.util.concurrent.CopyOnWriteArrayList

class MiniAppContainerStackUtils(
    private val fragmentManager: FragmentManager,
    private val containerId: Int
) {

    private val stackManager = ContainerFragmentStackManager(fragmentManager, containerId)
    /**
     * A copy-on-write list: readers of getPageList iterate a snapshot while pushes and pops swap
     * in a new backing array.
     */
    private val pageList = CopyOnWriteArrayList<MiniContainerPageBean>()

    fun destroy() {
        stackManager.destroy()
        pageList.clear()
    }

    fun getCurrentFragment(): Fragment? {
        return stackManager.currentFragment
    }

    fun getPageList(): List<MiniContainerPageBean> {
        // Returns the live list under a read-only type, so callers see later changes but cannot
        // mutate it through this type.
        return pageList
    }

    /**
     * 退栈栈是否为空
     */
    fun isBackStackEmpty(): Boolean {
        return stackManager.isBackStackEmpty
    }

    /**
     * 当前页面是否为半屏页面
     */
    fun isCurrentPageHalf(): Boolean {
        return stackManager.isCurrentPageHalf
    }

    /**
     * 判断当前是否位于第一层页面
     */
    fun isFirstPage(): Boolean {
        return stackManager.isFirstPage
    }

    /**
     * 退栈
     *
     * @return 是否成功
     * */
    fun pop(): Boolean {
        val popSuccess = stackManager.pop()
        // The emptiness check stops a successful pop from throwing when no page entry was ever
        // recorded.
        if (popSuccess && pageList.isNotEmpty()) {
            pageList.removeAt(pageList.size - 1)
        }
        return popSuccess
    }

    /**
     *  连续出栈半屏页面
     */
    fun popAllConsecutiveHalfPages(): Int {
        val count = stackManager.popAllConsecutiveHalfPages()
        // Removes one entry per popped fragment but never the last one left. For example, a count
        // of 3 with three entries removes two and keeps the root entry.
        for (i in 0 until count) {
            if (pageList.size > 1) {
                pageList.removeAt(pageList.size - 1)
            }
        }
        return count
    }

    /**
     * 返回根页面
     */
    fun popToRoot(allowAnimation: Boolean): Boolean {
        val popToRootSuccess = stackManager.popToRoot(allowAnimation)
        // The root entry is read from index 0 before the clear. With one or zero entries the list
        // is already in root form and is left alone.
        if (popToRootSuccess && pageList.size > 1) {
            val rootPage = pageList[0]
            pageList.clear()
            pageList.add(rootPage)
        }
        return popToRootSuccess
    }


    /**
     * 压栈
     * 无动效
     *
     * @param fragment  压栈的 fragment
     * @param tag       脚标，默认为空
     */
    fun push(
        fragment: Fragment,
        tag: String? = null,
        pageIds: List<String>?,
        pagePath: String?
    ): Boolean {
        val pushSuccess = stackManager.push(fragment, tag)
        if (pushSuccess){
            pageList.add(MiniContainerPageBean(pageIds, pagePath))
        }
        return pushSuccess
    }

    /**
     * 压栈
     *
     * @param fragment  压栈的 fragment
     * @param tag       脚标
     * @param enter     显示动画
     * @param exit      隐藏动画
     * @param popEnter  返回显示动画
     * @param popExit   返回隐藏动画
     */
    fun push(
        fragment: Fragment,
        tag: String?,
        enter: Int,
        exit: Int,
        popEnter: Int,
        popExit: Int,
        pageIds: List<String>?,
        pagePath: String?
    ): Boolean {
        val pushSuccess = stackManager.push(fragment, tag, enter, exit, popEnter, popExit)
        if (pushSuccess){
            pageList.add(MiniContainerPageBean(pageIds, pagePath))
        }
        return pushSuccess
    }


    /**
     * 压栈 Overlay
     *
     * @param fragment  压栈的 fragment
     * @param tag       脚标
     * @param enter     显示动画
     * @param exit      隐藏动画
     * @param popEnter  返回显示动画
     * @param popExit   返回隐藏动画
     */
    fun pushOverlay(
        fragment: Fragment,
        tag: String?,
        enter: Int,
        exit: Int,
        popEnter: Int,
        popExit: Int,
        pageIds: List<String>?,
        pagePath: String?
    ): Boolean {
        val pushOverlaySuccess = stackManager.pushOverlay(fragment, tag, enter, exit, popEnter, popExit)
        if (pushOverlaySuccess){
            pageList.add(MiniContainerPageBean(pageIds, pagePath))
        }
        return pushOverlaySuccess
    }


    /**
     * 压栈(type: reLaunch)
     * 该操作将移除当前栈上的所有页面，并将指定的 fragment 压入新的栈，作为唯一的页面。
     *
     * @param fragment 要压入栈的新 fragment
     * @param tag 可选的 fragment 标识，用于事务查找
     * */
    fun pushRoot(
        fragment: Fragment,
        tag: String? = null,
        pageIds: List<String>?,
        pagePath: String?
    ): Boolean {
        val pushRootSuccess = stackManager.pushRoot(fragment, tag)
        if (pushRootSuccess){
            pageList.clear()
            pageList.add(MiniContainerPageBean(pageIds, pagePath))
        }
        return pushRootSuccess
    }

    /**
     * 替换当前栈顶的 fragment(type: replace)
     *
     * @param newFragment 替换栈顶页面的新 Fragment 实例
     * @param tag 可选的 Fragment 标识，用于事务查找
     */
    fun replace(
        newFragment: Fragment,
        tag: String? = null,
        pageIds: List<String>?,
        pagePath: String?
    ): Boolean {
        // The flag is true when more than one page is tracked, and it is read before the replace
        // so it reflects the list as it was. With zero or one entry the list is reset to just the
        // new page, so an empty list also gains an entry. With more entries, only the top entry is
        // overwritten.
        val isStackEmpty = pageList.size > 1
        val replaceSuccess = stackManager.replace(newFragment, tag)
        if (replaceSuccess) {
            if (!isStackEmpty) {
                pageList.clear()
                pageList.add(MiniContainerPageBean(pageIds, pagePath))
            } else {
                pageList[pageList.size - 1] = MiniContainerPageBean(pageIds, pagePath)
            }
        }
        return replaceSuccess
    }

    /**
     * 容器页面数量
     */
    fun size(): Int {
        // Reports the stack manager's count rather than pageList's size, so the two values are not
        // guaranteed to match.
        return stackManager.size()
    }

}
