/*
 * An owner producer that returns the fragment itself as the ViewModelStoreOwner.
 */
package com.zenlanex.smart.gzlminiapp.core.view.render.ui

import androidx.fragment.app.Fragment

@Suppress("DEPRECATION")
internal class SpecialViewModelsDefault1(
    private val fragment: Fragment
) : () -> Fragment {
    override fun invoke() = fragment
}
