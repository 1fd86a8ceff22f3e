/*
 * Each prop setter only stores its value. onPropsUpdated first normalizes value through
 * SliderProps.toProgressMapping, then pushes every field to the SliderHostView. User input comes
 * back through host callbacks, which update value and emit "changing" and "change" custom events
 * tagged with this UI's sign.
 */
package com.zenlafen.xelement.slider

import android.content.Context
import com.zenlafen.tasm.behavior.LynxContext
import com.zenlafen.tasm.behavior.LynxProp
import com.zenlafen.tasm.behavior.ui.LynxUI
import com.zenlafen.tasm.event.LynxDetailEvent

/**
 * Lynx UI for the slider element, backed by a [SliderHostView].
 */
open class LynxUISlider(context: LynxContext, params: Any?) : LynxUI<SliderHostView>(context, params) {
  /**
   * Colors are kept as raw strings and parsed only when applied to the view.
   */
  private var activeColor: String? = null
  private var backgroundColor: String? = null
  private var blockColor: String? = null
  private var blockSize: Int = 20
  private var disabled: Boolean = false
  private var min: Double = 0.0
  private var max: Double = 100.0
  private var step: Double = 1.0
  private var value: Double = 0.0
  private var showValue: Boolean = true

  constructor(context: LynxContext) : this(context, null)

  @LynxProp(name = "min", defaultDouble = 0.0)
  fun setMin(v: Double) {
    min = v
  }

  @LynxProp(name = "max", defaultDouble = 100.0)
  fun setMax(v: Double) {
    max = v
  }

  @LynxProp(name = "step", defaultDouble = 1.0)
  fun setStep(v: Double) {
    step = v
  }

  @LynxProp(name = "value", defaultDouble = 0.0)
  fun setValueProp(v: Double) {
    value = v
  }

  @LynxProp(name = "show-value", defaultBoolean = true)
  fun setShowValue(v: Boolean) {
    showValue = v
  }

  @LynxProp(name = "active-color")
  fun setActiveColor(v: String?) {
    activeColor = v
  }

  @LynxProp(name = "background-color")
  fun setBackgroundColor(v: String?) {
    backgroundColor = v
  }

  @LynxProp(name = "block-size", defaultInt = 20)
  fun setBlockSize(v: Int) {
    blockSize = v
  }

  @LynxProp(name = "block-color")
  fun setBlockColor(v: String?) {
    blockColor = v
  }

  @LynxProp(name = "disabled", defaultBoolean = false)
  fun setDisabled(v: Boolean) {
    disabled = v
  }

  /**
   * Callbacks are attached before any props are applied, so every later value the host reports is
   * caught.
   */
  override fun createView(context: Context): SliderHostView {
    val host = SliderHostView(context)
    bindCallbacks(host)
    return host
  }

  private fun bindCallbacks(host: SliderHostView) {
    // Reports with changed false are dropped, so they neither update value nor send an event.
    host.onValueChange = { propValue, changed ->
      if (changed) {
        value = propValue
        sendChanging(propValue)
      }
    }
    // Runs unconditionally: the final value is stored and "change" is sent even when nothing
    // moved.
    host.onAfterChange = { propValue ->
      value = propValue
      sendChange(propValue)
    }
  }

  override fun onPropsUpdated() {
    super.onPropsUpdated()
    // The stored value is replaced with the mapped one, so the view and later events start from
    // the normalized value.
    val progress = SliderProps.toProgressMapping(min, max, step, value)
    value = progress.value
    applyToView()
  }

  private fun applyToView() {
    // With no view yet, nothing is applied; the fields keep the props for the next update.
    val host = view ?: return
    host.setRangeAndStep(min, max, step)
    host.setValue(value)
    host.setShowValue(showValue)
    host.setDisabled(disabled)
    // Each color string is parsed with the hex string beside it as its fallback.
    host.setLook(
      SliderProps.parseColor(activeColor, "#2B99FF"),
      SliderProps.parseColor(backgroundColor, "#D9D9D9"),
      SliderProps.parseColor(blockColor, "#FFFFFF"),
      blockSize,
    )
  }

  /**
   * The value goes in the event detail under the key "value", and the event is sent through the
   * context's emitter.
   */
  private fun sendChanging(value: Double) {
    val emitter = lynxContext.eventEmitter
    val event = LynxDetailEvent(sign, "changing")
    event.addDetail("value", value)
    emitter.sendCustomEvent(event)
  }

  private fun sendChange(value: Double) {
    val emitter = lynxContext.eventEmitter
    val event = LynxDetailEvent(sign, "change")
    event.addDetail("value", value)
    emitter.sendCustomEvent(event)
  }
}
