package com.calverex.smart.homepage.mask

import com.calverex.smart.android.base.utils.PreferencesUtil

/** Says whether the guide under a key was shown; null when it cannot tell. */
interface IGuideShownProvider {
    fun provide(key: String): Boolean?
}

/** Keeps whether the guide under a key was shown. */
interface IGuideShownSaver {
    fun save(key: String, shown: Boolean)
}

/** Where a target view's guide keeps whether it was shown: the app's preferences. */
object GuideShownProviderAndSaver : IGuideShownProvider, IGuideShownSaver {

    fun getById(id: Int): Any = this

    override fun provide(key: String): Boolean = PreferencesUtil.getBoolean(key, false)

    override fun save(key: String, shown: Boolean) = PreferencesUtil.set(key, shown)
}
