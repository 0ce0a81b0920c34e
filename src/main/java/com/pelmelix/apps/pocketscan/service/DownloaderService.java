package com.pelmelix.apps.pocketscan.service;

import com.pelmelix.apps.pocketscan.receiver.DownloadAlarmReceiver;

/**
 * Supplies the key, salt and alarm receiver that the expansion-file downloader base class asks
 * for.
 */
public class DownloaderService extends com.google.android.vending.expansion.downloader.impl.DownloaderService {
    // You must use the public key belonging to your publisher account

    @Override
    public String getPublicKey() {
        return BASE64_PUBLIC_KEY;
    }

    // Placeholder salt; use your own values

    @Override
    public byte[] getSALT() {
        return SALT;
    }

    public static final byte[] SALT = new byte[]{
            1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20
    };

    private static final String BASE64_PUBLIC_KEY = "YOUR_BASE64_PUBLIC_KEY";
    @Override
    public String getAlarmReceiverClassName() {
        // Given by class name so the library can schedule its retry alarm on this receiver.
        return DownloadAlarmReceiver.class.getName();
    }


}
