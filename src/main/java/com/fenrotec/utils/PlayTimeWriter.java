/*
 * One shared instance runs a Runnable that reschedules itself on a main-looper Handler. writeTime
 * restarts both the count and the loop, and the public stopped flag ends the loop at its next
 * tick.
 */
package com.fenrotec.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Writes the seconds played so far into the file "playtime" of a directory, at once and then
 * every minute, until stopped.
 */
public final class PlayTimeWriter {
    private static PlayTimeWriter instance;
    /**
     * Checked only at the start of each tick. Once it is true the runnable returns without
     * rescheduling, and writeTime does not clear it, so later calls write nothing.
     */
    public boolean stopped;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long start;

    public static PlayTimeWriter getInstance() {
        if (instance == null) {
            instance = new PlayTimeWriter();
        }
        return instance;
    }

    public void writeTime(Context context, final String path) {
        // Cancels the loop from any earlier call, so two loops never write the file at the same
        // time.
        handler.removeCallbacksAndMessages(null);
        start = System.currentTimeMillis();
        // The first write happens right away on the calling thread; later writes run on the main
        // thread.
        new Runnable() {
            @Override
            public void run() {
                if (stopped) {
                    return;
                }
                File dir = new File(path);
                dir.mkdirs();
                try (FileWriter writer = new FileWriter(new File(dir, "playtime"))) {
                    // Example: 125000 ms after start writes "125"; integer division drops the
                    // part-second.
                    writer.write(String.valueOf((System.currentTimeMillis() - start) / 1000));
                } catch (IOException e) {
                    Log.e("quickgame", "writeTime: " + e);
                }
                handler.postDelayed(this, 60000);
            }
        }.run();
    }
}
