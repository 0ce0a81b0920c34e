// Stand-in for the Play expansion downloader's IDownloaderService (library not served):
// the client's handle on the download service.
package com.google.android.vending.expansion.downloader;

import android.os.Messenger;

public interface IDownloaderService {

    /** Flag for setDownloadFlags: the download may go on over a mobile connection. */
    int FLAGS_DOWNLOAD_OVER_CELLULAR = 1;

    void setDownloadFlags(int flags);

    /** Goes on with a paused download. */
    void requestContinueDownload();

    /**
     * Gives the service the client's messenger; the service answers with its current state.
     */
    void onClientUpdated(Messenger clientMessenger);
}
