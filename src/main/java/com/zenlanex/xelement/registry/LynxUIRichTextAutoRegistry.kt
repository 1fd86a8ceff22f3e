/*
 * Declares rich-text as the tag for an open subclass of LynxUIRichText, with isCreateAsync false
 * and generated code placed in com.zenlanex.xelement.registry.
 */
package com.zenlanex.xelement.registry

import com.zenlafen.tasm.behavior.LynxBehavior
import com.zenlafen.tasm.behavior.LynxContext
import com.zenlafen.tasm.behavior.LynxGeneratorName
import com.zenlafen.xelement.richtext.LynxUIRichText

@LynxBehavior(tagName = ["rich-text"], isCreateAsync = false)
@LynxGeneratorName(packageName = "com.zenlanex.xelement.registry")
open class LynxUIRichTextAutoRegistry(context: LynxContext) : LynxUIRichText(context)
