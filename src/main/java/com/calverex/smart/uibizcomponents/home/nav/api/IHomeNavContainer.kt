package com.calverex.smart.uibizcomponents.home.nav.api

/** A view that holds the home title. */
interface IHomeNavContainer {
    val homeNav: IThingHomeNav
}
