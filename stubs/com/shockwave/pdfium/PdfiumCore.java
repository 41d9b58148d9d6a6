package com.shockwave.pdfium;

import android.os.ParcelFileDescriptor;

/**
 * Stand-in for the PDF renderer. It renders nothing.
 */
public final class PdfiumCore {
    /** Opens a document on the descriptor. */
    public PdfDocument newDocument(ParcelFileDescriptor fd, String password) {
        // Nothing is parsed or validated here, unlike PdfiumCore.
        return new PdfDocument(fd, password);
    }
}
