/*
 * The shrinker's short name of adapterdelegates4's AdapterDelegate (served as
 * com.hannesdorfmann:adapterdelegates4), as the legacy camera settings rows extend it.
 */
package com.hannesdorfmann.adapterdelegates4;

public abstract class b_2<T> extends AdapterDelegate<T> {
}
