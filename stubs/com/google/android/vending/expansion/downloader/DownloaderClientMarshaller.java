// Stand-in for the Play expansion downloader's DownloaderClientMarshaller (library not served).
// An app-store stand-in: a download is always needed and never licensed; once a download has been
// asked for, a connected stub hears STATE_FAILED_UNLICENSED from the service.
package com.google.android.vending.expansion.downloader;

import android.app.PendingIntent;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

public class DownloaderClientMarshaller {
    public static final int NO_DOWNLOAD_REQUIRED = 0;
    public static final int DOWNLOAD_REQUIRED = 2;

    static final int MSG_ONDOWNLOADSTATE_CHANGED = 10;

    /** Whether this process has asked for a download: only then is there a service to bind to. */
    private static boolean downloadRequested;

    /**
     * The expansion file is never on the device when this is asked, so a download is required.
     */
    public static int startDownloadServiceIfRequired(Context context, PendingIntent notificationClient,
            Class<?> serviceClass) throws PackageManager.NameNotFoundException {
        downloadRequested = true;
        return DOWNLOAD_REQUIRED;
    }

    public static IStub CreateStub(IDownloaderClient client, Class<?> downloaderService) {
        return new Stub(client);
    }

    /**
     * Connecting hands the client the service's messenger on the main thread, once a download
     * service has been started; state messages from the service reach the client only while
     * connected.
     */
    private static class Stub implements IStub {
        final IDownloaderClient client;
        final Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message message) {
                if (connected && message.what == MSG_ONDOWNLOADSTATE_CHANGED) {
                    client.onDownloadStateChanged(message.arg1);
                }
            }
        };
        final Messenger messenger = new Messenger(handler);
        boolean connected;

        Stub(IDownloaderClient client) {
            this.client = client;
        }

        @Override
        public Messenger getMessenger() {
            return messenger;
        }

        @Override
        public void connect(Context c) {
            connected = true;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (connected && downloadRequested) {
                        client.onServiceConnected(DownloaderServiceMarshaller.createUnlicensedService());
                    }
                }
            });
        }

        @Override
        public void disconnect(Context c) {
            connected = false;
        }
    }
}
