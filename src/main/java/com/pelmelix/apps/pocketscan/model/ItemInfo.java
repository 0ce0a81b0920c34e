/*
 * Holds a title and an enabled flag, both set only at construction; the no-argument constructor
 * leaves them null and false.
 */
package com.pelmelix.apps.pocketscan.model;

public class ItemInfo {

    private String title;
    private boolean enabled;

    public ItemInfo () {
    }

    public ItemInfo(String title, boolean enabled) {
        this.title = title;
        this.enabled = enabled;
    }

    public String getTitle() {
        return title;
    }

    public boolean getEnabled() {
        return enabled;
    }
}
