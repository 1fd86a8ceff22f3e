package com.calverex.smart.home.theme.api

import android.graphics.drawable.Drawable

/** A theme transformer of a view's drawable. */
interface DrawableTransformer : PropertyTransformer<Drawable>
