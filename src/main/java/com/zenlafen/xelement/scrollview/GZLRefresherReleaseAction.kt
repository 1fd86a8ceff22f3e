package com.zenlafen.xelement.scrollview

/** What releasing a pull does: nothing, start a refresh, or give the pull up. */
enum class GZLRefresherReleaseAction {
  NONE,
  REFRESH,
  ABORT
}
