// Stand-in for the unserved ProgressManager library (me.jessyan.progressmanager): only the members
// this app calls.
package me.jessyan.progressmanager;

import me.jessyan.progressmanager.body.ProgressInfo;

/** Told, on the network thread, how a download of its URL proceeds or why it failed. */
public interface ProgressListener {

    void onProgress(ProgressInfo progressInfo);

    void onError(long id, Exception e);
}
