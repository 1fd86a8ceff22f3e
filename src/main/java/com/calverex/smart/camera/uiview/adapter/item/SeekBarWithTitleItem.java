/*
 * A slider row with a title and a subtitle: its range, step and unit, or a list of values that
 * the positions stand for; it may show its minimum and maximum at its ends.
 */
package com.calverex.smart.camera.uiview.adapter.item;

import java.util.List;

public class SeekBarWithTitleItem extends NormaItem {
    private String subTitle;
    private int progress;
    private int min;
    private int max;
    private int step = 1;
    private String unit;
    private List<String> values;
    private boolean showMaxMin;

    public SeekBarWithTitleItem(String id, String title, String subTitle, int progress, int min, int max) {
        super(id, title, LOCATE.SINGLE);
        this.subTitle = subTitle;
        this.progress = progress;
        this.min = min;
        this.max = max;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public int getProgress() {
        return progress;
    }

    public int getMin() {
        return min;
    }

    public int getMax() {
        return max;
    }

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public List<String> getValues() {
        return values;
    }

    public void setValues(List<String> values) {
        this.values = values;
    }

    public boolean isShowMaxMin() {
        return showMaxMin;
    }

    public void setShowMaxMin(boolean showMaxMin) {
        this.showMaxMin = showMaxMin;
    }
}
