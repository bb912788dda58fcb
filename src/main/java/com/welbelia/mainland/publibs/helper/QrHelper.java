package com.welbelia.mainland.publibs.helper;

/**
 * QR codes as bitmaps: the app's com.welbelia.utils.helper.QrHelper (createQrBitmap).
 */
public class QrHelper extends com.welbelia.utils.helper.QrHelper {
}
