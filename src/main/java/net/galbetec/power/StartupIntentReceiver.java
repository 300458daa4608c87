/*
 * On any broadcast it receives, reads the flag that Preferences toggles and starts
 * ForegroundService only when that flag is true.
 */
package net.galbetec.power;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class StartupIntentReceiver extends BroadcastReceiver {
    private static final String PREFS_NAME = "powerEdgePref";
    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing value reads as false, so nothing starts until the user turns the option on.
        boolean runonstartup = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .getBoolean(PREFS_NAME, false);
        if (runonstartup == true) {
            Intent serviceLauncher = new Intent(
                    "com.example.android.apis.FOREGROUND");
            serviceLauncher.setClass(context, ForegroundService.class);
            context.startService(serviceLauncher);
        }
    }
}
