/*
 * Builds view bindings of a reified type VB for activities, fragments, dialogs, views and plain
 * contexts. Each extension returns a lambda, so nothing is inflated until the lambda is invoked.
 * The Activity and Dialog versions also make the root their content view, and the others leave
 * placing the root to the caller.
 */
package com.example.base.utils

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

// Bindings are created through the static inflate method generated on each ViewBinding class.

inline fun <reified VB : ViewBinding> Activity.inflate(): () -> VB = {
    val inflate = VB::class.java.getMethod("inflate", LayoutInflater::class.java)
    val binding = inflate.invoke(null, layoutInflater) as VB
    setContentView(binding.root)
    binding
}

/**
 * Returns the root unattached, leaving the fragment to hand it back from onCreateView.
 */
inline fun <reified VB : ViewBinding> Fragment.inflate(): () -> VB = {
    val inflate = VB::class.java.getMethod("inflate", LayoutInflater::class.java)
    inflate.invoke(null, layoutInflater) as VB
}

inline fun <reified VB : ViewBinding> Dialog.inflate(): () -> VB = {
    val inflate = VB::class.java.getMethod("inflate", LayoutInflater::class.java)
    val binding = inflate.invoke(null, layoutInflater) as VB
    setContentView(binding.root)
    binding
}

/**
 * Without root the view stays detached; with root the three-argument inflate is called with
 * attachToParent true, so the new view is added to root at once.
 */
inline fun <reified VB : ViewBinding> View.inflate(root: ViewGroup? = null): () -> VB = {
    val layoutInflater = LayoutInflater.from(context)
    val binding: VB
    if (root == null) {
        val inflate = VB::class.java.getMethod("inflate", LayoutInflater::class.java)
        binding = inflate.invoke(null, layoutInflater) as VB
    } else {
        val inflate = VB::class.java.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.java)
        binding = inflate.invoke(null, layoutInflater, root, true) as VB
    }
    binding
}

inline fun <reified VB : ViewBinding> Context.inflate(): () -> VB = {
    val layoutInflater = LayoutInflater.from(this)
    val inflate = VB::class.java.getMethod("inflate", LayoutInflater::class.java)
    inflate.invoke(null, layoutInflater) as VB
}
