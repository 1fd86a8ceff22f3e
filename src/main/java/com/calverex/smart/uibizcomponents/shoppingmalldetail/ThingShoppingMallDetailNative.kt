/*
 * One goods card of the shopping mall (native): picture, stock label, title, price and the old
 * price struck through. Written from its adapter (ShopMallDetailNativeAdapter) and its describer
 * (ThingMallDetailDescriberNative).
 */
package com.calverex.smart.uibizcomponents.shoppingmalldetail

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import com.calverex.smart.native_uibizcomponents.R
import com.calverex.smart.uibizcomponents.external.NativeCmpBaseContainer
import com.calverex.smart.uibizcomponents.shoppingmalldetail.api.IThingMallDetailDescriber
import com.calverex.smart.uibizcomponents.shoppingmalldetail.api.IThingMallDetailView
import com.calverex.smart.uibizcomponents.shoppingmalldetail.bean.ThingMallDetailDescriberNative
import com.calverex.smart.widget.ThingTextView

/**
 * Builds the goods card on NativeCmpBaseContainer; the goods adapter gets cards through
 * getShopMallDetailView and places only their view in the list.
 */
class ThingShoppingMallDetailNative @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : NativeCmpBaseContainer(context, attrs, defStyleAttr), IThingMallDetailView {

    override val componentName: String
        get() = ThingShoppingMallDetail.COMPONENT_NAME

    /**
     * Unset until init looks them up, and each stays null if its id is absent from the inflated
     * layout.
     */
    internal val imageView: ImageView?
    internal val stockLabelView: ThingTextView?
    internal val titleView: ThingTextView?
    internal val priceView: ThingTextView?
    internal val oldPriceView: ThingTextView?

    override var view: View = this

    /**
     * The describer receives this card when the property is initialized, which is before init has
     * inflated the layout and assigned the view fields.
     */
    override var describer: IThingMallDetailDescriber? = ThingMallDetailDescriberNative(this)

    init {
        View.inflate(context, R.layout.layout_shopping_mall_detail_native, this)
        imageView = findViewById(R.id.iv_mall_goods)
        stockLabelView = findViewById(R.id.tv_mall_stock)
        titleView = findViewById(R.id.tv_mall_goods_title)
        priceView = findViewById(R.id.tv_mall_price)
        oldPriceView = findViewById(R.id.tv_mall_old_price)
        // The OR adds the strike-through and keeps the paint's other flags, such as anti-aliasing;
        // it stays on the paint, so every old price this card shows is struck through.
        oldPriceView?.paint?.let { it.flags = it.flags or Paint.STRIKE_THRU_TEXT_FLAG }
    }
}
