// Stand-in for pdfium-android's PdfiumCore, the renderer behind android-pdf-viewer's PDFView: the
// served class needs pdfium's Android-only native libraries, which do not load on the host JVM.
// This plain renderer reads the document itself (pages, their MediaBox sizes, the Info title) from
// an uncompressed PDF and paints each page white; only the members PDFView calls. The rest of
// pdfium-android (PdfDocument, Size, ...) is the served package's.
package com.shockwave.pdfium;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.ParcelFileDescriptor;

import com.shockwave.pdfium.util.Size;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PdfiumCore {

    private static final Pattern OBJECT = Pattern.compile("\\d+\\s+\\d+\\s+obj\\b(.*?)\\bendobj", Pattern.DOTALL);
    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![A-Za-z])");
    private static final Pattern MEDIA_BOX = Pattern.compile(
            "/MediaBox\\s*\\[\\s*([-\\d.]+)\\s+([-\\d.]+)\\s+([-\\d.]+)\\s+([-\\d.]+)\\s*\\]");
    private static final Pattern TITLE = Pattern.compile("/Title\\s*\\(([^)]*)\\)");

    /** A document read: each page's size in points, and its title. */
    private static final class Parsed {
        final List<float[]> pages = new ArrayList<>();
        String title = "";
    }

    private static final Map<Long, Parsed> DOCUMENTS = new ConcurrentHashMap<>();
    private static final AtomicLong NEXT = new AtomicLong(1);

    private final int mCurrentDpi;

    public PdfiumCore(Context ctx) {
        mCurrentDpi = ctx.getResources().getDisplayMetrics().densityDpi;
    }

    /**
     * The password is ignored here, while pdfium uses it to open encrypted files; this reader also
     * finds only page objects written uncompressed, so a file whose pages sit in compressed object
     * streams fails with "no pages".
     */
    public PdfDocument newDocument(ParcelFileDescriptor fd, String password) throws IOException {
        PdfDocument document = new PdfDocument();
        document.parcelFileDescriptor = fd;
        InputStream in = new FileInputStream(fd.getFileDescriptor());
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            bytes.write(buf, 0, n);
        }
        document.mNativeDocPtr = open(bytes.toByteArray());
        return document;
    }

    public PdfDocument newDocument(byte[] data, String password) throws IOException {
        PdfDocument document = new PdfDocument();
        document.mNativeDocPtr = open(data);
        return document;
    }

    private static long open(byte[] data) throws IOException {
        String text = new String(data, StandardCharsets.ISO_8859_1);
        if (!text.startsWith("%PDF-")) {
            throw new IOException("cannot create document: File not in PDF format or corrupted.");
        }
        Parsed parsed = new Parsed();
        float[] inherited = null;
        Matcher object = OBJECT.matcher(text);
        while (object.find()) {
            String body = object.group(1);
            Matcher box = MEDIA_BOX.matcher(body);
            float[] size = box.find() ? new float[]{
                    Float.parseFloat(box.group(3)) - Float.parseFloat(box.group(1)),
                    Float.parseFloat(box.group(4)) - Float.parseFloat(box.group(2))} : null;
            if (PAGE.matcher(body).find()) {
                parsed.pages.add(size);
            } else if (size != null) {
                inherited = size; // the page tree's box, for pages that name none
            }
            Matcher title = TITLE.matcher(body);
            if (title.find()) {
                parsed.title = title.group(1);
            }
        }
        if (parsed.pages.isEmpty()) {
            throw new IOException("cannot create document: no pages");
        }
        for (int i = 0; i < parsed.pages.size(); i++) {
            if (parsed.pages.get(i) == null) {
                parsed.pages.set(i, inherited != null ? inherited : new float[]{612, 792});
            }
        }
        long ptr = NEXT.getAndIncrement();
        DOCUMENTS.put(ptr, parsed);
        return ptr;
    }

    private static Parsed parsed(PdfDocument doc) {
        return DOCUMENTS.get(doc.mNativeDocPtr);
    }

    public int getPageCount(PdfDocument doc) {
        return parsed(doc).pages.size();
    }

    public long openPage(PdfDocument doc, int pageIndex) {
        long pagePtr = doc.mNativeDocPtr * 100000 + pageIndex;
        doc.mNativePagesPtr.put(pageIndex, pagePtr);
        return pagePtr;
    }

    public Size getPageSize(PdfDocument doc, int index) {
        float[] points = parsed(doc).pages.get(index);
        return new Size(Math.round(points[0] * mCurrentDpi / 72f), Math.round(points[1] * mCurrentDpi / 72f));
    }

    public void renderPageBitmap(PdfDocument doc, Bitmap bitmap, int pageIndex, int startX, int startY,
                                 int drawSizeX, int drawSizeY, boolean renderAnnot) {
        // Only fills the bitmap with white; pdfium draws the page content into the given region,
        // and here the offsets, draw sizes and renderAnnot are ignored.
        bitmap.eraseColor(Color.WHITE);
    }

    public void closeDocument(PdfDocument doc) {
        DOCUMENTS.remove(doc.mNativeDocPtr);
        doc.mNativePagesPtr.clear();
        if (doc.parcelFileDescriptor != null) {
            try {
                doc.parcelFileDescriptor.close();
            } catch (IOException ignored) {
            }
            doc.parcelFileDescriptor = null;
        }
    }

    public PdfDocument.Meta getDocumentMeta(PdfDocument doc) {
        PdfDocument.Meta meta = new PdfDocument.Meta();
        meta.title = parsed(doc).title;
        return meta;
    }

    /**
     * Always empty here, while pdfium returns the document's outline.
     */
    public List<PdfDocument.Bookmark> getTableOfContents(PdfDocument doc) {
        return new ArrayList<>();
    }

    /**
     * Always empty here, while pdfium returns the page's link annotations.
     */
    public List<PdfDocument.Link> getPageLinks(PdfDocument doc, int pageIndex) {
        return new ArrayList<>();
    }

    /** Maps a rectangle in page points to the page drawn at (startX, startY), sizeX x sizeY. */
    public RectF mapRectToDevice(PdfDocument doc, int pageIndex, int startX, int startY, int sizeX, int sizeY,
                                 int rotate, RectF coords) {
        // The rotate argument is ignored here, unlike pdfium, which applies the page rotation when
        // mapping.
        float[] points = parsed(doc).pages.get(pageIndex);
        float sx = sizeX / points[0];
        float sy = sizeY / points[1];
        return new RectF(startX + coords.left * sx, startY + (points[1] - coords.top) * sy,
                startX + coords.right * sx, startY + (points[1] - coords.bottom) * sy);
    }
}
