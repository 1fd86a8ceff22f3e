/*
 * Stand-in for the Lynx element library's behavior bundle: the library's elements as its generated
 * table (BehaviorGenerator) lists them.
 */
package com.zenlafen.xelement

import com.zenlafen.tasm.behavior.Behavior
import com.zenlafen.tasm.behavior.BehaviorBundle

class XElementBehaviors : BehaviorBundle {
    override fun create(): List<Behavior> = BehaviorGenerator.getBehaviors()
}
