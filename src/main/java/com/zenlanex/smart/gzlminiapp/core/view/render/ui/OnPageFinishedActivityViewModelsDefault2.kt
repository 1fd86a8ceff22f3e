/*
 * Supplies the hosting activity's default ViewModelProvider.Factory; requireActivity throws when
 * the fragment is not attached.
 */
package com.zenlanex.smart.gzlminiapp.core.view.render.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

internal class OnPageFinishedActivityViewModelsDefault2(
    private val fragment: Fragment
) : () -> ViewModelProvider.Factory {
    override fun invoke() = fragment.requireActivity().defaultViewModelProviderFactory
}
