/*
 * Draws a single dot under the selected tab of a MagicIndicator navigator. The navigator hands
 * over per-tab PositionData through onPositionDataProvide, and each onPageSelected call moves the
 * dot's x from that data and redraws. The scroll callbacks do nothing, so the dot jumps between
 * tabs rather than sliding. The colour, radius and offset setters also redraw at once.
 */
package com.solvivik.smart.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import java.util.List;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

public class DotPagerIndicator extends View implements IPagerIndicator{
    public float radius;

    public int dotColor;
    public float yOffset;

    public List<PositionData> positionData;
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public float centerX;

    public DotPagerIndicator(Context context) {
        super(context);
        //默认值
        radius = UIUtil.dip2px(context,3.0);
        yOffset = UIUtil.dip2px(context,3.0);
        dotColor = Color.WHITE;
    }

    @Override
    public void onPageSelected(int position) {
        // A selection before position data arrives, or with an empty list, leaves the dot where it
        // was.
        if(positionData != null && !positionData.isEmpty()){
            PositionData pd = positionData.get(position);
            // The dot's x is the tab's left plus half of its width.
            centerX = pd.mLeft + pd.width()/2;
            invalidate();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float v, int i1) {

    }

    @Override
    public void onPositionDataProvide(List<PositionData> list) {
        this.positionData = list;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(dotColor);
        // The circle's bottom edge sits yOffset above the view's bottom. With height 40, yOffset 8
        // and radius 8, the center y is 24 and the dot spans 16 to 32.
        canvas.drawCircle(centerX,getHeight() - yOffset - radius,radius,paint);
    }

    public int getDotColor() {
        return dotColor;
    }

    public void setDotColor(int dotColor) {
        this.dotColor = dotColor;
        invalidate();
    }

    public float getRadius() {
        return radius;
    }

    public void setRadius(float radius) {
        this.radius = radius;
        invalidate();
    }

    public float getYOffset() {
        return yOffset;
    }

    public void setYOffset(float yOffset) {
        this.yOffset = yOffset;
        invalidate();
    }
}
