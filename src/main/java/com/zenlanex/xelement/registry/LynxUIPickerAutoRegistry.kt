/*
 * Subclasses LynxUIPicker under the picker tag, adding error-level log lines when an instance is
 * constructed and each time openPicker is requested, before the inherited picker handles the
 * request.
 */
package com.zenlanex.xelement.registry

import android.util.Log
import com.zenlafen.react.bridge.Callback
import com.zenlafen.react.bridge.ReadableMap
import com.zenlafen.tasm.behavior.LynxBehavior
import com.zenlafen.tasm.behavior.LynxContext
import com.zenlafen.tasm.behavior.LynxGeneratorName
import com.zenlafen.tasm.behavior.LynxUIMethod
import com.zenlafen.tasm.behavior.LynxUIMethodsHolder
import com.zenlafen.xelement.picker.LynxUIPicker

@LynxBehavior(tagName = ["picker"], isCreateAsync = false)
@LynxGeneratorName(packageName = "com.zenlanex.xelement.registry")
@LynxUIMethodsHolder
open class LynxUIPickerAutoRegistry(context: LynxContext) : LynxUIPicker(context) {
  init {
    Log.e("GZLPicker", "LynxUIPickerAutoRegistry init class=${javaClass.name}")
  }

  /**
   * The parent's behavior is kept in full: the log line runs first, then super receives the same
   * params and callback unchanged.
   */
  @LynxUIMethod
  override fun openPicker(params: ReadableMap?, callback: Callback?) {
    Log.e("GZLPicker", "LynxUIPickerAutoRegistry openPicker dispatch")
    super.openPicker(params, callback)
  }
}
