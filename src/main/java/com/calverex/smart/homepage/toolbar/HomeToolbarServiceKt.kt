/*
 * Toolbar extension helpers: hierarchyElimination sets a component's delegate as its delegate view
 * and returns it, and loadAvatarCircle clears the ImageView when the URI is null or empty and
 * otherwise loads it through Glide.
 */
package com.calverex.smart.homepage.toolbar

import android.view.View
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.calverex.smart.uibizcomponents.external.ComponentBaseRoot

internal fun <T> ComponentBaseRoot<T>.hierarchyElimination(): T {
    val delegateView = delegate
    // Throws IllegalStateException when delegate is null or not a View.
    check(delegateView is View) {
        "delegate must not null"
    }
    setDelegateView(delegateView)
    return delegate!!
}

internal fun ImageView.loadAvatarCircle(uriString: String?) {
    if (uriString.isNullOrEmpty()) {
        Glide.with(this).clear(this)
    } else {
        Glide.with(this)
            .load(parseAvatarUri(uriString))
            .circleCrop()
            .placeholder(R.drawable.personal_user_icon_default)
            .into(this)
    }
}

// "res:" URIs carry a drawable resource id after the last '/'.
private fun parseAvatarUri(uriString: String): Any {
    return if (uriString.startsWith("res:")) {
        // Falls back to the whole string when the result isn't an Int.
        uriString.substringAfterLast('/').toIntOrNull() ?: uriString
    } else {
        uriString
    }
}
