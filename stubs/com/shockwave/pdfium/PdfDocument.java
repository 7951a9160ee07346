// Stand-in for PdfiumAndroid's PdfDocument (a native renderer that does not load on a desktop
// JVM): an open document, held by Apache PDFBox, with the descriptor it was read from and the
// pages opened so far.
package com.shockwave.pdfium;

import android.os.ParcelFileDescriptor;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.rendering.PDFRenderer;

import java.util.HashSet;
import java.util.Set;

public class PdfDocument {
    final PDDocument document;
    final PDFRenderer renderer;
    final Set<Integer> openPages = new HashSet<>();
    ParcelFileDescriptor parcelFileDescriptor;

    PdfDocument(PDDocument document, ParcelFileDescriptor parcelFileDescriptor) {
        this.document = document;
        this.renderer = new PDFRenderer(document);
        this.parcelFileDescriptor = parcelFileDescriptor;
    }
}
