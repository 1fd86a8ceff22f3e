/*
 * Builds a centered dialog of capped width that either lists scanned Wi-Fi entries or, when the
 * list is null or empty, shows a tip with a continue button instead. The constructor does all view
 * setup, so the list and the skip flag must be passed in then. The click listener can be attached
 * afterwards because each button reads it only when clicked. Every button dismisses the dialog
 * before notifying the listener.
 */
package com.calverex.smart.activator.ui.kit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.ThingThemeUtil;
import com.calverex.smart.activator.ui.kit.R;
import com.calverex.smart.activator.ui.kit.adapter.WifiCenterDisplayAdapter;
import com.calverex.smart.activator.ui.kit.utils.ActivatorLargeScreenWrapper;
import com.tuya.smart.activator.ui.kit.utils.ViewUtilKt;
import com.calverex.smart.android.common.scanhelper.bean.WifiScanBean;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.theme.ThingTheme;
import com.calverex.smart.theme.config.type.DimenType;
import com.calverex.smart.uispecs.component.util.Utils;
import com.calverex.smart.widget.common.button.ThingCommonButton;

import java.util.List;

public class WifiCenterDisplayDialog extends Dialog {

    /**
     * May be null; null and empty both send setup to the no-list layout.
     */
    private List<WifiScanBean> mWifiScanBeanList;

    private DisplayClickListener mListener;

    private WifiCenterDisplayAdapter mAdapter;
    private static final String TAG = "CenterDisplayDialog";

    /**
     * When true the close control is hidden, so onClose cannot be reached from this dialog's own
     * buttons.
     */
    private boolean invisibleSkipBtn;

    private boolean hasNoContent() {
        return mWifiScanBeanList == null || mWifiScanBeanList.isEmpty();
    }


    public WifiCenterDisplayDialog(@NonNull Context context) {
        this(context, null);
    }

    public WifiCenterDisplayDialog(@NonNull Context context, List<WifiScanBean> wifiScanBeanList) {
        this(context, wifiScanBeanList, false);
    }

    public WifiCenterDisplayDialog(@NonNull Context context, List<WifiScanBean> wifiScanBeanList, boolean invisibleSkipBtn) {
        super(context);
        this.mWifiScanBeanList = wifiScanBeanList;
        this.invisibleSkipBtn = invisibleSkipBtn;
        // Runs inside the constructor, so the list and flag must already be set; changing them
        // later does not rebuild the views.
        initView(context);
    }


    private void initClickView(View view) {
        view.findViewById(R.id.tvCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // The listener is read at click time and is still null if none was ever set.
                if (mListener != null) mListener.onConfirm();
            }
        });

        view.findViewById(R.id.llClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mListener != null) mListener.onClose();
            }
        });

        // The click listener above stays attached; hiding only takes the control off screen.
        if (invisibleSkipBtn) {
            view.findViewById(R.id.llClose).setVisibility(View.GONE);
        }

        view.findViewById(R.id.tvContinue).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mListener != null) mListener.onContinue();
            }

        });
    }

    private void initView(Context context) {
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_wifi_center_display, null);
        setContentView(dialogView);
        // Outside taps are ignored, which leaves the buttons as the dialog's own way to close.
        setCanceledOnTouchOutside(false);
        if (ActivatorLargeScreenWrapper.showAsNormalPad(context)) {
            int maxWidthForPopup = ActivatorLargeScreenWrapper.getMaxWidthForPopup(context);
            getWindow().setLayout(maxWidthForPopup, LinearLayout.LayoutParams.WRAP_CONTENT);
        } else {
            // On phones the width is 311dp, capped at the screen width minus the themed P8 padding
            // on both sides; e.g. a 1080px screen at 3x density with 48px padding gives 1080 - 96
            // = 984, so 933px is kept.
            int dialogWidth = ThingThemeUtil.dp2px(context, 311);
            int padding = ThingThemeUtil.dp2px(context, ThingTheme.INSTANCE.getDimen(String.valueOf(DimenType.P8)));
            int currentWidth = context.getResources().getDisplayMetrics().widthPixels - padding * 2;
            dialogWidth = (currentWidth <= dialogWidth) ? currentWidth : dialogWidth;
            getWindow().setLayout(dialogWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
        }

        // A transparent window background hides the default dialog frame so only the inflated
        // layout's own shape shows.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        getWindow().setGravity(Gravity.CENTER_VERTICAL);
        initClickView(dialogView);

        if (hasNoContent()) {
            renderOtherView(dialogView, context);
        } else {
            initWithRecyclerView(dialogView, context);
        }
    }

    private void initWithRecyclerView(View contentView, Context context) {
        TextView tvContinue = contentView.findViewById(R.id.tvContinue);
        // The continue button belongs only to the no-list layout; here the list rows take its
        // place.
        tvContinue.setVisibility(View.GONE);
        TextView tvShowWifiTips = contentView.findViewById(R.id.tv_show_wifi_tips);
        tvShowWifiTips.setText(R.string.thing_activator_switch_wifi_list_tips);
        RecyclerView recyclerView = contentView.findViewById(R.id.recyclerview);
        recyclerView.setVisibility(View.VISIBLE);
        mAdapter = new WifiCenterDisplayAdapter(context, mWifiScanBeanList, true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new SpaceItemDecoration(Utils.convertDpToPixel(context, 8f)));
        L.d(TAG, "gatewayBeanList.size = " + mWifiScanBeanList.size() + "   ;ScreenHeight /3 = " + ViewUtilKt.getScreenHeight() / 3 +
                "; ViewUtilKt.dp2Int(63) = " + ViewUtilKt.dp2Int(63f));
        // The height budget is two thirds of the screen height minus 111dp, with the integer
        // division done before the multiply; each row is counted as 63dp.
        int minHeight = ViewUtilKt.getScreenHeight() / 3 * 2 - ViewUtilKt.dp2Int(111f);
        int itemHeight = ViewUtilKt.dp2Int(63f);
        // Cap the list height when all items would not fit
        if (mWifiScanBeanList.size() * itemHeight > minHeight) {
            // E.g. at 2400px height and 3x density the budget is 1600 - 333 = 1267px and rows are
            // 189px, so 7 rows (1323px) fix the height while 6 (1134px) leave it alone; the cast
            // requires the RecyclerView's parent to be a LinearLayout.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) recyclerView.getLayoutParams();
            layoutParams.height = minHeight;
            recyclerView.setLayoutParams(layoutParams);
        }
        recyclerView.setAdapter(mAdapter);
    }

    private void renderOtherView(View contentView, Context context) {
        RecyclerView recyclerView = contentView.findViewById(R.id.recyclerview);
        recyclerView.setVisibility(View.GONE);
        TextView tvContinue = contentView.findViewById(R.id.tvContinue);
        tvContinue.setVisibility(View.VISIBLE);
        TextView tvShowWifiTips = contentView.findViewById(R.id.tv_show_wifi_tips);
        tvShowWifiTips.setText(R.string.thing_activator_switch_wifi_tips);
        // The cancel button is moved down 26dp to fill the space left by the hidden list; its cast
        // also requires a LinearLayout parent.
        ThingCommonButton btn = contentView.findViewById(R.id.tvCancel);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) btn.getLayoutParams();
        layoutParams.topMargin = Utils.convertDpToPixel(context, 26f);
        btn.setLayoutParams(layoutParams);
    }


    /**
     * Gives every item equal left, right and bottom space and adds top space only at adapter
     * position 0, so neighbors are one space apart instead of two and both ends of the list get
     * the same gap.
     */
    public static class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        int mSpace;

        public SpaceItemDecoration(int space) {
            mSpace = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            outRect.left = mSpace;
            outRect.right = mSpace;
            outRect.bottom = mSpace;
            // A view being removed can report NO_POSITION (-1), which never matches here.
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.top = mSpace;
            }
        }
    }

    /**
     * Can be called any time after construction; passing null turns off the callbacks.
     */
    public void setWifiCenterDisplayListener(DisplayClickListener listener) {
        mListener = listener;
    }

    /**
     * Callbacks map one per button: onContinue to tvContinue, onConfirm to tvCancel, onClose to
     * llClose, each fired after dismiss.
     */
    public interface DisplayClickListener {
        void onContinue();

        void onConfirm();

        void onClose();

    }

}
