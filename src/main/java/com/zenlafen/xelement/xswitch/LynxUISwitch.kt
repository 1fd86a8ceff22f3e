/*
 * Connects the Lynx switch element to a GZLSwitchView. The @LynxProp setters record type, checked,
 * disabled and colour, and push them onto the view once it exists. createView builds the view,
 * hooks its toggle listener to emit a change event with the new value, and applies the stored
 * style props, so props set before the view existed still reach it. Each step is logged under one
 * tag with the UI's identity hash and sign.
 */
package com.zenlafen.xelement.xswitch

import android.content.Context
import android.util.Log
import com.zenlafen.tasm.behavior.LynxContext
import com.zenlafen.tasm.behavior.LynxProp
import com.zenlafen.tasm.behavior.ui.LynxUI
import com.zenlafen.tasm.event.LynxCustomEvent
import com.zenlafen.tasm.event.LynxDetailEvent

open class LynxUISwitch(
    context: LynxContext,
    params: Any?,
) : LynxUI<GZLSwitchView>(context, params) {
    companion object {
        private const val TAG = "LynxSwitchDebug"
    }

    constructor(context: LynxContext) : this(context, null)

    private var checked = false
    private var disabled = false
    private var color: String? = null
    /**
     * Records whether any checked prop has arrived, so the first value snaps into place instead of
     * animating.
     */
    private var hasReceivedCheckedProp = false
    private var type: SwitchType? = SwitchType.SWITCH

    init {
        Log.i(TAG, "behavior init ui=${System.identityHashCode(this)} params=${params != null}")
    }

    @LynxProp(name = "type")
    fun setType(raw: String?) {
        Log.i(TAG, "prop type ui=${System.identityHashCode(this)} sign=${sign} raw=$raw")
        type = SwitchProps.normalizeType(raw)
        view?.let(::bindStyleToView)
    }

    @LynxProp(name = "checked", defaultBoolean = false)
    fun setChecked(
        value: Boolean,
    ) {
        Log.i(TAG, "prop checked ui=${System.identityHashCode(this)} sign=${sign} value=$value")
        // Animates only for a real change after the first prop. For example, false followed by
        // true animates, while a first true does not.
        val animated = hasReceivedCheckedProp && checked != value
        checked = value
        hasReceivedCheckedProp = true
        view?.setChecked(checked, animated)
    }

    @LynxProp(name = "disabled", defaultBoolean = false)
    fun setDisabled(value: Boolean) {
        Log.i(TAG, "prop disabled ui=${System.identityHashCode(this)} sign=${sign} value=$value")
        disabled = value
        view?.let(::bindStyleToView)
    }

    @LynxProp(name = "color")
    fun setColor(
        value: String?,
    ) {
        Log.i(TAG, "prop color ui=${System.identityHashCode(this)} sign=${sign} value=$value")
        color = value
        view?.let(::bindStyleToView)
    }

    override fun createView(context: Context): GZLSwitchView {
        Log.i(TAG, "createView ui=${System.identityHashCode(this)} sign=${sign}")
        return GZLSwitchView(context).apply {
            setOnToggleListener {
                Log.i(TAG, "toggle ui=${System.identityHashCode(this@LynxUISwitch)} sign=${this@LynxUISwitch.sign} value=$it")
                // A tap updates the stored value, so a following checked prop with the same value
                // counts as no change and neither animates nor reapplies.
                this@LynxUISwitch.checked = it
                this@LynxUISwitch.emitChange(it)
            }
            addOnLayoutChangeListener { _, left, top, right, bottom, _, _, _, _ ->
                Log.i(
                    TAG,
                    "layout ui=${System.identityHashCode(this@LynxUISwitch)} sign=${this@LynxUISwitch.sign} size=${right - left}x${bottom - top} type=${this@LynxUISwitch.type} checked=${this@LynxUISwitch.checked} disabled=${this@LynxUISwitch.disabled}",
                )
            }
            this@LynxUISwitch.bindStyleToView(this)
        }
    }

    /**
     * Reapplies type, colour and disabled together; the view's setters skip unchanged values, so
     * calling this for any single prop leaves the rest untouched.
     */
    private fun bindStyleToView(target: GZLSwitchView) {
        val resolvedType = currentType()
        Log.i(
            TAG,
            "bindStyle ui=${System.identityHashCode(this)} sign=${sign} target=${System.identityHashCode(target)} type=$resolvedType checked=$checked disabled=$disabled color=${color}",
        )
        target.setType(resolvedType)
        target.setActiveColor(color)
        target.setDisabled(disabled)
    }

    /**
     * A null type is treated as SWITCH.
     */
    private fun currentType(): SwitchType = type ?: SwitchType.SWITCH

    private fun emitChange(nextChecked: Boolean) {
        // The event targets this element's sign under the name change, with the detail value
        // carrying the new checked state.
        lynxContext.eventEmitter.sendCustomEvent(
            LynxDetailEvent(sign, "change").apply {
                addDetail("value", nextChecked)
            },
        )
    }
}
