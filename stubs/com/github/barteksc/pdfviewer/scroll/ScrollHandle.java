// Stand-in for AndroidPdfViewer's ScrollHandle (com.github.barteksc:android-pdf-viewer), which no
// registry serves: the type of PDFView's scroll handle.
package com.github.barteksc.pdfviewer.scroll;

public interface ScrollHandle {
}
