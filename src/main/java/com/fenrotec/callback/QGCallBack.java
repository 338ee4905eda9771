/*
 * Implemented by the game and by PayChoiceCallback; onFailed carries only a message, with no code.
 */
package com.fenrotec.callback;

/**
 * The game's callback for the SDK's calls.
 */
public interface QGCallBack {
    void onSuccess();

    void onFailed(String message);
}
