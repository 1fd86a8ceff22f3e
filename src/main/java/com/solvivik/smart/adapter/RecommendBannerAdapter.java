/*
 * Runs a banner carousel over a list of image URL strings and reads QR codes from the shown image
 * on long press. onCreateHolder builds full-size pages, and the holder shows images centered
 * without scaling. onBindView loads the URL for the page and sets a long-click listener. That
 * listener takes the displayed bitmap and decodes it on a new thread. Back on the main thread it
 * opens WebViewActivity with the decoded text when that text is a valid URL, and otherwise shows a
 * failure toast.
 */
package com.solvivik.smart.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.jsbridge.base.webview.WebViewActivity;
import com.youth.banner.adapter.BannerAdapter;
import com.solvivik.smart.impl.ImageLoader;
import com.solvivik.smart.utils.QRCodeUtil;
import com.solvivik.smart.utils.StringUtil;
import com.solvivik.smart.utils.ToastUtil;
import com.solvivik.tuya.R;

import java.util.List;

public class RecommendBannerAdapter extends BannerAdapter<String, RecommendBannerAdapter.BannerViewHolder> {

    /**
     * The same list given to super; bind reads URLs from here by position rather than using its
     * data argument.
     */
    public List<String> pictures;

    public RecommendBannerAdapter(List<String> datas) {
        super(datas);
        this.pictures = datas;
    }

    //创建ViewHolder，可以用viewType这个字段来区分不同的ViewHolder
    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_home_banner, parent, false);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new BannerViewHolder(view);
    }

    @Override
    public void onBindView(BannerViewHolder holder, String data, int position, int size) {
        // With no pictures, the page keeps whatever it showed before and no long-click listener is
        // set.
        if (pictures == null || pictures.isEmpty()) {
            return;
        }
        // position is used as an index into pictures, so it must lie within that list's bounds.
        ImageLoader.getInstance().loadWithPlaceholderAndError(
                pictures.get(position),
                holder.imageView,
                R.drawable.icon_placeholder_banner,
                R.drawable.icon_placeholder_banner
        );

        // Captured once for the toasts and for starting the activity inside the listener.
        Context context = holder.imageView.getContext();

        // 添加长按监听器进行二维码识别
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // 在新线程中识别二维码
                new Thread(() -> {
                    // 获取 BitmapDrawable
                    if (!(holder.imageView.getDrawable() instanceof BitmapDrawable)){
                        // Only a BitmapDrawable gives a bitmap to decode; any other drawable ends
                        // the thread silently, with no toast.
                        return;
                    }
                    BitmapDrawable drawable = (BitmapDrawable) holder.imageView.getDrawable();
                    Bitmap imageBitmap = drawable.getBitmap();
                    // Decoding runs on this worker thread so the main thread stays free while the
                    // bitmap is scanned.
                    String qrResult = QRCodeUtil.decodeQRCode(imageBitmap);
                    // Posting to the view returns to the main thread, where the toast and
                    // startActivity have to run.
                    holder.imageView.post(() -> {
                        if (!TextUtils.isEmpty(qrResult) && StringUtil.isUrl(qrResult)) {
                            ToastUtil.showMessageToast(context, context.getString(R.string.parse_qrcode_success));
                            Intent intent = new Intent(context, WebViewActivity.class);
                            // The decoded text is passed under the extra key url.
                            intent.putExtra("url", qrResult);
                            context.startActivity(intent);
                        } else {
                            ToastUtil.showMessageToast(context, context.getString(R.string.parse_qrcode_failure));
                        }
                    });
                }).start();
                // Returning true consumes the long press, so no click is delivered after it.
                return true;
            }
        });
    }

    public static class BannerViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public BannerViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_banner);
            // CENTER shows the image at its own size in the middle of the view, cropping or
            // padding it rather than scaling.
            imageView.setScaleType(ImageView.ScaleType.CENTER);
        }
    }
}
