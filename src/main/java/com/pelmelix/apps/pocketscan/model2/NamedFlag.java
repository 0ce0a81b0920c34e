/*
 * Pairs a name with an on/off value; both are set once by the constructor and only read
 * afterwards.
 */
package com.pelmelix.apps.pocketscan.model2;

public class NamedFlag {
    private String name;
    private boolean enabled;

    public NamedFlag (String name, boolean enabled) {
        this.name = name;
        this.enabled = enabled;
    }

    public String getName () {
        return name;
    }

    public boolean getEnabled () {
        return enabled;
    }
}
