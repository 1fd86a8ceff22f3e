/*
 * Decodes a QR code from a Bitmap with ZXing and returns its text, or null when no readable code
 * is found.
 */
package com.solvivik.smart.utils;

import android.graphics.Bitmap;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.util.EnumMap;
import java.util.Map;

public class QRCodeUtil {
    
    /**
     * 解析二维码，失败返回null
     */
    public static String decodeQRCode(Bitmap newBitmap) {
        int width = newBitmap.getWidth();
        int height = newBitmap.getHeight();
        int[] pixels = new int[width * height];
        // Copies all pixels row by row (stride equals width) into one int array, so a 1000×1000
        // bitmap needs one million ints.
        newBitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        QRCodeReader reader = new QRCodeReader();
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // TRY_HARDER makes ZXing search more thoroughly at the cost of speed, and CHARACTER_SET
        // makes it decode the text as UTF-8.
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "utf-8");
        String text = null;
        try {
            Result result = reader.decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))), hints);
            text = result.getText();
        } catch (NotFoundException | ChecksumException | FormatException e) {
            e.printStackTrace();
        }

        return text;
    }

}
