/*
 * Wrapping row layout: children flow left to right, and a new row starts when the next child would
 * pass the available width. onMeasure measures the children, picks the line width from the width
 * mode, groups children into WarpLine rows stored in lines and sums the row heights. onLayout then
 * places each row from that same list, so it depends on a measure pass having run first. Spacing,
 * alignment and fill mode live in a Type object, read from XML attributes or changed through the
 * setters.
 */
package com.solvivik.smart.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.solvivik.tuya.R;

import java.util.ArrayList;
import java.util.List;

public class LinearLayoutCustom extends ViewGroup {

    /**
     * Rebuilt on every onMeasure; it is null until the first measure.
     */
    public List<WarpLine> lines;

    /**
     * Holds the spacing, the alignment and the fill flag; all are 0 or false when no attributes
     * are given.
     */
    public Type settings;

    public LinearLayoutCustom(Context context) {
        this(context, null);
    }

    public LinearLayoutCustom(Context context, AttributeSet attrs) {
        this(context, attrs, R.style.WarpLinearLayoutDefault);
    }

    public LinearLayoutCustom(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        settings = new Type(context, attrs);
    }

    /**
     * 一行一行布局
     */
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        //上一个布局结束的位置
        int currentL = getPaddingLeft(), currentT = getPaddingTop(), currentB = getPaddingTop();
        //遍历每一行
        for (int i = 0; i < lines.size(); i++) {
            //重置
            currentT = currentB;
            // Each row restarts at the left padding and at the previous row's bottom plus the
            // vertical spacing.
            currentL = getPaddingLeft();
            // leftSpace is the row's unused width. line.getWidth() already includes both paddings,
            // so measured width 300, padding 10 and 10, views 100 and 80 and spacing 10 give 300
            // minus 210, which is 90.
            WarpLine line = lines.get(i);

            //本行剩余的空缺距离，铺满或按对齐方式布局时使用
            int leftSpace = getMeasuredWidth() - line.getWidth();

            //遍历这一行中的view
            for (int j = 0; j < line.getViews().size(); j++) {
                View view = (View) line.getViews().get(j);
                //计算view的左右上下
                int left = currentL;
                int top = currentT;
                int right = 0;
                int bottom = 0;
                // Fill mode widens every view by leftSpace divided by the row's view count,
                // dropping any remainder. Two 100-wide views with spacing 10 in a 300-wide row
                // without padding get 45 each and land at 0 to 145 and 155 to 300.
                if(isFull()){
                    right = left + view.getMeasuredWidth()+leftSpace/line.getViews().size();
                    bottom = top + view.getMeasuredHeight();
                    view.layout(left, top, right, bottom);
                    //下一个view的左右边界需要考虑空缺的距离
                    currentL = (int) (left + Type.getHorizontalSpace(settings)+view.getMeasuredWidth()+leftSpace/line.getViews().size());
                }else {
                    switch (getGrivate()) {
                        case Gravite.RIGHT:
                            // Each view is shifted by the whole leftSpace, so the row ends exactly
                            // at the right padding edge.
                            left = left + leftSpace;
                            right = left + view.getMeasuredWidth();
                            bottom = top + view.getMeasuredHeight();
                            view.layout(left, top, right, bottom);
                            // currentL advances from its unshifted value, so the leftSpace offset
                            // is applied once per view instead of piling up.
                            currentL = (int) (currentL  + view.getMeasuredWidth() + Type.getHorizontalSpace(settings));

                            break;
                        case Gravite.CENTER_HORIZONTAL:
                            // Half of leftSpace goes on each side; for an odd leftSpace, integer
                            // division leaves the extra pixel on the right.
                            left = left + leftSpace / 2;
                            right = left + view.getMeasuredWidth();
                            bottom = top + view.getMeasuredHeight();
                            view.layout(left, top, right, bottom);
                            currentL = (int) (currentL  + view.getMeasuredWidth() + Type.getHorizontalSpace(settings));

                            break;
                        default:
                            right = left + view.getMeasuredWidth();
                            bottom = top + view.getMeasuredHeight();
                            view.layout(left, top, right, bottom);
                            currentL = (int) (left  + view.getMeasuredWidth() + Type.getHorizontalSpace(settings));

                            break;
                    }
                }

            }
            //下一行的底边界需要先算间距。
            currentB = (int)(currentT + line.getHeight() + Type.getVerticalSpace(settings));
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        //对于warpContent时候的处理
        int wMode = MeasureSpec.getMode(widthMeasureSpec);
        int wSize = MeasureSpec.getSize(widthMeasureSpec);
        int hMode = MeasureSpec.getMode(heightMeasureSpec);
        int hSize = MeasureSpec.getSize(heightMeasureSpec);
        //lineWidth的作用 将每一行的view添加到line，满了则换行支持。
        int lineWidth = wSize;
        //测量自己拥有的view的大小
        int count = getChildCount();
        // Children are measured with this view's own specs first, because the width logic and row
        // grouping below read their measured widths.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        switch (wMode) {
            case MeasureSpec.EXACTLY:
                lineWidth = wSize;
                break;
            // The view shrinks to the width of all children laid in one row plus padding, capped
            // at wSize. Children 100 and 80 with spacing 10 and padding 10 and 10 give 210.
            case MeasureSpec.AT_MOST:
                int totalWidth = 0;
                for (int i = 0; i < count; i++) {
                    View childView = getChildAt(i);
                    if(i!=0){
                        totalWidth +=Type.getHorizontalSpace(settings);
                    }
                    totalWidth += childView.getMeasuredWidth();
                }
                lineWidth = totalWidth+ (getPaddingLeft()+getPaddingRight());
                lineWidth = lineWidth > wSize ? wSize : lineWidth;
                break;
            // There is no cap here, so the line width equals the single-row width and all children
            // stay on one row.
            case MeasureSpec.UNSPECIFIED:
                int totalWidthUnspecified = 0;
                for (int i = 0; i < count; i++) {
                    View childView = getChildAt(i);
                    if(i!=0){
                        totalWidthUnspecified +=Type.getHorizontalSpace(settings);
                    }
                    totalWidthUnspecified += childView.getMeasuredWidth();
                }
                totalWidthUnspecified += (getPaddingLeft() + getPaddingRight());
                lineWidth = totalWidthUnspecified;
                break;
        }
        WarpLine line = new WarpLine();
        lines = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            // A child wraps when the row width plus its width plus the horizontal spacing exceeds
            // lineWidth. With lineWidth 200, spacing 10 and a row already at 120, a child of 80
            // needs 210 and moves to a new row.
            View view = getChildAt(i);
            //超出换行
            if (line.getWidth() + view.getMeasuredWidth() + Type.getHorizontalSpace(settings) > lineWidth) {
                // A child too wide even for an empty row gets a row of its own, and the next child
                // starts a fresh row.
                if(line.getViews().size() == 0){
                    line.addView(view);
                    //要将当前无法加入这行的line也添加到line
                    lines.add(line);
                    //重置line，以供下一行使用
                    line = new WarpLine();
                }else {
                    lines.add(line);
                    //重置line，以供下一行使用
                    line = new WarpLine();
                    line.addView(view);
                }
            } else {
                line.addView(view);
            }
        }
        //不要悬浮的line
        if (line.getViews().size() > 0 && !lines.contains(line))
            lines.add(line);
        //计算完毕，调用setMeasuredDimension设置布局尺寸
        int width = lineWidth;
        int height = 0;
        //累加每一行的高度，行与行之间加上垂直间距
        height += getPaddingTop() + getPaddingBottom();
        // Height is both paddings plus each row's tallest child, with vertical spacing only
        // between rows. Rows of 40 and 30 with spacing 8 and no padding give 78.
        for (int j = 0; j < lines.size(); j++) {
            if(j != 0){
                height += Type.getVerticalSpace(settings);
            }
            height += lines.get(j).getHeight();
        }
        //高度模式。需要重新计算
        switch (hMode) {
            case MeasureSpec.EXACTLY:
                height = hSize;
                break;
            case MeasureSpec.AT_MOST:
                // Content taller than hSize is capped to it, but onLayout still places every row.
                height = height > hSize ? hSize : height;
                break;
            case MeasureSpec.UNSPECIFIED:
                break;
        }
        // Width is always lineWidth, so under EXACTLY it equals wSize.
        setMeasuredDimension(width, height);
    }


    /**
     * These setters only change settings and request neither layout nor redraw, so changes show at
     * the next layout pass.
     */
    public void setIsFull(boolean is) {
        Type.setIsFull2(this.settings,is);
    }

    public boolean isFull(){
        return Type.isFull(this.settings);
    }

    public void setGrivate(int grivate){
        Type.setGrivate2(this.settings,grivate);
    }

    public int getGrivate(){
        return Type.getGrivate2(this.settings);
    }

    public void setHorizontal_Space(float horizontal_Space) {
        Type.setHorizontalSpace(this.settings,horizontal_Space);
    }

    public float getHorizontal_Space() {
        return Type.getHorizontalSpace(settings);
    }

    public void setVertical_Space(float vertical_Space) {
        Type.setVerticalSpace(this.settings,vertical_Space);
    }

    public float getVertical_Space() {
        return Type.getVerticalSpace(settings);
    }

    /**
     * Alignment values for grivate. 0 is also the unset default, so a row is right-aligned unless
     * another value is given. 2 centers the row, and any other value aligns it left.
     */
    public static final class Gravite{
        public static final int CENTER_HORIZONTAL = 2;
        public static final int RIGHT = 0;
    }

    /**
     * 自定义的类型类
     */
    public static final class Type {
        public boolean isFull;

        public int grivate;

        public float horizontalSpace;

        public float verticalSpace;

        /**
         * Each lookup passes the current field as its fallback, so attributes missing from the XML
         * keep 0 or false.
         */
        public Type(Context context, AttributeSet attributeSet) {
            if (attributeSet == null)
                return;
            TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.WarpLinearLayout);
            grivate = typedArray.getInt(R.styleable.WarpLinearLayout_grivate, grivate);
            horizontalSpace = typedArray.getDimension(R.styleable.WarpLinearLayout_horizontal_Space, horizontalSpace);
            verticalSpace = typedArray.getDimension(R.styleable.WarpLinearLayout_vertical_Space, verticalSpace);
            isFull = typedArray.getBoolean(R.styleable.WarpLinearLayout_isFull, isFull);
            typedArray.recycle();

        }

        public static float getHorizontalSpace(Type type) {
            return type.horizontalSpace;
        }

        public static void setHorizontalSpace(Type type,float horizontalSpace) {
            type.horizontalSpace = horizontalSpace;
        }

        public static float getVerticalSpace(Type type) {
            return type.verticalSpace;
        }

        public static void setVerticalSpace(Type type,float verticalSpace) {
            type.verticalSpace = verticalSpace;
        }

        public static void setGrivate2(Type type,int grivate) {
            type.grivate = grivate;
        }

        public static int getGrivate2(Type type) {
            return type.grivate;
        }

        public static boolean isFull(Type type) {
            return type.isFull;
        }

        public static void setIsFull2(Type type,boolean isFull) {
            type.isFull = isFull;
        }
    }

    /**
     * 存放每行实体类
     */
    public final class WarpLine {

        /**
         * Each row records the layout's left and right padding at creation, so leftSpace in
         * onLayout measures only the truly unused width.
         */
        public List<View> views = new ArrayList<>();

        //每行view的宽度之和，含左右内边距与水平间距
        public int width = getPaddingLeft() + getPaddingRight();
        //每行view中的最大高度
        public int lineHeight = 0;

        private WarpLine() {
        }

        /**
         * Spacing is added only between views, and lineHeight keeps the tallest view: adding
         * heights 30 then 40 leaves 40.
         */
        public final void addView(View view) {
            if(views.size() != 0){
                width += Type.getHorizontalSpace(settings);
            }
            lineHeight = lineHeight > view.getMeasuredHeight() ? lineHeight : view.getMeasuredHeight();
            width += view.getMeasuredWidth();
            views.add(view);
        }

        private List getViews(){
            return views;
        }

        private int getHeight(){
            return lineHeight;
        }

        private int getWidth(){
            return width;
        }
    }

}
