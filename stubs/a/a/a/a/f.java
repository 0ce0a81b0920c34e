// Stand-in for a.a.a.a.f of the obfuscated crash reporting library (Fabric, not served):
// j() tells whether crash reporting was set up.
package a.a.a.a;

import io.fabric.sdk.android.Fabric;

public class f {

    public static boolean j() {
        return Fabric.isInitialized();
    }
}
