package com.pelmelix.apps.pocketscan.activity;

// Some stuff we use to manage the expansion file downloads
class ExpansionInfo {
    /**
     * Both values are passed to Helpers.getExpansionAPKFileName to name one expansion file.
     */
    public final boolean enabled;
    public final int count;

    ExpansionInfo(boolean enable, int count) {
        this.enabled = enable;
        this.count = count;
    }
}
