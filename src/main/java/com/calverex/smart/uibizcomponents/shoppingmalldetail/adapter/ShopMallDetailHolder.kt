/*
 * Binds one MallDetailDataBean to a RecyclerView row whose item view implements
 * IThingMallDetailView. Every field is pushed through the view's describer, and each text's
 * visibility is decided by whether that text is empty. The placeholder colour is set before the
 * image URL.
 */
package com.calverex.smart.uibizcomponents.shoppingmalldetail.adapter

import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.theme.R
import com.calverex.smart.uibizcomponents.shoppingmalldetail.api.IThingMallDetailView
import com.calverex.smart.uibizcomponents.shoppingmalldetail.bean.MallDetailDataBean

class ShopMallDetailHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    fun update(data: MallDetailDataBean) {
        itemView?.let {
            // The item view must implement IThingMallDetailView, for example
            // ThingShoppingMallDetail; otherwise this cast throws.
            with(it as IThingMallDetailView){
                describer?.placeHolderResId = R.color.thing_theme_color_b3_n7
                describer?.imageUrl = data.mainPic
                describer?.stockLabelText = data.outOfStockCopyWriting
                // TextUtils.isEmpty treats both null and "" as empty, so either one hides the
                // label.
                describer?.stockLabelVisible = if (TextUtils.isEmpty(data.outOfStockCopyWriting)) View.GONE else View.VISIBLE
                describer?.titleText = data.commodityName
                describer?.titleVisible = if (TextUtils.isEmpty(data.commodityName)) View.GONE else View.VISIBLE
                describer?.oldPriceText = data.originPrice
                describer?.priceText = data.salePrice
                // Both prices follow salePrice alone. For example, salePrice "" with originPrice
                // "9.9" hides both, while salePrice "5" with an empty originPrice still shows the
                // old price view.
                if (TextUtils.isEmpty(data.salePrice)){
                    describer?.priceVisible = View.GONE
                    describer?.oldPriceVisible = View.GONE
                }else{
                    describer?.priceVisible = View.VISIBLE
                    describer?.oldPriceVisible = View.VISIBLE
                }
            }
        }
    }
}
