/*
 * Builds the capsule in the top-right corner from an inflated layout holding a more button, an
 * exit button and a red dot. Of the navigation bar protocol, only setNavigationBarColor has an
 * effect, and it only changes the foreground style. After inflation the view applies a default
 * foreground color, follows the UI config's hide flag, and adds status bar padding on non-pad
 * devices. Once layout is done, it gives each button a touch area of at least 44dp through a
 * MultiTouchDelegate installed on the capsule. That delegate is rebuilt whenever the more button
 * is shown or hidden.
 */
package com.zenlanex.smart.gzlminiapp.core.view.navigatorbar

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import android.view.TouchDelegate
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton

import androidx.annotation.Keep

import com.zenlanex.smart.gzlminiapp.R
import com.zenlanex.smart.gzlminiapp.core.api.navigationbar.AnimPropObject
import com.zenlanex.smart.gzlminiapp.core.api.navigationbar.NavigationBarProtocol
import com.zenlanex.smart.gzlminiapp.core.api.navigationbar.VoidCallBack
import com.zenlanex.smart.gzlminiapp.core.uiconfig.GZLUIConfigManager
import com.zenlanex.smart.gzlminiapp.core.utils.StatusBarUtil
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper

/**
 此类是GZL的胶囊，放在右上角，目前里面是更多和退出，
 setFrontColor只是改变颜色，更多前面有个红点，由changeRedBotVisibility控制是否可见
*/
@Keep
class GZLCapsuleView : FrameLayout , NavigationBarProtocol{

    /**
     * Assigned in initView; the listener setters below do nothing while this is null.
     */
    private var btnMore : ImageButton? = null

    private var btnExit : ImageButton? = null

    /**
     * Resolved on first use. The !! throws if the inflated layout has no red dot view.
     */
    private val redBot : View by lazy {
        findViewById<View>(R.id.gzl_capsule_red_bot)!!
    }

    constructor(context: Context) : super(context) {
        init(context, null, 0)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs, 0)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
            context,
            attrs,
            defStyle
    ) {
        init(context, attrs, defStyle)
    }

    private fun init(context: Context, attrs: AttributeSet?, defStyle: Int) {
        val view = inflate(context, R.layout.view_gzl_capsule2, this)
        initView(view)
    }

    private fun initView(view: View) {

        btnMore = view.findViewById(R.id.gzl_capsule_btn_more)
        btnExit = view.findViewById(R.id.gzl_capsule_btn_exit)
        // Gives the capsule its initial selected state through the same parsing path as
        // setNavigationBarColor.
        setFrontColor("#E6000000")
        // A true hideCapsule flag removes the whole capsule from layout, not just its buttons.
        var visibility=  if(!GZLUIConfigManager.instance().hideCapsule) View.VISIBLE else View.GONE
        setVisibility(visibility)
        // On phones the top padding equals the status bar height so the buttons sit below it;
        // changeTopMargin sets it back to 0.
        if(!GZLWrapper.isPad()){
            this.setPadding(this.getPaddingLeft(), StatusBarUtil.getStatusBarHeight(context), this.getPaddingRight(), this.getPaddingBottom())
        }
        
        // 等布局完成后按钮才有位置和尺寸
        view.post { expandButtonTouchArea() }
    }

    /**
     * 扩大按钮触摸区域，解决小控件难以点击的问题
     */
    private fun expandButtonTouchArea() {
        // Converts 44dp to pixels; at a density of 3 this gives 132 px.
        val minTouchTargetSize = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            44f,
            resources.displayMetrics
        ).toInt()
        val buttons = mutableListOf<View>()
        // The more button counts only while visible, but the exit button is added whatever its
        // visibility. This order also decides which button wins where the two rects overlap.
        btnMore?.takeIf { it.visibility == View.VISIBLE }?.let { buttons.add(it) }
        btnExit?.let { buttons.add(it) }
        if (buttons.isEmpty()) return
        val parentLocation = IntArray(2)
        getLocationOnScreen(parentLocation)
        // The first button is what the base TouchDelegate receives. It is also added again in the
        // loop, so routing uses only the delegates list.
        val mainButton = buttons.first()
        val mainButtonInfo = calculateButtonInfo(mainButton, minTouchTargetSize, parentLocation)
        val multiTouchDelegate = MultiTouchDelegate(mainButtonInfo.expandedRect, mainButton)
        for (button in buttons) {
            val buttonInfo = calculateButtonInfo(button, minTouchTargetSize, parentLocation)
            multiTouchDelegate.addDelegate(
                buttonInfo.expandedRect,
                button,
                buttonInfo.relativeX,
                buttonInfo.relativeY
            )
        }
        // Replaces any earlier delegate, so repeated calls rebuild the touch areas rather than
        // stacking them.
        touchDelegate = multiTouchDelegate
    }

    data class ButtonInfo(
        val expandedRect: Rect,
        val relativeX: Int,
        val relativeY: Int
    )

    private fun calculateButtonInfo(
        button: View,
        minTouchTargetSize: Int,
        parentLocation: IntArray
    ): ButtonInfo {
        val location = IntArray(2)
        button.getLocationOnScreen(location)
        /**
         * Offsets come from screen positions, so they are in the capsule's own coordinates, the
         * space in which the delegate receives touches.
         */
        val relativeX = location[0] - parentLocation[0]
        val relativeY = location[1] - parentLocation[1]
        val buttonWidth = button.width
        val buttonHeight = button.height
        /**
         * For example, a 24 px button with a 132 px target gets 54 px on each side. An odd
         * difference loses one pixel to integer division. A button larger than the target gives a
         * negative value, and the rect becomes smaller than the button.
         */
        val extraWidth = (minTouchTargetSize - buttonWidth) / 2
        val extraHeight = (minTouchTargetSize - buttonHeight) / 2
        val expandedRect = Rect(
            relativeX - extraWidth,
            relativeY - extraHeight,
            relativeX + buttonWidth + extraWidth,
            relativeY + buttonHeight + extraHeight
        )
        return ButtonInfo(expandedRect, relativeX, relativeY)
    }

    /**
     * 支持多按钮的触摸事件委托
     */
    class MultiTouchDelegate(
        initialBounds: Rect,
        initialDelegateView: View
    ) : TouchDelegate(initialBounds, initialDelegateView) {

        data class DelegateInfo(
            val expandedBounds: Rect,
            val targetView: View,
            val buttonRelativeX: Int,
            val buttonRelativeY: Int
        )

        /**
         * Kept in insertion order; currentDelegate holds the target of the gesture in progress
         * from DOWN until UP or CANCEL.
         */
        private val delegates = mutableListOf<DelegateInfo>()
        private var currentDelegate: DelegateInfo? = null

        fun addDelegate(expandedBounds: Rect, delegateView: View, buttonRelativeX: Int, buttonRelativeY: Int) {
            delegates.add(DelegateInfo(expandedBounds, delegateView, buttonRelativeX, buttonRelativeY))
        }

        override fun onTouchEvent(event: MotionEvent): Boolean {
            val x = event.x
            val y = event.y
            
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    // The first rect containing the touch point takes the gesture. If none does,
                    // the method returns false and the capsule handles the touch itself.
                    currentDelegate = delegates.firstOrNull { delegate ->
                        delegate.expandedBounds.contains(x.toInt(), y.toInt())
                    }
                    currentDelegate?.let { return dispatchToTarget(event, it) }
                }
                MotionEvent.ACTION_UP,
                MotionEvent.ACTION_MOVE,
                MotionEvent.ACTION_CANCEL -> {
                    // Later events go to the button chosen on DOWN even after the finger leaves
                    // its rect. Without a DOWN match they are not consumed.
                    currentDelegate?.let { delegate ->
                        val handled = dispatchToTarget(event, delegate)
                        if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
                            currentDelegate = null
                        }
                        return handled
                    }
                }
            }
            return false
        }

        private fun dispatchToTarget(event: MotionEvent, delegate: DelegateInfo): Boolean {
            val targetView = delegate.targetView
            val referenceX = delegate.buttonRelativeX
            val referenceY = delegate.buttonRelativeY
            
            // 映射坐标到按钮坐标系
            val mappedX = (event.x - referenceX).coerceIn(0f, targetView.width.toFloat())
            val mappedY = (event.y - referenceY).coerceIn(0f, targetView.height.toFloat())

            // The copy carries a single pointer and the original action, and is recycled in
            // finally even if dispatch throws.
            val targetEvent = MotionEvent.obtain(
                event.downTime, event.eventTime, event.action,
                mappedX, mappedY, event.metaState
            )
            return try {
                targetView.dispatchTouchEvent(targetEvent)
            } finally {
                targetEvent.recycle()
            }
        }
    }

    fun changeRedBotVisibility(visible: Boolean) {
        redBot.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Undoes the status bar padding added in initView.
     */
    fun changeTopMargin() {
        this.setPadding(this.getPaddingLeft(), 0, this.getPaddingRight(), this.getPaddingBottom())
    }

    fun setCapsuleStyle(isDark: Boolean) {
        // The capsule style comes only from the selected state, which the layout's resources can
        // react to.
        setSelected(isDark)
    }

    private fun setFrontColor(frontColor: String) {
        try {
            // Passes whether the parsed foreground is light as the selected state. Any parse
            // failure is swallowed and leaves the current state as it was.
            val colorInt =  ColorUtil.parseColor(frontColor)
            val isLightColor =  ColorUtil.isLightColor(colorInt)
            setCapsuleStyle(isLightColor)
        } catch (_: Exception) {
        }
    }


    //setNavigationBarTitle不修改title
    override fun setNavigationBarTitle(title: String?, callBack: VoidCallBack?) {
    }
    //setNavigationBarColor 不修改背景颜色，只修改前景色
    override fun setNavigationBarColor(
        frontColor: String?,
        backgroundColor: String?,
        animation: AnimPropObject?,
        callBack: VoidCallBack?
    ) {
        // A null frontColor changes nothing; the background color and the animation are always
        // ignored.
        frontColor?.let {
            setFrontColor(it)
        }
    }
    /**
     * Has no effect, and neither callback is invoked.
     */
    override fun setNavigationBarColorAnim(
        frontColor: String?,
        backgroundColor: String?,
        animation: AnimPropObject?,
        resultCallback: VoidCallBack?,
        callBack: ((Int?) -> Unit)?
    ) {
    }

    override fun hideHomeButton(callBack: VoidCallBack?) {

    }

    override fun showNavigationBarLoading(callback: VoidCallBack?) {
    }

    override fun hideNavigationBarLoading(callBack: VoidCallBack?) {
    }

    /**
     * Only the exit button gets the listener; the more button has its own setter below.
     */
    fun setOnCloseClickListener(l: OnClickListener?) {
        btnExit?.setOnClickListener(l)
    }

    fun setOnCloseLongClickListener(l: OnLongClickListener?) {
        btnExit?.setOnLongClickListener(l)
    }

    /** The more button shows or goes (the page's menu button state). */
    fun showOrHideMoreButton(visible: Boolean) {
        btnMore?.visibility = if (visible) View.VISIBLE else View.GONE
        // Posted so the rects are measured after the visibility change has been laid out. This way
        // a hidden more button loses its touch area and a shown one gains it.
        post { expandButtonTouchArea() }
    }

    fun setOnMoreClickListener(l: OnClickListener?) {
        btnMore?.setOnClickListener(l)
    }

}
