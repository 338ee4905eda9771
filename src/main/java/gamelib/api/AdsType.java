/*
 * The ad kinds that IAdApi's load, show and check methods take as their argument.
 */
package gamelib.api;

public enum AdsType {
    All, Banner, Inter, RewardVideo, FullScreenVideo
}
