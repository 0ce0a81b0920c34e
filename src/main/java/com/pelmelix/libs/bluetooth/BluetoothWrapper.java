/*
 * Opens an RFCOMM connection to an already-paired Bluetooth device and offers simple byte reads
 * and writes over it. connect must return true before read or write are used, since both work on
 * the streams it stores in fields; close releases the socket. connect checks, in order, that an
 * adapter exists, that it is enabled, that a bonded device matches and is bonded, and that the
 * device reports service UUIDs. It then connects a socket, with a reflective fallback, and reports
 * these checked failures as false instead of throwing.
 */
package com.pelmelix.libs.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.ParcelUuid;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.util.Set;

public class BluetoothWrapper {

	private static final String LOGID = "BluetoothDebug";

	private static final String m_address = "00:00:5E:00:53:01";
	private final static String m_uuid = "00001101-0000-1000-8000-00805f9b34fb";
	private final static String m_name = "bt_scanner";

	private BluetoothAdapter m_adapter;
	private BluetoothDevice m_device;
	private InputStream m_inStream;
	private OutputStream m_outStream;
	private BluetoothSocket m_socket;

	public BluetoothWrapper()
	{
	}

	public boolean connect(String address)
	{
		// Hyphenated addresses such as "AA-BB-CC-DD-EE-FF" become "AA:BB:CC:DD:EE:FF", the colon
		// form that the bonded devices' addresses are compared against.
		address = address.replace("-", ":");
		
		Log.d(LOGID, "ENTERING BluetoothWrapper::connect");
		Log.d(LOGID, "Address is " + address);
		
		// check for adapter existence
		m_adapter = BluetoothAdapter.getDefaultAdapter();
		if (m_adapter == null)
		{
			Log.d(LOGID, "Bluetooth not supported");
			return false;
		}
		
		// check that it is enabled
		try { if (!m_adapter.isEnabled())
		{
			Log.d(LOGID, "Bluetooth not enabled");
			return false;
		}} catch (Exception e) { Log.d(LOGID, e.getMessage()); return false; }
		
		// check paired devices
		try {
			// Only bonded devices are searched and no discovery scan is started, so the target
			// must have been paired beforehand.
			Set<BluetoothDevice> paired = m_adapter.getBondedDevices();
			boolean found = false;
			for (BluetoothDevice d : paired)
			{
				Log.d(LOGID, "Has device " + d.getName() + "@" + d.getAddress());
				// A paired device matches by name or by case-insensitive address, and the first
				// match wins. A device whose name is not known (null) can match only by address.
				if (m_name.equals(d.getName()) || d.getAddress().equalsIgnoreCase(address))
				{
					m_device = d;
					found = true;
					break;
				}
			}
			if (!found)
				return false;
		} catch (IllegalArgumentException e) {
			// invalid address
			Log.d(LOGID, "Address invalid");
			return false;
		}
		
		// check device is bonded
		if (m_device.getBondState() != BluetoothDevice.BOND_BONDED)
		{
			Log.d(LOGID, "Device is not bonded");
			return false;
		}
		
		// get uuids of device
		ParcelUuid[] uuids = m_device.getUuids();
		if (uuids == null)
		{
			Log.d(LOGID, "Cannot get uuids");
			return false;
		}
		// The first UUID the device reports is the service record the socket is opened against.
		ParcelUuid uuid = uuids[0];
		Log.d(LOGID, "Connecting with uuid " + uuid.getUuid());
		
		// cancel discovery before connecting
		m_adapter.cancelDiscovery();

		// now create a socket to the device
		m_socket = null;
		try { m_socket = m_device.createRfcommSocketToServiceRecord(uuid.getUuid()); } catch (Exception e) {
			Log.e(LOGID, "Error creating socket");
			return false;
		}
		try {
			// Blocks until the link is up or an IOException is thrown.
			m_socket.connect();
			Log.e(LOGID, "Connected");
		} catch (IOException e) {
			Log.e(LOGID, e.getMessage());
			// failed! close the socket and try our luck with a fallback
			try {
				m_socket.close();
				Log.e(LOGID, "trying fallback...");
				// The fallback looks up createRfcommSocket(int) by reflection and calls it with 1,
				// which skips the UUID-based service lookup used above.
				Method m = m_device.getClass().getMethod("createRfcommSocket", new Class[] { int.class });
				m_socket = (BluetoothSocket) m.invoke(m_device, 1);
				m_socket.connect();
				Log.e(LOGID, "Connected");
			} catch (final Exception e2) {
				Log.e(LOGID, "Couldn't establish Bluetooth connection!");
				// close the socket
				try { m_socket.close(); } catch (IOException e3) { }
				// Any failure in the fallback, including the reflection lookup, closes the socket
				// and ends connect with false.
				return false;
			}
		}
		
		try {
			// Streams kept for read and write; they stay tied to this socket until close.
			m_inStream = m_socket.getInputStream();
			m_outStream = m_socket.getOutputStream();
			Log.d(LOGID, "Stream open succeeded!");
		} catch (IOException e) {
			Log.d(LOGID, "Could not open streams" + e.getMessage());
			return false;
		}

		Log.d(LOGID, "EXITING BluetoothWrapper::connect");
		return true;
	}

	/**
	 * Closes only the socket, and a close error is ignored.
	 */
	public void close()
	{
		try {
			if (m_socket != null)
				m_socket.close();
		} catch (IOException e) {
		}
	}

	/**
	 * Status codes returned by read.
	 */
	public final static int READ_OK = 1;
	public final static int READ_ERROR = 0;
	public final static int READ_TIMEOUT = 2;

	public int read(byte[] b)
	{
		try {
			// Polls up to 10 times at 50 ms, so a read waits about 500 ms for data before it
			// reports READ_TIMEOUT.
			int tries = 10;
			while (m_inStream.available() == 0 && tries > 0)
			{
				tries--;
				try { Thread.sleep(50); } catch (InterruptedException e) { }
			}

			if (m_inStream.available() == 0)
			{
				Log.d(LOGID, "Timeout exception");
				return READ_TIMEOUT;
			}
			else
			{
				// Reads at most b.length bytes into b starting at index 0.
				m_inStream.read(b);
				return READ_OK;
			}
		} catch (IOException e) {
			Log.d(LOGID, "Read error");
			return READ_ERROR;
		}
	}

	public boolean write(byte[] b)
	{
		try {
			// Writes the whole array; an IOException is reported as false.
			m_outStream.write(b);
		} catch (IOException e) {
			Log.d(LOGID, "Write error");
			return false;
		}

		return true;
	}

}
