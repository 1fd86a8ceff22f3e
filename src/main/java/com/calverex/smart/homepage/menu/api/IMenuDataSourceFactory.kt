package com.calverex.smart.homepage.menu.api

/** Hands out the data source of a home menu item by the item's name, or null. */
interface IMenuDataSourceFactory {

    fun getDataSource(name: String): IMenuDataSource?
}
