/*
 * Glide transformation that crops the source bitmap around its center to the target aspect ratio,
 * draws it with rounded corners, then squares off each corner whose flag is set. transform
 * computes the crop size, scales radius from target pixels to crop pixels, then paints through a
 * BitmapShader shifted by the centering offset. bitmapPool and radius must be set before use, and
 * the result has the crop's size, not outWidth by outHeight.
 */
package com.solvivik.smart.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

import java.security.MessageDigest;

/**
 * 特定角的图片转换器：矩形特定角的圆角
 */
public class CornerTransform implements Transformation<Bitmap> {

    /**
     * Must be set before transform runs, because the output bitmap is requested from it and
     * BitmapResource.obtain hands the result to it.
     */
    public BitmapPool bitmapPool;

    /**
     * Given in target pixels; transform scales a local copy of it by the ratio of crop height
     * to target height.
     */
    public float radius;

    /**
     * Each flag, when true, makes transform paint a radius-by-radius square over that corner after
     * the rounded rectangle, which covers the curve.
     */
    public boolean roundTopLeft;//左上角填充为直角
    public boolean roundTopRight;//右上角填充为直角
    public boolean roundBottomLeft;//左下角填充为直角
    public boolean roundBottomRight;//右下角填充为直角

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {

    }

    @NonNull
    @Override
    public Resource<Bitmap> transform(@NonNull Context context, @NonNull Resource<Bitmap> resource, int outWidth, int outHeight) {
        int realWidth = outWidth;//目标宽度
        int realHeight = outHeight;//目标高度
        //原始图片
        Bitmap bitmap = resource.get();
        //按目标比例裁剪后的宽度与高度
        int originWidth;
        int originHeight;
        // Example: a 200x100 target on a 1000x800 source keeps width 1000 and takes height
        // 1000*0.5=500, which fits inside 800, so the crop is 1000x500.
        if (realWidth > realHeight) {
            //按宽度找比例处理
            originWidth = bitmap.getWidth();
            originHeight = (int) (bitmap.getWidth() * (realHeight / (float) realWidth));
            // If the derived height exceeds the source, height is capped and width is recomputed
            // from it; a 200x100 target on a 1000x400 source gives 500, over 400, so the crop is
            // 800x400.
            if (originHeight > bitmap.getHeight()) {
                originHeight = bitmap.getHeight();
                originWidth = (int) (bitmap.getHeight() * (realWidth / (float) realHeight));
            }
        } else if (realWidth < realHeight) {
            //按高度找比例处理
            originWidth = (int) (bitmap.getHeight() * (realWidth / (float) realHeight));
            originHeight = bitmap.getHeight();
            if (originWidth > bitmap.getWidth()) {
                originWidth = bitmap.getWidth();
                originHeight = (int) (bitmap.getWidth() * (realHeight / (float) realWidth));
            }
        } else {
            originWidth = Math.min(bitmap.getWidth(), bitmap.getHeight());
            originHeight = originWidth;
        }
        // Converts the radius from target pixels to crop pixels; radius 10 with crop height 500
        // and target height 100 becomes 50.
        float radius = this.radius * (originHeight / (float) realHeight);
        Bitmap outBitmap = bitmapPool.get(originWidth, originHeight, Bitmap.Config.ARGB_8888);
        if (outBitmap == null) outBitmap = Bitmap.createBitmap(originWidth, originHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(outBitmap);
        Paint paint = new Paint();
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        // Takes half the unused source size on each axis, and the negative translation centers the
        // crop; a 1000x800 source with a 1000x500 crop shifts up by 150.
        int distanceWidth = (bitmap.getWidth() - originWidth) / 2;
        int distanceHeight = (bitmap.getHeight() - originHeight) / 2;
        if (distanceWidth != 0 || distanceHeight != 0) {
            Matrix matrix = new Matrix();
            matrix.setTranslate(-distanceWidth, -distanceHeight);
            shader.setLocalMatrix(matrix);
        }
        paint.setShader(shader);
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, canvas.getWidth(), canvas.getHeight());
        //画出原始的圆角
        canvas.drawRoundRect(rectF, radius, radius, paint);
        //在原始圆角的基础上，填充需要的位置是矩形
        if (roundTopLeft) {
            float left = 0;
            float top = 0;
            float right = radius;
            float bottom = radius;
            canvas.drawRect(left, top, right, bottom, paint);
        }
        if (roundTopRight) {
            float left = canvas.getWidth() - radius;
            float top = 0;
            float right = canvas.getWidth();
            float bottom = radius;
            canvas.drawRect(left, top, right, bottom, paint);
        }
        if (roundBottomLeft) {
            float left = 0;
            float top = canvas.getHeight() - radius;
            float right = radius;
            float bottom = canvas.getHeight();
            canvas.drawRect(left, top, right, bottom, paint);
        }
        if (roundBottomRight) {
            float left = canvas.getWidth() - radius;
            float top = canvas.getHeight() - radius;
            float right = canvas.getWidth();
            float bottom = canvas.getHeight();
            canvas.drawRect(left, top, right, bottom, paint);
        }
        return BitmapResource.obtain(outBitmap, bitmapPool);
    }
}
