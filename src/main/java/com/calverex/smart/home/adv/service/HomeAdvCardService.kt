/*
 * Keeps the registered UI cards in the order they were added and answers each card question by
 * searching them. A type counts as known while any card of it is registered. Where several cards
 * share a type, the last one added decides the type's controller, default style and data source.
 * Lifecycle observers are only stored until onHomeFragmentCreated puts them on that fragment's
 * lifecycle.
 */
package com.calverex.smart.home.adv.service

import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.home.adv.api.bean.Option
import com.calverex.smart.home.adv.api.bean.add.AddEntryBean
import com.calverex.smart.home.adv.api.datasource.ICardDataSource
import com.calverex.smart.home.adv.api.interf.ICardEntryFilter
import com.calverex.smart.home.adv.api.service.AbsHomeAdvCardService
import com.calverex.smart.home.adv.api.service.ViewController
import com.calverex.smart.home.adv.api.service.ViewControllerEx
import com.calverex.smart.home.adv.api.ui.HomeCardData
import com.calverex.smart.home.adv.api.ui.ICardActionController
import com.calverex.smart.home.adv.api.ui.IUiCard
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The home card service (written from its callers: SpaceApp, the card contracts, MultiDataTask):
 * the parts' UI cards as they add and remove them, each card type's controller and data source
 * made by its card, and the parts' lifecycle observers joined to each home fragment made. The card
 * list is one card a registered card type and style. A card's options pop-up has no option kinds
 * in this build, so it shows nothing.
 */
class HomeAdvCardService : AbsHomeAdvCardService() {
    /**
     * Copy-on-write lists, so each search iterates a snapshot that a card added or removed
     * meanwhile does not disturb.
     */
    private val uiCards = CopyOnWriteArrayList<IUiCard>()
    private val lifecycleListeners = CopyOnWriteArrayList<DefaultLifecycleObserver>()
    private val entryFilters = CopyOnWriteArrayList<ICardEntryFilter>()

    /**
     * The last card added with this type wins. With no card of the type registered this throws
     * IllegalArgumentException, so each controller factory below needs the type registered first.
     */
    private fun card(type: Int): IUiCard =
        uiCards.lastOrNull { it.getCardType() == type } ?: throw IllegalArgumentException("no card of type $type")

    /**
     * Ignores the content id and the card data: a card shows exactly when its type is registered.
     */
    override fun isShowCard(cardType: Int, contentId: String, data: List<HomeCardData>?): Boolean = isValidCardType(cardType)

    override fun isValidCardType(cardType: Int): Boolean = uiCards.any { it.getCardType() == cardType }

    override fun isValidCardStyle(data: HomeCardData, cardStyle: Int): Boolean =
        uiCards.any { it.getCardType() == data.cardType && it.getStyles() == cardStyle }

    /**
     * Returns null when no card of the type is registered.
     */
    override fun getDefaultCardStyle(data: HomeCardData): Int? = uiCards.lastOrNull { it.getCardType() == data.cardType }?.getStyles()

    override fun getAddCardStyle(addEntryBean: AddEntryBean): Int? = null

    @Deprecated("use createViewController(type, controller, editMode, subCardsMode) instead")
    override fun createViewController(type: Int, controller: ICardActionController, editMode: Boolean): ViewController =
        card(type).createController(controller, editMode)

    /**
     * subCardsMode is not used. The controller is cast, so a card whose controller is not a
     * ViewControllerEx throws ClassCastException here.
     */
    override fun createViewControllerEx(
        type: Int,
        controller: ICardActionController,
        editMode: Boolean,
        subCardsMode: Boolean
    ): ViewControllerEx = card(type).createController(controller, editMode) as ViewControllerEx

    override fun registerLifecycleListener(lifecycleObserver: DefaultLifecycleObserver) {
        // A second registration of an equal observer is ignored, so a fragment gets each observer
        // once from here.
        lifecycleListeners.addIfAbsent(lifecycleObserver)
    }

    override fun clearAllLifecycleListeners() {
        lifecycleListeners.clear()
    }

    override fun addCardEntryFilter(filter: ICardEntryFilter) {
        entryFilters.add(filter)
    }

    /**
     * Prefers the last card matching both type and style. A style with no card falls back to the
     * type's last card, and an unknown type throws.
     */
    override fun getDataSource(type: Int, style: Int): ICardDataSource =
        (uiCards.lastOrNull { it.getCardType() == type && it.getStyles() == style } ?: card(type)).createDataSource()

    /**
     * Makes one entry per registered card, in order, with only type and style set, so two cards of
     * one type give two entries.
     */
    override fun getServerCardList(): List<HomeCardData> = uiCards.map {
        HomeCardData().apply { cardType = it.getCardType(); cardStyle = it.getStyles() }
    }

    override fun onHomeFragmentCreated(fragment: Fragment) {
        // Only observers registered before this call join the fragment. Clearing the list later
        // leaves the ones already added on it.
        lifecycleListeners.forEach { fragment.lifecycle.addObserver(it) }
    }

    override fun showOptions(context: Context, recyclerView: RecyclerView, view: View, options: List<Option>, radius: Float) {
    }

    override fun addUiCard(card: IUiCard) {
        uiCards.add(card)
    }

    override fun removeUiCard(card: IUiCard) {
        uiCards.remove(card)
    }
}
