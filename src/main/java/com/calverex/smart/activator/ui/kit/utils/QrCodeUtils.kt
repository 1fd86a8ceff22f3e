/*
 * Draws a text as a square QR code bitmap (zxing's encoder), black on white.
 */
package com.calverex.smart.activator.ui.kit.utils

import android.graphics.Bitmap
import android.graphics.Color
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.WriterException
import com.google.zxing.qrcode.QRCodeWriter

object QrCodeUtils {

    @JvmStatic
    @Throws(WriterException::class)
    fun createQRCode(text: String, size: Int): Bitmap {
        // encode throws WriterException when the text can't be encoded; the hint makes it read the
        // text as UTF-8.
        val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size, mapOf(EncodeHintType.CHARACTER_SET to "UTF-8"))
        // Pixels are laid out row by row: index it is column it % size and row it / size. With
        // size 3, index 5 reads matrix[2, 1]. A set module is drawn black.
        val pixels = IntArray(size * size) { if (matrix[it % size, it / size]) Color.BLACK else Color.WHITE }
        return Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888)
    }
}
