/*
 * Hosts a slider: a horizontal row holding a SeekBar, whose integer progress stands for a stepped
 * double value, and an optional text label showing that value. Callers set the range with
 * setRangeAndStep and then call setValue. setValue rebuilds the SeekBar's max and progress from
 * SliderProps.toProgressMapping and keeps the resulting max in lastMaxProgress. The seek listener
 * later turns progress back into a value with the same min, max, step and lastMaxProgress. Look
 * and disabled changes both go through applyLook, which rebuilds the track and thumb drawables and
 * the SeekBar padding.
 */
package com.zenlafen.xelement.slider

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.Gravity
import android.view.HapticFeedbackConstants
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import com.zenlafen.tasm.utils.PixelUtils
import kotlin.math.roundToInt
import kotlin.ranges.coerceAtLeast

/**
 * `<slider>` 组件核心容器：水平 LinearLayout。
 *
 * 布局：紧凑 [CompactSeekBar] + 末尾数值标签。
 * 外观：轨道与拇指自绘（见 [SliderTrackDrawable] / [SliderThumbDrawable]）。
 */
class SliderHostView(context: Context) : LinearLayout(context) {

  /** 原始值回调；`fromUser` 区分是滑块本身变化还是程序 setValue。 */
  var onValueChange: ((value: Double, fromUser: Boolean) -> Unit)? = null

  /**
   * Fired from onStopTrackingTouch with the value at the SeekBar's final progress, just before
   * onTrackingEnd.
   */
  var onAfterChange: ((value: Double) -> Unit)? = null

  /** 按下滑块并开始拖动时触发。 */
  var onTrackingStart: (() -> Unit)? = null

  /** 松手结束拖动时触发。 */
  var onTrackingEnd: (() -> Unit)? = null

  /**
   * setValue writes its max and progress, and applyLook writes its drawables, thumb offset and
   * padding.
   */
  val seekBar: CompactSeekBar = CompactSeekBar(context)

  private val valueLabel: TextView

  private var min: Double = SliderProps.DEFAULT_MIN
  private var max: Double = SliderProps.DEFAULT_MAX
  private var step: Double = SliderProps.DEFAULT_STEP

  /**
   * True only while setValue writes max and progress, so the listener ignores the progress
   * callbacks those writes trigger and fires onValueChange only for other changes.
   */
  private var suppressListener = false

  // 当前外观（尺寸以 dp 存，落地时统一换算 px）。
  private var activeC: Int = SliderProps.COLOR_ACTIVE
  private var backgroundC: Int = SliderProps.COLOR_TRACK
  private var blockC: Int = SliderProps.COLOR_BLOCK
  private var blockSizeDp: Int = SliderProps.DEFAULT_BLOCK_SIZE_DP

  /**
   * Holds the maxProgress from the last setValue and changes nowhere else. It starts at 0, so
   * until setValue runs every progress maps back to the low end, and a new range reaches the
   * SeekBar only on the next setValue.
   */
  private var lastMaxProgress: Int = 0

  private var isDisabled: Boolean = false

  init {
    orientation = HORIZONTAL
    gravity = Gravity.CENTER_VERTICAL
    // Together with the SeekBar's own clipToPadding being off, this lets the thumb shadow draw
    // past the SeekBar's edges.
    clipChildren = false
    clipToPadding = false

    seekBar.apply {
      layoutParams = LayoutParams(
        0,
        LinearLayout.LayoutParams.WRAP_CONTENT,
        1f
      ).apply {
        val vMargin = PixelUtils.dipToPx(4f).roundToInt()
        setMargins(0, vMargin, 0, vMargin)
      }
      // Starts with a single position; setValue later sets the real step count.
      max = 0
      progress = 0

      setPadding(0, 0, 0, 0)
      // Software layer so the thumb's fill paint shadow from setShadowLayer is rendered.
      setLayerType(LAYER_TYPE_SOFTWARE, null)
      setClipToPadding(false)
      isHapticFeedbackEnabled = true
    }

    valueLabel = TextView(context).apply {
      layoutParams = LayoutParams(
        LinearLayout.LayoutParams.WRAP_CONTENT,
        LinearLayout.LayoutParams.WRAP_CONTENT
      ).apply {
        marginStart = PixelUtils.dipToPx(12f).roundToInt()
      }
      setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
      setTextColor(SliderProps.COLOR_VALUE)
      minWidth = PixelUtils.dipToPx(24f).roundToInt()
      // Hidden until setShowValue(true); refreshValueLabel does nothing while the label is hidden.
      visibility = GONE
    }

    addView(seekBar)
    addView(valueLabel)

    applyLook()

    seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
      override fun onProgressChanged(sb: SeekBar?, progress: Int, fromUser: Boolean) {
        if (suppressListener) return
        // A haptic tick fires on each user-driven step; FLAG_IGNORE_VIEW_SETTING plays it
        // regardless of the view's haptic setting.
        if (fromUser) sb?.performHapticFeedback(
          HapticFeedbackConstants.CLOCK_TICK,
          HapticFeedbackConstants.FLAG_IGNORE_VIEW_SETTING
        )
        // Example: min 0, max 100 and step 5 give lastMaxProgress 20, and progress 7 maps to 35.
        val v = SliderProps.fromProgress(min, max, step, progress, lastMaxProgress)
        refreshValueLabel(v)
        onValueChange?.invoke(v, fromUser)
      }

      override fun onStartTrackingTouch(sb: SeekBar?) {
        onTrackingStart?.invoke()
      }

      override fun onStopTrackingTouch(sb: SeekBar?) {
        if (suppressListener) return
        // Reads the progress at release time, so onAfterChange gets the final snapped value.
        val v = SliderProps.fromProgress(min, max, step, seekBar.progress, lastMaxProgress)
        onAfterChange?.invoke(v)
        onTrackingEnd?.invoke()
      }
    })
  }

  /** 把当前外观参数落到轨道、拇指（大小随 [blockSizeDp]）与禁用态置灰上。 */
  private fun applyLook() {
    val visualPx = PixelUtils.dipToPx(blockSizeDp.toFloat()).roundToInt()
    // 拇指四周为阴影预留的内边距。
    val shadowPadPx = PixelUtils.dipToPx(SliderProps.THUMB_SHADOW_PAD_DP).roundToInt()
    // Example at density 2: a 20dp thumb is 40px and a 6dp pad is 12px, giving a 40 + 2*12 = 64px
    // footprint.
    val footprintPx = SliderProps.thumbFootprintPx(visualPx, shadowPadPx)
    // 轨道粗细 2dp，至少 2px。
    val trackPx = PixelUtils.dipToPx(2f).roundToInt().coerceAtLeast(2)

    // 显示高度 = 拇指 footprint，撑住拇指与阴影。
    seekBar.desiredHeight = footprintPx

    // Reuses the installed track drawable when there is one, so repeated calls only recolor it.
    val trackDrawable = (seekBar.progressDrawable as? SliderTrackDrawable)
      ?: SliderTrackDrawable()
    // 禁用态：轨道与已播部分置灰；拇指颜色不变。未禁用态用属性配色。
    if (isDisabled) {
      trackDrawable.trackColor = Color.parseColor("#EBEBEB")
      trackDrawable.activeColor = Color.parseColor("#C9C9C9")
    } else {
      trackDrawable.trackColor = backgroundC
      trackDrawable.activeColor = activeC
    }
    trackDrawable.trackHeight = trackPx
    seekBar.progressDrawable = trackDrawable

    // Built anew on every call because SliderThumbDrawable fixes its size and colors at
    // construction.
    val thumb = buildThumb(blockC, visualPx, shadowPadPx)
    seekBar.thumb = thumb

    // thumbOffset 与左右内边距均取拇指半径，使 progress=0/max 时拇指完整落在轨道两端。
    val half = visualPx / 2
    seekBar.thumbOffset = half
    seekBar.setPadding(half, 0, half, 0)
  }

  /** 拇指：实心圆 + 阴影 + 细描边。同时用于可用态与禁用态。 */
  private fun buildThumb(
    fill: Int,
    visualSizePx: Int,
    shadowPadPx: Int,
  ): Drawable = SliderThumbDrawable(
    fillColor = fill,
    visualSizePx = visualSizePx,
    shadowPadPx = shadowPadPx,
    shadowBlurPx = PixelUtils.dipToPx(SliderProps.THUMB_SHADOW_BLUR_DP),
    shadowDyPx = PixelUtils.dipToPx(SliderProps.THUMB_SHADOW_DY_DP),
    shadowColor = SliderProps.THUMB_SHADOW_COLOR,
    strokeWidthPx = maxOf(1, PixelUtils.dipToPx(0.5f).roundToInt()),
    strokeColor = SliderProps.THUMB_STROKE_COLOR,
  )

  private fun refreshValueLabel(v: Double) {
    // While hidden the text goes stale; setShowValue recomputes it when the label is shown again.
    if (valueLabel.visibility != VISIBLE) return
    valueLabel.text = SliderProps.formatValue(v)
  }

  fun setDisabled(disabled: Boolean) {
    isDisabled = disabled
    seekBar.isEnabled = !disabled
    // Only the label is dimmed here; disabling the SeekBar blocks touch, and the track greying
    // happens in applyLook.
    valueLabel.alpha = if (disabled) 0.5f else 1f
    // 拇指颜色不变；轨道置灰见 applyLook。
    applyLook()
  }

  fun setLook(active: Int, background: Int, block: Int, sizeDp: Int) {
    activeC = active
    backgroundC = background
    blockC = block
    // Clamped to 12..28 dp, so 40 becomes 28, before the thumb is rebuilt.
    blockSizeDp = SliderProps.normalizeBlockSizeDp(sizeDp)
    applyLook()
  }

  /**
   * Non-finite bounds fall back to the defaults, a non-positive step becomes 1, and reversed
   * bounds are swapped, so (10, 0, -1) gives min 0, max 10, step 1. The SeekBar itself is left
   * unchanged here.
   */
  fun setRangeAndStep(rMin: Double, rMax: Double, rStep: Double) {
    val nMin = SliderProps.normalizeMin(rMin)
    val nMax = SliderProps.normalizeMax(rMax)
    val nStep = SliderProps.normalizeStep(rStep)
    val (lo, hi, st) = SliderProps.ensureRange(nMin, nMax, nStep)
    min = lo
    max = hi
    step = st
  }

  fun setShowValue(show: Boolean) {
    valueLabel.visibility = if (show) VISIBLE else GONE
    if (show) {
      // No value is stored, so the label text is rebuilt from the current progress and
      // lastMaxProgress.
      refreshValueLabel(SliderProps.fromProgress(min, max, step, seekBar.progress, lastMaxProgress))
    }
  }

  fun setValue(value: Double) {
    // Example: min 0, max 10, step 3 gives maxProgress round(3.33) = 3, and value 7 gives progress
    // round(2.33) = 2, which is value 6.
    val mapping = SliderProps.toProgressMapping(min, max, step, value)
    lastMaxProgress = mapping.maxProgress
    suppressListener = true
    try {
      // Max is set before progress because the SeekBar clamps progress to its current max.
      seekBar.max = mapping.maxProgress.coerceAtLeast(0)
      seekBar.progress = mapping.progress
    } finally {
      suppressListener = false
    }
    // The label shows the snapped value from the mapping, not the raw input.
    refreshValueLabel(mapping.value)
  }
}
