/*
 * Calls the given owner producer each time it is invoked and returns that owner's ViewModelStore.
 */
package com.zenlanex.smart.gzlminiapp.core.view.render.ui

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

@Suppress("DEPRECATION")
internal class SpecialViewModelsDefault2(
    private val ownerProducer: () -> ViewModelStoreOwner
) : () -> ViewModelStore {
    override fun invoke() = ownerProducer().viewModelStore
}
