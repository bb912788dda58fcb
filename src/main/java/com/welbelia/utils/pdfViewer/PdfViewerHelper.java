package com.welbelia.utils.pdfViewer;

import android.content.Context;

import com.welbelia.utils.helper.Helper_MD5;
import com.welbelia.utils.other.ConnectUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Fetches the PDF files the viewer shows: each address is downloaded once into the app's
 * "pdf" cache folder (named by the address's MD5) and read from there afterwards.
 */
public class PdfViewerHelper {

    private static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    /**
     * The local file holding the PDF at url: the file itself for a local path or "file://"
     * address, else the cached download (downloading it first when needed).
     *
     * @throws IOException when it cannot be had
     */
    public static File getPdfFile(Context context, String url) throws IOException {
        if (url.startsWith("/")) {
            return existing(new File(url));
        }
        if (url.startsWith("file://")) {
            return existing(new File(url.substring("file://".length())));
        }
        Context appContext = sContext != null ? sContext : context.getApplicationContext();
        File dir = new File(appContext.getCacheDir(), "pdf");
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot make " + dir);
        }
        File file = new File(dir, Helper_MD5.encryptToMD5(url) + ".pdf");
        if (file.exists() && file.length() > 0) {
            return file;
        }
        File part = new File(dir, file.getName() + ".part");
        InputStream is = ConnectUtil.getInputStream(url, null, 2);
        if (is == null || !ConnectUtil.DownloadFile(is, part) || !part.renameTo(file)) {
            part.delete();
            throw new IOException("cannot download " + url);
        }
        return file;
    }

    private static File existing(File file) throws IOException {
        if (!file.exists()) {
            throw new IOException("no file " + file);
        }
        return file;
    }
}
