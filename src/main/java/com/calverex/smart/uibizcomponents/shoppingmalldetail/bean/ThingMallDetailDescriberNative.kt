/*
 * Implements the mall detail describer over a ThingShoppingMallDetailNative. Each property setter
 * stores its value and immediately pushes it to the matching child view, so callers drive the UI
 * purely by assignment. Text and visibility values go straight through. Both imageUrl and
 * placeHolderResId route to applyMallImage, which reloads the picture. With a null view, every
 * setter only records the value.
 */
package com.calverex.smart.uibizcomponents.shoppingmalldetail.bean

import android.view.View
import com.calverex.smart.uibizcomponents.shoppingmalldetail.ThingShoppingMallDetailNative
import com.calverex.smart.uibizcomponents.shoppingmalldetail.api.IThingMallDetailDescriber
import com.calverex.smart.widget.ThingImageLoader

class ThingMallDetailDescriberNative(
    val view: ThingShoppingMallDetailNative?
) : IThingMallDetailDescriber {

    /**
     * Built once, on first read, with a fixed iconfont style rather than one read from component
     * configuration.
     */
    override val featureBean: ThingMallDetailFeatureBean by lazy {
        ThingMallDetailFeatureBean().apply {
            iconfontStyle = "default_iconfont"
        }
    }

    /**
     * Zero means no resource. Any nonzero id is handed to the loader, and changing it reloads the
     * current imageUrl.
     */
    override var placeHolderResId: Int = 0
        set(value) {
            field = value
            applyMallImage()
        }

    /**
     * Zero equals View.VISIBLE. Initial values are only backing-field defaults and never reach the
     * view, so a child keeps its own visibility and text until the setter is called.
     */
    override var titleVisible: Int = 0
        set(value) {
            field = value
            view?.titleView?.visibility = value
        }

    /**
     * Each assignment triggers a load. Setting placeHolderResId first and then a URL loads once,
     * with the resource. The reverse order loads twice, the first time without it.
     */
    override var imageUrl: String? = ""
        set(value) {
            field = value
            applyMallImage()
        }

    override var titleText: CharSequence? = ""
        set(value) {
            field = value
            view?.titleView?.text = value
        }

    override var stockLabelText: CharSequence? = ""
        set(value) {
            field = value
            view?.stockLabelView?.text = value
        }

    override var stockLabelVisible: Int = View.GONE
        set(value) {
            field = value
            view?.stockLabelView?.visibility = value
        }

    override var priceText: CharSequence? = ""
        set(value) {
            field = value
            view?.priceView?.text = value
        }

    override var priceVisible: Int = View.GONE
        set(value) {
            field = value
            view?.priceView?.visibility = value
        }

    override var oldPriceText: CharSequence? = ""
        set(value) {
            field = value
            view?.oldPriceView?.text = value
        }

    override var oldPriceVisible: Int = View.GONE
        set(value) {
            field = value
            view?.oldPriceView?.visibility = value
        }

    /**
     * Does nothing when the image view is missing. A null or empty imageUrl is handed to the loader
     * as an empty string, so the image shown before is replaced.
     */
    private fun applyMallImage() {
        view?.imageView?.let { target ->
            imageUrl.orEmpty().let { url ->
                if (placeHolderResId != 0) {
                    ThingImageLoader.load(
                        target,
                        url,
                        placeHolderResId,
                        placeHolderResId
                    )
                } else {
                    ThingImageLoader.load(target, url)
                }
            }
        }
    }
}
