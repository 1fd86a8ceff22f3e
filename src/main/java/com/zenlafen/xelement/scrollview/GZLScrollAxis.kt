package com.zenlafen.xelement.scrollview

/** The direction a gzl-scroll-view scrolls in; NONE when it scrolls in neither. */
enum class GZLScrollAxis {
  NONE,
  VERTICAL,
  HORIZONTAL
}
