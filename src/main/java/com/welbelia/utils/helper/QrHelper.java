/*
 * Renders text as a QR code bitmap with ZXing. The writer encodes the UTF-8 text into a matrix of
 * modules with a quiet zone of one module, and each matrix cell then becomes one black or white
 * ARGB pixel.
 */
package com.welbelia.utils.helper;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.HashMap;
import java.util.Map;

public class QrHelper {

    private static final int DEFAULT_SIZE = 500;

    /**
     * A black-on-white QR code of the text, 500 x 500 pixels; null for empty text or text too
     * long to encode.
     */
    public static Bitmap createQrBitmap(String content) {
        return createQrBitmap(content, DEFAULT_SIZE);
    }

    private static Bitmap createQrBitmap(String content, int size) {
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix;
        try {
            // The matrix ZXing returns can be larger than requested, so width and height are read
            // from it below, not assumed to be size.
            matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
        } catch (WriterException | IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        }
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        // Pixels are stored row by row, so cell (x, y) lands at y * width + x. For example, x 3 of
        // row 2 in a 500-wide matrix lands at index 1003, which is the layout setPixels reads with
        // a stride of width.
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
}
