/*
 * Static slots for the selected Channel and the main activity class; both stay null until
 * assigned.
 */
package gamelib;

import gamelib.api.Channel;

public class GameConfig {
    public static Channel channel;
    public static Class<?> mainActivityClass;
}
