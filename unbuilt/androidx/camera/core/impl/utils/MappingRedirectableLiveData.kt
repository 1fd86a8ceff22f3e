/*
 * Mirrors one replaceable LiveData source. f swaps the source and registers an observer that maps
 * and stores each new value. getValue maps the source's current value directly, and returns
 * initialValue until f is first called.
 */
package androidx.camera.core.impl.utils

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

/**
 * A [MediatorLiveData] that follows a single redirectable source and maps its values with [mapFunction].
 */
open class MappingRedirectableLiveData<I, O>(@JvmField val initialValue: O?, @JvmField val mapFunction: Function<I, O>) : MediatorLiveData<O>() {

  @JvmField
  var d: LiveData<I>? = null

  /**
   * Rejecting outside sources keeps d as the only source this mediator follows.
   */
  final override fun <S> addSource(source: LiveData<S>, onChanged: Observer<in S>) {
    throw UnsupportedOperationException()
  }

  fun f(liveDataSource: LiveData<I>) {
    if (d != null) {
      removeSource(d!!)
    }
    d = liveDataSource
    // The observer wraps impl.utils a_2 case 0, which applies mapFunction and calls setValue.
    Threads.c { super.addSource(liveDataSource, b_2(a_2(this, 0), 0)) }
  }

  final override fun getValue(): O? {
    return if (d == null) initialValue else mapFunction.apply(d!!.value as I)
  }
}
