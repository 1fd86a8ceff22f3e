/*
 * Holds one danmu entry: its text, its colour and its time in milliseconds.
 */
package com.zenlafen.xelement.video

data class VideoDanmuItem(
  val text: String,
  val color: Int,
  val timeMs: Long,
)
