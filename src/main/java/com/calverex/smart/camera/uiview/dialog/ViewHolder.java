/*
 * Wraps the root view of an inflated dialog layout and offers id-based helpers to find child views
 * and set their text, values, checked state and listeners. Only getView caches its lookups; every
 * setter searches the view tree again.
 */
package com.calverex.smart.camera.uiview.dialog;

import android.util.SparseArray;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.TextView;

public class ViewHolder
{

  /**
   * Lookup cache keyed by view id, filled lazily by getView.
   */
  private SparseArray<View> views;
  private View convertView;

  public ViewHolder(View itemView) {
    convertView = itemView;
    views = new SparseArray<>();
  }

  public static ViewHolder create(View itemView) {
    return new ViewHolder(itemView);
  }

  public View getConvertView() {
    return convertView;
  }

  @SuppressWarnings("unchecked")
  public <T extends View> T getView(int viewId) {
    View view = views.get(viewId);
    // A missing id stores null, so the next call searches again. Because the cast is unchecked,
    // asking for the wrong type fails with ClassCastException where the caller assigns the result.
    if (view == null) {
      view = convertView.findViewById(viewId);
      views.put(viewId, view);
    }
    return (T) view;
  }

  public void setChecked(int viewId, boolean isChecked) {
    CompoundButton compoundButton = convertView.findViewById(viewId);
    // Only this setter tolerates an absent id; the others throw NullPointerException when the id
    // is not found under the root.
    if (compoundButton != null)
      compoundButton.setChecked(isChecked);
  }

  public void setNumberPickDisplay(int viewId, String[] displayedValues) {
    NumberPicker numberPicker = convertView.findViewById(viewId);
    numberPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS); //禁止软键盘弹出
    numberPicker.setDisplayedValues(displayedValues);
  }

  public void setNumberPickStartAndEndValue(int viewId, int minValue, int maxValue) {
    NumberPicker numberPicker = convertView.findViewById(viewId);
    // Set this range before setNumberPickerCurValue, because NumberPicker limits a new value to
    // the range it currently has.
    numberPicker.setMinValue(minValue);
    numberPicker.setMaxValue(maxValue);
  }

  public void setNumberPickerCurValue(int viewId, int value) {
    NumberPicker numberPicker = convertView.findViewById(viewId);
    numberPicker.setValue(value);
  }

  public void setOnClickListener(int viewId, View.OnClickListener listener) {
    View view = convertView.findViewById(viewId);
    view.setOnClickListener(listener);
  }

  public void setOnValueChangeListener(int viewId, NumberPicker.OnValueChangeListener listener) {
    NumberPicker numberPicker = convertView.findViewById(viewId);
    numberPicker.setOnValueChangedListener(listener);
  }

  public void setOncheckedChangeListener(int viewId,
                                         CompoundButton.OnCheckedChangeListener listener) {
    // The view must be a RadioButton, not just any CompoundButton, or this assignment throws
    // ClassCastException.
    RadioButton radioButton = convertView.findViewById(viewId);
    radioButton.setOnCheckedChangeListener(listener);
  }

  public void setText(int viewId, String value) {
    TextView textView = convertView.findViewById(viewId);
    textView.setText(value);
  }
}
