package com.ixterel.chinamusic;

/**
 * Values that SplashActivity takes from remote config and MainActivity reads.
 */
public class PromoConfig {
    public static boolean forceUpdate = false;
    public static String forceUpdateUrl = "";
    public static boolean promoEnabled = false;
    public static String promoUrl = "";
    public static String promoMessage = "";
    public static boolean kaipingReloadEnabled = false;
    public static boolean rateEnabled = false;
    public static String rateUrl = "";
}
