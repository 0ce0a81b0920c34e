package com.pelmelix.apps.pocketscan.activity;

// Some stuff we use to manage the expansion file downloads
class ExpansionInfo {
    /**
     * Both values are passed to Helpers.getExpansionAPKFileName to name one expansion file.
     */
    public final boolean mainFile;
    public final int versionCode;

    ExpansionInfo(boolean mainFile, int versionCode) {
        this.mainFile = mainFile;
        this.versionCode = versionCode;
    }
}
