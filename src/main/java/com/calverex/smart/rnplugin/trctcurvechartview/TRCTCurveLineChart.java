/*
 * The temperature curve of the curve chart view. The readings (pointArray, as text; one that is no
 * number leaves a gap in the curve) stand a column apart (xAxisWidth, dp) over three bands, each in
 * its area colour at its opacity: normal, low fever from 37.3 degrees Celsius (99.1 Fahrenheit) and
 * high fever from 38.5 (101.3), the two limits written at the left. The curve and its points are
 * in pointColor, and each reading is written above its point: the chosen one (index) in the colour
 * of its band, the others in otherPointTextColor. The x titles (xAxisTitleArray) stand under their
 * columns, one every xAxisIntervalNum. The plot is yAxisHeight dp high and spans the readings and
 * both limits. Font sizes are in sp.
 */
package com.calverex.smart.rnplugin.trctcurvechartview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.TypedValue;
import android.view.View;

import java.util.Locale;

/**
 * Every setter only stores its value and asks for a redraw. Those that change the view's size
 * (readings, column width, plot height, font sizes) also ask for a new layout, because onMeasure
 * derives the width and height from them.
 */
public class TRCTCurveLineChart extends View {
    /**
     * Index 0 is where the low fever band starts and index 1 where the high fever band starts.
     * band(), onDraw and left() each pick one pair by the centigrade flag.
     */
    private static final float[] CELSIUS_LIMITS = {37.3f, 38.5f};
    private static final float[] FAHRENHEIT_LIMITS = {99.1f, 101.3f};

    /**
     * Starts empty, so before any readings arrive onMeasure gives a width of just the label
     * margin.
     */
    private String[] points = new String[0];
    private String[] xTitles = new String[0];
    private boolean centigrade = true;
    /**
     * -1 matches no reading, so every point label is drawn in otherPointTextColor until a valid
     * index is set.
     */
    private int index = -1;
    /**
     * A value of 0 or less is treated like 1 when the x titles are drawn, so no title is skipped
     * and no modulo by zero happens.
     */
    private int xAxisIntervalNum = 1;
    /**
     * Both sizes are in dp and are converted to pixels wherever they are used.
     */
    private float xAxisWidth = 40;
    private float yAxisHeight = 200;
    /**
     * Indexed by band (0 normal, 1 low fever, 2 high fever). The colour setters keep the previous
     * entry when a string does not parse.
     */
    private final int[] areaColors = {Color.parseColor("#4CAF50"), Color.parseColor("#FF9800"), Color.parseColor("#F44336")};
    private final float[] areaOpacities = {0.15f, 0.15f, 0.15f};
    /**
     * Also indexed by band, but only used for the reading at index.
     */
    private final int[] pointTextColors = {Color.DKGRAY, Color.parseColor("#FF9800"), Color.parseColor("#F44336")};
    private int otherPointTextColor = Color.GRAY;
    private final Paint areaPaint = new Paint();
    /**
     * Draws both the curve and the point circles; with the STROKE style set in the constructor the
     * points come out as rings.
     */
    private final Paint curvePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pointTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint xTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint yTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public TRCTCurveLineChart(Context context) {
        super(context);
        curvePaint.setStyle(Paint.Style.STROKE);
        curvePaint.setStrokeWidth(dp(2));
        curvePaint.setColor(Color.parseColor("#1989FA"));
        pointTextPaint.setTextAlign(Paint.Align.CENTER);
        xTextPaint.setTextAlign(Paint.Align.CENTER);
        // All three text paints start at 12 sp in gray until their setters change them.
        for (Paint paint : new Paint[]{pointTextPaint, xTextPaint, yTextPaint}) {
            paint.setTextSize(sp(12));
            paint.setColor(Color.GRAY);
        }
    }

    public void setPointArray(String[] points) {
        this.points = points;
        requestLayout();
        invalidate();
    }

    /**
     * Titles do not enter onMeasure, so only a redraw is asked for.
     */
    public void setXAxisTitleArray(String[] xTitles) {
        this.xTitles = xTitles;
        invalidate();
    }

    public void setIsCentigrade(boolean centigrade) {
        this.centigrade = centigrade;
        invalidate();
    }

    /**
     * An index outside the readings highlights nothing.
     */
    public void setIndex(int index) {
        this.index = index;
        invalidate();
    }

    public void setmXAxisIntervalNum(int xAxisIntervalNum) {
        this.xAxisIntervalNum = xAxisIntervalNum;
        invalidate();
    }

    public void setXAxisWidth(float xAxisWidth) {
        this.xAxisWidth = xAxisWidth;
        requestLayout();
        invalidate();
    }

    public void setYAxisHeight(float yAxisHeight) {
        this.yAxisHeight = yAxisHeight;
        requestLayout();
        invalidate();
    }

    public void setNormalTempAreaColor(String color) {
        areaColors[0] = color(color, areaColors[0]);
        invalidate();
    }

    public void setLowFeverTempAreaColor(String color) {
        areaColors[1] = color(color, areaColors[1]);
        invalidate();
    }

    public void setHighFeverTempAreaColor(String color) {
        areaColors[2] = color(color, areaColors[2]);
        invalidate();
    }

    /**
     * The opacity is not checked here; onDraw clamps it to 0..1.
     */
    public void setNormalTempColorOpacity(float opacity) {
        areaOpacities[0] = opacity;
        invalidate();
    }

    public void setLowFeverColorOpacity(float opacity) {
        areaOpacities[1] = opacity;
        invalidate();
    }

    public void setHighFeverColorOpacity(float opacity) {
        areaOpacities[2] = opacity;
        invalidate();
    }

    public void setmPointNormalTextColor(String color) {
        pointTextColors[0] = color(color, pointTextColors[0]);
        invalidate();
    }

    public void setmPointLowFeverTextColor(String color) {
        pointTextColors[1] = color(color, pointTextColors[1]);
        invalidate();
    }

    public void setmPointHighFeverTextColor(String color) {
        pointTextColors[2] = color(color, pointTextColors[2]);
        invalidate();
    }

    public void setmPointOtherTextColor(String color) {
        otherPointTextColor = color(color, otherPointTextColor);
        invalidate();
    }

    public void setPointColor(String color) {
        curvePaint.setColor(color(color, curvePaint.getColor()));
        invalidate();
    }

    /**
     * The point text size sets top(), and with it the height, so a new layout is needed.
     */
    public void setPointTextFontSize(float size) {
        pointTextPaint.setTextSize(sp(size));
        requestLayout();
        invalidate();
    }

    public void setXTextColor(String color) {
        xTextPaint.setColor(color(color, xTextPaint.getColor()));
        invalidate();
    }

    public void setXTextFontSize(float size) {
        xTextPaint.setTextSize(sp(size));
        requestLayout();
        invalidate();
    }

    public void setYTextColor(String color) {
        yTextPaint.setColor(color(color, yTextPaint.getColor()));
        invalidate();
    }

    public void setYTextFontSize(float size) {
        yTextPaint.setTextSize(sp(size));
        requestLayout();
        invalidate();
    }

    /** The band of a reading: 0 normal, 1 low fever, 2 high fever. */
    int band(float reading) {
        float[] limits = centigrade ? CELSIUS_LIMITS : FAHRENHEIT_LIMITS;
        // Both limits are inclusive. In Celsius, 37.2 gives 0, 37.3 and 38.4 give 1, and 38.5
        // gives 2.
        return reading >= limits[1] ? 2 : reading >= limits[0] ? 1 : 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // One column per reading after the label margin. For example, 10 readings at 40 dp give
        // left() + 400 dp. resolveSize lets an exact or at-most size from the parent override
        // this.
        int width = (int) Math.ceil(left() + dp(xAxisWidth) * points.length);
        // Room above the plot for point labels, the plot itself, then one x title line plus 8 dp
        // below it.
        int height = (int) Math.ceil(top() + dp(yAxisHeight) + xTextPaint.getTextSize() + dp(8));
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Starting the range at the two limits keeps both limit lines inside the plot even when
        // every reading is normal.
        float[] limits = centigrade ? CELSIUS_LIMITS : FAHRENHEIT_LIMITS;
        float min = limits[0];
        float max = limits[1];
        for (String point : points) {
            Float reading = reading(point);
            if (reading != null) {
                min = Math.min(min, reading);
                max = Math.max(max, reading);
            }
        }
        // Half a degree of padding keeps the extreme points off the edges. Celsius readings of
        // 36.5 to 37.0 give min 36.0 and max 39.0. Since max - min is at least 2.2, y() never
        // divides by zero.
        min -= 0.5f;
        max += 0.5f;
        float top = top();
        float bottom = top + dp(yAxisHeight);
        // Edges run from the bottom up: plot bottom, low fever line, high fever line, plot top.
        // Band b fills from edges[b + 1] down to edges[b], since y shrinks as the reading rises.
        float[] edges = {bottom, y(limits[0], min, max), y(limits[1], min, max), top};
        for (int band = 0; band < 3; band++) {
            areaPaint.setColor(areaColors[band]);
            // setColor replaces the alpha, so the alpha is set after it. An opacity of 0.15
            // becomes 38 out of 255.
            areaPaint.setAlpha(Math.round(255 * Math.max(0f, Math.min(1f, areaOpacities[band]))));
            canvas.drawRect(left(), edges[band + 1], getWidth(), edges[band], areaPaint);
        }
        for (int i = 0; i < 2; i++) {
            // The label starts at x 0. Its baseline sits a third of the text size below the line,
            // so the text is roughly centred on it.
            canvas.drawText(label(limits[i]), 0, edges[i + 1] + yTextPaint.getTextSize() / 3, yTextPaint);
        }

        // A reading that is no number clears drawing, so the next valid reading starts a new
        // subpath with moveTo and leaves a gap.
        Path curve = new Path();
        float lastX = 0;
        float lastY = 0;
        boolean drawing = false;
        for (int i = 0; i < points.length; i++) {
            Float reading = reading(points[i]);
            if (reading == null) {
                drawing = false;
                continue;
            }
            // The point sits at the centre of column i, which spans from left() + w * i to left()
            // + w * (i + 1).
            float x = left() + dp(xAxisWidth) * (i + 0.5f);
            float y = y(reading, min, max);
            if (drawing) {
                // Both control points sit halfway between the two points, one at the previous
                // height and one at the new height. This gives an S-shaped segment that is flat
                // where it meets each point.
                float middle = (lastX + x) / 2;
                curve.cubicTo(middle, lastY, middle, y, x, y);
            } else {
                curve.moveTo(x, y);
            }
            canvas.drawCircle(x, y, dp(3), curvePaint);
            pointTextPaint.setColor(i == index ? pointTextColors[band(reading)] : otherPointTextColor);
            // The reading's own text is written as given, not reformatted, 6 dp above the point's
            // centre.
            canvas.drawText(points[i], x, y - dp(6), pointTextPaint);
            lastX = x;
            lastY = y;
            drawing = true;
        }
        canvas.drawPath(curve, curvePaint);

        for (int i = 0; i < xTitles.length; i++) {
            // Titles are shown from index 0 every xAxisIntervalNum columns. An interval of 3 shows
            // titles 0, 3, 6 and so on.
            if (xAxisIntervalNum <= 1 || i % xAxisIntervalNum == 0) {
                // The baseline is one text size plus 4 dp below the plot, inside the room
                // onMeasure reserves.
                canvas.drawText(xTitles[i], left() + dp(xAxisWidth) * (i + 0.5f), bottom + xTextPaint.getTextSize() + dp(4), xTextPaint);
            }
        }
    }

    private float left() {
        float[] limits = centigrade ? CELSIUS_LIMITS : FAHRENHEIT_LIMITS;
        // The margin is the wider of the two limit labels plus 4 dp, so the bands start clear of
        // the labels.
        return Math.max(yTextPaint.measureText(label(limits[0])), yTextPaint.measureText(label(limits[1]))) + dp(4);
    }

    private float top() {
        // Room for a point label above the highest point: its text size plus 12 dp.
        return pointTextPaint.getTextSize() + dp(12);
    }

    private float y(float reading, float min, float max) {
        // Linear: max maps to top() and min to the plot bottom. With min 36.0, max 39.0 and 200
        // dp, a reading of 37.5 lands at top() + 100 dp.
        return top() + dp(yAxisHeight) * (max - reading) / (max - min);
    }

    private String label(float limit) {
        // Locale.US keeps a dot as the decimal separator on any device, as in "37.3°C".
        return String.format(Locale.US, "%.1f°%s", limit, centigrade ? "C" : "F");
    }

    /**
     * Returns null for a null or unparsable string, which both callers treat as a gap.
     */
    private static Float reading(String point) {
        try {
            return Float.parseFloat(point);
        } catch (NumberFormatException | NullPointerException e) {
            return null;
        }
    }

    /**
     * Returns the fallback for a null or unparsable colour string, so a bad value keeps the
     * current colour.
     */
    private static int color(String color, int fallback) {
        try {
            return Color.parseColor(color);
        } catch (IllegalArgumentException | NullPointerException e) {
            return fallback;
        }
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private float sp(float value) {
        // Unlike dp, sp also follows the user's font scale.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, getResources().getDisplayMetrics());
    }
}
