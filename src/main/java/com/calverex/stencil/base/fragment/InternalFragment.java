/*
 * A base Android fragment that finds a shared Toolbar in the fragment's layout and offers helpers
 * to set its title, navigation icon, menu and fixed-id slots (left and right icons, cancel, text
 * buttons, pager tab), plus shortcuts for loading views and toasts. initToolbar must run once the
 * view exists and before the helpers: it stores the Toolbar in mToolBar and computes mTitleColor,
 * which the up-navigation icon choice later reads. Some helpers do nothing when mToolBar is null,
 * while the slot helpers call findViewById on it directly, so they need a found toolbar whose
 * layout contains the slot id. isAdaptTheme switches between theme colors and fixed white or black
 * colors.
 */
package com.calverex.stencil.base.fragment;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.theme.R;
import com.calverex.smart.theme.ThingTheme;
import com.calverex.smart.uispecs.component.ProgressUtils;
import com.calverex.smart.uispecs.component.tab.PagerTab;
import com.calverex.smart.uispecs.component.toast.ThingToast;
import com.calverex.smart.uispecs.component.toolbar.ToolbarIcon;
import com.calverex.smart.uispecs.component.util.DrawableUtils;
import com.calverex.smart.uispecs.component.util.Utils;

public abstract class InternalFragment extends Fragment {

    /**
     * Log tag, used only by the warning initToolbar writes when the layout has no toolbar.
     */
    private static final String TAG = "InternalFragment";

    /**
     * 唯一公共的 Toolbar
     */
    protected Toolbar mToolBar;

    /**
     * 标题栏颜色值
     */
    protected int mTitleColor = -1;

    /**
     * 是否使用新的UI框架
     */
    public boolean isAdaptTheme() {
        // Defaults to the themed path, which tints the title, back icon and right text from theme
        // colors; returning false selects white titles and the plain back icons.
        return true;
    }

    /**
     * Each concrete fragment must name its page.
     */
    public abstract String getPageName();


    /**
     * back event in fragment. if true ,activity should finish the fragment
     *
     * @return true, fragment can be finished. false can not be finished.
     */
    public boolean onBackDown() {
        // Returning true by default lets the host finish the fragment on back; override to return
        // false to keep it open.
        return true;
    }

    public void finishActivity() {
        // getActivity is null once the fragment is detached, so finishing is skipped then.
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    public int getTitleBarTitleColor() {
        // The result becomes mTitleColor in initToolbar: the theme's B2 N1 color when themed,
        // otherwise opaque white.
        if (isAdaptTheme()) {
            return ContextCompat.getColor(getContext(), R.color.thing_theme_color_b2_n1);
        } else {
            return Color.WHITE;
        }
    }

    /**
     * @return 获取唯一公共的 Toolbar
     */
    public Toolbar getToolBar() {
        return mToolBar;
    }

    public void hideLoading() {
        ProgressUtils.hideLoadingViewInPage();
    }

    public void hideToolBarView() {
        // Hides only when the toolbar is actually on screen; isShown is also false when an
        // ancestor is hidden.
        if (null != mToolBar && mToolBar.isShown()) {
            mToolBar.setVisibility(View.GONE);
        }
    }

    /**
     * 视图创建之后, 请调用该方法初始化 toolbar
     */
    public void initToolbar(View v) {
        // Only the first successful call looks the toolbar up, so the title color is read from
        // getTitleBarTitleColor just once.
        if (mToolBar == null) {
            mToolBar = (Toolbar) v.findViewById(com.calverex.smart.uispecs.R.id.toolbar_top_view);
            if (mToolBar == null) {
                // Returns with mToolBar still null; the null-checking helpers then do nothing, and
                // a later call can try the lookup again.
                L.w(TAG, "BaseActivity.getToolbarTopView()."
                        + "Must include ToolbarTopView layout in content view");
                return;
            }

            // A custom title TextView in the layout is preferred; without one, the Toolbar's
            // built-in title takes the color instead.
            TextView textView = (TextView) mToolBar.findViewById(com.calverex.smart.uispecs.R.id.toolbar_title);
            mTitleColor = getTitleBarTitleColor();
            if (null != textView) {
                textView.setTextColor(mTitleColor);
            } else {
                mToolBar.setTitleTextColor(mTitleColor);
            }
        }
    }

    /**
     * 设置toobar以Cancel的方式展示
     */
    public void setDisplayHomeAsCancel() {
        // Shows the cancel view with no listener; the overload taking a listener also wires a
        // click handler.
        mToolBar.findViewById(com.calverex.smart.uispecs.R.id.tv_cancel).setVisibility(View.VISIBLE);
    }

    /**
     * 设置toolbar是否支持 上滑功能
     */
    public void setDisplayHomeAsUpEnabled() {
        // The default navigation click forwards to the host activity's back handling, which needs
        // the fragment to be attached at click time.
        setDisplayHomeAsUpEnabled(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
    }

    /**
     * 设置someIcon icon
     */
    public ImageView setDisplayLeftFirstIcon(View.OnClickListener listener) {
        // Unlike most helpers here, the listener is set even when it is null, which leaves the
        // icon with no click handler.
        ImageView iv = (ImageView) mToolBar.findViewById(com.calverex.smart.uispecs.R.id.iv_menu_left_1);
        iv.setVisibility(View.VISIBLE);
        iv.setOnClickListener(listener);
        return iv;

    }

    /**
     * Same left slot as the one-argument overload, but it also replaces the image with the
     * ToolbarIcon's resource.
     */
    public ImageView setDisplayLeftFirstIcon(ToolbarIcon icon, View.OnClickListener listener) {
        ImageView iv = (ImageView) mToolBar.findViewById(com.calverex.smart.uispecs.R.id.iv_menu_left_1);
        iv.setImageResource(icon.getResId());
        iv.setVisibility(View.VISIBLE);
        iv.setOnClickListener(listener);
        return iv;
    }

    public ImageView setDisplayLeftSecondIcon(View.OnClickListener listener) {
        /**
         * 设置someIcon icon
         */
        ImageView iv = (ImageView) mToolBar.findViewById(com.calverex.smart.uispecs.R.id.iv_menu_left_2);
        iv.setVisibility(View.VISIBLE);
        iv.setOnClickListener(listener);

        return iv;
    }

    public ImageView setDisplayLeftSecondIcon(ToolbarIcon icon, View.OnClickListener listener) {
        // Second left slot; any icon image the layout gives it is replaced by the ToolbarIcon's
        // resource.
        ImageView iv = (ImageView) mToolBar.findViewById(com.calverex.smart.uispecs.R.id.iv_menu_left_2);
        iv.setImageResource(icon.getResId());
        iv.setVisibility(View.VISIBLE);
        iv.setOnClickListener(listener);
        return iv;
    }

    public TextView setDisplayLeftTitle(View.OnClickListener listener) {
        /**
         * 设置left title
         */
        TextView tv = (TextView) mToolBar.findViewById(com.calverex.smart.uispecs.R.id.toolbar_left_title);
        // The cast requires the Toolbar's parent to be a FrameLayout; the 10dp left margin moves
        // the whole toolbar, not just the title.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mToolBar.getLayoutParams();
        layoutParams.leftMargin = Utils.convertDpToPixel(getContext(), 10f);
        mToolBar.setLayoutParams(layoutParams);

        tv.setVisibility(View.VISIBLE);

        if (listener != null) {
            tv.setOnClickListener(listener);
        }

        return tv;
    }

    /**
     * 设置一个有长度占位的的left title
     */
    public TextView setDisplayLeftTitleWithMargin(View.OnClickListener listener) {
        /**
         * 设置left title
         */
        TextView tv = (TextView) mToolBar.findViewById(com.calverex.smart.uispecs.R.id.toolbar_left_title);
        if (tv != null) {
            // SRC_IN keeps each compound drawable's shape but paints it in the theme's B2 N1
            // color, so its icons match the title text.
            TextViewCompat.setCompoundDrawableTintList(tv, ColorStateList.valueOf(ThingTheme.INSTANCE.B2().getN1()));
            TextViewCompat.setCompoundDrawableTintMode(tv, PorterDuff.Mode.SRC_IN);
        }

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mToolBar.getLayoutParams();
        layoutParams.leftMargin = Utils.convertDpToPixel(getContext(), 10f);
        mToolBar.setLayoutParams(layoutParams);
        // The 236dp right margin reserves fixed space to the title's right inside the Toolbar;
        // this is the length placeholder that the one-argument variant does not add.
        ViewGroup.MarginLayoutParams params = (Toolbar.LayoutParams) tv.getLayoutParams();
        params.rightMargin = Utils.convertDpToPixel(getContext(), 236f);
        tv.setLayoutParams(params);

        tv.setVisibility(View.VISIBLE);

        if (listener != null) {
            tv.setOnClickListener(listener);
        }

        return tv;
    }

    public TextView setDisplayHomeAsCancel(View.OnClickListener listener) {
        // Returns the cancel TextView so callers can change its text; a null listener keeps
        // whatever listener it already had.
        TextView cancelButton = (TextView) mToolBar.findViewById(com.calverex.smart.uispecs.R.id.tv_cancel);
        cancelButton.setVisibility(View.VISIBLE);
        if (listener != null) {
            cancelButton.setOnClickListener(listener);
        }
        return cancelButton;
    }

    /**
     * 设置toolbar是否支持上滑功能
     *
     * @param listener 监听
     */
    public void setDisplayHomeAsUpEnabled(View.OnClickListener listener) {
        if (mToolBar != null) {
            // Themed: the white back icon is tinted with B2 N2. Otherwise the white or dark icon
            // is chosen by mTitleColor; its initial -1 equals Color.WHITE (0xFFFFFFFF), so before
            // initToolbar runs the white icon is picked.
            if (isAdaptTheme()) {
                Drawable icon = DrawableUtils.tintDrawable(ContextCompat.getDrawable(getActivity(),
                        ToolbarIcon.BACK_WHITE.getResId()), ThingTheme.INSTANCE.B2().getN2());
                mToolBar.setNavigationIcon(icon);
            } else if (mTitleColor == Color.WHITE) {
                mToolBar.setNavigationIcon(ToolbarIcon.BACK_WHITE.getResId());
            } else {
                mToolBar.setNavigationIcon(ToolbarIcon.BACK.getResId());
            }
            // Gives the navigation button an accessibility label; the drawable-id overload uses a
            // different string.
            mToolBar.setNavigationContentDescription(getString(com.calverex.smart.base.R.string.action_back));
            mToolBar.setNavigationOnClickListener(listener);
        }
    }

    public ImageView setDisplayRightIconFirst(ToolbarIcon icon, View.OnClickListener listener) {
        ImageView iconView = (ImageView) mToolBar.findViewById(com.calverex.smart.uispecs.R.id.iv_menu_first);
        iconView.setImageResource(icon.getResId());
        iconView.setVisibility(View.VISIBLE);
        // Only ADD_PRIMARY_COLOR gets a color filter here, from themed_primary_btn_color; other
        // icons are drawn with the colors in their images.
        if (icon == ToolbarIcon.ADD_PRIMARY_COLOR) {
            iconView.setColorFilter(getResources().getColor(
                    com.calverex.smart.uispecs.R.color.themed_primary_btn_color));
        }

        if (listener != null) {
            iconView.setOnClickListener(listener);
        }

        return iconView;
    }

    public ImageView setDisplayRightIconFirst(int resID, View.OnClickListener listener) {
        ImageView iv = (ImageView) mToolBar.findViewById(com.calverex.smart.uispecs.R.id.iv_menu_first);
        iv.setImageResource(resID);
        iv.setVisibility(View.VISIBLE);
        if (listener != null) {
            iv.setOnClickListener(listener);
        }
        return iv;
    }

    public ImageView setDisplayRightIconSecond(ToolbarIcon icon, View.OnClickListener listener) {
        ImageView iconView2 = (ImageView) mToolBar.findViewById(com.calverex.smart.uispecs.R.id.iv_menu_second);
        iconView2.setImageResource(icon.getResId());
        // The second right slot colors ADD_PRIMARY_COLOR with primary_button_bg_color, not the
        // resource the first slot uses.
        if (icon == ToolbarIcon.ADD_PRIMARY_COLOR) {
            iconView2.setColorFilter(getResources().getColor(
                    com.calverex.smart.uispecs.R.color.primary_button_bg_color));
        }
        iconView2.setVisibility(View.VISIBLE);

        // The listener is set without a null check, so passing null clears any earlier click
        // handler.
        iconView2.setOnClickListener(listener);
        return iconView2;
    }

    public ImageView setDisplayRightIconSecond(int resID, View.OnClickListener listener) {
        ImageView iv2 = (ImageView) mToolBar.findViewById(com.calverex.smart.uispecs.R.id.iv_menu_second);
        iv2.setImageResource(resID);
        iv2.setVisibility(View.VISIBLE);
        if (listener != null) {
            iv2.setOnClickListener(listener);
        }
        return iv2;
    }

    /**
     * Shows the right placeholder view only; it has no image or listener to set.
     */
    public void setDisplayRightPlaceHolder() {
        mToolBar.findViewById(com.calverex.smart.uispecs.R.id.iv_menu_placeholder).setVisibility(View.VISIBLE);
    }

    public void setDisplayHomeAsUpEnabled(int drawableResId, View.OnClickListener listener) {
        // Uses theme tinting by default; call the three-argument form with false to keep the
        // drawable's own colors.
        setDisplayHomeAsUpEnabled(drawableResId, true, listener);
    }

    public void setDisplayHomeAsUpEnabled(int drawableResId, boolean isUseTheme, View.OnClickListener listener) {
        if (mToolBar != null) {
            Drawable icon = ContextCompat.getDrawable(getActivity(), drawableResId);
            // Tints only when the drawable loaded, the fragment is themed and the caller allows
            // it; otherwise the drawable is set as loaded.
            if (icon != null && isAdaptTheme() && isUseTheme) {
                icon = DrawableUtils.tintDrawable(icon, ThingTheme.INSTANCE.B2().getN2());
                mToolBar.setNavigationIcon(icon);
            } else {
                mToolBar.setNavigationIcon(icon);
            }

            String navigationDesc = getResources().getString(
                    com.calverex.smart.base.R.string.auto_test_toolbar_navigation);
            mToolBar.setNavigationContentDescription(navigationDesc);
            // A null listener installs the default back action, so the up button still works
            // without a custom handler.
            if (listener != null) {
                mToolBar.setNavigationOnClickListener(listener);
            } else {
                mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getActivity().onBackPressed();
                    }
                });
            }
        }
    }

    public void setLogo(Drawable logo) {
        if (mToolBar != null) {
            mToolBar.setLogo(logo);
        }
    }

    public void setMenu(int resID, Toolbar.OnMenuItemClickListener listener) {
        if (mToolBar != null) {
            // inflateMenu adds the resource's items to the current menu, so inflating the same
            // resource twice shows its items twice.
            mToolBar.inflateMenu(resID);

            // A null listener keeps any menu click listener that was set before.
            if (listener != null) {
                mToolBar.setOnMenuItemClickListener(listener);
            }
        }
    }

    public void setMenu(int resID) {
        setMenu(resID, null);
    }

    public void setNavigationIcon(Drawable drawable) {
        if (mToolBar != null) {
            mToolBar.setNavigationIcon(drawable);
        }
    }

    public PagerTab setPagerTabShow(ViewPager vp) {
        // Binds the toolbar's PagerTab to the ViewPager and returns it for further setup.
        PagerTab pagerTab = (PagerTab) mToolBar.findViewById(com.calverex.smart.uispecs.R.id.toolbar_pb);

        pagerTab.setVisibility(View.VISIBLE);
        pagerTab.setViewPager(vp);

        return pagerTab;
    }

    public void setSubTitle(String subTitle) {
        if (mToolBar != null) {
            mToolBar.setSubtitle(subTitle);
        }
    }

    public void setTitle(String title) {
        if (mToolBar != null) {
            // Same title lookup as initToolbar: the custom title TextView when present, otherwise
            // the Toolbar's own title.
            TextView titleView = (TextView) mToolBar.findViewById(com.calverex.smart.uispecs.R.id.toolbar_title);
            if (titleView != null) {
                titleView.setText(title);
            } else {
                mToolBar.setTitle(title);
            }
        }
    }

    public void showLoading(int valueResId) {
        // Resolves the string resource first, then shows the in-page loading view with that text.
        ProgressUtils.showLoadViewInPage(getActivity(), getString(valueResId));
    }

    public void showLoading() {
        ProgressUtils.showLoadViewInPage(getActivity());
    }

    public void showToast(int value) {
        // Needs an attached fragment, because the message resource is read through getActivity.
        ThingToast.show(getActivity(), getActivity().getString(value), Toast.LENGTH_LONG);
    }

    public void showToast(String value) {
        // Skips null or empty text, and skips when the fragment is detached and has no activity to
        // show the toast in.
        if (!TextUtils.isEmpty(value) && getActivity() != null) {
            ThingToast.show(getActivity(), value, Toast.LENGTH_LONG);
        }
    }

    public void showToolBarView() {
        // Sets the toolbar visible when it or an ancestor is not shown; hideToolBarView only ever
        // hides the toolbar itself.
        if (null != mToolBar && !mToolBar.isShown()) {
            mToolBar.setVisibility(View.VISIBLE);
        }
    }

    public TextView setDisplayRightRedSave(View.OnClickListener listener) {
        // tv_right_color is shared with the black-text variants; this call changes only visibility
        // and the listener, so text color and drawables stay as an earlier call left them.
        TextView iv = (TextView) mToolBar.findViewById(com.calverex.smart.uispecs.R.id.tv_right_color);
        iv.setVisibility(View.VISIBLE);
        if (listener != null) {
            iv.setOnClickListener(listener);
        }
        return iv;
    }

    public TextView setDisplayRightBlackText(View.OnClickListener listener) {
        TextView iv = (TextView) mToolBar.findViewById(com.calverex.smart.uispecs.R.id.tv_right_color);
        if (isAdaptTheme()) {
            // Themed: the text uses B2 N3; otherwise it uses a fixed black resource.
            iv.setTextColor(getResources().getColor(R.color.thing_theme_color_b2_n3));
        } else {
            iv.setTextColor(getResources().getColor(com.calverex.smart.base.R.color.toolbar_right_color_black));
        }
        // Removes all compound drawables, so a red dot added by setDisplayRightBlackTextWithReddot
        // disappears.
        iv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        iv.setVisibility(View.VISIBLE);
        if (listener != null) {
            iv.setOnClickListener(listener);
        }
        return iv;
    }

    public TextView setDisplayRightBlackTextWithReddot(View.OnClickListener listener) {
        TextView iv = (TextView) mToolBar.findViewById(com.calverex.smart.uispecs.R.id.tv_right_color);
        if (isAdaptTheme()) {
            iv.setTextColor(getResources().getColor(R.color.thing_theme_color_b2_n3));
        } else {
            iv.setTextColor(getResources().getColor(com.calverex.smart.base.R.color.toolbar_right_color_black));
        }
        Drawable draw = getResources().getDrawable(com.calverex.smart.uispecs.R.drawable.uispecs_shape_red_dot_8);
        // Places the red dot after the text; setCompoundDrawablesWithIntrinsicBounds sets its
        // bounds to (0, 0, width, height) first, so the lines below must follow this call.
        iv.setCompoundDrawablesWithIntrinsicBounds(null, null, draw, null);
        // getBounds returns the drawable's own Rect, so these writes lift the dot by 5dp and keep
        // its height. Example: 16px tall at density 2 gives 5dp = 10px, top = -10 and bottom = 16
        // - 10 = 6.
        draw.getBounds().top = -Utils.convertDpToPixel(getContext(), 5f);
        draw.getBounds().bottom = draw.getBounds().bottom - Utils.convertDpToPixel(getContext(), 5f);

        iv.setVisibility(View.VISIBLE);
        if (listener != null) {
            iv.setOnClickListener(listener);
        }
        return iv;
    }

    // 设置选配网关
    public ImageView setDisplayToElectionGatewayIcon(ToolbarIcon icon, View.OnClickListener listener) {
        // Uses the election-gateway slot, a different view from the iv_menu_first and
        // iv_menu_second right icons.
        ImageView iv = (ImageView) mToolBar.findViewById(com.calverex.smart.uispecs.R.id.iv_menu_election_gateway);
        iv.setImageResource(icon.getResId());
        iv.setVisibility(View.VISIBLE);
        if (listener != null) {
            iv.setOnClickListener(listener);
        }
        return iv;
    }

    // 设置选配网关icon图片
    public ImageView setDisplayToElectionGatewayIcon(int iconResId, View.OnClickListener listener) {
        // Same election-gateway slot, taking a raw drawable resource id in place of a ToolbarIcon.
        ImageView iv = (ImageView) mToolBar.findViewById(com.calverex.smart.uispecs.R.id.iv_menu_election_gateway);
        iv.setImageResource(iconResId);
        iv.setVisibility(View.VISIBLE);
        if (listener != null) {
            iv.setOnClickListener(listener);
        }
        return iv;
    }

    // 设置选配安防主机
    public ImageView setDisplayToLeftSecondRightIcon(ToolbarIcon icon, View.OnClickListener listener) {
        // Security slot, found by id iv_menu_security; a null listener keeps any existing click
        // handler.
        ImageView iv = (ImageView) mToolBar.findViewById(com.calverex.smart.uispecs.R.id.iv_menu_security);
        iv.setImageResource(icon.getResId());
        iv.setVisibility(View.VISIBLE);
        if (listener != null) {
            iv.setOnClickListener(listener);
        }
        return iv;
    }

    // 设置选配安防主机
    public ImageView setDisplayToLeftSecondRightIcon(int iconResId, View.OnClickListener listener) {
        // Raw-resource overload for the same security slot.
        ImageView iv = (ImageView) mToolBar.findViewById(com.calverex.smart.uispecs.R.id.iv_menu_security);
        iv.setImageResource(iconResId);
        iv.setVisibility(View.VISIBLE);
        if (listener != null) {
            iv.setOnClickListener(listener);
        }
        return iv;
    }

    // 设置选配能源
    public ImageView setDisplayToLeftThirdRightIcon(ToolbarIcon icon, View.OnClickListener listener) {
        // Energy slot, found by id iv_menu_energy, with the ToolbarIcon's image.
        ImageView iv = (ImageView) mToolBar.findViewById(com.calverex.smart.uispecs.R.id.iv_menu_energy);
        iv.setImageResource(icon.getResId());
        iv.setVisibility(View.VISIBLE);
        if (listener != null) {
            iv.setOnClickListener(listener);
        }
        return iv;
    }

    // 设置选配能源
    public ImageView setDisplayToLeftThirdRightIcon(int iconResId, View.OnClickListener listener) {
        // Raw-resource overload for the energy slot.
        ImageView iv = (ImageView) mToolBar.findViewById(com.calverex.smart.uispecs.R.id.iv_menu_energy);
        iv.setImageResource(iconResId);
        iv.setVisibility(View.VISIBLE);
        if (listener != null) {
            iv.setOnClickListener(listener);
        }
        return iv;
    }

    // 设置选配IPC
    public ImageView setDisplayToLeftFisrtRightIcon(int iconResId, View.OnClickListener listener) {
        // IPC slot, found by id iv_menu_ipc; only a raw resource id is accepted, with no
        // ToolbarIcon overload.
        ImageView iv = (ImageView) mToolBar.findViewById(com.calverex.smart.uispecs.R.id.iv_menu_ipc);
        iv.setImageResource(iconResId);
        iv.setVisibility(View.VISIBLE);
        if (listener != null) {
            iv.setOnClickListener(listener);
        }
        return iv;
    }
}
