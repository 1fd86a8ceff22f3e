package com.zenlafen.xelement.picker

/** The picker element's mode attribute: one column, several columns, a time or a date. */
enum class PickerMode {
  SELECTOR,
  MULTI_SELECTOR,
  TIME,
  DATE
}
