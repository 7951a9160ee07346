// Stand-in for PdfiumAndroid's PdfiumCore (a native renderer that does not load on a desktop
// JVM), handing the work to Apache PDFBox. As with Pdfium: a wrong or missing password makes
// newDocument throw an IOException (PDFBox's InvalidPasswordException); a page must be opened
// with openPage before its size is read (0 otherwise) or it is rendered (nothing otherwise);
// closeDocument also closes the descriptor; every call holds the lock.
package com.shockwave.pdfium;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.common.PDRectangle;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class PdfiumCore {
    private static final String TAG = PdfiumCore.class.getName();

    /** Held by every call, as Pdfium's own lock. */
    public static final Object lock = new Object();

    /**
     * The context is ignored; PdfiumAndroid reads the screen density from it.
     */
    public PdfiumCore(Context ctx) {
    }

    public PdfDocument newDocument(ParcelFileDescriptor fd) throws IOException {
        return newDocument(fd, null);
    }

    public PdfDocument newDocument(ParcelFileDescriptor fd, String password) throws IOException {
        // The stream is left open: the descriptor stays with the document until closeDocument.
        InputStream in = new FileInputStream(fd.getFileDescriptor());
        // The whole file is copied into memory first, unlike Pdfium, which reads from the
        // descriptor as it needs data.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            bytes.write(buffer, 0, n);
        }
        synchronized (lock) {
            PDDocument document = PDDocument.load(bytes.toByteArray(), password == null ? "" : password);
            return new PdfDocument(document, fd);
        }
    }

    public int getPageCount(PdfDocument doc) {
        synchronized (lock) {
            return doc.document.getNumberOfPages();
        }
    }

    /** Opens a page for size and rendering calls; returns its handle (here, its index). */
    public long openPage(PdfDocument doc, int pageIndex) {
        synchronized (lock) {
            doc.openPages.add(pageIndex);
            return pageIndex;
        }
    }

    /** Width in points (1/72 inch) as the page is shown, after its rotation. */
    public int getPageWidthPoint(PdfDocument doc, int index) {
        synchronized (lock) {
            if (!doc.openPages.contains(index)) {
                return 0;
            }
            return (int) shownWidth(doc.document.getPage(index));
        }
    }

    /** Height in points (1/72 inch) as the page is shown, after its rotation. */
    public int getPageHeightPoint(PdfDocument doc, int index) {
        synchronized (lock) {
            if (!doc.openPages.contains(index)) {
                return 0;
            }
            return (int) shownHeight(doc.document.getPage(index));
        }
    }

    /**
     * Renders the page, stretched to drawSizeX x drawSizeY pixels with its top left corner at
     * (startX, startY), into the part of the bitmap that rectangle covers.
     */
    public void renderPageBitmap(PdfDocument doc, Bitmap bitmap, int pageIndex,
                                 int startX, int startY, int drawSizeX, int drawSizeY) {
        synchronized (lock) {
            if (!doc.openPages.contains(pageIndex)) {
                return;
            }
            int left = Math.max(startX, 0);
            int top = Math.max(startY, 0);
            int right = Math.min(startX + drawSizeX, bitmap.getWidth());
            int bottom = Math.min(startY + drawSizeY, bitmap.getHeight());
            if (right <= left || bottom <= top) {
                return;
            }
            int width = right - left;
            int height = bottom - top;
            PDPage page = doc.document.getPage(pageIndex);
            BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
            Graphics2D graphics = image.createGraphics();
            try {
                graphics.setBackground(Color.WHITE);
                graphics.clearRect(0, 0, width, height);
                graphics.translate(startX - left, startY - top);
                // PDFBox also draws annotation appearances, whereas PdfiumAndroid's seven-argument
                // call renders the page without annotations.
                doc.renderer.renderPageToGraphics(pageIndex, graphics,
                        drawSizeX / shownWidth(page), drawSizeY / shownHeight(page));
            } catch (IOException e) {
                Log.e(TAG, "Cannot render page " + pageIndex, e);
                return;
            } finally {
                graphics.dispose();
            }
            int[] pixels = new int[width * height];
            image.getRGB(0, 0, width, height, pixels, 0, width);
            bitmap.setPixels(pixels, 0, width, left, top, width, height);
        }
    }

    public void closeDocument(PdfDocument doc) {
        synchronized (lock) {
            doc.openPages.clear();
            try {
                doc.document.close();
            } catch (IOException e) {
                Log.e(TAG, "Cannot close document", e);
            }
            if (doc.parcelFileDescriptor != null) {
                try {
                    doc.parcelFileDescriptor.close();
                } catch (IOException ignored) {
                }
                doc.parcelFileDescriptor = null;
            }
        }
    }

    private static boolean sideways(PDPage page) {
        int rotation = page.getRotation();
        return rotation == 90 || rotation == 270;
    }

    private static float shownWidth(PDPage page) {
        PDRectangle box = page.getCropBox();
        return sideways(page) ? box.getHeight() : box.getWidth();
    }

    private static float shownHeight(PDPage page) {
        PDRectangle box = page.getCropBox();
        return sideways(page) ? box.getWidth() : box.getHeight();
    }
}
