/*
 * A bottom sheet listing titles (setTitleList); a tap hands the value of the same position
 * (setValueList) to the select listener and closes the sheet.
 */
package widget;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.List;

public class BottomPickerDialog extends BottomSheetDialog {
    private final ListView listView;
    /**
     * Titles and values line up only by position, so setValueList must give at least as many
     * values as titles before the user can tap.
     */
    private List<Long> valueList = new ArrayList<>();
    private OnSelectListener onSelectListener;

    public BottomPickerDialog(Context context) {
        super(context);
        listView = new ListView(context);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // With titles [A, B] and values [10, 20], tapping B hands 20 to the listener; with no
            // listener the sheet just closes.
            if (onSelectListener != null) onSelectListener.onSelect(valueList.get(position));
            dismiss();
        });
        setContentView(listView);
    }

    public void setValueList(List<Long> valueList) {
        // Values are read only when a row is tapped, so this may be called before or after
        // setTitleList.
        this.valueList = valueList;
    }

    public void setTitleList(List<String> titleList) {
        // Each call installs a new adapter, which replaces every shown title.
        listView.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, titleList));
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    public interface OnSelectListener {
        void onSelect(Long value);
    }
}
