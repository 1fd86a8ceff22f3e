package com.calverex.smart.home.adv.api.service

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.calverex.smart.home.adv.api.bean.Option
import com.calverex.smart.home.adv.api.ui.HomeCardData

/**
 * A home card's view controller (written from BaseViewController): makes the card's container and
 * view, binds a card to it, and answers what the card may do (enlarge, reduce, delete, options).
 */
interface ViewController {
    fun provideContainerLayout(context: Context, cardType: Int, viewType: Int): ViewGroup

    fun bindView(position: Int, view: View, data: HomeCardData, payloads: List<Any>)

    fun createAndAddChild(container: ViewGroup, layoutParams: ViewGroup.LayoutParams): View

    fun canEnlarge(): Boolean

    fun canReduce(): Boolean

    fun onItemViewVisible(visible: Boolean)

    fun getSupportedOptions(data: HomeCardData): ArrayList<Option>

    fun canDelete(): Boolean

    fun getCardRadius(): Float

    fun provideThemeTag(): String?

    fun provideThemeView(view: View): View?
}
