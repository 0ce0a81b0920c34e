package com.pelmelix.apps.pocketscan.util;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;

import com.pelmelix.apps.pocketscan.bluetooth.BluetoothSupport;
import com.pelmelix.apps.pocketscan.main.PocketScanApp;
import com.pelmelix.apps.pocketscan.main.ScanEngineController;

import java.util.Date;
import java.util.Set;

public class BluetoothHelper {

    private static final String tag = BluetoothHelper.class.getSimpleName();

    /**
     * True only when an adapter exists and is switched on. Neither check prompts the user.
     */
    public static boolean isReady() {
        return BluetoothSupport.isBluetoothAvailable() && BluetoothSupport.isBluetoothEnabled();
    }

    /**
     * Connects to PocketScan if it is paired.
     * If bluetooth is not enabled this method shows a system dialog if it has not recently been shown
     * @param activity The current activity
     */
    public static void connectPocketScan(Activity activity) {

        AppLogger.debug(tag, " : Check connected devices.");

        if (isReady()) {
            if (activity != null) {
                try {
                    boolean connected = false;
                    int lastState = ScanEngineController.getInstance(activity).getConnectState();
                    // Connect states 2 and 3 both count as already connected here, so no new
                    // attempt is started.
                    if (lastState == 2 || lastState == 3) {
                        AppLogger.debug(tag, " : Already connected");
                    } else {
                        // State 2 is set before the paired devices are scanned, so a second call
                        // during the scan returns early.
                        ScanEngineController.getInstance(activity).setConnectState(2);
                        Set<BluetoothDevice> pairedDevices = BluetoothAdapter.getDefaultAdapter().getBondedDevices();
                        if (pairedDevices.size() > 0) {
                            for (BluetoothDevice device : pairedDevices) {
                                AppLogger.debug(tag, " : Paired device - " + device.getName());
                                // The match is on the exact name "PocketScan". Every bonded device
                                // with that name gets a connect call; one whose name is not known
                                // (null) is passed over.
                                if ("PocketScan".equals(device.getName())) {
                                    AppLogger.debug(tag, " : PocketScan device address - " + device.getAddress());
                                    ScanEngineController.getInstance().connectToDevice(device.getAddress());
                                    connected = true;
                                }
                            }
                        } else {
                            AppLogger.debug(tag, " : No Paired devices");
                        }

                        // The earlier state is restored only if the state is still 2. If something
                        // else changed it meanwhile, that change is kept.
                        if (!connected && ScanEngineController.getInstance(activity).getConnectState() == 2) {
                            // If nothing happened reset to original state we found it
                            ScanEngineController.getInstance(activity).setConnectState(lastState);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            try {
                if (isCheckDue(activity)) {
                    // The time is recorded before the dialog opens, so repeat calls within 30
                    // seconds do not stack dialogs.
                    PocketScanApp.setLastBluetoothDialogShown(activity, new Date());
                    Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    // Request code 1. The user's answer arrives in the activity's
                    // onActivityResult.
                    activity.startActivityForResult(intent, 1);
                }
            } catch(Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The check is due when the last dialog is strictly older than 30 000 ms. Example: shown at
     * 10:00:00, the next check is due only after 10:00:30.
     */
    private static boolean isCheckDue(Activity activity) {
        // if we have not checked in last 30 seconds
        Date thirtySecondDate = DateUtils.addMillis(new Date(), -30000);
        Date lastDate = PocketScanApp.getLastBluetoothDialogShown(activity);
        return lastDate == null || thirtySecondDate.after(lastDate);
    }
}
