// Stand-in for the MobSDK core: takes the privacy-policy grant (the stand-ins collect nothing, so it
// unlocks nothing), and finds the application context that the Mob stand-ins (share sheet, local
// sign-in identity) need, since the app never hands one in.
package com.mob;

import android.content.Context;

public class MobSDK {

    public static void submitPolicyGrantResult(boolean granted, Runnable callback) {
        if (callback != null) {
            callback.run();
        }
    }

    /** The running application, as the platform's ActivityThread knows it; null if none. */
    public static Context getContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
