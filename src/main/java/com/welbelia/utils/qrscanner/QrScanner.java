/*
 * start builds a camera or picker intent and runs it through RxActivityResult. Results other than
 * RESULT_OK with data are filtered out, so backing out ends with no item. readBitmap reads the
 * kept result's picture, either the camera's Bitmap extra or a decoded content address. decode
 * then reads it with zxing's QRCodeReader. A missing picture or an unreadable code becomes a
 * NoSuchElementException error.
 */
package com.welbelia.utils.qrscanner;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.IOException;
import java.io.InputStream;
import java.util.EnumMap;
import java.util.Map;
import java.util.NoSuchElementException;

import rx.Observable;
import rx.functions.Func1;
import rx_activity_result.RxActivityResult;

/**
 * Reads a QR code: the user takes a picture of it with the camera app (or, with fromAlbum, picks
 * a picture of it), and the code's text is read from that picture. The observable gives the text;
 * it ends with no item when the user backs out, and with NoSuchElementException when the picture
 * holds no readable QR code.
 */
public class QrScanner {

    /**
     * fromAlbum picks the source: true opens a picker for any openable image, false the camera
     * app.
     */
    public static Observable<String> start(Activity activity, boolean fromAlbum) {
        final Intent intent;
        if (fromAlbum) {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
        } else {
            // With no output file given, the camera app returns only a small thumbnail in the
            // "data" extra, which readBitmap reads first.
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        }
        return RxActivityResult.on(activity).startIntent(intent)
                .filter(new Func1<rx_activity_result.Result<Activity>, Boolean>() {
                    @Override
                    public Boolean call(rx_activity_result.Result<Activity> result) {
                        // A cancelled result, or one with no intent, is dropped rather than turned
                        // into an error, so the observable completes empty.
                        return result.resultCode() == Activity.RESULT_OK && result.data() != null;
                    }
                })
                .flatMap(new Func1<rx_activity_result.Result<Activity>, Observable<String>>() {
                    @Override
                    public Observable<String> call(rx_activity_result.Result<Activity> result) {
                        // targetUI is the activity the result came back to; its content resolver
                        // opens a picked picture.
                        Bitmap bitmap = readBitmap(result.targetUI(), result.data());
                        if (bitmap == null) {
                            return Observable.error(new NoSuchElementException("no picture"));
                        }
                        String text = decode(bitmap);
                        if (text == null) {
                            return Observable.error(new NoSuchElementException("no QR code in the picture"));
                        }
                        return Observable.just(text);
                    }
                });
    }

    /** The picture the camera (as the "data" extra) or the picker (as a content address) gave. */
    private static Bitmap readBitmap(Activity activity, Intent data) {
        // The extra is tried first; a result without a Bitmap there falls through to its content
        // address.
        Object thumbnail = data.getExtras() == null ? null : data.getExtras().get("data");
        if (thumbnail instanceof Bitmap) {
            return (Bitmap) thumbnail;
        }
        Uri uri = data.getData();
        if (uri == null) {
            return null;
        }
        InputStream is = null;
        try {
            is = activity.getContentResolver().openInputStream(uri);
            // decodeStream returns null for data that is not an image, which start turns into the
            // "no picture" error.
            return is == null ? null : BitmapFactory.decodeStream(is);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    private static String decode(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // One ARGB int per pixel: a 1000 by 800 picture needs 800000 ints, about 3.2 MB.
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        // The colours are reduced to brightness, then to black and white, which is the form the QR
        // reader scans.
        BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // TRY_HARDER makes the reader search more thoroughly at some cost in time. CHARACTER_SET
        // reads the code's bytes as UTF-8 text.
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        try {
            Result result = new QRCodeReader().decode(binaryBitmap, hints);
            return result.getText();
        } catch (NotFoundException | com.google.zxing.ChecksumException | com.google.zxing.FormatException e) {
            return null;
        }
    }
}
