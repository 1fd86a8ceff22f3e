package com.zenlafen.xelement.scrollview

/** The colour of the pull-to-refresh header's dots (refresher-default-style). */
enum class GZLRefresherStyle {
  NONE,
  BLACK,
  WHITE,
  AUTO
}
