/*
 * The shopping mall's goods list: one card a goods, made by the subclass (template or native card)
 * and sized from the mall's feature config; a tap goes to the click listener and a card shown for
 * the first time to the expose listener. Written from its two subclasses and the describers.
 */
package com.calverex.smart.uibizcomponents.shoppingmalldetail.adapter

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.ThingThemeUtil
import com.calverex.smart.uibizcomponents.shoppingmall.api.IThingMallDescriber
import com.calverex.smart.uibizcomponents.shoppingmalldetail.api.IThingMallDetailView
import com.calverex.smart.uibizcomponents.shoppingmalldetail.bean.MallDetailDataBean
import com.calverex.smart.uibizcomponents.shoppingmalldetail.listener.OnShoppingMallItemClickListener
import com.calverex.smart.uibizcomponents.shoppingmalldetail.listener.OnShoppingMallItemExposeListener

/**
 * The describer is optional: without it, or without its feature bean, cards fall back to
 * wrap-content size.
 */
abstract class AbsShopMallDetailAdapter(
    private val describer: IThingMallDescriber?,
    private val context: Context
) : RecyclerView.Adapter<ShopMallDetailHolder>() {

    /**
     * A private copy of the goods: updateData copies the given items, so later changes to the
     * caller's list don't show until the next call.
     */
    private val data = mutableListOf<MallDetailDataBean>()
    /**
     * Positions already reported to the expose listener since the last updateData; add returns
     * false on a repeat, which blocks a second report.
     */
    private val exposed = mutableSetOf<Int>()
    private var clickListener: OnShoppingMallItemClickListener? = null
    private var exposeListener: OnShoppingMallItemExposeListener? = null
    private var createCallback: ((android.view.View) -> Unit)? = null

    /**
     * Called once for each holder created, and only the returned object's view is used; each call
     * must give a fresh view, because a view can have only one parent.
     */
    abstract fun getShopMallDetailView(context: Context): IThingMallDetailView

    /**
     * Replaces the goods wholesale, and null leaves the list empty; the exposure set is cleared
     * too, so every position is reported again when next bound.
     */
    fun updateData(list: List<MallDetailDataBean>?) {
        data.clear()
        list?.let { data.addAll(it) }
        exposed.clear()
        notifyDataSetChanged()
    }

    fun setItemClickListener(listener: OnShoppingMallItemClickListener?) {
        clickListener = listener
    }

    fun setItemExposeListener(listener: OnShoppingMallItemExposeListener?) {
        exposeListener = listener
    }

    fun setItemCreateCallback(callback: (android.view.View) -> Unit) {
        createCallback = callback
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShopMallDetailHolder {
        val card = getShopMallDetailView(context).view
        val feature = describer?.getFeatureBean()
        // itemW and itemH are dp; for example, itemW 120 at density 2 gives 240 px, and a null
        // value gives WRAP_CONTENT.
        card.layoutParams = RecyclerView.LayoutParams(
            feature?.itemW?.let { ThingThemeUtil.dp2px(context, it.toFloat()) } ?: ViewGroup.LayoutParams.WRAP_CONTENT,
            feature?.itemH?.let { ThingThemeUtil.dp2px(context, it.toFloat()) } ?: ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // The callback sees each card after its size is set but before any goods are bound to it.
        createCallback?.invoke(card)
        return ShopMallDetailHolder(card)
    }

    override fun onBindViewHolder(holder: ShopMallDetailHolder, position: Int) {
        val goods = data[position]
        holder.update(goods)
        // Set again on each bind, so a recycled card reports its current goods; the position is
        // read at tap time and can be NO_POSITION (-1) if the item is gone, while goods is the
        // bean bound here.
        holder.itemView.setOnClickListener { clickListener?.onItemClick(holder.adapterPosition, goods) }
        // Reports each position once: the first bind of position 3 reports it, but scrolling away
        // and back rebinds 3 without a new report until updateData clears the set.
        if (exposed.add(position)) {
            exposeListener?.onItemExpose(position, goods)
        }
    }

    override fun getItemCount(): Int = data.size
}
