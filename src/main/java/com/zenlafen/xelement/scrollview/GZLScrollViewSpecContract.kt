/*
 * Lists the attribute and event names that the scroll view declares as documented, as two
 * read-only sets of strings.
 */
package com.zenlafen.xelement.scrollview

object GZLScrollViewSpecContract {
  val DOCUMENTED_PROPS = setOf(
    "scroll-x",
    "scroll-y",
    "scroll-top",
    "scroll-left",
    "scroll-into-view",
    "scroll-into-view-offset",
    "scroll-with-animation",
    "upper-threshold",
    "lower-threshold",
    "hide-scrollbar",
    "bounces",
    "refresher-enabled",
    "refresher-threshold",
    "refresher-default-style",
    "refresher-background",
    "refresher-triggered",
  )

  /**
   * Event names are lowercase and unseparated, unlike the hyphenated attribute names.
   */
  val DOCUMENTED_EVENTS = setOf(
    "scroll",
    "scrolltoupper",
    "scrolltolower",
    "refresherpulling",
    "refresherrefresh",
    "refresherrestore",
    "refresherabort",
  )
}
