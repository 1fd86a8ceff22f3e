package com.calverex.smart.homepage.menu.item

/**
 * A menu data source whose entry may show (canShow) and has a visibility of its own (visible(): a
 * View visibility), on top of the role rule of RoleAwareDataSource (a custom role sees no entry).
 */
abstract class RoleAwareVisibleDataSource : RoleAwareDataSource() {
    abstract fun canShow(): Boolean

    abstract fun visible(): Int
}
