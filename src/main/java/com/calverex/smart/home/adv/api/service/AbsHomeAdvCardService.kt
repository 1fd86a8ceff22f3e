/*
 * Abstract microservice contract for home cards. It decides which card types and styles are valid
 * or shown, builds view controllers, supplies data sources per type and style, returns the server
 * card list and shows option popups. Callers pass card type and style as ints, which
 * isValidCardType and isValidCardStyle check. Lifecycle observers and entry filters are registered
 * on the service, and clearAllLifecycleListeners drops every observer at once. retainCardRegistry
 * is open with an empty body, so it does nothing unless overridden.
 */
package com.calverex.smart.home.adv.api.service

import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.api.service.MicroService
import com.calverex.smart.home.adv.api.bean.Option
import com.calverex.smart.home.adv.api.bean.add.AddEntryBean
import com.calverex.smart.home.adv.api.datasource.ICardDataSource
import com.calverex.smart.home.adv.api.interf.ICardEntryFilter
import com.calverex.smart.home.adv.api.ui.HomeCardData
import com.calverex.smart.home.adv.api.ui.ICardActionController
import com.calverex.smart.home.adv.api.ui.IUiCard

abstract class AbsHomeAdvCardService : MicroService() {

    /**
     * Whether the card should be shown
     *
     * @param cardType card type
     * @param contentId card content id
     * @param data card list, may be null
     */
    abstract fun isShowCard(cardType: Int, contentId: String, data: List<HomeCardData>? = null): Boolean

    abstract fun isValidCardType(cardType: Int): Boolean
    abstract fun isValidCardStyle(data: HomeCardData, cardStyle: Int): Boolean
    /**
     * May return null, so callers must handle a missing style; getAddCardStyle returns a nullable
     * style for add entries in the same way.
     */
    abstract fun getDefaultCardStyle(data: HomeCardData): Int?
    abstract fun getAddCardStyle(addEntryBean: AddEntryBean): Int?


    @Deprecated("use createViewController(type, controller, editMode, subCardsMode) instead")
    abstract fun createViewController(
        type: Int,
        controller: ICardActionController,
        editMode: Boolean
    ): ViewController

    /**
     * Successor to the deprecated three-argument createViewController; callers that omit
     * subCardsMode pass false.
     */
    abstract fun createViewControllerEx(
        type: Int,
        controller: ICardActionController,
        editMode: Boolean,
        subCardsMode: Boolean = false
    ): ViewControllerEx

    abstract fun registerLifecycleListener(lifecycleObserver: DefaultLifecycleObserver)

    abstract fun clearAllLifecycleListeners()

    abstract fun addCardEntryFilter(filter: ICardEntryFilter)


    /**
     * Takes both type and style, so a data source is looked up for each pair rather than for each
     * type alone.
     */
    abstract fun getDataSource(type: Int, style: Int): ICardDataSource

    abstract fun getServerCardList(): List<HomeCardData>
    abstract fun onHomeFragmentCreated(fragment: Fragment)

    /**
     * Retain home fragment card registry
     * @param fragment home fragment card fragment
     */
    open fun retainCardRegistry(fragment: Fragment) {
    }

    abstract fun showOptions(
        context: Context,
        recyclerView: RecyclerView,
        view: View,
        options: List<Option>,
        radius: Float
    )

    abstract fun addUiCard(card: IUiCard)
    abstract fun removeUiCard(card: IUiCard)
}
