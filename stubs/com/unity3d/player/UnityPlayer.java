// Stand-in for the game engine's Java bridge (the engine is not part of this project):
// a message to a scene object is only logged.
package com.unity3d.player;

import android.util.Log;

/**
 * Logs the call under tag UnityPlayer, nothing else.
 */
public class UnityPlayer {
    public static void UnitySendMessage(String gameObject, String methodName, String message) {
        Log.i("UnityPlayer", gameObject + "." + methodName + "(" + message + ")");
    }
}
