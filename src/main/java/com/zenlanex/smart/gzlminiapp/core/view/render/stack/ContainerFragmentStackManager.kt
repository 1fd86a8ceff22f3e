/*
 * Keeps a page stack of fragments inside one container and drives their animations, show/hide
 * callbacks and overlay dimming. push detaches the visible page and adds the new one in a single
 * back-stack transaction, while pushOverlay adds on top without detaching and dims the page below.
 * Every push, replace and pop ends in handleFragmentLifecycle, either directly or through the
 * back-stack listener, so onHide and onShow fire once per change of the top fragment. Dim views
 * are keyed by their overlay in overlayToDimView and must be removed before that overlay leaves
 * the stack.
 */
package com.zenlanex.smart.gzlminiapp.core.view.render.stack

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.zenlanex.smart.gzlminiapp.R
import com.zenlanex.smart.gzlminiapp.core.view.render.api.IPageLifeCycle
import com.zenlanex.smart.gzlminiapp.core.view.render.api.IPageType
import java.util.WeakHashMap

/**
 * 管理容器内 Fragment 页面栈，可以更精细的控制动画
 *
 * 功能：
 * 1.管理fragment的push/pop，以及栈的动画
 * 2.处理fragment的生命周期
 * 3.提供当前页面的查询接口
 * 4.在 push 时，当前显示的 fragment detach并添加新的；当回退时，将新fragment remove，并重新attach上一个
 *
 * @param fragmentManager fragmentManager
 * @param containerId 容器id
 */
class ContainerFragmentStackManager(
    private val fragmentManager: FragmentManager,
    private val containerId: Int
) {
    // 为了提升体验,可以调整成根据不同类型(half/full)调整不同的动画(进场pop动画相当于回退)
    private val animEnter: Int = R.anim.gzl_miniapp_slide_in_right
    /**
     * Along with animEnter, these are the defaults the two-argument push uses. Exit and pop-exit
     * run on the outgoing page, and pop-enter runs on the page revealed when the transaction is
     * reversed.
     */
    private val animExit: Int = R.anim.gzl_miniapp_slide_out_left
    private val animPopEnter: Int = R.anim.gzl_miniapp_slide_in_left
    private val animPopExit: Int = R.anim.gzl_miniapp_slide_out_right

    // 弱引用。key为top-fragment,value为被其 detach 的下层fragment
    private val topToHiddenFragment = WeakHashMap<Fragment, Fragment>()

    // overlay 弹窗 -> 其底层所盖的内容上的灰色透明View，便于 pop 时移除
    private val overlayToDimView = LinkedHashMap<Fragment, View>()

    /**
     * The fragment that last received onShow. Comparing against it keeps a page from getting
     * repeated onHide/onShow calls when the top has not changed.
     */
    private var currentShownFragment: Fragment? = null

    // FragmentManager 监听器引用，用于添加和移除
    private val backStackChangedListener = FragmentManager.OnBackStackChangedListener {
        // Runs after every back-stack change, including the asynchronous popBackStack in pop(), so
        // popped pages still get their lifecycle calls even though pop() never calls this itself.
        handleFragmentLifecycle()
    }

    init {
        // 注册监听器，只添加一次
        fragmentManager.addOnBackStackChangedListener(backStackChangedListener)
    }

    companion object {
        /**
         * Background colour of the dim view created in addDimOnUnderlying.
         */
        private const val DIM_OVERLAY_COLOR = 0x80000000.toInt()
        private const val DIM_ANIM_DURATION_MS = 200L
    }

    /**
     * The caller checks that underlying.view is a ViewGroup, so the cast below only runs on a
     * verified view. The dim starts at alpha 0 and fades in over DIM_ANIM_DURATION_MS once posted.
     * Being clickable and focusable, it absorbs touches outside the overlay.
     */
    @Suppress("kotlin:S1774")
    private fun addDimOnUnderlying(underlying: Fragment, overlayFragment: Fragment) {
        val underlyingView = underlying.view as ViewGroup
        val dim = View(underlying.requireContext()).apply {
            setBackgroundColor(DIM_OVERLAY_COLOR)
            alpha = 0f
            // 拦截点击，防止触摸穿透到下层页面
            isClickable = true
            isFocusable = true
        }
        underlyingView.addView(dim, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        overlayToDimView[overlayFragment] = dim
        // 渐显遮罩
        dim.post { dim.animate().alpha(1f).setDuration(DIM_ANIM_DURATION_MS).start() }
    }

    private fun handleFragmentLifecycle() {
        // An empty container leaves currentShownFragment unchanged, so the next real page is still
        // compared against the old one.
        val fragment = fragmentManager.findFragmentById(containerId) ?: return
        if (fragment == currentShownFragment) {
            return
        }
        (currentShownFragment as? IPageLifeCycle)?.onHide()
        (fragment as? IPageLifeCycle)?.onShow()
        currentShownFragment = fragment
    }

    /**
     * Removing the entry and detaching the view from its parent happen together, so a second call
     * for the same overlay does nothing.
     */
    private fun removeDimForOverlay(overlayFragment: Fragment) {
        overlayToDimView.remove(overlayFragment)?.let { dim ->
            (dim.parent as? ViewGroup)?.removeView(dim)
        }
    }

    /**
     * Unregisters the listener added in init. Once this runs, pops no longer trigger
     * onShow/onHide.
     */
    fun destroy() {
        fragmentManager.removeOnBackStackChangedListener(backStackChangedListener)
    }

    /**
     * 获取当前 Fragment（已 attach 的）
     */
    val currentFragment: Fragment?
        get() = fragmentManager.findFragmentById(containerId)

    /**
     * 判断当前页面是否为 Half 页面
     * 通过当前 Fragment 是否实现 IPageType 且 pageType == "half" 来判断
     */
    val isCurrentPageHalf: Boolean
        get() = (currentFragment as? IPageType)?.getPageType() == "half"

    /**
     * 判断是否为第一页（无 back stack，栈底页面）
     */
    val isFirstPage: Boolean
        get() = fragmentManager.backStackEntryCount <= 0

    /**
     * fragment是一个view的容器.回退时移除上层，并重新attach下层
     */
    fun pop(): Boolean {
        // Returns true once the pop is scheduled, not when it finishes. The dim is removed first,
        // so it vanishes even before the asynchronous pop runs.
        if (fragmentManager.backStackEntryCount > 0) {
            val topFragment = fragmentManager.findFragmentById(containerId)
            if (topFragment != null) {
                removeDimForOverlay(topFragment)
            }
            fragmentManager.popBackStack()
            if (topFragment != null) {
                topToHiddenFragment.remove(topFragment)
            }
            return true
        }
        return false
    }

    /**
     * 循环 pop 所有连续的 half 页面，直到遇到非 half 页面或栈为空
     * 注意：这个方法只 pop 连续的 half 页面，一旦遇到非 half 页面就停止
     * @return pop 的页面数量
     */
    fun popAllConsecutiveHalfPages(): Int {
        // Uses popBackStackImmediate so that isCurrentPageHalf reads the new top on each pass.
        // With root, A(full), B(half), C(half), it pops C and then B and returns 2. The root is
        // never popped because the loop needs a back-stack entry.
        var count = 0
        while (fragmentManager.backStackEntryCount > 0 && isCurrentPageHalf) {
            val topFragment = fragmentManager.findFragmentById(containerId) ?: break
            removeDimForOverlay(topFragment)
            if (fragmentManager.popBackStackImmediate()) {
                topToHiddenFragment.remove(topFragment)
                count++
            } else {
                break
            }
        }
        return count
    }

    fun push(
        fragment: Fragment,
        tag: String? = null,
    ): Boolean {
        return push(fragment, tag, animEnter, animExit, animPopEnter, animPopExit)
    }

    /**
     * 以弹窗形式入栈(overlay)，下层页面不 detach，并在下层页面上加一层半透明遮罩
     */
    fun pushOverlay(
        fragment: Fragment,
        tag: String?,
        enter: Int,
        exit: Int,
        popEnter: Int,
        popExit: Int,
    ): Boolean {
        // The page below stays attached and visible, and the transaction is executed at once so
        // the overlay exists before the dim and lifecycle steps. Any failure returns false.
        return try {
            // 保存底层当前显示的 fragment，用于加暗层
            val underlying = fragmentManager.findFragmentById(containerId)

            fragmentManager.beginTransaction()
                .setCustomAnimations(enter, exit, popEnter, popExit)
                .add(containerId, fragment, tag)
                .addToBackStack(tag)
                .commitAllowingStateLoss()
            fragmentManager.executePendingTransactions()

            // 盖在「底层所在的 view」上：提前创建的 dim 加在 underlying 上，以消费弹窗外区域的点击，防止触摸穿透
            // eg:底下是卡片列表的话,我此时点击弹窗外区域,popAll Fragment后.触摸事件会被穿透到下面的列表上
            if (underlying != null && underlying.view is ViewGroup) {
                addDimOnUnderlying(underlying, fragment)
            }

            handleFragmentLifecycle()
            true
        } catch (_: Exception) {
            false
        }
    }

    /**
     * 根入栈fragment
     */
    fun pushRoot(fragment: Fragment, tag: String? = null): Boolean {
        // The replace is not added to the back stack, so pop cannot undo it.
        // commitAllowingStateLoss lets it commit even after state has been saved.
        return try {
            fragmentManager.beginTransaction()
                .replace(containerId, fragment, tag)
                .commitAllowingStateLoss()
            fragmentManager.executePendingTransactions()
            handleFragmentLifecycle()
            true
        } catch (_: Exception) {
            false
        }
    }

    /**
     * Returns false when already at the root. All dim views are removed before the pop because the
     * overlays they belong to are about to leave. POP_BACK_STACK_INCLUSIVE with a null name pops
     * every entry and leaves only the root.
     */
    fun popToRoot(animate: Boolean): Boolean {
        if (fragmentManager.backStackEntryCount > 0) {
            try {
                // 清理所有弹窗的 dim view
                overlayToDimView.keys.toList().forEach { overlay ->
                    removeDimForOverlay(overlay)
                }
                topToHiddenFragment.clear()
                fragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
                if (!animate) {
                    // 如果不需要动画，执行完成后立即移除所有视图的动画（包括根 fragment）
                    val rootFragment = fragmentManager.findFragmentById(containerId)
                    // Clearing animations on every child of the container ends any running
                    // transition at once, including the one on the root's view.
                    rootFragment?.view?.parent?.let { parent ->
                        if (parent is ViewGroup) {
                            // 遍历容器的所有子视图，清除动画
                            for (i in parent.childCount - 1 downTo 0) {
                                parent.getChildAt(i)?.clearAnimation()
                            }
                        }
                    }
                }
                return true
            } catch (_: Exception) {
                return false
            }
        }
        return false
    }

    val isBackStackEmpty:Boolean get() {
        return fragmentManager.backStackEntryCount == 0
    }

    /**
     * 其实是替换.连续的两个half页面需要这样处理.如果不这样，动画将重叠在一起.
     */
    fun replace(newFragment: Fragment, tag: String? = null): Boolean {
        // The stack size stays the same: one entry is popped and one is added. When there is no
        // back-stack entry, it falls back to pushRoot.
        return try {
            if (fragmentManager.backStackEntryCount <= 0) {
                return pushRoot(newFragment, tag)
            }
            // 回退一层
            fragmentManager.findFragmentById(containerId)?.let { removeDimForOverlay(it) }
            fragmentManager.popBackStack()
            // Running the pop now is what makes the next lookup return the revealed page rather
            // than the one being replaced.
            fragmentManager.executePendingTransactions()

            // 获取回退后的当前页面
            val rootFragment = fragmentManager.findFragmentById(containerId)
            // Zero animations make the swap instant, so two consecutive half pages do not show
            // overlapping transitions.
            if (rootFragment != null) {
                // 在当前页面之上无动画入栈新页面
                fragmentManager.beginTransaction()
                    .setCustomAnimations(0, 0, 0, 0)
                    .detach(rootFragment)
                    .add(containerId, newFragment, tag)
                    .addToBackStack(tag)
                    .commitAllowingStateLoss()
                fragmentManager.executePendingTransactions()
                handleFragmentLifecycle()
                true
            } else {
                false
            }
        } catch (_: Exception) {
            false
        }
    }

    /**
     * Back-stack entries plus the root. For example, a root with two pushes gives 2 + 1 = 3.
     */
    fun size(): Int{
        return fragmentManager.backStackEntryCount + 1
    }

    /**
     * The new fragment is recorded as hiding the current one. Detach and add share one
     * transaction, so reversing it removes the new page and reattaches the old one with the pop
     * animations.
     */
    fun push(
        fragment: Fragment,
        tag: String?,
        enter: Int,
        exit: Int,
        popEnter: Int,
        popExit: Int,
    ): Boolean {
        return try {
            val transaction = fragmentManager.beginTransaction()
                .setCustomAnimations(enter, exit, popEnter, popExit)

            val hideFragment = fragmentManager.findFragmentById(containerId)
            if (hideFragment != null) {
                topToHiddenFragment[fragment] = hideFragment
                transaction.detach(hideFragment)
                    .add(containerId, fragment, tag)
            } else {
                // 容器中没有 fragment 时直接添加
                transaction.add(containerId, fragment, tag)
            }

            transaction.addToBackStack(tag).commitAllowingStateLoss()
            // Executing immediately lets handleFragmentLifecycle see the new fragment as the
            // container's top.
            fragmentManager.executePendingTransactions()
            handleFragmentLifecycle()
            true
        } catch (_: Exception) {
            false
        }
    }

}
