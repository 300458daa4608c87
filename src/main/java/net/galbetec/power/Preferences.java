/*
 * Builds a settings screen from R.xml.preferences and attaches a click handler to the preference
 * keyed "powerEdgePref". Each click reads a boolean under that key from a private preferences file
 * of the same name, flips it, shows a matching toast, and commits it. StartupIntentReceiver reads
 * this file and key.
 */
package net.galbetec.power;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.widget.Toast;

public class Preferences extends PreferenceActivity {
    private static final String PREFS_NAME= "powerEdgePref";
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preferences);
        // If the XML has no preference with this key, findPreference gives null and the next line
        // throws.
        Preference runatboot = findPreference(PREFS_NAME);
        runatboot.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

            public boolean onPreferenceClick(Preference preference) {
                SharedPreferences customSharedPreference =
                    getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
                SharedPreferences.Editor editor =
                    customSharedPreference.edit();
                // A missing value reads as false, so the first click stores true.
                boolean runatboot = customSharedPreference.getBoolean(PREFS_NAME, false);
                // toggle preference
                runatboot = runatboot ? false : true;
                editor.putBoolean(PREFS_NAME, runatboot);
                if(runatboot) Toast.makeText(getBaseContext(), "Run PowerEdge at boot",
                        Toast.LENGTH_LONG).show();
                else Toast.makeText(getBaseContext(), "Do not run PowerEdge at boot",
                        Toast.LENGTH_LONG).show();
                editor.commit();
                // Returning true marks the click as handled.
                return true;
            }
            });
    }
}
