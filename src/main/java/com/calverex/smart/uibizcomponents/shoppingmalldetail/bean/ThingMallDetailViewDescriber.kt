/*
 * Same describer contract as the native variant, but bound to ThingShoppingMallDetail, with its
 * feature settings taken from component configuration. Every setter stores the value and mirrors
 * it onto the matching child view. The image-related setters funnel into applyMallImage. Because
 * featureBean is lazy, the configuration lookup runs once, on first access, using the view's
 * componentName at that moment.
 */
package com.calverex.smart.uibizcomponents.shoppingmalldetail.bean

import android.view.View
import com.calverex.smart.uibizcomponents.shoppingmalldetail.ThingShoppingMallDetail
import com.calverex.smart.uibizcomponents.shoppingmalldetail.api.IThingMallDetailDescriber
import com.calverex.smart.uibizcomponents.utils.UIConfigUtil
import com.calverex.smart.widget.ThingImageLoader

class ThingMallDetailViewDescriber(
    val view: ThingShoppingMallDetail?
) : IThingMallDetailDescriber {

    /**
     * A null view passes a null component name to the lookup. The result is cached for the
     * describer's lifetime, even if the view's name changes later.
     */
    override val featureBean: ThingMallDetailFeatureBean by lazy {
        UIConfigUtil.getFeatureBean(
            view?.componentName,
            ThingMallDetailFeatureBean::class.java
        )
    }

    /**
     * Zero selects the plain two-argument load. A nonzero id is passed to the loader and reloads
     * the current URL immediately.
     */
    override var placeHolderResId: Int = 0
        set(value) {
            field = value
            applyMallImage()
        }

    /**
     * Zero equals View.VISIBLE. Like the other defaults, it is not applied to the view until the
     * setter runs.
     */
    override var titleVisible: Int = 0
        set(value) {
            field = value
            view?.titleView?.visibility = value
        }

    /**
     * Assigning placeHolderResId before the URL gives a single load with the resource. Assigning
     * the URL first loads once without the resource and then again with it.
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
     * Skips loading when there is no image view. A null or empty imageUrl is handed to the loader
     * as an empty string, so the image shown before is replaced.
     */
    private fun applyMallImage() {
        view?.imageView?.let { target ->
            imageUrl.orEmpty().let { url ->
                if (placeHolderResId != 0) {
                    // The one placeholder id is supplied for both resource parameters of the
                    // loader.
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
