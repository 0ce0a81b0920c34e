package com.pelmelix.apps.pocketscan.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pelmelix.apps.pocketscan.service.DownloaderService;

/**
 * Named by DownloaderService.getAlarmReceiverClassName: the downloader's retry alarm lands here
 * and restarts the download service.
 */
public class DownloadAlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        context.startService(new Intent(context, DownloaderService.class));
    }
}
