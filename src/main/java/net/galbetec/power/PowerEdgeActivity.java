/*
 * Shows a control screen whose three buttons start ForegroundService, stop it, or open the
 * Preferences screen. The click listeners are built as fields when the activity is constructed and
 * are attached in onCreate once the layout exists.
 */
package net.galbetec.power;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class PowerEdgeActivity extends Activity {
    
    protected TextView mLabel;
    
    private View.OnClickListener mForegroundListener = new View.OnClickListener() {
        public void onClick(View v) {
                  Intent intent = new Intent(
                              "com.example.android.apis.FOREGROUND");
                  // setClass makes the intent explicit, so ForegroundService receives it whatever
                  // the action string says. StartupIntentReceiver builds the same action and
                  // class.
                  intent.setClass(PowerEdgeActivity.this, ForegroundService.class);
                  startService(intent);
              }
          };
    
    private View.OnClickListener mPreferencesListener = new View.OnClickListener() {
        public void onClick(View v) {
                
            Intent settingsActivity = new Intent(getBaseContext(),
                                    Preferences.class);
            startActivity(settingsActivity);        
              }
          };
    
    private View.OnClickListener mStopListener = new View.OnClickListener() {
        public void onClick(View v) {
                      // The service is named by class alone here, so stopping it needs no action
                      // string.
                      stopService(new Intent(PowerEdgeActivity.this,
                              ForegroundService.class));
                  }
              };
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, or they find no buttons and
        // the setOnClickListener calls fail.
        setContentView(R.layout.foreground_service_controller);
        // Watch for button clicks.
        Button startButton = findViewById(R.id.start_foreground);
        startButton.setOnClickListener(mForegroundListener);
        Button stopButton = findViewById(R.id.stop);
        stopButton.setOnClickListener(mStopListener);
        Button prefBtn = findViewById(R.id.preferences);
        prefBtn.setOnClickListener(mPreferencesListener);
    }

}
