/*
 * The shopping mall card (native): a title, a subtitle, a "more" link and a row of goods cards.
 * Written from its wrapper (ThingHomeShopMallWrapper) and its describer (ThingMallViewDescriberNative).
 */
package com.calverex.smart.uibizcomponents.shoppingmall

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.native_uibizcomponents.R
import com.calverex.smart.uibizcomponents.external.NativeCmpBaseContainer
import com.calverex.smart.uibizcomponents.shoppingmall.adapter.ShopMallDetailNativeAdapter
import com.calverex.smart.uibizcomponents.shoppingmall.api.IThingMallDescriber
import com.calverex.smart.uibizcomponents.shoppingmall.api.IThingMallView
import com.calverex.smart.uibizcomponents.shoppingmall.bean.ThingMallViewDescriberNative
import com.calverex.smart.uibizcomponents.shoppingmalldetail.adapter.AbsShopMallDetailAdapter
import com.calverex.smart.widget.ThingTextView

/**
 * Builds the mall card on NativeCmpBaseContainer, so its wrapper can reach the view, describer,
 * goods adapter and the two interactive views through IThingMallView alone.
 */
class ThingShoppingMallNative @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : NativeCmpBaseContainer(context, attrs, defStyleAttr), IThingMallView {

    override val componentName: String
        get() = ThingShoppingMall.COMPONENT_NAME

    /**
     * These four views are unset until init looks them up in the inflated layout, and each stays
     * null if its id is missing from that layout.
     */
    internal val titleView: ThingTextView?
    internal val subTitleView: ThingTextView?
    internal val moreView: ThingTextView?
    internal val recyclerView: RecyclerView?

    override var view: View = this

    /**
     * Initializers and init blocks run in source order, so the describer exists before the adapter
     * that takes it, and both exist before init uses them.
     */
    override var describer: IThingMallDescriber = ThingMallViewDescriberNative(this)

    /**
     * Built with this card's describer, whose feature bean gives the size of each goods card the
     * adapter creates.
     */
    override var adapter: AbsShopMallDetailAdapter? = ShopMallDetailNativeAdapter(describer, context)

    override fun getMoreView(): View? = moreView

    override fun getRecyclerView(): View? = recyclerView

    /**
     * Only forwards the callback to the adapter, which calls it on every goods card it creates; if
     * the adapter was set to null, nothing is registered.
     */
    override fun setItemCreateCallback(callback: (View) -> Unit) {
        adapter?.setItemCreateCallback(callback)
    }

    init {
        View.inflate(context, R.layout.layout_shopping_mall_native, this)
        titleView = findViewById(R.id.tv_mall_title)
        subTitleView = findViewById(R.id.tv_mall_subtitle)
        moreView = findViewById(R.id.tv_mall_more)
        recyclerView = findViewById(R.id.rv_mall_goods)
        // Goods scroll sideways from start to end; the manager is handed to the describer rather
        // than set directly on the list here.
        describer.setLayoutManager(LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false))
        // Runs after inflation and lookup; if the layout has no list id, recyclerView is null and
        // the adapter stays unattached.
        recyclerView?.adapter = adapter
    }
}
