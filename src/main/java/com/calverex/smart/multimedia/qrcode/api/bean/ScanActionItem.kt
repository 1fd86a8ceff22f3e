/*
 * Describes one action item: a title and an image for its unselected and selected states, a
 * selected flag, and a click handler that receives the Context and the item itself. Items are made
 * through Builder, whose build copies the builder's fields into a new item whose type always
 * starts as Normal. The companion factories make the Album, Keyboard and Torch items from the
 * application's string and drawable resources, then retag the built item's type. Their built-in
 * handlers act only when the Context passed to them is a BaseCaptureActivity.
 */
package com.calverex.smart.multimedia.qrcode.api.bean

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.calverex.smart.multimedia.qrcode.R
import com.calverex.smart.multimedia.qrcode.api.ItemType
import com.calverex.smart.multimedia.qrcode.api.base.BaseCaptureActivity
import com.calverex.smart.sdk.ThingBaseSdk

class ScanActionItem(builder: Builder) {

    /**
     * Type of Action item, you should set to:
     * <p><code>Album</code>, <code>Keyboard</code>, <code>Torch</code></p>
     * if this Action item is used for these purposes and you should leave it as <code>Normal</code>
     * default if this Action item has a custom Action handler.
     *
     */
    internal var type: ItemType

    /**
     * Title of this Action item when it is not selected.
     */
    var title: String? = null

    /**
      * Title of this Action item when it is selected.
     */
    var selectedTitle: String? = null

    /**
     * Image of this Action item when it is not selected.
     */
    var image: Bitmap? = null

    /**
     * Image of this Action item when it is selected.
     */
    var selectedImage: Bitmap? = null

    /**
     * Whether this Action item is selected.
     */
    var selected = false

    /**
     * Handler of action item, on item clicked.
     */
    var actionHandler: ((Context, ScanActionItem) -> Unit)? = null

    /**
     * Values are copied rather than the builder being kept, so changing the builder after build
     * leaves this item unchanged; the Bitmap fields share the same objects, not copies.
     */
    init {
        type = ItemType.Normal
        title = builder.title
        selectedTitle = builder.selectedTitle
        image = builder.image
        selectedImage = builder.selectedImage
        selected = builder.selected
        actionHandler = builder.actionHandler
    }

    /**
     * Each setter stores one value and returns this for chaining. The setters take non-null
     * values, yet any field never set stays null (or false for selected) in the built item.
     */
    class Builder {
        internal var title: String? = null
        internal var selectedTitle: String? = null
        internal var image: Bitmap? = null
        internal var selectedImage: Bitmap? = null
        internal var selected = false
        internal var actionHandler: ((Context, ScanActionItem) -> Unit)? = null

        fun setSelectedTitle(selectedTitle: String): Builder {
            this.selectedTitle = selectedTitle
            return this
        }

        /**
         * This is the only setter that accepts null, which clears a handler set earlier.
         */
        fun setActionHandler(handler: ((Context, ScanActionItem) -> Unit)?): Builder {
            this.actionHandler = handler
            return this
        }

        fun setSelectedImage(selectedImage: Bitmap): Builder {
            this.selectedImage = selectedImage
            return this
        }

        fun setTitle(title: String): Builder {
            this.title = title
            return this
        }

        fun setImage(image: Bitmap): Builder {
            this.image = image
            return this
        }

        fun setSelected(selected: Boolean): Builder {
            this.selected = selected
            return this
        }

        fun build(): ScanActionItem {
            return ScanActionItem(this)
        }

        companion object {
            @JvmStatic
            fun albumItem(): ScanActionItem {
                val builder = Builder()
                // Resources come from the SDK's application object, so these factories need no
                // Context argument.
                val resources = ThingBaseSdk.getApplication().resources
                builder.title = resources.getString(R.string.thingbz_mk_album)
                // Reusing one title and one image for both states keeps the album item looking the
                // same whether or not it is selected.
                builder.selectedTitle = builder.title
                builder.image =
                    BitmapFactory.decodeResource(resources, R.drawable.ic_scan_code_photo)
                builder.selectedImage = builder.image
                // The item argument is ignored here; a Context that is not a BaseCaptureActivity
                // makes the click do nothing.
                builder.actionHandler = { context: Context, _: ScanActionItem ->
                    if (context is BaseCaptureActivity) {
                        (context as BaseCaptureActivity).choosePic()
                    }
                }
                val item = builder.build()
                // The type has to be set after build because the constructor always sets it to
                // Normal, and Builder has no type field to carry it.
                item.type = ItemType.Album
                return item
            }

            @JvmStatic
            fun keyboardItem(handler: ((Context, ScanActionItem) -> Unit)?): ScanActionItem {
                val builder = Builder()
                val resources = ThingBaseSdk.getApplication().resources
                builder.title = resources.getString(R.string.thingbz_mk_keyboard)
                builder.selectedTitle = builder.title
                builder.image =
                    BitmapFactory.decodeResource(resources, R.drawable.ic_scan_code_keyboard)
                builder.selectedImage = builder.image
                builder.actionHandler = handler
                val item = builder.build()
                item.type = ItemType.Keyboard
                return item
            }

            @JvmStatic
            fun torchItem(): ScanActionItem {
                val builder = Builder()
                val resources = ThingBaseSdk.getApplication().resources
                // This is the only factory that gives a different title and image for each state,
                // so the torch item's look changes with selected.
                builder.title = resources.getString(R.string.thingbz_mk_touch_illuminate)
                builder.selectedTitle = resources.getString(R.string.thingbz_mk_touch_close)
                builder.image = BitmapFactory
                    .decodeResource(resources, R.drawable.ic_scan_code_torch_close)
                builder.selectedImage =
                    BitmapFactory.decodeResource(resources, R.drawable.ic_scan_code_torch_open)
                builder.actionHandler = { context: Context, item: ScanActionItem ->
                    if (context is BaseCaptureActivity) {
                        val activity = context as BaseCaptureActivity
                        // The selected flag is read back from flashLightState after the switch
                        // instead of being flipped, so the item shows whatever state the activity
                        // reports, even if switching did not change it.
                        activity.switchFlashLight()
                        item.selected = activity.getFlashLightState()
                    }
                }
                val item = builder.build()
                item.type = ItemType.Torch
                return item
            }
        }
    }
}
