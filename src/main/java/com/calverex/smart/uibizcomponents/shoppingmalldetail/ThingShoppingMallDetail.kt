/*
 * A product detail card for the shopping mall that also acts as its own IThingMallDetailView. Its
 * describer is built around this view, and data is applied through that describer. Five
 * subcomponents are bound by key: an image, a stock label, a title, a price and a crossed-out old
 * price. Each time a subcomponent is added, afterSubcomponentAdd adjusts the old price's paint and
 * layout.
 */
package com.calverex.smart.uibizcomponents.shoppingmalldetail

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.calverex.smart.uibizcomponents.ThingUiBizThemeConfig
import com.calverex.smart.uibizcomponents.basecontainer.UIBizCmpBaseContainer
import com.calverex.smart.uibizcomponents.basecontainer.annotation.SubComponent
import com.calverex.smart.uibizcomponents.shoppingmalldetail.api.IThingMallDetailDescriber
import com.calverex.smart.uibizcomponents.shoppingmalldetail.api.IThingMallDetailView
import com.calverex.smart.uibizcomponents.shoppingmalldetail.bean.ThingMallDetailViewDescriber
import com.calverex.smart.widget.ThingGlideImageView
import com.calverex.smart.widget.ThingTextView

class ThingShoppingMallDetail@JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : UIBizCmpBaseContainer(context, attrs, defStyleAttr), IThingMallDetailView {
    override var view: View = this
    /**
     * Built with this container, so the describer's setters act on the annotated subcomponent
     * views below.
     */
    override var describer: IThingMallDetailDescriber? = ThingMallDetailViewDescriber(this)
    companion object {
        const val COMPONENT_NAME="shoppingMallDetail"
    }

    /**
     * Keys A to E are the names that afterSubcomponentAdd receives; only E gets special handling
     * there.
     */
    @SubComponent(key = "A")
    internal var imageView: ThingGlideImageView? = null
        get() = field

    @SubComponent(key = "B")
    internal var stockLabelView: ThingTextView? = null
        get() = field

    @SubComponent(key = "C")
    internal var titleView: ThingTextView? = null
        get() = field

    @SubComponent(key = "D")
    internal var priceView: ThingTextView? = null
        get() = field

    @SubComponent(key = "E")
    internal var oldPriceView: ThingTextView? = null
        get() = field

    init {
        // Runs once per instance, after the fields above have been initialised.
        ThingUiBizThemeConfig.themeBind(this)
    }

    override fun afterSubcomponentAdd(name: String, view: View){
        // Runs on every add, so the strike-through is applied whether E arrives first or last;
        // while oldPriceView is still null the line does nothing.
        oldPriceView?.paint?.apply { flags = flags or Paint.STRIKE_THRU_TEXT_FLAG }

        if("E" == name){
            //Match-constraint width that wraps its content
            var layoutParams= view.layoutParams as? ConstraintLayout.LayoutParams ?: return

                layoutParams?.width=0

                layoutParams?.matchConstraintDefaultWidth= ConstraintLayout.LayoutParams.MATCH_CONSTRAINT_WRAP

                // Assigning the params back is what makes the new width settings take effect;
                // changing the object alone would not.
                view.layoutParams=layoutParams
        }
    }

    /**
     * Returns the same constant that the companion object exposes, so other code can match this
     * name without an instance.
     */
    override fun getComponentName(): String {
        return COMPONENT_NAME
    }

}
