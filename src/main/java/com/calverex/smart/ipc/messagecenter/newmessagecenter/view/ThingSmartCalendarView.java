/*
 * Draws a vertically scrolling month calendar covering 72 months centred on the current month, and
 * lets the user tap a past or current day to select it. generateMonthsData builds one MonthData
 * per month, holding its cell list, pixel height and cumulative startY. Drawing, hit testing and
 * finding the month under the centre line all walk that list against the shared scrollY offset.
 * Drags change scrollY directly, while flings go through the Scroller, which computeScroll drains
 * frame by frame; both paths report month changes to the listeners. Selection state lives in
 * selectedDates and the range bounds, while setSelectableTimestamps and addUsableDays change which
 * paint a day gets, and usable days also decide whether it may be tapped.
 */
package com.calverex.smart.ipc.messagecenter.newmessagecenter.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import androidx.core.content.ContextCompat;

import com.calverex.smart.camera.utils.L;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.messagecenter.utils.ThingCameraTheme;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 纵向滚动的月历视图
 * 1. 支持可用日期和 Usable Days 标记
 * 2. 单日期选择
 */
public class ThingSmartCalendarView extends View {
    
    // 选择模式枚举
    public enum SelectionMode {
        SINGLE,      // 单选
        /**
         * RANGE is the initial mode, but taps do not change the selection in this mode, so range
         * state is set only through setPreselectedRangeFrom.
         */
        RANGE,       // 区间选择
        MULTIPLE     // 多选
    }

    // ==================== 常量定义 ====================
    private static final int VISIBLE_MONTHS = 3;
    private static final int DAYS_IN_WEEK = 7;
    /**
     * Upper bound on grid rows, used when hit testing; generateMonthDates adds only as many rows
     * as the cells need, at most six, since 6 leading blanks plus 31 days fill 37 cells.
     */
    private static final int MAX_WEEKS = 6;
    
    // 尺寸定义（dp）
    private static final float CELL_HEIGHT = 44f;
    /**
     * Height in dp reserved above each month's grid; the title baseline sits 30dp into this band,
     * and both layout and hit testing subtract the whole band before computing rows.
     */
    private static final float MONTH_HEADER_HEIGHT = 61f;
    /**
     * Radius in dp shared by the selected fill and the today outline; 35dp across is under the
     * 44dp cell height, so circles in the same column do not touch.
     */
    private static final float SELECTED_CIRCLE_RADIUS = 17.5f;
    private static final float SIDE_PADDING = 0f;
    private static final float MONTH_TEXT_SIZE = 16f;
    private static final float DATE_TEXT_SIZE = 14f;

    // ==================== 成员变量 ====================
    private List<MonthData> monthsData;
    /**
     * Sum of all month heights in pixels; it bounds scrolling at totalHeight minus the view height
     * and caps the wrap-content height in onMeasure.
     */
    private float totalHeight;
    /**
     * Offset in pixels from the top of the first month to the top of the view; drawing translates
     * by its negative, and touch coordinates are mapped back by adding it.
     */
    private float scrollY;
    /**
     * Drives fling animation only; computeScroll copies the Scroller's current Y into scrollY on
     * each frame.
     */
    private Scroller scroller;
    private GestureDetector gestureDetector;
    // Set when the current touch scrolls or stops a running fling, so lifting it is not a tap.
    private boolean touchScrolled;
    
    /**
     * Read only in init to seed currentMonth and currentYear.
     */
    private Calendar calendar;
    /**
     * Captured once at construction; today highlighting and the future check in drawing use this
     * instant, while isDateSelectable takes a fresh current time on each call.
     */
    private Calendar today;
    /**
     * Zero-based month (0 to 11) that generateMonthsData centres on and that the navigation
     * methods move.
     */
    private int currentMonth;
    private int currentYear;
    
    // 月份高度
    private int monthHeight;
    
    // 字符串资源
    private String monthStr;
    
    // 选择模式
    private SelectionMode selectionMode = SelectionMode.RANGE;
    
    // 日期管理
    private Date rangeStartDate;
    private Date rangeEndDate;
    /**
     * Matched by Date.equals, that is to the exact millisecond, so a grid cell shows as selected
     * only if its own Date instant is in the set.
     */
    private Set<Date> selectedDates = new HashSet<>();
    /**
     * Seconds since the epoch; isDateInSelectableTimestamps matches a day only when the set holds
     * exactly its local-midnight value.
     */
    private Set<Long> selectableTimestamps = new HashSet<>();
    /**
     * Key is the year followed by a two-digit month, and the value is a list of two-digit day
     * strings; a non-empty map restricts tapping to the listed days.
     */
    private Map<String, List<String>> usableDaysMap = new HashMap<>();
    
    // 代理
    private SingleDateSelectionDelegate singleDateDelegate;
    /**
     * Consulted by isDateSelectable through getCurrentDelegate, and only while the matching
     * selection mode is active.
     */
    private DateRangeSelectionDelegate dateRangeDelegate;
    private MultipleDateSelectionDelegate multipleDateDelegate;
    
    // 基础代理
    private CalendarViewDelegate calendarDelegate;
    
    // ==================== 画笔定义 ====================
    private Paint monthTitlePaint;     // 月份标题
    private Paint datePaint;            // 日期数字
    private Paint selectedPaint;        // 选中背景
    private Paint todayBorderPaint;     // 今天边框
    private Paint todayBackgroundPaint; // 今天背景
    private Paint dimmedDatePaint;      // 不可点击的日期
    private Paint pastDatePaint;        // 过去日期
    private Paint selectableDatePaint;  // 可点击未选中日期
    private Paint selectedDatePaint;    // 选中日期
    private Paint selectedBackgroundPaint; // 选中背景
    /**
     * Used for every day after this.today; this check comes before the usable and timestamp
     * checks, so those colours never reach future days.
     */
    private Paint futureDatePaint;      // 未来日期
    private Paint todayTextPaint;       // 今天文本
    private Paint todayBgPaint;         // 今天背景
    private Paint usableDayPaint;       // 可用日期
    
    // ==================== 事件监听器 ====================
    private OnMonthScrollListener monthScrollListener;
    /**
     * Notified on every change of the visible month, not only on year changes, and given a
     * zero-based month.
     */
    private OnYearChangedListener yearChangedListener;
    
    // 记录上次滚动的年月，用于区分从一年到另一年的切换
    private int lastScrolledYear = -1;
    /**
     * Both start at -1, so the first check after construction always reports the visible month.
     */
    private int lastScrolledMonth = -1;
    
    public ThingSmartCalendarView(Context context) {
        super(context);
        init();
    }
    
    public ThingSmartCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }
    
    private void init() {
        // 1. 初始化日历
        calendar = Calendar.getInstance();
        today = Calendar.getInstance();
        
        // These seed generateMonthsData, which centres its 72 months on this month, and
        // scrollToCurrentMonth, which then moves scrollY to it; the months must be generated
        // before that scroll can find its target.
        currentMonth = calendar.get(Calendar.MONTH);
        currentYear = calendar.get(Calendar.YEAR);
        
        // 2. 使用 Scroller 和 GestureDetector 进行滚动处理
        scroller = new Scroller(getContext());
        // The listener receives every touch through onTouchEvent; its onDown returns true so the
        // detector keeps following the gesture into scroll and fling.
        gestureDetector = new GestureDetector(getContext(), new CalendarGestureListener());
        
        // 3. .xml 资源获取
        String originalMonthStr = getContext().getString(R.string.thing_date_month);
        // A resource value of "/" is treated as no suffix, so titles then show only the month
        // number.
        monthStr = "/".equals(originalMonthStr) ? "" : originalMonthStr;
        
        // 4. 初始化画笔
        setupPaints();
        
        // 5. 生成月数据
        generateMonthsData();
        
        // 6. 跳转到当前月份
        scrollToCurrentMonth();
        
        android.util.Log.d("CalendarInit", "Calendar initialized - totalHeight: " + totalHeight + 
            ", currentMonth: " + currentMonth + ", currentYear: " + currentYear + 
            ", scrollY: " + scrollY);
    }
    
    /**
     * 生成以当前月为中心的 72 个月的数据，并累计每月的起始位置和总高度
     */
    private void generateMonthsData() {
        monthsData = new ArrayList<>();
        // The list runs from 36 months before the current month to 35 months after it, so the
        // current month sits at index 36.
        Calendar calendar = Calendar.getInstance();
        calendar.set(currentYear, currentMonth, 1);

        int totalMonths = 72; 
        calendar.add(Calendar.MONTH, -totalMonths / 2);

        float currentY = 0;
        for (int i = 0; i < totalMonths; i++) {
            MonthData monthData = new MonthData(
                    calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH)
            );
            // startY is the running sum of earlier heights, so months lie back to back with no
            // gaps; isMonthVisible, getDateAtPosition and getCurrentVisibleMonth all depend on
            // this.
            monthData.startY = currentY;

            // Must run before the height is added below, because generateMonthDates is what sets
            // monthData.height.
            generateMonthDates(monthData);
            currentY += monthData.height;
            monthsData.add(monthData);

            calendar.add(Calendar.MONTH, 1);
        }

        totalHeight = currentY;

        // Set to 325dp, which equals the height of a six-row month (6 × 44 + 61); layout uses each
        // month's own height instead.
        monthHeight = (int) dpToPx(325f);
    }
    
    /**
     * 生成某月的日期格子，高度按实际所需周数计算
     */
    private void generateMonthDates(MonthData monthData) {
        Calendar cal = Calendar.getInstance();
        // Only year, month and day are set on a fresh instance, so every Date in the month carries
        // the clock time at which the list was built; later equality and ordering checks against
        // these Dates depend on that.
        cal.set(monthData.year, monthData.month, 1);
        
        // 获取月初星期几
        int firstDayOfWeek = cal.get(Calendar.DAY_OF_WEEK) - 1;
        
        // 获取当月天数
        int daysInMonth = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
        
        // 添加空白格子
        for (int i = 0; i < firstDayOfWeek; i++) {
            // Null cells pad the first row so the first day lands in its weekday column; drawing
            // skips them, and a tap on one yields null.
            monthData.dates.add(null);
        }
        
        // 添加日期
        for (int day = 1; day <= daysInMonth; day++) {
            // Reusing cal gives every cell Date the same time of day.
            cal.set(Calendar.DAY_OF_MONTH, day);
            monthData.dates.add(cal.getTime());
        }
        
        // 月份高度 = 标题高度 + 所需周数 * 每周高度
        float actualHeight = (int) Math.ceil(monthData.dates.size() / 7.0) * CELL_HEIGHT + MONTH_HEADER_HEIGHT;
        monthData.height = dpToPx(actualHeight);
    }
    
    /**
     * 初始化画笔
     */
    private void setupPaints() {
        // 日期文字画笔
        datePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        datePaint.setColor(ContextCompat.getColor(getContext(), R.color.background_device_panel));
        datePaint.setTextSize(dpToPx(DATE_TEXT_SIZE));
        datePaint.setTextAlign(Paint.Align.CENTER);
        
        // 选中状态画笔
        selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        selectedPaint.setColor(ContextCompat.getColor(getContext(), R.color.add_device_button));
        selectedPaint.setStyle(Paint.Style.FILL);
        
        // 今天边框画笔
        todayBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        todayBorderPaint.setColor(0xFFFF592A);
        todayBorderPaint.setStyle(Paint.Style.STROKE);
        todayBorderPaint.setStrokeWidth(dpToPx(1.5f));
        
        // 今天背景画笔
        todayBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        todayBackgroundPaint.setColor(0xFFFF3B30);
        todayBackgroundPaint.setStyle(Paint.Style.FILL);
        
        // 月份标题画笔
        monthTitlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The colour is read from the theme here and again whenever the view is attached, so the
        // theme check lives in one helper.
        updateMonthTitlePaintColor(); // 使用主题适配颜色
        monthTitlePaint.setTextSize(dpToPx(MONTH_TEXT_SIZE));
        monthTitlePaint.setTextAlign(Paint.Align.LEFT); // 设置为左对齐
        monthTitlePaint.setFakeBoldText(false);
        
        // 不可点击日期画笔
        dimmedDatePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dimmedDatePaint.setColor(0x66FFFFFF); // 40% 白色
        dimmedDatePaint.setTextSize(dpToPx(DATE_TEXT_SIZE));
        dimmedDatePaint.setTextAlign(Paint.Align.CENTER);
        
        // 过去日期画笔 - 主题适配颜色
        pastDatePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        updatePastDatePaintColor(); // 使用主题适配颜色
        pastDatePaint.setTextSize(dpToPx(DATE_TEXT_SIZE));
        pastDatePaint.setTextAlign(Paint.Align.CENTER);
        
        // 可点击未选中日期画笔
        selectableDatePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        selectableDatePaint.setColor(0xFFFF592A);
        selectableDatePaint.setTextSize(dpToPx(DATE_TEXT_SIZE));
        selectableDatePaint.setTextAlign(Paint.Align.CENTER);
        
        // 选中日期画笔
        selectedDatePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        selectedDatePaint.setColor(0xFFFFFFFF); // 白色文字
        selectedDatePaint.setTextSize(dpToPx(DATE_TEXT_SIZE));
        selectedDatePaint.setTextAlign(Paint.Align.CENTER);
        
        // 选中背景画笔
        selectedBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        selectedBackgroundPaint.setColor(0xFFFF592A);
        selectedBackgroundPaint.setStyle(Paint.Style.FILL);
        
        // 未来日期画笔 - 灰色
        futureDatePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        futureDatePaint.setColor(0xFF808080); // 中性灰色
        futureDatePaint.setTextSize(dpToPx(DATE_TEXT_SIZE));
        futureDatePaint.setTextAlign(Paint.Align.CENTER);
        
        // 今天文本画笔
        todayTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        todayTextPaint.setColor(0xFFFF592A);
        todayTextPaint.setTextSize(dpToPx(DATE_TEXT_SIZE));
        todayTextPaint.setTextAlign(Paint.Align.CENTER);
        
        // 今天背景画笔
        todayBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        todayBgPaint.setColor(0x0FFFFFFF); // 半透明白色
        todayBgPaint.setStyle(Paint.Style.FILL);
        
        // 可用日期画笔
        usableDayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        usableDayPaint.setColor(0xFFFF592A);
        usableDayPaint.setTextSize(dpToPx(DATE_TEXT_SIZE));
        usableDayPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Paints are built once in init; re-reading the theme on every attach lets the past-date
        // and title colours follow a theme change made while the view was detached.
        updateThemeColors();
    }
    
    /**
     * 更新过去日期画笔颜色
     */
    private void updatePastDatePaintColor() {
        if (pastDatePaint != null) {
            if (ThingCameraTheme.isLightTheme()) {
                pastDatePaint.setColor(0xFF000000); // 浅色主题：黑色
            } else {
                pastDatePaint.setColor(0xFFFFFFFF); // 深色主题：白色
            }
        }
    }
    
    
    /**
     * 更新月标题画笔颜色
     */
    private void updateMonthTitlePaintColor() {
        if (monthTitlePaint != null) {
            if (ThingCameraTheme.isLightTheme()) {
                monthTitlePaint.setColor(0xFF000000); // 浅色主题：黑色
            } else {
                monthTitlePaint.setColor(0xFFFFFFFF); // 深色主题：白色
            }
        }
    }
    
    /**
     * 更新主题相关颜色
     */
    private void updateThemeColors() {
        updatePastDatePaintColor();
        updateMonthTitlePaintColor();
    }

    
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int measuredHeight;

        // Makes sure month data exists before totalHeight is read below.
        if (monthsData == null || monthsData.isEmpty()) {
            generateMonthsData();
        }

        if (heightMode == MeasureSpec.EXACTLY) {
            // 如果父级提供了精确的高度（如 LinearLayout 的 fill_parent），我们应该接受它。
            measuredHeight = MeasureSpec.getSize(heightMeasureSpec);
        } else {
            // 对于 WRAP_CONTENT 或 UNSPECIFIED，我们使用内容的高度。
            int maxCalendarHeight = (int)(dpToPx(325) * 3); // 最多显示3个月
            // Example at density 3: the cap is 325 × 3 × 3 = 2925px, far below the 72-month
            // totalHeight, so wrap-content shows about three of the tallest months.
            measuredHeight = (int) Math.min(totalHeight, maxCalendarHeight);
            if (heightMode == MeasureSpec.AT_MOST) {
                // 确保我们不会超过父级允许的最大高度。
                measuredHeight = Math.min(measuredHeight, MeasureSpec.getSize(heightMeasureSpec));
            }
        }

        Log.d("CalendarMeasure", "Measured: width=" + width + ", height=" + measuredHeight + ", totalHeight=" + totalHeight + ", heightMode=" + heightMode);
        // Width is taken from the spec as is, in every mode.
        setMeasuredDimension(width, measuredHeight);
    }
    
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        
        // 绘制背景色，再绘制可见月份内容并处理滚动
        int bgColor = ThingCameraTheme.isLightTheme() ? 0xFFFFFFFF : 0xFF191919;
        // The theme is checked on every frame, so the background follows it without reattaching;
        // filling the whole canvas also clears the previous frame before the scrolled content is
        // drawn.
        canvas.drawColor(bgColor);
        
        canvas.save();
        // Months are laid out in content coordinates measured from the first month; shifting by
        // -scrollY maps them onto the screen, and restore undoes the shift.
        canvas.translate(0, -scrollY);
        
        for (MonthData monthData : monthsData) {
            // Skipping off-screen months keeps each frame to the months in view rather than all
            // 72.
            if (isMonthVisible(monthData)) {
                drawMonth(canvas, monthData);
            }
        }
        
        canvas.restore();
    }
    
    /**
     * 检查月份是否可见
     */
    private boolean isMonthVisible(MonthData monthData) {
        // Converts to view coordinates; a month counts as visible if any part of it overlaps 0 to
        // getHeight(), with the edges included.
        float monthTop = monthData.startY - scrollY;
        float monthBottom = monthTop + monthData.height;
        return monthBottom >= 0 && monthTop <= getHeight();
    }
    
    /**
     * 绘制月份标题和日期
     */
    private void drawMonth(Canvas canvas, MonthData monthData) {
        float startY = monthData.startY;
        float width = getWidth();
        // The 8dp margin must match getDateAtPosition, which recomputes the same cell width to map
        // taps back to cells.
        float sidePadding = dpToPx(8f); // 日历格子左右留边距
        
        // 绘制月份标题
        String monthTitle = getMonthName(monthData.month);
        float titleX = dpToPx(19.5f); // 左对齐，保持适当的左边距
        
        // The 30dp offset is the text baseline, so the title sits in the upper part of the 61dp
        // header band.
        canvas.drawText(monthTitle, titleX, startY + dpToPx(30f), monthTitlePaint);
        
        // 绘制日期网格 - 考虑左右边距
        float gridWidth = width - sidePadding * 2;
        float cellWidth = gridWidth / DAYS_IN_WEEK;
        // The grid starts right under the header, which matches the height formula in
        // generateMonthDates.
        float gridStartY = startY + dpToPx(MONTH_HEADER_HEIGHT);
        
        drawMonthDates(canvas, monthData, gridStartY, cellWidth, sidePadding);
    }
    
    /**
     * 绘制月份日期
     */
    private void drawMonthDates(Canvas canvas, MonthData monthData, float gridStartY, float cellWidth, float sidePadding) {
        float cellHeight = dpToPx(CELL_HEIGHT);

        for (int i = 0; i < monthData.dates.size(); i++) {
            Date date = monthData.dates.get(i);
            if (date == null) continue;

            // Cells fill rows of seven from left to right; index 10 lands in row 1, column 3.
            int row = i / DAYS_IN_WEEK;
            int col = i % DAYS_IN_WEEK;

            float cellCenterX = sidePadding + col * cellWidth + cellWidth / 2;
            float cellCenterY = gridStartY + row * cellHeight + cellHeight / 2;

            Paint drawPaint;
            Calendar dateCal = Calendar.getInstance();
            dateCal.setTime(date);
            int dayNum = dateCal.get(Calendar.DAY_OF_MONTH);

            // isToday is tested before isFuture below because today's cell Date was built after
            // this.today was captured, so it compares as after it.
            boolean isToday = isSameDay(date, today.getTime());
            // Selection wins over every other style: a day is drawn selected if its exact Date is
            // in selectedDates or, in RANGE mode, falls between the range bounds.
            boolean isSelected = selectedDates.contains(date) || isInRange(date);
            boolean isPast = date.before(today.getTime());
            boolean isFuture = date.after(today.getTime());
            boolean isSelectable = isDateSelectable(date);
            boolean isFromTimestamps = isDateInSelectableTimestamps(date);
            boolean isUsableDay = isDateInUsableDaysMap(date);

            // 按照优先级确定日期样式
            if (isSelected) {
                drawPaint = selectedDatePaint;
                // 绘制选中圆形背景
                canvas.drawCircle(cellCenterX, cellCenterY, dpToPx(SELECTED_CIRCLE_RADIUS), selectedBackgroundPaint);
            } else if (isToday) {
                // 双色绘制：背景色 + 边框色
                canvas.drawCircle(cellCenterX, cellCenterY, dpToPx(SELECTED_CIRCLE_RADIUS), todayBgPaint);
                // The fill is drawn first and the stroke on top of it, so the border stays
                // visible.
                canvas.drawCircle(cellCenterX, cellCenterY, dpToPx(SELECTED_CIRCLE_RADIUS), todayBorderPaint);
                drawPaint = todayTextPaint;
            } else if (isFuture) {
                drawPaint = futureDatePaint;
                // 无背景效果
            } else if (isUsableDay) {
                // 可用日期：无背景圆圈
                drawPaint = usableDayPaint;
            } else if (isFromTimestamps) {
                // 可选时间戳中的日期：无背景圆圈
                drawPaint = selectableDatePaint;
            } else {
                // 其他日期：使用主题适配的画笔
                drawPaint = pastDatePaint;
                // 无背景效果
            }

            // 绘制日期数字
            canvas.drawText(String.valueOf(dayNum), cellCenterX, cellCenterY + dpToPx(6), drawPaint);
        }
    }
    
    /**
     * 获取月份名称
     */
    private String getMonthName(int monthIndex) {
        String[] monthNames = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12"};
        // Index 0 is the zero-based January and maps to "1"; the suffix comes from the resource
        // read in init and may be empty.
        return monthNames[monthIndex] + monthStr;
    }
    
    /**
     * 检查日期是否在选择范围内
     */
    private boolean isInRange(Date date) {
        if (selectionMode == SelectionMode.RANGE && rangeStartDate != null && rangeEndDate != null) {
            // Comparison is by exact instant, with both ends inclusive; on the end day a cell
            // counts only if its clock time is not after that of rangeEndDate.
            return date.compareTo(rangeStartDate) >= 0 && date.compareTo(rangeEndDate) <= 0;
        }
        return false;
    }
    
    /**
     * 检查两个日期是否是同一天
     */
    private boolean isSameDay(Date date1, Date date2) {
        Calendar cal1 = Calendar.getInstance();
        Calendar cal2 = Calendar.getInstance();
        cal1.setTime(date1);
        cal2.setTime(date2);
        // Compares calendar year and day of year in the default time zone, so the clock times of
        // the two dates are ignored.
        return cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR) &&
               cal1.get(Calendar.DAY_OF_YEAR) == cal2.get(Calendar.DAY_OF_YEAR);
    }
    
    /**
     * DP转PX
     */
    private float dpToPx(float dp) {
        // Multiplies by the display density; at density 2.75, 44dp becomes 121px.
        return dp * getContext().getResources().getDisplayMetrics().density;
    }
    
    /**
     * 滚动到当前月
     */
    private void scrollToCurrentMonth() {
        for (MonthData monthData : monthsData) {
            if (monthData.year == currentYear && monthData.month == currentMonth) {
                // Only scrollY changes: a running fling is not stopped, the offset is not clamped
                // to the scroll range, and no month listener is called. If the month lies outside
                // the 72 generated months, nothing moves.
                scrollY = monthData.startY;
                invalidate();
                break;
            }
        }
    }
    
    // ==================== 滚动处理 ====================
    
    @Override
    public void computeScroll() {
        // computeScrollOffset returns false once the fling ends, which stops the invalidate loop;
        // while the fling runs, each redraw calls back here.
        if (scroller.computeScrollOffset()) {
            scrollY = scroller.getCurrY();
            
            // 检查月份变化
            checkAndNotifyMonthChange();
            
            invalidate();
        }
    }
    
    /**
     * 检查并通知月份变化
     */
    private void checkAndNotifyMonthChange() {
        MonthData currentMonthData = getCurrentVisibleMonth();
        if (currentMonthData != null) {
            // 获取当前显示的年月
            int newYear = currentMonthData.year;
            // lastScrolledMonth stores the 1-based value, so the comparison below has to use it
            // too.
            int newMonth = currentMonthData.month + 1; // 1-based 月份
            
            // 检查是否真的发生了变化
            boolean yearChanged = (newYear != lastScrolledYear);
            boolean monthChanged = (newMonth != lastScrolledMonth);
            
            if (yearChanged || monthChanged) {
                // 更新记录
                lastScrolledYear = newYear;
                lastScrolledMonth = newMonth;
                
                // 通知年份变化监听器
                if (yearChangedListener != null) {
                    // Called on any month change, not only on a year change, and passed the
                    // zero-based month, unlike monthScrollListener below.
                    yearChangedListener.onYearChanged(newYear, currentMonthData.month);
                }
                
                // 通知月份滚动监听器
                if (monthScrollListener != null) {
                    L.d("CalendarScroll", "Month changed to: " + newYear + "-" + newMonth);
                    monthScrollListener.onMonthScrolled(newYear, newMonth);
                }
            }
        }
    }
    
    /**
     * 获取当前可见的月份：优先取视图中线所在的月份，否则取第一个可见月份
     */
    private MonthData getCurrentVisibleMonth() {
        // The centre line in content coordinates; for example, scrollY 1000 and height 800 test y
        // 1400 against each month's half-open range from startY to startY + height.
        float centerY = scrollY + getHeight() / 2f;
        for (MonthData monthData : monthsData) {
            if (centerY >= monthData.startY && centerY < monthData.startY + monthData.height) {
                return monthData;
            }
        }
        // Fallback for when no month contains the centre line: the first month that overlaps the
        // view is returned.
        for (MonthData monthData : monthsData) {
            if (isMonthVisible(monthData)) {
                return monthData;
            }
        }
        return null;
    }
    
    /**
     * 手势处理：滚动与惯性滑动
     */
    public class CalendarGestureListener extends GestureDetector.SimpleOnGestureListener {
        
        private CalendarGestureListener() {
        }
        
        @Override
        public boolean onDown(MotionEvent e) {
            Log.d("CalendarGesture", "onDown called");
            touchScrolled = !scroller.isFinished();
            scroller.forceFinished(true);
            // Returning true from onDown is needed for GestureDetector to deliver the later
            // onScroll and onFling events of the gesture.
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            Log.d("CalendarGesture", "onFling called with velocityY: " + velocityY);
            // Same upper bound as in onScroll; if the content is shorter than the view the bound
            // is 0, and the fling cannot move.
            float maxScrollY = Math.max(0, totalHeight - getHeight());
            // velocityY is negated because an upward swipe, which has negative velocity, must
            // increase scrollY; the x range is fixed at 0.
            scroller.fling(0, (int) scrollY, 0, (int) -velocityY, 0, 0, 0, (int) maxScrollY);
            invalidate();
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            Log.d("CalendarScroll", "onScroll called - distanceY: " + distanceY + 
                ", totalHeight: " + totalHeight + ", viewHeight: " + getHeight() + 
                ", scrollY before: " + scrollY);
            // distanceY is the previous y minus the current y, so dragging up by 30px adds 30 to
            // scrollY; the clamp then keeps it between 0 and totalHeight minus the view height.
            touchScrolled = true;
            scrollY += distanceY;
            float maxScrollY = Math.max(0, totalHeight - getHeight());
            scrollY = Math.max(0, Math.min(scrollY, maxScrollY));
            Log.d("CalendarScroll", "maxScrollY: " + maxScrollY + ", scrollY after: " + scrollY);
            
            // 滚动时检查月份变化
            checkAndNotifyMonthChange();
            
            invalidate();
            return true;
        }
        
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            Log.d("CalendarGesture", "onSingleTapUp called");
            // Tap selection happens in onTouchEvent on ACTION_UP, not here.
            return true;
        }
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        L.d("CalendarTouch", "Touch event - action: " + event.getAction() + 
            ", x: " + event.getX() + ", y: " + event.getY());
        
        // The detector sees every event first, so scrolling and flinging work regardless of the
        // tap handling below.
        boolean handled = gestureDetector.onTouchEvent(event);
        
        // Also handle direct touch for clicks (ACTION_UP without scroll)
        if (event.getAction() == MotionEvent.ACTION_UP && !touchScrolled) {
            L.d("CalendarTouch", "Processing direct tap");
            Date selectedDate = getDateAtPosition(event.getX(), event.getY());
            if (selectedDate != null) {
                L.d("CalendarTouch", "Date selected: " + selectedDate);
                handleDateSelection(selectedDate);
                // The up event is consumed whenever a day cell was hit, even if
                // handleDateSelection then rejects the date.
                return true;
            } else {
                L.d("CalendarTouch", "No date found at tap location");
            }
        }
        
        // 如果手势检测器没有处理事件，调用父类处理（支持点击事件）
        return handled || super.onTouchEvent(event);
    }
    
    /**
     * 根据触摸位置获取对应的日期
     */
    private Date getDateAtPosition(float x, float y) {
        // Must match the 8dp margin in drawMonth and the grid geometry in drawMonthDates, or taps
        // would map to neighbouring cells.
        float sidePadding = dpToPx(8f);
        float gridWidth = getWidth() - sidePadding * 2;
        float cellWidth = gridWidth / DAYS_IN_WEEK;
        float cellHeight = dpToPx(CELL_HEIGHT);
        
        L.d("CalendarClick", "Looking for date - x: " + x + ", y: " + y + 
            ", scrollY: " + scrollY + ", cellWidth: " + cellWidth + ", cellHeight: " + cellHeight);
        
        // 遍历所有月份，找到触摸位置对应的月份
        for (MonthData monthData : monthsData) {
            // y is in view coordinates, so the month's content startY is shifted by scrollY before
            // comparing.
            float monthStartY = monthData.startY - scrollY; // 减去滚动偏移
            float monthEndY = monthStartY + monthData.height;
            
            L.d("CalendarClick", "Checking month " + monthData.year + "-" + (monthData.month + 1) + 
                " - screen region: [" + monthStartY + " to " + monthEndY + "]");
            
            // 检查触摸点是否在当前月份的范围内
            if (y >= monthStartY && y <= monthEndY) {
                // 计算在月份内的相对位置
                float relativeY = y - monthStartY - dpToPx(MONTH_HEADER_HEIGHT); // 减去月份标题高度
                
                if (relativeY < 0) {
                    L.d("CalendarClick", "Clicked in month header");
                    return null; // 点击在月份标题上
                }
                
                // 计算行和列
                int row = (int) (relativeY / cellHeight);
                // A tap inside the left margin gives a small negative quotient that the int cast
                // truncates to 0, so it still maps to column 0 while a cell is wider than the
                // margin; a tap in the right margin gives 7 and is rejected below.
                int col = (int) ((x - sidePadding) / cellWidth);
                
                L.d("CalendarClick", "In month content - relativeY: " + relativeY + 
                    ", row: " + row + ", col: " + col);
                
                if (row >= 0 && row < MAX_WEEKS && col >= 0 && col < DAYS_IN_WEEK) {
                    int index = row * DAYS_IN_WEEK + col;
                    // Indexes past the last day fall in the empty part of the final row; leading
                    // blanks return their null entry, which the caller treats as no date.
                    if (index < monthData.dates.size()) {
                        Date date = monthData.dates.get(index);
                        L.d("CalendarClick", "Found date: " + date + " at index " + index);
                        return date;
                    } else {
                        L.d("CalendarClick", "Index out of bounds: " + index + " >= " + monthData.dates.size());
                    }
                } else {
                    L.d("CalendarClick", "Row/col out of bounds - row: " + row + ", col: " + col);
                }
                // Months do not overlap, so once the month under y is found no other can match; a
                // y exactly on a boundary goes to the earlier month.
                break;
            }
        }
        L.d("CalendarClick", "No date found at coordinates");
        return null;
    }
    
    /**
     * 处理日期选择，目前仅单选模式有选择行为
     */
    private void handleDateSelection(Date date) {
        if (date == null) {
            L.e("CalendarSelection", "Attempted to select null date");
            return;
        }
        
        L.d("CalendarSelection", "Handling date selection: " + date);
        
        // 检查日期是否可选择
        if (!isDateSelectable(date)) {
            L.d("CalendarSelection", "Date is not selectable: " + date);
            return;
        }
        
        // Only SINGLE changes the selection; in RANGE and MULTIPLE a valid tap only triggers the
        // redraw below.
        switch (selectionMode) {
            case SINGLE:
                handleSingleDateSelection(date);
                break;
            case RANGE:
                break;
            case MULTIPLE:
                break;
        }
        
        invalidate();
    }
    
    /**
     * 处理单日期选择
     */
    private void handleSingleDateSelection(Date date) {
        L.d("CalendarSelection", "Single selection for: " + date);
        
        // Tapping the selected day again toggles it off, subject to canDeselectDate; with no
        // delegate set it always deselects.
        if (selectedDates.contains(date)) {
            // 取消选择
            if (singleDateDelegate == null || singleDateDelegate.canDeselectDate(date)) {
                selectedDates.remove(date);
                L.d("CalendarSelection", "Deselected date: " + date);
                if (singleDateDelegate != null) {
                    singleDateDelegate.didDeselectDate(date);
                }
            }
        } else {
            // 选择新日期
            if (singleDateDelegate == null || singleDateDelegate.canSelectDate(date)) {
                // Clearing first keeps at most one tapped date in the set; it also drops dates
                // added by setPreselectedRangeFrom, while rangeStartDate and rangeEndDate stay
                // set.
                selectedDates.clear();
                selectedDates.add(date);
                L.d("CalendarSelection", "Selected date: " + date);
                if (singleDateDelegate != null) {
                    // The delegate callback runs after the set is updated, so getSelectedDates
                    // called from inside it already reflects the change.
                    singleDateDelegate.didSelectDate(date);
                }
            }
        }
    }
    
    // ==================== 数据类 ====================
    
    /**
     * 单个月份的数据
     */
    public static class MonthData {
        int year;
        /**
         * Zero-based, as returned by Calendar.MONTH.
         */
        int month;
        /**
         * Top of the month in content pixels, equal to the sum of all earlier months' heights.
         */
        float startY;
        /**
         * Pixel height set by generateMonthDates: the header plus only the rows this month needs.
         */
        float height;
        List<Date> dates; // 存储每个格子的日期，null表示空白格子
        
        public MonthData(int year, int month) {
            this.year = year;
            this.month = month;
            this.dates = new ArrayList<>();
        }
    }
    
    
    // ==================== 接口定义 ====================
    
    /**
     * 月份滚动监听器
     */
    public interface OnMonthScrollListener {
        /**
         * month is 1-based here.
         */
        void onMonthScrolled(int year, int month);
    }
    
    /**
     * 设置月份滚动监听器
     */
    public void setOnMonthScrollListener(OnMonthScrollListener listener) {
        this.monthScrollListener = listener;
    }
    
    /**
     * 年份变化监听器 - 基于月份滚动对应的年月变化
     */
    public interface OnYearChangedListener {
        /**
         * month is zero-based here, and the call happens on every month change.
         */
        void onYearChanged(int year, int month);
    }
    
    /**
     * 设置年份变化监听器
     */
    public void setOnYearChangedListener(OnYearChangedListener listener) {
        this.yearChangedListener = listener;
    }
    
    /**
     * 基础代理接口 - 所有选择模式共享的行为
     */
    public interface CalendarViewDelegate {
        /**
         * 判断日期是否可以选择
         */
        default boolean canSelectDate(Date date) { return true; }
        
        /**
         * 判断日期是否可以取消选择
         */
        default boolean canDeselectDate(Date date) { return true; }
    }
    
    /**
     * 单日期选择代理接口
     */
    public interface SingleDateSelectionDelegate extends CalendarViewDelegate {
        /**
         * 当日期被选中时调用
         */
        void didSelectDate(Date date);
        
        /**
         * 当日期被取消选中时调用
         */
        default void didDeselectDate(Date date) {}
    }
    
    // ==================== 公共方法 ====================
    
    /**
     * 获取当前月份
     */
    public int getCurrentMonth() {
        // Returns the zero-based month last set by init or the navigation methods, not the month
        // scrolled into view by touch.
        return currentMonth;
    }
    
    /**
     * 获取当前年份
     */
    public int getCurrentYear() {
        return currentYear;
    }
    
    /**
     * 跳转到上个月
     */
    public void goToPreviousMonth() {
        // Wraps from January back to December of the previous year; currentMonth changes either
        // way, but the view scrolls only if the new month is among the 72 generated months.
        currentMonth--;
        if (currentMonth < 0) {
            currentMonth = 11;
            currentYear--;
        }
        scrollToCurrentMonth();
    }
    
    /**
     * 跳转到下个月
     */
    public void goToNextMonth() {
        // Wraps from December to January of the next year, with the same scrolling limits as
        // goToPreviousMonth.
        currentMonth++;
        if (currentMonth > 11) {
            currentMonth = 0;
            currentYear++;
        }
        scrollToCurrentMonth();
    }
    
    /**
     * 获取当前显示的月份（1-12）
     */
    public int getCurrentMonthForDisplay() {
        return currentMonth + 1; // 1-based 月份
    }
    
    /**
     * 跳转到今天
     */
    public void goToToday() {
        // Uses a fresh current time rather than the this.today field used for highlighting.
        Calendar today = Calendar.getInstance();
        currentYear = today.get(Calendar.YEAR);
        currentMonth = today.get(Calendar.MONTH);
        
        // 滚动到对应的月份
        for (MonthData monthData : monthsData) {
            if (monthData.year == currentYear && monthData.month == currentMonth) {
                scrollY = monthData.startY;
                invalidate();
                break;
            }
        }
    }
    
    /**
     * 设置选择模式
     */
    public void setSelectionMode(SelectionMode mode) {
        // clearSelection runs even when the mode is unchanged.
        this.selectionMode = mode;
        // 清除当前选择
        clearSelection();
    }
    
    /**
     * 获取当前选择模式
     */
    public SelectionMode getSelectionMode() {
        return selectionMode;
    }
    
    /**
     * 清除所有选择
     */
    public void clearSelection() {
        selectedDates.clear();
        // The range bounds are nulled as well, so isInRange stops highlighting.
        rangeStartDate = null;
        rangeEndDate = null;
        invalidate();
    }
    
    /**
     * 设置可选择的日期时间戳列表（秒）
     */
    public void setSelectableTimestamps(List<Long> timestamps) {
        // Replaces the previous set rather than merging into it, and null acts as an empty list;
        // these timestamps affect only day colours, never selectability.
        selectableTimestamps.clear();
        if (timestamps != null) {
            selectableTimestamps.addAll(timestamps);
        }
        invalidate();
    }
    
    /**
     * 添加可用日期数据，map 格式：key 为 `yyyyMM`，value 为当月可用日列表
     */
    public void addUsableDays(Map<String, List<String>> usableDays) {
        // Null or empty input returns without a redraw.
        if (usableDays == null || usableDays.isEmpty()) {
            return;
        }
        
        for (Map.Entry<String, List<String>> entry : usableDays.entrySet()) {
            String yearMonth = entry.getKey();
            List<String> days = entry.getValue();
            
            // Merging keeps the earlier days: a day is appended only if it is not already present,
            // using a linear contains check per day.
            if (usableDaysMap.containsKey(yearMonth)) {
                // 合并同一个月的日期，避免重复
                List<String> existingDays = usableDaysMap.get(yearMonth);
                if (days != null) {
                    for (String day : days) {
                        if (!existingDays.contains(day)) {
                            existingDays.add(day);
                        }
                    }
                }
            } else {
                // A copy is stored, so later merges never modify the caller's list; a null list
                // stores an empty one.
                usableDaysMap.put(yearMonth, days != null ? new ArrayList<>(days) : new ArrayList<>());
            }
        }
        
        invalidate();
    }
    
    /**
     * 检查日期是否在可选时间戳列表中
     */
    private boolean isDateInSelectableTimestamps(Date date) {
        // An empty set returns before any Calendar work.
        if (selectableTimestamps.isEmpty()) {
            return false;
        }
        
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // Truncating to local midnight means only timestamps of local day starts can match;
        // midnight plus one second never does.
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        
        // Converts milliseconds to seconds to match the unit stored in the set.
        long timestamp = cal.getTimeInMillis() / 1000;
        return selectableTimestamps.contains(timestamp);
    }
    
    /**
     * 检查日期是否在 usableDaysMap 中（yyyyMM -> 可用日列表）
     */
    private boolean isDateInUsableDaysMap(Date date) {
        if (usableDaysMap.isEmpty()) {
            return false;
        }

        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH) + 1; // 0-based -> 1-based
        int day = cal.get(Calendar.DAY_OF_MONTH);

        // Must produce the same key format that addUsableDays stored: the year followed by a
        // two-digit month.
        String yearMonth = getYearMonthString(year, month);
        List<String> days = usableDaysMap.get(yearMonth);
        if (days == null || days.isEmpty()) {
            return false;
        }

        String dayStr = String.valueOf(day);
        // Days are matched as two-digit strings, so the map must store the fifth as "05"; a stored
        // "5" never matches.
        if (day < 10) {
            dayStr = "0" + day;
        }
        return days.contains(dayStr);
    }

    /**
     * Zero-pads the month to two digits: month 3 gives the year followed by "03", and month 11
     * gives the year followed by "11".
     */
    private String getYearMonthString(int year, int month) {
        StringBuilder builder = new StringBuilder();
        builder.append(year);
        if (month < 10) {
            builder.append("0");
        }
        builder.append(month);
        return builder.toString();
    }
    
    /**
     * 检查日期是否可以选择
     */
    private boolean isDateSelectable(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Both sides are truncated to local midnight, so any time on the current day counts as
        // today, not as the future.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        
        // 如果是未来日期，不可选择
        if (calendar.after(today)) {
            return false;
        }
        
        // 检查代理方法
        CalendarViewDelegate delegate = getCurrentDelegate();
        // The delegate check runs after the future check, so delegates are never asked about
        // future days.
        if (delegate != null && !delegate.canSelectDate(date)) {
            return false;
        }
        
        // 如果设置了可用日来源，则只有在列表中才允许选择
        if (!usableDaysMap.isEmpty()) {
            // A non-empty usable map replaces the default rule: listed past days are allowed and
            // every other day is refused.
            return isDateInUsableDaysMap(date);
        }
        
        // 默认：允许过去 / 当天，不允许未来
        return !calendar.after(today);
    }
    
    /**
     * 获取当前选择模式对应的代理对象
     */
    private CalendarViewDelegate getCurrentDelegate() {
        // Each selection mode has its own delegate; a mode whose delegate is unset falls back to
        // the base delegate.
        switch (selectionMode) {
            case SINGLE:
                return singleDateDelegate != null ? singleDateDelegate : calendarDelegate;
            case RANGE:
                return dateRangeDelegate != null ? dateRangeDelegate : calendarDelegate;
            case MULTIPLE:
                return multipleDateDelegate != null ? multipleDateDelegate : calendarDelegate;
        }
        return calendarDelegate; // 回退到基础代理
    }
    
    /**
     * 设置单日期选择代理
     */
    public void setSingleDateSelectionDelegate(SingleDateSelectionDelegate delegate) {
        this.singleDateDelegate = delegate;
    }
    
    /**
     * 设置日期范围选择代理
     */
    public void setDateRangeSelectionDelegate(DateRangeSelectionDelegate delegate) {
        this.dateRangeDelegate = delegate;
    }
    
    /**
     * 设置多日期选择代理
     */
    public void setMultipleDateSelectionDelegate(MultipleDateSelectionDelegate delegate) {
        this.multipleDateDelegate = delegate;
    }
    
    /**
     * 设置基础日历代理
     */
    public void setCalendarViewDelegate(CalendarViewDelegate delegate) {
        this.calendarDelegate = delegate;
    }
    
    /**
     * 获取选中的日期列表
     */
    public List<Date> getSelectedDates() {
        // Returns a copy, so callers cannot change the view's selection through it; the order
        // follows the HashSet and is not chronological.
        return new ArrayList<>(selectedDates);
    }

    /**
     * 从时间范围预选，使用时间戳（秒）创建 Date 对象，并选中范围内的每一天。
     *
     * @param fromTimestamp 开始时间戳（秒）
     * @param toTimestamp   结束时间戳（秒）
     */
    public void setPreselectedRangeFrom(long fromTimestamp, long toTimestamp) {
        // Inputs are in seconds, and multiplying by 1000 gives the milliseconds that Date expects.
        Date totalStartDate = new Date(fromTimestamp * 1000);
        Date totalEndDate   = new Date(toTimestamp * 1000);

        // 清除任何现有选择
        clearSelection();

        // 设置范围边界
        rangeStartDate = totalStartDate;
        rangeEndDate   = totalEndDate;

        // 填充范围内所有日期
        Calendar cal = Calendar.getInstance();
        // The loop keeps the start timestamp's clock time and steps one calendar day at a time,
        // adding each day's grid cell Date. For example, a start on day 1 at 10:00 and an end on
        // day 3 at 09:00 adds day 1 and day 2, then stops because day 3 at 10:00 is after the end.
        cal.setTime(totalStartDate);

        // The loop is inclusive; if fromTimestamp is after toTimestamp nothing is added, and with
        // the bounds reversed isInRange matches no day.
        while (!cal.getTime().after(totalEndDate)) {
            Date gridDate = findGridDate(cal.getTime());
            selectedDates.add(gridDate != null ? gridDate : new Date(cal.getTimeInMillis()));
            cal.add(Calendar.DAY_OF_MONTH, 1);
        }

        invalidate();
    }

    /**
     * Returns the grid cell Date on the same day as the given date, or null if none is generated.
     */
    private Date findGridDate(Date day) {
        for (MonthData monthData : monthsData) {
            for (Date cellDate : monthData.dates) {
                if (cellDate != null && isSameDay(cellDate, day)) {
                    return cellDate;
                }
            }
        }
        return null;
    }
    
    
    // ==================== 其他选择模式代理接口 ====================
    
    /**
     * 日期范围选择代理接口
     */
    public interface DateRangeSelectionDelegate extends CalendarViewDelegate {
        /**
         * 当完成日期范围选择时调用
         */
        void didCompleteRangeSelection(Date startDate, Date endDate);
        
        /**
         * 当开始日期范围选择时调用
         */
        default void didStartRangeSelection(Date startDate) {}
        
        /**
         * 当更新日期范围选择时调用
         */
        default void didUpdateRangeSelection(Date startDate, Date endDate) {}
        
        /**
         * 当取消日期范围选择时调用
         */
        default void didCancelRangeSelection() {}
    }
    
    /**
     * 多日期选择代理接口
     */
    public interface MultipleDateSelectionDelegate extends CalendarViewDelegate {
        /**
         * 当日期被选中时调用
         */
        void didSelectDate(Date date, List<Date> allSelectedDates);
        
        /**
         * 当日期被取消选中时调用
         */
        default void didDeselectDate(Date date, List<Date> allSelectedDates) {}
    }
}
