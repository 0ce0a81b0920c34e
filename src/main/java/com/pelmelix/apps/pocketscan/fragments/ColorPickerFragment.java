/*
 * Shows the result of a colour pick. While the fragment is resumed, a local broadcast receiver
 * listens for the colour-determined notification, and showColor fills the swatch, name and RGB
 * text from the intent's extras, then tells the controller to stop scanning. The receiver is
 * registered in onResume and removed in onPause, so a notification sent while the fragment is
 * paused is not shown. onCreateView must run before any notification arrives, because showColor
 * writes to the views it looks up there.
 */
package com.pelmelix.apps.pocketscan.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelmelix.apps.pocketscan.R;
import com.pelmelix.apps.pocketscan.main.ScanEngineController;
import com.pelmelix.apps.pocketscan.util.AppLogger;

/**
 * App mode 2, the colour picker: shows the colour the engine determined for the last scan and
 * frees the controller for the next pick.
 */
public class ColorPickerFragment extends BaseFragment {
    static final String tag = ColorPickerFragment.class.getSimpleName();

    private View swatch;
    private TextView nameText;
    private TextView valuesText;

    private LocalBroadcastManager broadcastManager;
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter already admits only this action, so this check only repeats it.
            if (intent.getAction().equals("notificationColorDetermined")) {
                AppLogger.debug(tag, " : Got color determined notification.");
                showColor(intent);
            }
        }
    };

    public ColorPickerFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View output = inflater.inflate(R.layout.color_picker_layout, container, false);
        swatch = output.findViewById(R.id.color_swatch);
        nameText = (TextView) output.findViewById(R.id.color_name_text);
        valuesText = (TextView) output.findViewById(R.id.color_values_text);
        return output;
    }

    @Override
    public void onResume() {
        super.onResume();
        broadcastManager = LocalBroadcastManager.getInstance(getActivity());
        broadcastManager.registerReceiver(receiver, new IntentFilter("notificationColorDetermined"));
    }

    @Override
    public void onPause() {
        super.onPause();
        // broadcastManager is assigned in onResume, which always comes before onPause, so it is
        // set here.
        broadcastManager.unregisterReceiver(receiver);
    }

    void showColor(Intent intent) {
        // The channels arrive as long extras and are narrowed to int. A missing extra reads as 0,
        // so an intent with no colour values shows black.
        int r = (int) intent.getLongExtra("r", 0);
        int g = (int) intent.getLongExtra("g", 0);
        int b = (int) intent.getLongExtra("b", 0);
        swatch.setBackgroundColor(Color.rgb(r, g, b));
        nameText.setText(intent.getStringExtra("colorName"));
        // The values string resource takes the three channels as format arguments, in r, g, b
        // order.
        valuesText.setText(getString(R.string.color_picker_values, r, g, b));
        // The controller ignores new scans until its scanning flag is cleared.
        ScanEngineController.getInstance(getActivity()).stopScan();
    }
}
