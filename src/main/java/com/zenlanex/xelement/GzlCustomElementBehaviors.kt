/*
 * Builds this bundle's behavior list by loading a generator class by name and calling its static
 * getBehaviors, caching the result in a companion field shared by every instance; any reflective
 * failure yields an empty list.
 */
package com.zenlanex.xelement

import androidx.annotation.Keep
import com.zenlafen.tasm.behavior.Behavior
import com.zenlafen.tasm.behavior.BehaviorBundle
import kotlin.collections.ArrayList
import kotlin.collections.emptyList

@Keep
class GzlCustomElementBehaviors : BehaviorBundle {
  companion object {
    private const val BEHAVIOR_GENERATOR_CLASS_NAME =
      "com.zenlanex.xelement.registry.BehaviorGenerator"

    @Volatile
    private var sCachedBehaviors: List<Behavior>? = null
  }

  override fun create(): List<Behavior> {
    synchronized(GzlCustomElementBehaviors::class.java) {
      val cached = sCachedBehaviors
      // An empty cache counts as a miss, so an empty or failed load repeats the reflective lookup
      // on every call.
      if (cached != null && cached.isNotEmpty()) {
        // Returning a copy keeps callers from changing the cached list.
        return ArrayList(cached)
      }

      // Load the generated behaviors reflectively; fall back to an empty list on any failure.
      val providedBehaviors =
        runCatching {
          val generatorClass = Class.forName(BEHAVIOR_GENERATOR_CLASS_NAME)
          val getBehaviors = generatorClass.getMethod("getBehaviors")
          (getBehaviors.invoke(null) as? List<Behavior>) ?: emptyList()
        }.getOrDefault(emptyList())

      sCachedBehaviors = providedBehaviors
      return ArrayList(providedBehaviors)
    }
  }
}
