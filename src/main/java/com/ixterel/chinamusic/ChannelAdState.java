package com.ixterel.chinamusic;

/**
 * Ad unit ids, and whether a channel click has shown the Kaiping ad that the next audio click
 * still has to account for.
 */
public class ChannelAdState {
    public static boolean pending = false;
    public static String interstitialAdUnitId = "ca-app-pub-3940256099942544/1033173712";
    public static String kaipingAdUnitId = "ca-app-pub-3940256099942544/1033173712";
}
