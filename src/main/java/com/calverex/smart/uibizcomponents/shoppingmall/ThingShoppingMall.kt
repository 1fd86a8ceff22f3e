/*
 * Builds a shopping mall card from injected subviews: a title, a subtitle, a more link, a
 * separator and a list. Property initializers run in declaration order, so the describer exists
 * before the adapter that takes it. The init block then binds the theme and attaches that adapter
 * to the list. Callers reach the more view and the list through the getters, and hook item
 * creation through the adapter.
 */
package com.calverex.smart.uibizcomponents.shoppingmall

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.uibizcomponents.ThingUiBizThemeConfig
import com.calverex.smart.uibizcomponents.basecontainer.UIBizCmpBaseContainer
import com.calverex.smart.uibizcomponents.basecontainer.annotation.SubComponent
import com.calverex.smart.uibizcomponents.shoppingmall.adapter.ShopMallDetailAdapter
import com.calverex.smart.uibizcomponents.shoppingmall.api.IThingMallDescriber
import com.calverex.smart.uibizcomponents.shoppingmall.api.IThingMallView
import com.calverex.smart.uibizcomponents.shoppingmall.bean.ThingMallViewDescriber
import com.calverex.smart.uibizcomponents.shoppingmalldetail.adapter.AbsShopMallDetailAdapter
import com.calverex.smart.widget.ThingTextView

class ThingShoppingMall @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : UIBizCmpBaseContainer(context, attrs, defStyleAttr), IThingMallView {

    companion object {
        const val COMPONENT_NAME = "shoppingMall"
    }

    /**
     * Subviews are keyed A to E and start as null, which is why every use goes through a safe
     * call.
     */
    @SubComponent(key = "A")
    internal var titleView: ThingTextView? = null

    @SubComponent(key = "B")
    internal var subTitleView: ThingTextView? = null

    @SubComponent(key = "C")
    internal var moreView: ThingTextView? = null

    @SubComponent(key = "D")
    internal var separateLine: View? = null

    @SubComponent(key = "E")
    internal var recyclerView: RecyclerView? = null

    override var view: View = this

    override var describer: IThingMallDescriber = ThingMallViewDescriber(this)

    override var adapter: AbsShopMallDetailAdapter? = ShopMallDetailAdapter(describer, context)

    override fun getMoreView(): View? = moreView

    override fun getRecyclerView(): View? = recyclerView

    override fun afterSubcomponentAdd(name: String, view: View) {
        // Only subtitle B is adjusted. Width 0 means match constraints inside a ConstraintLayout,
        // and reassigning layoutParams makes the view apply the edited values.
        if (name == "B") {
            val layoutParams = view.layoutParams as? ConstraintLayout.LayoutParams ?: return
            layoutParams?.width = 0
            layoutParams?.matchConstraintDefaultWidth = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT_WRAP

            view.layoutParams = layoutParams
        }
    }

    override fun setItemCreateCallback(callback: (View) -> Unit) {
        // With a null adapter, the callback is dropped.
        adapter?.setItemCreateCallback(callback)
    }

    /**
     * Runs after the initializers above it, so adapter is already built. If recyclerView is still
     * null at this point, no adapter is attached.
     */
    init {
        ThingUiBizThemeConfig.themeBind(this)
        recyclerView?.adapter = adapter
    }

    override fun getComponentName(): String =
        ThingShoppingMall.COMPONENT_NAME
}
