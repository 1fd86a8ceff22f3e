/*
 * The base of the calverex modules' screens: the toolbar of the content view (found by initToolbar,
 * with the title, a menu and the back button on it), a loading dialog, and the page name.
 */
package com.calverex.stencil.base.activity;

import android.app.ProgressDialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

public abstract class BaseActivity extends AppCompatActivity {
    protected Toolbar mToolBar;
    /** The toolbar's colour where a page sets one; 0 keeps the theme's. */
    protected int mTitleBarColor;
    private ProgressDialog loading;

    public String getPageName() {
        return getClass().getSimpleName();
    }

    /** Whether the theme pads the screen by the system bars; a screen that pads itself answers false. */
    public boolean isSystemBarsPadding() {
        return true;
    }

    public boolean needLogin() {
        return true;
    }

    public boolean isUseCustomTheme() {
        return false;
    }

    public boolean isAdaptTheme() {
        return true;
    }

    /** Whether the screen keeps the app's default orientation; one that sets its own answers false. */
    public boolean isDefaultScreenOrientation() {
        return true;
    }

    /** The theme's system bar colours stay unless a screen sets its own. */
    public void initSystemBarColor() {
    }

    /** The screens' view lookup, as their Kotlin code reads it (a view their layout holds). */
    @Override
    public <T extends View> @androidx.annotation.NonNull T findViewById(int id) {
        return super.findViewById(id);
    }

    /** The toolbar's back icon (none for null). */
    public void setNavigationIcon(android.graphics.drawable.Drawable drawable) {
        if (mToolBar != null) mToolBar.setNavigationIcon(drawable);
    }

    /** Takes the first Toolbar of the content view as this screen's toolbar. */
    public void initToolbar() {
        mToolBar = findToolbar(findViewById(android.R.id.content));
        if (mToolBar != null) mToolBar.setTitle(getTitle());
    }

    private static Toolbar findToolbar(View view) {
        if (view instanceof Toolbar) return (Toolbar) view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                Toolbar toolbar = findToolbar(group.getChildAt(i));
                if (toolbar != null) return toolbar;
            }
        }
        return null;
    }

    public Toolbar getToolBar() {
        return mToolBar;
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        if (mToolBar != null) mToolBar.setTitle(title);
    }

    public void setMenu(int menuRes, Toolbar.OnMenuItemClickListener listener) {
        if (mToolBar == null) return;
        mToolBar.getMenu().clear();
        mToolBar.inflateMenu(menuRes);
        mToolBar.setOnMenuItemClickListener(listener);
    }

    /** The navigation button shows the icon and runs the listener, or goes back without one. */
    public void setDisplayHomeAsUpEnabled(int iconRes, View.OnClickListener listener) {
        if (mToolBar == null) return;
        mToolBar.setNavigationIcon(iconRes);
        mToolBar.setNavigationOnClickListener(listener != null ? listener : v -> onBackPressed());
    }

    /** The back button with the toolbar's back arrow: with the listener, or going back. */
    public void setDisplayHomeAsUpEnabled(View.OnClickListener listener) {
        setDisplayHomeAsUpEnabled(androidx.appcompat.R.drawable.abc_ic_ab_back_material, listener);
    }

    public void setDisplayHomeAsUpEnabled() {
        setDisplayHomeAsUpEnabled(null);
    }

    /**
     * The toolbar's first left icon (iv_menu_left_1 where the page's toolbar has one, else its back
     * button) shows and runs the listener; answers the icon's view.
     */
    public ImageView setDisplayLeftFirstIcon(View.OnClickListener listener) {
        if (mToolBar == null) return null;
        ImageView icon = mToolBar.findViewById(com.calverex.smart.uispecs.R.id.iv_menu_left_1);
        if (icon != null) {
            icon.setVisibility(View.VISIBLE);
            icon.setOnClickListener(listener);
            return icon;
        }
        setDisplayHomeAsUpEnabled(listener);
        for (int i = 0; i < mToolBar.getChildCount(); i++) {
            if (mToolBar.getChildAt(i) instanceof ImageButton) return (ImageView) mToolBar.getChildAt(i);
        }
        return null;
    }

    /**
     * A cancel text at the toolbar's start (the page's tv_cancel where its toolbar has one, else a
     * new one) that runs the listener; answers the text's view.
     */
    public TextView setDisplayHomeAsCancel(View.OnClickListener listener) {
        if (mToolBar == null) return null;
        TextView cancel = mToolBar.findViewById(com.calverex.smart.uispecs.R.id.tv_cancel);
        if (cancel == null) {
            cancel = new TextView(this);
            cancel.setText(android.R.string.cancel);
            mToolBar.addView(cancel, new Toolbar.LayoutParams(Gravity.START));
        }
        cancel.setVisibility(View.VISIBLE);
        cancel.setOnClickListener(listener);
        return cancel;
    }

    /** A text button at the toolbar's end (the page sets its text) that runs the listener; answers it. */
    public TextView setDisplayRightRedSave(View.OnClickListener listener) {
        TextView save = new TextView(this);
        save.setTextColor(androidx.core.content.ContextCompat.getColor(this, com.calverex.smart.theme.R.color.thing_theme_color_m1));
        save.setPadding(24, 0, 24, 0);
        save.setOnClickListener(listener);
        if (mToolBar != null) mToolBar.addView(save, new Toolbar.LayoutParams(Toolbar.LayoutParams.WRAP_CONTENT,
                Toolbar.LayoutParams.WRAP_CONTENT, android.view.Gravity.END));
        return save;
    }

    public void showToast(String text) {
        android.widget.Toast.makeText(this, text, android.widget.Toast.LENGTH_SHORT).show();
    }

    /** An icon at the toolbar's end that runs the listener; answers it. */
    public ImageView setDisplayRightIconFirst(int resID, View.OnClickListener listener) {
        ImageView icon = new ImageView(this);
        icon.setImageResource(resID);
        icon.setPadding(24, 0, 24, 0);
        icon.setOnClickListener(listener);
        if (mToolBar != null) mToolBar.addView(icon, new Toolbar.LayoutParams(Toolbar.LayoutParams.WRAP_CONTENT,
                Toolbar.LayoutParams.WRAP_CONTENT, android.view.Gravity.END));
        return icon;
    }

    /** The toolbar lies flat on the page, with no shadow line under it. */
    public void hideTitleBarLine() {
        if (mToolBar != null) mToolBar.setElevation(0);
    }

    public void showLoading() {
        showLoading(0);
    }

    public void showLoading(int messageRes) {
        if (loading == null) {
            loading = new ProgressDialog(this);
            loading.setCancelable(false);
        }
        loading.setMessage(messageRes == 0 ? null : getString(messageRes));
        loading.show();
    }

    public void hideLoading() {
        if (loading != null) loading.dismiss();
    }

    public void finishActivity() {
        finish();
    }
}
