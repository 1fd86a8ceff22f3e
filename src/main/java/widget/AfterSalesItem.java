/*
 * One row of the after-sales form: a title (the layout's android:text) beside its content. The
 * content is typed in (android:hint), unless the row is given a select action: then a tap on the
 * row runs it and the content shows what was chosen (setSelectContent).
 */
package widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AfterSalesItem extends LinearLayout {
    private final EditText contentView;

    public AfterSalesItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text, android.R.attr.hint});
        TextView titleView = new TextView(context);
        titleView.setText(a.getText(0));
        contentView = new EditText(context);
        contentView.setHint(a.getText(1));
        a.recycle();
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(contentView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    public void setSelectAction(View.OnClickListener action) {
        contentView.setFocusable(false);
        contentView.setOnClickListener(action);
        setOnClickListener(action);
    }

    public void setSelectContent(String content) {
        contentView.setText(content);
    }

    public String getContent() {
        return contentView.getText().toString();
    }
}
