package com.shockwave.pdfium;

import android.os.ParcelFileDescriptor;

/**
 * Stand-in for the PDF renderer's document: it holds what it was opened from.
 */
public final class PdfDocument {
    public final ParcelFileDescriptor fileDescriptor;
    public final String password;

    PdfDocument(ParcelFileDescriptor fileDescriptor, String password) {
        this.fileDescriptor = fileDescriptor;
        this.password = password;
    }
}
