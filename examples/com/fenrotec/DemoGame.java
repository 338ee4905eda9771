/*
 * Test helper that the examples build on. It starts a GameServer, creates a Robolectric activity
 * to act as the game, and writes the server's url into that app's meta-data. Callbacks made by
 * print() store their outcome in answer. await() polls with waitFor() until an outcome arrives and
 * then clears it, so each await needs one new callback. nextScreen() polls the same way for the
 * next activity that was started.
 */
package com.fenrotec;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.fenrotec.callback.QGCallBack;
import com.fenrotec.server.GameServer;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

/**
 * Shared by the fenrotec examples: the game's server stand-in and the game's screen aimed at it,
 * callbacks that print their answer, and waiting for answers.
 */
class DemoGame {
    final GameServer server;
    /**
     * Built and taken through create, start and resume, so it can serve as the Activity handed to
     * the SDK.
     */
    final Activity game = Robolectric.buildActivity(Activity.class).setup().get();
    /** The last callback's answer, "success" or the failure message; null until one comes. */
    String answer;

    DemoGame() throws IOException {
        server = new GameServer();
        // Writes into the package info that Robolectric keeps. Being in the constructor, it is in
        // place before any example calls the SDK.
        shadowOf(game.getPackageManager()).getInternalMutablePackageInfo(game.getPackageName())
                .applicationInfo.metaData.putString("fenrotec_base_url", server.url());
        System.out.println("game server stand-in at " + server.url());
    }

    QGCallBack print(final String call) {
        return new QGCallBack() {
            public void onSuccess() {
                System.out.println("  " + call + " callback: onSuccess");
                answer = "success";
            }

            public void onFailed(String message) {
                System.out.println("  " + call + " callback: onFailed " + message);
                answer = message;
            }
        };
    }

    /** Lets the SDK's requests run and their answers reach the main thread until done holds. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        boolean ok = false;
        // Makes up to 300 checks, and each failed check is followed by a 20 ms sleep and a run of
        // the due main-looper tasks. 300 × 20 ms gives the 6 s in the message.
        for (int i = 0; i < 300 && !(ok = done.getAsBoolean()); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        if (!ok) {
            throw new AssertionError("no answer within 6 s");
        }
    }

    /** Waits for the next callback and takes its answer. */
    String await() throws InterruptedException {
        waitFor(() -> answer != null);
        String got = answer;
        // Cleared so the next await waits for a new callback. An onFailed with a null message
        // leaves answer null, so the wait runs out.
        answer = null;
        return got;
    }

    static Intent nextScreen(Activity activity) throws InterruptedException {
        Intent[] next = {null};
        // getNextStartedActivity removes the intent it returns, so the intent is kept in the
        // array, which the lambda can write to.
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }
}
