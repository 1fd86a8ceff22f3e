/*
 * Banner pages that show rounded images loaded from a list of URLs. A long press decodes a QR code
 * from the displayed bitmap on a background thread. Back on the view's thread, it opens
 * WebViewActivity with the result when the result is a URL, and shows a success or failure toast
 * either way.
 */
package com.solvivik.sq_home.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.recyclerview.widget.RecyclerView;

import com.example.module_sq_home.R;
import com.youth.banner.adapter.BannerAdapter;
import com.solvivik.smart.impl.ImageLoader;
import com.solvivik.smart.user.user.activity.WebViewActivity;
import com.solvivik.smart.utils.DpUtils;
import com.solvivik.smart.utils.QRCodeUtil;
import com.solvivik.smart.utils.StringUtil;
import com.solvivik.smart.utils.ToastUtil;

import java.util.List;

public class TestBannerAdapter extends BannerAdapter<String, TestBannerAdapter.BannerViewHolder> {
    public List<String> imageUrls;

    public TestBannerAdapter(List<String> datas) {
        super(datas);
        // This is the same list reference that was given to the base class. onBindView reads
        // images from it by position instead of from its data parameter.
        imageUrls = datas;
    }

    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        // 创建 ViewHolder
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_banner, parent, false);
        // Each page fills the banner in both directions.
        view.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return new BannerViewHolder(view);
    }

    @Override
    public void onBindView(BannerViewHolder holder, String data, int position, int size) {
        //绑定数据
        if (null == imageUrls || imageUrls.isEmpty() || imageUrls.size() <= position) return;
        ImageLoader.getInstance().loadRoundedCornersWithPlaceholder(imageUrls.get(position),
                holder.imageView, DpUtils.dp2px(10), R.drawable.icon_placeholder_banner);

        Context context = holder.imageView.getContext();
        // The long-press listener is set again on every bind, replacing the one from the holder's
        // previous page.
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                new Thread(() -> {
                    // Only a RoundedBitmapDrawable exposes the bitmap to decode. With any other
                    // drawable, such as a placeholder, the thread ends without a toast.
                    if (!(holder.imageView.getDrawable() instanceof RoundedBitmapDrawable))
                        return;
                    RoundedBitmapDrawable rbDrawable = (RoundedBitmapDrawable) holder.imageView.getDrawable();
                    String result = QRCodeUtil.decodeQRCode(rbDrawable.getBitmap());
                    // The toast and startActivity run through post, on the thread that owns the
                    // image view.
                    holder.imageView.post(() -> {
                        if (!TextUtils.isEmpty(result) && StringUtil.isUrl(result)) {
                            ToastUtil.showMessageToast(context, context.getString(R.string.parse_qrcode_success));
                            Intent intent = new Intent(context, WebViewActivity.class);
                            // The decoded URL is passed to WebViewActivity under the "url" key.
                            intent.putExtra("url", result);
                            context.startActivity(intent);
                        } else {
                            ToastUtil.showMessageToast(context, context.getString(R.string.parse_qrcode_failure));
                        }
                    });
                }).start();
                // Returning true consumes the long press, so no click fires after it.
                return true;
            }
        });
    }


    public static class BannerViewHolder extends RecyclerView.ViewHolder {

        public ImageView imageView;

        public BannerViewHolder(@NonNull View view) {
            super(view);
            imageView = view.findViewById(R.id.iv_banner);
            // CENTER shows the image at its own size, centred, with no scaling.
            imageView.setScaleType(ImageView.ScaleType.CENTER);
        }
    }
}
