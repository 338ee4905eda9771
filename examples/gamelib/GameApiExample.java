/*
 * Robolectric test that acts as both the engine and the host app on GameApi. It covers init and
 * activity creation, a purchase confirmed in its dialog, the centre-ad counter and the exit
 * dialog. After each call, idle() moves the main looper's clock forward so that delayed work, such
 * as ad loading and dialogs, gets to run. The ad calls are counted through the SkyAdImp log tag.
 */
package gamelib;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

/** Plays the game engine's and the host app's part on GameApi, printing what happened. */
@RunWith(RobolectricTestRunner.class)
public class GameApiExample {
    /**
     * Moves the main looper's clock forward by d and runs every task that comes due.
     */
    private static void idle(Duration d) {
        shadowOf(Looper.getMainLooper()).idleFor(d);
    }

    private static void print(String step) {
        System.out.println("[GameApi] " + step);
    }

    @Test
    public void run() {
        // Logs are still kept for getLogsForTag but are no longer echoed to a stream.
        ShadowLog.stream = null;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GameApi.initLib(RuntimeEnvironment.getApplication(), null, null, Activity.class);
        GameApi.onActivityCreate(activity);
        // Eleven seconds lets the delayed work after startup run before the ad log is read.
        idle(Duration.ofSeconds(11));
        print("initLib + onActivityCreate: ads loaded, " + ShadowLog.getLogsForTag("SkyAdImp").size() + " ad API calls: "
                + ShadowLog.getLogsForTag("SkyAdImp").stream().map(l -> l.msg).toList());
        print(GameApi.getVersionName() + ", app name " + GameApi.getAppName(activity));

        GameApi.postBuy("chara-1");
        idle(Duration.ofSeconds(1));
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        print("postBuy(chara-1) opens dialog '" + shadowOf(dialog).getTitle() + "' for "
                + GameApi.productNameByItemId("chara-1") + " (" + GameApi.productAmountByItemId("chara-1") + ")");
        // The positive button confirms the purchase. The result is read back from the default
        // shared preferences under chara-1_is_bought.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(Duration.ofSeconds(1));
        print("confirmed: chara-1_is_bought = "
                + PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("chara-1_is_bought", false));

        GameApi.addCenterAdCount();
        // After one addCenterAdCount, centerAdCountLimit is printed as today's count.
        print("centre-ad count today: " + GameApi.centerAdCountLimit());

        GameApi.onGameExit();
        idle(Duration.ofMillis(10));
        AlertDialog exit = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        print("onGameExit opens dialog '" + shadowOf(exit).getTitle() + "'");
        // The negative button is pressed, and the next line prints whether that finished the
        // activity.
        exit.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle(Duration.ofMillis(10));
        print("exit pressed: activity finishing = " + activity.isFinishing());
    }
}
