// Stand-in for the Play expansion downloader's IDownloaderService (library not served):
// the client's handle on the download service.
package com.google.android.vending.expansion.downloader;

import android.os.Messenger;

public interface IDownloaderService {

    /**
     * Gives the service the client's messenger; the service answers with its current state.
     */
    void onClientUpdated(Messenger clientMessenger);
}
