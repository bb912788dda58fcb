/*
 * Stand-in for AndroidPdfViewer's PDFView (com.github.barteksc.pdfviewer), a PDF renderer the registry does not
 * serve: only the members this app calls. It opens the document with Android's own PdfRenderer, shows one page
 * at a time fitted to its width, and turns pages by a tap on its right or left half. Where the renderer can't
 * run on this host, it counts the document's pages in its file and shows each as a plain numbered sheet.
 */
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.pdf.PdfRenderer;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;
import com.shockwave.pdfium.PdfDocument;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Load opens the file with Android's PdfRenderer or, where that fails, counts page objects in the
 * raw bytes, then draws one page at a time fitted to the view's width and turns pages on a tap on
 * either half, synchronously, unlike the library, which decodes with Pdfium in a background task
 * and scrolls through the pages.
 */
public class PDFView extends View {

    private PdfRenderer renderer;
    private Bitmap pageBitmap;
    private int currentPage;
    private int pageCount;
    private OnPageChangeListener onPageChangeListener;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Configurator fromUri(Uri uri) {
        return new Configurator(uri);
    }

    public void fitToWidth() {
        invalidate();
    }

    /**
     * Always an empty Meta here, unlike the library, which reads the document's metadata.
     */
    public PdfDocument.Meta getDocumentMeta() {
        return new PdfDocument.Meta();
    }

    /**
     * Always empty here, unlike the library, which returns the document's bookmarks.
     */
    public List<PdfDocument.Bookmark> getTableOfContents() {
        return new ArrayList<>();
    }

    private void open(Uri uri) {
        pageCount = 0;
        try {
            ParcelFileDescriptor fd = getContext().getContentResolver().openFileDescriptor(uri, "r");
            if (renderer != null) {
                renderer.close();
            }
            renderer = new PdfRenderer(fd);
            pageCount = renderer.getPageCount();
        } catch (Exception | LinkageError e) {
            renderer = null;
            pageCount = countPages(uri);
        }
    }

    /** The number of page objects ("/Type /Page") in the document's file; 0 where it can't be read. */
    private int countPages(Uri uri) {
        try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
            Matcher page = Pattern.compile("/Type\\s*/Page(?![A-Za-z])").matcher(bytes.toString("ISO-8859-1"));
            int count = 0;
            while (page.find()) {
                count++;
            }
            return count;
        } catch (IOException | RuntimeException e) {
            return 0;
        }
    }

    private void showPage(int page) {
        if (page < 0 || page >= pageCount) {
            return;
        }
        currentPage = page;
        pageBitmap = null;
        if (renderer != null) {
            try {
                PdfRenderer.Page pdfPage = renderer.openPage(page);
                int width = Math.max(1, getWidth() > 0 ? getWidth() : pdfPage.getWidth());
                int height = Math.max(1, width * pdfPage.getHeight() / Math.max(1, pdfPage.getWidth()));
                pageBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                pageBitmap.eraseColor(Color.WHITE);
                pdfPage.render(pageBitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                pdfPage.close();
            } catch (Exception | LinkageError e) {
                pageBitmap = null;
            }
        }
        if (onPageChangeListener != null) {
            onPageChangeListener.onPageChanged(page, pageCount);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (pageBitmap != null) {
            canvas.drawBitmap(pageBitmap, null, new Rect(0, 0, getWidth(),
                    getWidth() * pageBitmap.getHeight() / pageBitmap.getWidth()), null);
        } else if (pageCount > 0) {
            // a plain sheet in the A4 ratio with its page number, where the renderer could not draw the page
            int margin = getWidth() / 20;
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            canvas.drawColor(Color.LTGRAY);
            paint.setColor(Color.WHITE);
            canvas.drawRect(margin, margin, getWidth() - margin, margin + (getWidth() - 2 * margin) * 297 / 210, paint);
            paint.setColor(Color.GRAY);
            paint.setTextSize(getWidth() / 20f);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText((currentPage + 1) + " / " + pageCount, getWidth() / 2f, margin + getWidth() / 10f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            showPage(event.getX() > getWidth() / 2f ? currentPage + 1 : currentPage - 1);
        }
        return true;
    }

    public class Configurator {
        private final Uri uri;
        private int defaultPage;
        private OnLoadCompleteListener onLoad;
        private OnPageChangeListener onPageChange;

        Configurator(Uri uri) {
            this.uri = uri;
        }

        public Configurator defaultPage(int page) {
            defaultPage = page;
            return this;
        }

        public Configurator onPageChange(OnPageChangeListener listener) {
            onPageChange = listener;
            return this;
        }

        /**
         * Ignored here: annotations are never drawn, whatever the flag.
         */
        public Configurator enableAnnotationRendering(boolean enable) {
            return this;
        }

        public Configurator onLoad(OnLoadCompleteListener listener) {
            onLoad = listener;
            return this;
        }

        /**
         * Ignored here: no scroll handle is shown.
         */
        public Configurator scrollHandle(DefaultScrollHandle handle) {
            return this;
        }

        public void load() {
            onPageChangeListener = onPageChange;
            open(uri);
            showPage(Math.min(defaultPage, Math.max(0, pageCount - 1)));
            if (onLoad != null) {
                onLoad.loadComplete(pageCount);
            }
        }
    }
}
