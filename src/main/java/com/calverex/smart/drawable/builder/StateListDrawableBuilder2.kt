/*
 * Collects drawable and state-set pairs and turns them into a StateListDrawable. build adds every
 * pair in insertion order and then empties the map, so a second build with no new addState calls
 * gives an empty drawable.
 */
package com.calverex.smart.drawable.builder

import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable

class StateListDrawableBuilder2 {
    /**
     * Keyed by drawable, so adding the same drawable again replaces its states but keeps its first
     * position.
     */
    private var mStateDrawableHashMap = LinkedHashMap<Drawable, IntArray>(8)

    private fun setupStateListDrawable(stateListDrawable: StateListDrawable) {
        for ((key, value) in mStateDrawableHashMap) {
            // StateListDrawable uses the first entry whose states match, so insertion order
            // decides priority.
            stateListDrawable.addState(value, key)
        }

        mStateDrawableHashMap.clear()
    }

    fun addState(drawable: Drawable, states: IntArray): StateListDrawableBuilder2 {
        mStateDrawableHashMap[drawable] = states

        return this
    }

    fun build(): StateListDrawable {
        val stateListDrawable = StateListDrawable()

        setupStateListDrawable(stateListDrawable)

        return stateListDrawable
    }
}
