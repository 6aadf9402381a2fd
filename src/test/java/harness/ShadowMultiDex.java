// Stand-in for the device's part of MultiDex.install: on a device with ART (Android 5 and later)
// the runtime loads every dex file of the APK itself and MultiDex.install does nothing. The JVM
// under Robolectric is not ART (java.vm.version), so the library would try to extract secondary
// dex files from an APK that does not exist; this shadow does what ART's devices do: nothing.
package harness;

import android.content.Context;
import android.support.multidex.MultiDex;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(MultiDex.class)
public class ShadowMultiDex {

    @Implementation
    public static void install(Context context) {
    }
}
