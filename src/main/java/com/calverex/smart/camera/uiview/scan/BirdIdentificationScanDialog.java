/*
 * Full-screen dialog that shows a still image under an animated scan overlay. The caller creates
 * it with a theme, may set a cancel listener and a frame color, then calls startScan with an image
 * file path. startScan decodes the file, sizes the image container from the screen width and the
 * image's aspect ratio, restarts the scanner animation and shows the dialog. The Cancel text
 * notifies the listener and then dismisses the dialog.
 */
package com.calverex.smart.camera.uiview.scan;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calverex.smart.camera.utils.L;
import com.calverex.smart.ipc.camera.ui.R;

public class BirdIdentificationScanDialog extends Dialog {
    private TextView idScanTitle;
    private RelativeLayout scanRl;
    private ImageView scanImage;
    private IdentificationScanView identificationScanView;
    private TextView cancelTxt;

    /**
     * Views are looked up once here, so every method below relies on the layout containing these
     * ids.
     */
    public BirdIdentificationScanDialog(Context context, int themeResId) {
        super(context, themeResId);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.bird_identification_scan_dialog);
        idScanTitle = findViewById(R.id.scan_title);
        scanRl = findViewById(R.id.scan_rl);
        scanImage = findViewById(R.id.scan_img);
        identificationScanView = findViewById(R.id.scan_identification);
        cancelTxt = findViewById(R.id.scan_cancel);
        cancelTxt.setOnClickListener(this::handleCancel);

        // Only the Cancel text closes the dialog; touches outside it do nothing.
        setCanceledOnTouchOutside(false);

        Window window = getWindow();
        if (null != window) {
            WindowManager.LayoutParams param = window.getAttributes();
            if (null == param) {
                param = new WindowManager.LayoutParams();
            }
            // Full width and height with bottom gravity and no dim make the dialog cover the
            // screen; it animates with the default_anim style.
            param.width = WindowManager.LayoutParams.MATCH_PARENT;
            param.height = WindowManager.LayoutParams.MATCH_PARENT;
            param.gravity = Gravity.BOTTOM;
            window.setWindowAnimations(R.style.default_anim);
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setAttributes(param);
        }
    }

    /**
     * 获取屏幕的宽度
     */
    private int getScreenWidth() {
        WindowManager wManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wManager.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    private void handleCancel(View view) {
        // The listener runs before dismiss, so the dialog is still showing when it is called.
        if (onDialogClickListener != null) {
            onDialogClickListener.cancel();
        }
        dismiss();
    }


    public interface OnDialogClickListener {
        void cancel();
    }


    private OnDialogClickListener onDialogClickListener = null;


    public void setOnDialogClickListener(OnDialogClickListener onDialogClickListener) {
        this.onDialogClickListener = onDialogClickListener;
    }

    public void setScanFrameColor(int sacnColor) {
        identificationScanView.setFrameCornerColor(sacnColor);
        identificationScanView.setLaserColor(sacnColor);
    }

    /**
     * Does nothing for a null or empty path, and returns without showing when the decoded width is
     * 0.
     */
    public void startScan(String imagePath) {
        if (TextUtils.isEmpty(imagePath)) {
            return;
        }
        // 获取图片宽度和高度
        BitmapFactory.Options options = new BitmapFactory.Options();
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath, options);
        int width = options.outWidth;
        int height = options.outHeight;

        if (width == 0) {
            L.e("BirdIdentificationScanDialog", "image width 0");
            return;
        }
        ViewGroup.LayoutParams params = scanRl.getLayoutParams();
        // The width available to the image is the screen width minus scanRl's side margins; the
        // cast requires scanRl to sit inside a LinearLayout.
        int tempWidth = getScreenWidth() - ((LinearLayout.LayoutParams) params).leftMargin - ((LinearLayout.LayoutParams) params).rightMargin;
        // Height keeps the image's aspect ratio. For example, a 1080 px screen with 16 px margins
        // gives 1048, and a 1920 by 1080 image then gives 1048 * 1080 / 1920 = 589.
        int tempHeight = tempWidth * height / width;
        params.height = tempHeight;
        L.d("BirdIdentificationScanDialog", "width :" + tempWidth + "height : " + params.height);
        scanImage.setImageBitmap(bitmap);
        identificationScanView.resetScannerStart();
        show();
    }
}
