/*
 * Shows a bottom sheet of playback speed choices, marks the current one and reports the one
 * tapped. Callers chain setData, and optionally setLastMultiple and setItemClickListener, then
 * call builder. builder inflates the layout, creates one row per string and creates the Dialog
 * itself. show, dismiss, isShow and the cancel setters all use that Dialog, so they must come
 * after builder. mItems holds the created rows and is shared by the row click handler and
 * setLastMultiple, which both repaint the selection marks.
 */
package com.calverex.smart.camera.uiview.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calverex.smart.camera.utils.RXClickUtils;
import com.calverex.smart.ipc.camera.ui.R;

import java.util.ArrayList;
import java.util.List;

public class CloudPlaybackSpeedDialog
        implements RXClickUtils.IRxCallback {

  private Context mContext;

  private Dialog mDialog;
  private Display display;

  private final List<TextView> mItems = new ArrayList<>();
  private List<String> mData;

  /**
   * The label is compared case-insensitively with each row's text to choose the row that starts
   * marked. It keeps this default until setLastMultiple is called.
   */
  private String lastMultiple = "1X";

  private OnSheetItemClickListener mItemClickListener;

  public CloudPlaybackSpeedDialog(Context context) {
    mContext = context;

    WindowManager windowManager = (WindowManager) context
            .getSystemService(Context.WINDOW_SERVICE);
    display = windowManager.getDefaultDisplay();
  }

  /**
   * 添加Item条目
   *
   * @param itemName
   *         条目名称
   */
  private void createView(LinearLayout llContent,
                          String itemName, boolean isSelected) {
    // add line
    View line = new View(mContext);
    int height = (int) (mContext.getResources().getDimension(R.dimen.thing_dp_1));
    line.setBackgroundColor(Color.parseColor("#0D000000"));
    line.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
    // Rows are inserted at fixed positions after the container's first child instead of being
    // appended, so the layout must already give the container a child. Because builder walks the
    // data backwards, data ["1X","2X"] gives: first child, divider, 1X, divider, 2X.
    llContent.addView(line, 1);

    // add item
    TextView textView = new TextView(mContext);
    textView.setText(itemName);
    if (isSelected) {
      textView.setCompoundDrawablesWithIntrinsicBounds(
              0, 0, R.drawable.cam_cloud_speed_item_selected, 0);
    } else {
      textView.setCompoundDrawablesWithIntrinsicBounds(
              0, 0, R.drawable.cam_cloud_speed_item_unselected, 0);
    }
    textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

    textView.setPadding(
            (int) (mContext.getResources().getDimension(R.dimen.thing_dp_50)),
            (int) (mContext.getResources().getDimension(R.dimen.thing_dp_16)),
            (int) (mContext.getResources().getDimension(R.dimen.thing_dp_30)),
            (int) (mContext.getResources().getDimension(R.dimen.thing_dp_16)));
    textView.setTextColor(Color.parseColor("#E5000000"));
    float density = mContext.getResources().getDisplayMetrics().density;
    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.thing_sp_14));
    textView.setGravity(Gravity.CENTER);
    RXClickUtils.clickView(textView, new RXClickUtils.IRxCallback() {
      @Override
      public void rxOnClick(View v) {
        // Every row is repainted so that only the tapped one shows the selected mark, and that
        // row's text is what the listener receives.
        String selectedText = "1 X";
        for (TextView item : mItems) {
          if (item == v) {
            item.setCompoundDrawablesWithIntrinsicBounds(
                    0, 0, R.drawable.cam_cloud_speed_item_selected, 0);

            selectedText = item.getText().toString();
          } else {
            item.setCompoundDrawablesWithIntrinsicBounds(
                    0, 0, R.drawable.cam_cloud_speed_item_unselected, 0);
          }
        }
        // mItemClickListener is optional. The sheet closes after the listener, if set, has been
        // notified.
        if (mItemClickListener != null) {
          mItemClickListener.onSheetItemClick(selectedText);
        }
        mDialog.dismiss();
      }
    });

    llContent.addView(textView, 2);

    // mItems ends up in reverse data order, which causes no problem because every reader scans the
    // whole list.
    mItems.add(textView);
  }

  public CloudPlaybackSpeedDialog builder() {
    // 获取Dialog布局
    View view = LayoutInflater.from(mContext).inflate(R.layout.camera_cloud_dlg_playback_speed, null);

    // 设置Dialog最小宽度为屏幕宽度
    view.setMinimumWidth(display.getWidth());

    // 获取自定义Dialog布局中的控件
    LinearLayout llContent = (LinearLayout) view.findViewById(R.id.ll_cloud_dlg_speed_container);

    // Runs from last to first because createView inserts at fixed indices, which puts the rows
    // back in data order. mData must be set before builder runs.
    for (int i=mData.size()-1; i>=0; i--){
      String text = mData.get(i);
      createView(llContent, text, text.equalsIgnoreCase(lastMultiple));
    }

    View cancelTV = view.findViewById(R.id.cloud_speed_dlg_tv_cancel);
    // Cancel closes the sheet through rxOnClick without calling the item listener.
    RXClickUtils.clickView(cancelTV, this);

    // 定义Dialog布局和参数
    mDialog = new Dialog(mContext, R.style.CloudSpeedSheetDialogStyle);
    mDialog.setContentView(view);

    Window dialogWindow = mDialog.getWindow();
    if (dialogWindow != null) {
      // 设置Dialog从窗体底部弹出
      dialogWindow.setGravity(Gravity.BOTTOM| Gravity.LEFT);

      WindowManager.LayoutParams lp = dialogWindow.getAttributes();
      // Zero offsets keep the sheet flush against the bottom-left corner that the gravity selects.
      lp.x = 0;
      lp.y = 0;

      dialogWindow.setAttributes(lp);
    }

    return this;
  }

  public void dismiss(){
    mDialog.dismiss();
  }

  public boolean isShow(){
    // Like show and dismiss, this needs builder to have created mDialog first.
    return mDialog.isShowing();
  }

  public void show() {
    mDialog.show();
  }

  @Override
  public void rxOnClick(View v) {
    mDialog.dismiss();
  }

  /**
   * Acts directly on the built Dialog, so it must be called after builder.
   */
  public CloudPlaybackSpeedDialog setCancelable(boolean cancel) {
    mDialog.setCancelable(cancel);
    return this;
  }

  public CloudPlaybackSpeedDialog setCanceledOnTouchOutside(boolean cancel) {
    mDialog.setCanceledOnTouchOutside(cancel);
    return this;
  }

  public interface OnSheetItemClickListener {
    void onSheetItemClick(String multiple);
  }

  public CloudPlaybackSpeedDialog setData(List<String> data){
    mData = data;
    return this;
  }

  public CloudPlaybackSpeedDialog setItemClickListener(
          OnSheetItemClickListener listener){
    mItemClickListener = listener;
    return this;
  }

  public void setLastMultiple(String text){
    // The label is always stored so a later builder call can use it. Rows are repainted only once
    // the dialog exists, with the same case-insensitive match that builder uses.
    lastMultiple = text;
    // 全部更新一次
    if(null != mDialog){
      for (TextView item : mItems) {
        if (item.getText().toString().equalsIgnoreCase(lastMultiple)) {
          item.setCompoundDrawablesWithIntrinsicBounds(
                  0, 0, R.drawable.cam_cloud_speed_item_selected, 0);
        } else {
          item.setCompoundDrawablesWithIntrinsicBounds(
                  0, 0, R.drawable.cam_cloud_speed_item_unselected, 0);
        }
      }
    }
  }
}
