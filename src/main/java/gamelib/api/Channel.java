/*
 * An enum with no constants, so null is the only value a Channel variable can hold.
 */
package gamelib.api;

public enum Channel {
}
