/*
 * The shrinker's short name of adapterdelegates4's ListDelegationAdapter (served as
 * com.hannesdorfmann:adapterdelegates4), as the legacy camera settings list extends it.
 */
package com.hannesdorfmann.adapterdelegates4;

import java.util.List;

public class e_2<T extends List<?>> extends ListDelegationAdapter<T> {
}
