/*
 * Drives the app through Robolectric by launching its launcher activity, clicking its buttons and
 * broadcasting boot completion, then checks the intents, notifications, toasts and shared
 * preferences each step leaves behind. Robolectric only records started and stopped services and
 * activities, so each test builds the recorded component itself to see its effect. The boot test
 * expects the run-at-boot flag to start off, which relies on Robolectric resetting application
 * state between tests.
 */
package net.galbetec.power;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.Preference;
import android.widget.Button;
import android.widget.ListView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PowerEdgeTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private PowerEdgeActivity launch() {
        // Resolves the intent the package manager reports for the launcher and checks that it
        // targets PowerEdgeActivity before setup() creates, starts and resumes that activity.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(PowerEdgeActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(PowerEdgeActivity.class, intent).setup().get();
    }

    private String buttonText(PowerEdgeActivity activity, int id) {
        return ((Button) activity.findViewById(id)).getText().toString();
    }

    private NotificationManager notifications() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void launcherOpensControllerWithItsButtons() {
        PowerEdgeActivity activity = launch();
        assertEquals("Start", buttonText(activity, R.id.start_foreground));
        assertEquals("Stop", buttonText(activity, R.id.stop));
        assertEquals("Preferences", buttonText(activity, R.id.preferences));
    }

    @Test
    public void startRunsServiceInForegroundAndStopRemovesIt() {
        PowerEdgeActivity activity = launch();
        activity.findViewById(R.id.start_foreground).performClick();
        // The click only records the start request, so the service does not run until it is built
        // below.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(ForegroundService.class.getName(), started.getComponent().getClassName());
        ServiceController<ForegroundService> service =
                Robolectric.buildService(ForegroundService.class, started).create().startCommand(0, 1);
        Notification shown = shadowOf(service.get()).getLastForegroundNotification();
        assertEquals(R.drawable.stat_sample, shown.getSmallIcon().getResId());
        assertEquals("PowerEdge", shadowOf(shown).getContentTitle().toString());
        assertEquals("PowerEdge service is running", shadowOf(shown).getContentText().toString());
        // Exactly one notification shows that startForeground posted it through the notification
        // manager.
        assertEquals(1, shadowOf(notifications()).size());

        activity.findViewById(R.id.stop).performClick();
        // Like the start, the stop click is only recorded, so destroy() is called by hand to run
        // onDestroy.
        Intent stopped = shadowOf(app).getNextStoppedService();
        assertEquals(ForegroundService.class.getName(), stopped.getComponent().getClassName());
        service.destroy();
        assertTrue(shadowOf(service.get()).isForegroundStopped());
        // A count of zero shows that stopForeground(true) removed the notification rather than
        // just leaving the foreground.
        assertEquals(0, shadowOf(notifications()).size());
    }

    @Test
    public void preferencesButtonOpensRunAtBootEntryWhichToggles() {
        PowerEdgeActivity activity = launch();
        activity.findViewById(R.id.preferences).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Preferences.class.getName(), opened.getComponent().getClassName());
        // Preferences is built from the recorded intent, and its first list item is expected to be
        // the run-at-boot entry.
        Preferences prefs = Robolectric.buildActivity(Preferences.class, opened).setup().get();
        ListView list = prefs.getListView();
        assertEquals("Run PowerEdge at boot",
                ((Preference) list.getAdapter().getItem(0)).getTitle().toString());

        // Each click flips the stored boolean: the first turns it on and the second off, and each
        // shows a toast with the matching wording.
        shadowOf(list).performItemClick(0);
        assertTrue(app.getSharedPreferences("powerEdgePref", 0).getBoolean("powerEdgePref", false));
        assertEquals("Run PowerEdge at boot", ShadowToast.getTextOfLatestToast());
        shadowOf(list).performItemClick(0);
        // The default of true makes this assertion fail if the key were missing, not only if it
        // were true.
        assertFalse(app.getSharedPreferences("powerEdgePref", 0).getBoolean("powerEdgePref", true));
        assertEquals("Do not run PowerEdge at boot", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bootStartsServiceOnlyWhenRunAtBootIsOn() {
        Intent boot = new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.getPackageName());
        app.sendBroadcast(boot);
        // Broadcast receivers run on the main looper, so it is idled before checking whether a
        // start was recorded.
        shadowOf(Looper.getMainLooper()).idle();
        // With no stored flag, the boot broadcast must start nothing.
        assertNull(shadowOf(app).getNextStartedService());

        // commit() writes synchronously, so the next broadcast sees the flag set.
        app.getSharedPreferences("powerEdgePref", 0).edit().putBoolean("powerEdgePref", true).commit();
        app.sendBroadcast(boot);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ForegroundService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
    }
}
