// Stand-in for an unidentified SDK whose obfuscated name is c.e.a.b.g_2 (a start call and a teardown): both do nothing.
package c.e.a.b;

import android.app.Activity;

public final class g_2 {
    private g_2() {
    }

    public static void a(Activity activity, String appName, Object options, boolean flag) {
    }

    public static void b() {
    }
}
