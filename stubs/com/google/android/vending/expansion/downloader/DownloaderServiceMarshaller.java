// Stand-in for the Play expansion downloader's DownloaderServiceMarshaller (library not served).
// An app-store stand-in: the download is never licensed, so the service side answers every
// client with STATE_FAILED_UNLICENSED.
package com.google.android.vending.expansion.downloader;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

public class DownloaderServiceMarshaller {
    static final int MSG_REQUEST_CLIENT_UPDATE = 6;

    public static IDownloaderService CreateProxy(final Messenger service) {
        return new IDownloaderService() {
            // The stand-in service has no download to go on with, so these two are dropped.
            @Override
            public void setDownloadFlags(int flags) {
            }

            @Override
            public void requestContinueDownload() {
            }

            @Override
            public void onClientUpdated(Messenger clientMessenger) {
                Message message = Message.obtain(null, MSG_REQUEST_CLIENT_UPDATE);
                message.replyTo = clientMessenger;
                try {
                    service.send(message);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        };
    }

    /**
     * The service end a connecting client stub is given: the licence check always fails, so a
     * client update is answered with STATE_FAILED_UNLICENSED.
     */
    static Messenger createUnlicensedService() {
        return new Messenger(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message message) {
                if (message.what == MSG_REQUEST_CLIENT_UPDATE && message.replyTo != null) {
                    Message reply = Message.obtain(null, DownloaderClientMarshaller.MSG_ONDOWNLOADSTATE_CHANGED,
                            IDownloaderClient.STATE_FAILED_UNLICENSED, 0);
                    try {
                        message.replyTo.send(reply);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
}
