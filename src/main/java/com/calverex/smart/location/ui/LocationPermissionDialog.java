/*
 * Bottom-anchored dialog that asks for precise location access, with a subject line and optional
 * logo, a description, and negative and positive buttons. The setters cache the subject, logo and
 * description, and onCreate applies them only when it inflates the layout, so they must be set
 * before the first show. The title setter writes straight to a view that exists only after that
 * point. Each button click dismisses the dialog and then forwards to the matching listener. After
 * showing, the window is widened to the display width when the context is an Activity.
 */
package com.calverex.smart.location.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calverex.smart.uispecs.component.util.DisplayUtil;
import com.calverex.smart.widget.ThingButton;

public class LocationPermissionDialog extends Dialog implements View.OnClickListener {
    private Drawable drawableLeft;
    private String locationDesc;
    private TextView mLocationDescTv;
    private ThingButton mLocationNegativeBtn;
    private ThingButton mLocationPositiveBtn;
    private TextView mLocationSubjectTv;
    private TextView mLocationTitleTv;
    private DialogInterface.OnClickListener mNegativeListener;
    private DialogInterface.OnClickListener mPositiveListener;
    private String subjectStr;
    private Context mCxt;

    public LocationPermissionDialog(@NonNull Context context) {
        super(context);
        this.mCxt = context;
    }

    private void initView(Context context) {
        setContentView(R.layout.thing_layout_precies_location_require);
        this.mLocationSubjectTv = (TextView) findViewById(R.id.tv_location_subject);
        // An empty or null subject keeps the layout's own text.
        if (!TextUtils.isEmpty(this.subjectStr)) {
            this.mLocationSubjectTv.setText(this.subjectStr);
        }
        if (this.drawableLeft != null) {
            // setCompoundDrawables draws with the drawable's current bounds, so a 24 dp square is
            // set first.
            this.drawableLeft.setBounds(0, 0, DisplayUtil.dp2px(this.mCxt, 24.0f), DisplayUtil.dp2px(this.mCxt, 24.0f));
            this.mLocationSubjectTv.setCompoundDrawables(this.drawableLeft, null, null, null);
        }
        this.mLocationTitleTv = (TextView) findViewById(R.id.tv_location_title);
        this.mLocationDescTv = (TextView) findViewById(R.id.tv_location_desc);
        if (!TextUtils.isEmpty(this.locationDesc)) {
            this.mLocationDescTv.setText(this.locationDesc);
        }
        this.mLocationNegativeBtn = (ThingButton) findViewById(R.id.btn_location_negative);
        this.mLocationNegativeBtn.setOnClickListener(this);
        this.mLocationPositiveBtn = (ThingButton) findViewById(R.id.btn_location_positive);
        this.mLocationPositiveBtn.setOnClickListener(this);
    }

    private void setHorizontalFullscreen(Context context) {
        if (context instanceof Activity) {
            Window window = getWindow();
            Display defaultDisplay = ((Activity) context).getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams attributes = getWindow().getAttributes();
            Point point = new Point();
            defaultDisplay.getSize(point);
            // The width comes from the default display's size, so the dialog spans the full screen
            // width.
            attributes.width = point.x;
            // The assignment replaces all window flags with this one value rather than adding to
            // them.
            attributes.flags = 2;
            attributes.dimAmount = 0.5f;
            window.setAttributes(attributes);
            // A ColorDrawable of color 0 and zero decor padding let the layout fill the widened
            // window edge to edge.
            window.setBackgroundDrawable(new ColorDrawable(0));
            window.getDecorView().setPadding(0, 0, 0, 0);
        }
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // Dismissal comes first, so the dialog closes for either button even when no listener is
        // set.
        dismiss();
        DialogInterface.OnClickListener onClickListener = null;
        if (view.getId() == R.id.btn_location_negative) {
            onClickListener = this.mNegativeListener;
        } else if (view.getId() == R.id.btn_location_positive) {
            onClickListener = this.mPositiveListener;
        }
        if (onClickListener != null) {
            // The negative button reports -2 and the positive button -1 as the which argument.
            onClickListener.onClick(this, view.getId() == R.id.btn_location_negative ? -2 : -1);
        }
    }

    @Override // android.app.Dialog
    public void onCreate(Bundle bundle) {
        getWindow().setGravity(80);
        initView(this.mCxt);
        // Touches outside the window do not dismiss it.
        setCanceledOnTouchOutside(false);
    }

    public void setLocationDesc(String str) {
        this.locationDesc = str;
    }

    public void setLocationSubject(String str) {
        this.subjectStr = str;
    }

    public void setLocationSubjectLogo(Drawable drawable) {
        this.drawableLeft = drawable;
    }

    public void setLocationTitle(String str) {
        // Throws if called before onCreate, because mLocationTitleTv is assigned only in initView.
        this.mLocationTitleTv.setText(str);
    }

    public void setNegativeListener(DialogInterface.OnClickListener onClickListener) {
        this.mNegativeListener = onClickListener;
    }

    public void setPositiveListener(DialogInterface.OnClickListener onClickListener) {
        this.mPositiveListener = onClickListener;
    }

    @Override // android.app.Dialog, android.content.DialogInterface
    public void show() {
        super.show();
        // Runs after super.show so that the window and its attributes exist. For a non-Activity
        // context the default size stays.
        setHorizontalFullscreen(this.mCxt);
    }

    public LocationPermissionDialog(@NonNull Context context, int i) {
        super(context, i);
        this.mCxt = context;
    }

    public LocationPermissionDialog(@NonNull Context context, boolean z, @Nullable DialogInterface.OnCancelListener onCancelListener) {
        super(context, z, onCancelListener);
        this.mCxt = context;
    }
}
