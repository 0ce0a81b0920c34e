package com.pelmelix.apps.pocketscan.bluetooth;

import android.bluetooth.BluetoothAdapter;

/**
 * Static checks on the device's default Bluetooth adapter.
 */
public class BluetoothSupport {

	/**
	 * @return true if bluetooth is supported by the device
	 */
	public static boolean isBluetoothAvailable() {
		// This method returns an object that represents the local device's Bluetooth adapter. All Bluetooth
		// communication will be performed through this object
		BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

		// NULL if Bluetooth adapter not supported
		if (bluetoothAdapter != null) {
			return true;
		}
		else {
			return false;
		}
	}

	/**
	 * @return true if bluetooth is enabled
	 */
	public static boolean isBluetoothEnabled() {
		// This method returns an object that represents the local device's Bluetooth adapter. All Bluetooth
		// communication will be performed through this object
		BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

		// Call only after isBluetoothAvailable() returns true, because getDefaultAdapter() returns
		// null on devices without Bluetooth.
		if (bluetoothAdapter.isEnabled()) {
			return true;
		}
		else {
			return false;
		}
	}
}
