// Stand-in for the unserved ProgressManager library (me.jessyan.progressmanager): only the members
// this app calls.
package me.jessyan.progressmanager.body;

/** How far one download has got. */
public class ProgressInfo {

    private final long id;
    private final long currentBytes;
    private final long contentLength;
    private final boolean finished;

    public ProgressInfo(long id, long currentBytes, long contentLength, boolean finished) {
        this.id = id;
        this.currentBytes = currentBytes;
        this.contentLength = contentLength;
        this.finished = finished;
    }

    /** Percent received, 0..100; 100 once the body has ended, -1 while the length is unknown. */
    public int getPercent() {
        if (finished) {
            return 100;
        }
        if (contentLength <= 0) {
            return -1;
        }
        return (int) (currentBytes * 100 / contentLength);
    }
}
