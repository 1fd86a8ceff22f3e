/*
 * Provides a base for card view controllers: it inflates the card layout, records the bound card
 * and its position, and routes clicks and long clicks. bindView must run before any click, because
 * it fills the lateinit card that onClick reads. Clicks are ignored in edit mode, and an invalid
 * card opens the controller's invalid-card dialog. Otherwise a subclass may claim the click
 * through onCardClicked before the controller's default handling runs. Long clicks are forwarded
 * to the view field, which the subclass has to set, and most other hooks default to no-ops, zero
 * or null.
 */
package com.calverex.smart.home.adv.api.base

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.StringRes
import com.calverex.smart.common.ktx.getResString
import com.calverex.smart.home.adv.api.bean.HomeCardDataDiff
import com.calverex.smart.home.adv.api.bean.Option
import com.calverex.smart.home.adv.api.service.ViewController
import com.calverex.smart.home.adv.api.ui.HomeCardData
import com.calverex.smart.home.adv.api.ui.ICardActionController

abstract class BaseViewController(
    val type: Int,
    val layout: Int,
    val controller: ICardActionController,
    val editMode: Boolean
) : ViewController, View.OnLongClickListener, View.OnClickListener {

    var view: View? = null

    /**
     * Set only in bindView; reading it earlier, through currentData or onClick, throws an
     * uninitialized-property error.
     */
    private lateinit var cardData: HomeCardData

    val currentData: HomeCardData get() = cardData

    var currentPosition: Int = 0
        private set

    override fun provideContainerLayout(
        context: Context,
        cardType: Int,
        viewType: Int
    ): ViewGroup {
        return FrameLayout(context)
    }

    /**
     * Final, so subclasses cannot replace it; it only stores data and position and does not call
     * bindData itself.
     */
    final override fun bindView(
        position: Int,
        view: View,
        data: HomeCardData,
        payloads: List<Any>
    ) {
        cardData = data
        currentPosition = position
    }

    open fun bindData(view: View, data: HomeCardDataDiff?, cardValid: Boolean) {
        //Do nothing
    }

    open fun bindDataWithPayload(
        view: View,
        data: HomeCardDataDiff?,
        payloads: List<Any>,
        cardValid: Boolean
    ) {
        //do nothing
    }

    open fun onViewCreated(view: View) {
        //Do nothing
    }

    final override fun createAndAddChild(
        container: ViewGroup,
        layoutParams: ViewGroup.LayoutParams
    ): View {
        // Passes the container so its layout params apply, but with attachToRoot false, so the
        // view comes back unattached and the layoutParams argument is not used.
        val view =
            LayoutInflater.from(container.context).inflate(
                layout,
                container,
                false
            )
        return view
    }

    final override fun onClick(v: View) {
        if (editMode) {
            return
        }
        if (!currentData.isCardValid()) {
            controller.invaildCardDialog(v, cardData)
            return
        }
        if (onCardClicked(v, cardData)) {
            return
        }
        controller.onClicked(cardData)
    }

    /**
     * 返回false会执行默认跳转，返回true则表示自行处理
     */
    open fun onCardClicked(view: View, cardData: HomeCardData): Boolean = false

    override fun canEnlarge(): Boolean = false

    override fun canReduce(): Boolean = false

    override fun onItemViewVisible(visible: Boolean) {
        //Do nothing
    }

    final override fun getSupportedOptions(data: HomeCardData): ArrayList<Option> {
        return arrayListOf()
    }

    open fun ownSupportedOptions(
        data: HomeCardData,
        op: ArrayList<Option>
    ): ArrayList<Option> {
        // Returns a new list, so the caller can change the result without touching op.
        return ArrayList(op)
    }

    override fun canDelete(): Boolean = true

    open fun reset(view: View) {
        //Do nothing
    }

    override fun getCardRadius(): Float = 0f

    open fun getCoverViewBackground(): Int = 0

    override fun provideThemeTag(): String? {
        return null
    }

    override fun provideThemeView(view: View): View? {
        return null
    }

    /**
     * 长按转发给view，需要设置view，否则无法触发
     */
    override fun onLongClick(v: View): Boolean {
        // Returns true even when view is null, so the long click counts as handled either way.
        view?.performLongClick()
        return true
    }

    fun getAppString(@StringRes res: Int): String {
        return getResString(res)
    }
}
