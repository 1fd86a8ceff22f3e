/*
 * The week of the recording timing page: a row a day (Sunday first), a cell an hour, each cell the recording mode
 * of that hour ('0' none, '1' continuous, '2' event; the plan is the 168 cells as one text, a day after the other).
 * A cell tapped takes the current mode, or is cleared when it has it already; the listener hears each change.
 */
package com.calverex.smart.ipc.panelmore.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.Arrays;

public class RecordPlanCalendarView extends LinearLayout {
    public static final int DAYS = 7;
    public static final int HOURS = 24;
    private final char[] cells = new char[DAYS * HOURS];
    private String initial;
    private char mode = '1';
    private Runnable onSelected;

    public RecordPlanCalendarView(Context context) {
        this(context, null);
    }

    public RecordPlanCalendarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecordPlanCalendarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        Arrays.fill(cells, '0');
        initial = new String(cells);
        for (int day = 0; day < DAYS; day++) {
            LinearLayout row = new LinearLayout(context);
            for (int hour = 0; hour < HOURS; hour++) {
                View cell = new View(context);
                int index = day * HOURS + hour;
                cell.setOnClickListener(v -> toggle(index));
                row.addView(cell, new LayoutParams(0, 24, 1));
            }
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        redraw();
    }

    /** The cell of a day (0 Sunday) and an hour. */
    public View getCell(int day, int hour) {
        return ((LinearLayout) getChildAt(day)).getChildAt(hour);
    }

    public void setCurrentMode(char mode) {
        this.mode = mode;
    }

    public void setOnSelectedCallback(Runnable onSelected) {
        this.onSelected = onSelected;
    }

    /** The plan as the camera keeps it; a missing or malformed plan is an empty week. */
    public void setData(String plan) {
        Arrays.fill(cells, '0');
        if (plan != null && plan.matches("[012]{" + cells.length + "}")) plan.getChars(0, cells.length, cells, 0);
        initial = new String(cells);
        redraw();
    }

    public String getData() {
        return new String(cells);
    }

    private void toggle(int index) {
        cells[index] = cells[index] == mode ? '0' : mode;
        changed();
    }

    public void selectAll() {
        Arrays.fill(cells, mode);
        changed();
    }

    public void clear() {
        Arrays.fill(cells, '0');
        changed();
    }

    private void changed() {
        redraw();
        if (onSelected != null) onSelected.run();
    }

    private boolean any(char value) {
        return getData().indexOf(value) >= 0;
    }

    public boolean didSelectedAll() {
        return !any('0');
    }

    public boolean didSelected() {
        return any('1') || any('2');
    }

    public boolean didSelectedCont() {
        return any('1');
    }

    public boolean didSelectedEvent() {
        return any('2');
    }

    public boolean didChanged() {
        return !initial.equals(getData());
    }

    private void redraw() {
        for (int index = 0; index < cells.length; index++) {
            int color = cells[index] == '1' ? Color.rgb(0x1E, 0x88, 0xE5) : cells[index] == '2' ? Color.rgb(0xFB, 0x8C, 0x00) : Color.LTGRAY;
            getCell(index / HOURS, index % HOURS).setBackgroundColor(color);
        }
    }
}
