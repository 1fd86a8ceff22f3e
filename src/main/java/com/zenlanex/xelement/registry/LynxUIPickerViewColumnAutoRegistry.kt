/*
 * Declares picker-view-column as the tag for an open subclass of LynxUIPickerViewColumn, with
 * isCreateAsync false and generated code placed in com.zenlanex.xelement.registry.
 */
package com.zenlanex.xelement.registry

import com.zenlafen.tasm.behavior.LynxBehavior
import com.zenlafen.tasm.behavior.LynxContext
import com.zenlafen.tasm.behavior.LynxGeneratorName
import com.zenlafen.xelement.pickerview.LynxUIPickerViewColumn

@LynxBehavior(tagName = ["picker-view-column"], isCreateAsync = false)
@LynxGeneratorName(packageName = "com.zenlanex.xelement.registry")
open class LynxUIPickerViewColumnAutoRegistry(context: LynxContext) : LynxUIPickerViewColumn(context)
