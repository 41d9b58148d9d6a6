/*
 * Opens a PdfDocument through a PdfiumCore, taking a password, and throws FileNotFoundException
 * when the source is missing.
 */
package pdf;

import android.content.Context;

import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfiumCore;

import java.io.FileNotFoundException;

/**
 * Opens a PDF document from where it is kept.
 */
public interface DocumentOpener {
    PdfDocument openDocument(Context context, PdfiumCore pdfiumCore, String password) throws FileNotFoundException;
}
