/*
 * The place of a same-layer native view in its page, as the page's script sends it when the view
 * is created or changed: the view's id, its area in the page (dp), the web areas over it that keep
 * their touches, and the style of the frame it is drawn in (insets, border, corners, background).
 * A corner's own radius below zero falls back to the shared borderRadius.
 */
package com.zenlanex.smart.gzlminiapp.core.difflayer.bean;

import androidx.annotation.Keep;

import java.util.List;
import java.util.Objects;

/**
 * Kept from shrinking because fastjson fills this class by reflection through HitAreaParamsType;
 * renaming a field or accessor changes the JSON key it reads.
 */
@Keep
public class HitAreaParams {
    private String id;
    /**
     * Starts as an empty area, so getViewPos is not null when the JSON has no viewPos entry.
     */
    private ElementArea viewPos = new ElementArea();
    /**
     * Unlike the other fields it has no default, so it stays null when the page sends no hot
     * regions, and readers need a null check.
     */
    private List<ElementArea> hotRegion;
    /**
     * Starts as an all-default style, so a call without a style entry still gives a frame with
     * zero insets and unset corners.
     */
    private StyleDTO style = new StyleDTO();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public ElementArea getViewPos() {
        return viewPos;
    }

    public void setViewPos(ElementArea viewPos) {
        this.viewPos = viewPos;
    }

    /**
     * Returns the list itself, so a change made through it changes these params too.
     */
    public List<ElementArea> getHotRegion() {
        return hotRegion;
    }

    public void setHotRegion(List<ElementArea> hotRegion) {
        this.hotRegion = hotRegion;
    }

    public StyleDTO getStyle() {
        return style;
    }

    public void setStyle(StyleDTO style) {
        this.style = style;
    }

    @Keep
    public static class StyleDTO {
        /**
         * The frame's insets are plain ints, so each is 0 when the JSON leaves it out.
         */
        private int left;
        private int top;
        private int right;
        private int bottom;
        private int borderWidth;
        /**
         * Colors stay as the page's strings; when one is not sent it is null, which equals and
         * hashCode both accept.
         */
        private String borderColor;
        private String backgroundColor;
        /**
         * The shared radius is an int while each corner is a double, so a fractional radius can
         * only be given per corner.
         */
        private int borderRadius;
        /**
         * A value of -1 marks a corner the JSON did not set; with borderRadius 8, a topLeft of -1
         * takes 8, while a sent 0 gives a square corner.
         */
        private double borderRadiusTopLeft = -1;
        private double borderRadiusTopRight = -1;
        private double borderRadiusBottomLeft = -1;
        private double borderRadiusBottomRight = -1;

        public int getLeft() {
            return left;
        }

        public void setLeft(int left) {
            this.left = left;
        }

        public int getTop() {
            return top;
        }

        public void setTop(int top) {
            this.top = top;
        }

        public int getRight() {
            return right;
        }

        public void setRight(int right) {
            this.right = right;
        }

        public int getBottom() {
            return bottom;
        }

        public void setBottom(int bottom) {
            this.bottom = bottom;
        }

        public int getBorderWidth() {
            return borderWidth;
        }

        public void setBorderWidth(int borderWidth) {
            this.borderWidth = borderWidth;
        }

        public String getBorderColor() {
            return borderColor;
        }

        public void setBorderColor(String borderColor) {
            this.borderColor = borderColor;
        }

        public String getBackgroundColor() {
            return backgroundColor;
        }

        public void setBackgroundColor(String backgroundColor) {
            this.backgroundColor = backgroundColor;
        }

        public int getBorderRadius() {
            return borderRadius;
        }

        public void setBorderRadius(int borderRadius) {
            this.borderRadius = borderRadius;
        }

        public double getBorderRadiusTopLeft() {
            return borderRadiusTopLeft;
        }

        public void setBorderRadiusTopLeft(double borderRadiusTopLeft) {
            this.borderRadiusTopLeft = borderRadiusTopLeft;
        }

        public double getBorderRadiusTopRight() {
            return borderRadiusTopRight;
        }

        public void setBorderRadiusTopRight(double borderRadiusTopRight) {
            this.borderRadiusTopRight = borderRadiusTopRight;
        }

        public double getBorderRadiusBottomLeft() {
            return borderRadiusBottomLeft;
        }

        public void setBorderRadiusBottomLeft(double borderRadiusBottomLeft) {
            this.borderRadiusBottomLeft = borderRadiusBottomLeft;
        }

        public double getBorderRadiusBottomRight() {
            return borderRadiusBottomRight;
        }

        public void setBorderRadiusBottomRight(double borderRadiusBottomRight) {
            this.borderRadiusBottomRight = borderRadiusBottomRight;
        }

        /** The page redraws the frame only when this changes. */
        @Override
        public int hashCode() {
            // Hashes the same twelve fields that equals compares, so equal styles always share a
            // hash; a field added to one must be added to the other.
            return Objects.hash(left, top, right, bottom, borderWidth, borderColor, backgroundColor, borderRadius,
                    borderRadiusTopLeft, borderRadiusTopRight, borderRadiusBottomLeft, borderRadiusBottomRight);
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            // A null argument also ends here, since instanceof is false for null.
            if (!(o instanceof StyleDTO)) return false;
            StyleDTO s = (StyleDTO) o;
            // Double.compare is used rather than == so that NaN equals itself and -0.0 differs
            // from 0.0, which matches how Objects.hash boxes the doubles in hashCode.
            return left == s.left && top == s.top && right == s.right && bottom == s.bottom
                    && borderWidth == s.borderWidth && borderRadius == s.borderRadius
                    && Double.compare(borderRadiusTopLeft, s.borderRadiusTopLeft) == 0
                    && Double.compare(borderRadiusTopRight, s.borderRadiusTopRight) == 0
                    && Double.compare(borderRadiusBottomLeft, s.borderRadiusBottomLeft) == 0
                    && Double.compare(borderRadiusBottomRight, s.borderRadiusBottomRight) == 0
                    && Objects.equals(borderColor, s.borderColor)
                    && Objects.equals(backgroundColor, s.backgroundColor);
        }
    }
}
