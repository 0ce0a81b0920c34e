/*
 * Maps a tap on a navigation drawer row to a section of MainActivity, after asking the activity to
 * rebuild its options menu.
 */
package com.pelmelix.apps.pocketscan.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * Here we select a tab from the listview drawer
 */
class DrawerItemClickListener implements AdapterView.OnItemClickListener {
    final MainActivity activity;

    DrawerItemClickListener(MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The menu is invalidated before the switch, so it is rebuilt even for rows outside 0 to
        // 3.
        activity.invalidateOptionsMenu();

        // Drawer rows and section indexes differ: rows 0, 1, 2, 3 select sections 0, 3, 4, 5, so
        // sections 1 and 2 cannot be chosen from here; any other row does nothing.
        switch (position) {
            case 0:
                activity.selectItem(0);
                break;
            case 1:
                activity.selectItem(3);
                break;
            case 2:
                activity.selectItem(4);
                break;
            case 3:
                activity.selectItem(5);
                break;
            default:
                break;
        }
    }
}
