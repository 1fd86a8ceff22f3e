package com.zenlafen.xelement.video

/** How the video fills the element (its `object-fit`): contained, stretched or cropped. */
enum class VideoObjectFit {
  CONTAIN,
  FILL,
  COVER
}
