/*
 * Declares picker-view as the tag for an open subclass of LynxUIPickerView, with isCreateAsync
 * false and generated code placed in com.zenlanex.xelement.registry.
 */
package com.zenlanex.xelement.registry

import com.zenlafen.tasm.behavior.LynxBehavior
import com.zenlafen.tasm.behavior.LynxContext
import com.zenlafen.tasm.behavior.LynxGeneratorName
import com.zenlafen.xelement.pickerview.LynxUIPickerView

@LynxBehavior(tagName = ["picker-view"], isCreateAsync = false)
@LynxGeneratorName(packageName = "com.zenlanex.xelement.registry")
open class LynxUIPickerViewAutoRegistry(context: LynxContext) : LynxUIPickerView(context)
