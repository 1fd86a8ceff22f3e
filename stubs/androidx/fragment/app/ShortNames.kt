/*
 * Stand-in for the shrinker's short names of FragmentActivity, FragmentManager and
 * FragmentStatePagerAdapter as Kotlin callers use them. Java callers name the real type.
 */
package androidx.fragment.app

typealias l_2 = FragmentActivity
typealias x_2 = FragmentManager
@Suppress("DEPRECATION")
typealias h0_2 = FragmentStatePagerAdapter
