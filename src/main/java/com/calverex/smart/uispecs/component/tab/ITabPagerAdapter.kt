/*
 * The UI kit's tab pager adapter is the widget kit's ITabPagerAdapter.
 */
package com.calverex.smart.uispecs.component.tab

typealias ITabPagerAdapter = com.calverex.smart.widget.adapter.ITabPagerAdapter
