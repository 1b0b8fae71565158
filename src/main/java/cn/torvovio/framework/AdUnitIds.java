/*
 * Holds the string constants that ad loading reads for the app id and the banner and interstitial
 * positions.
 */
package cn.torvovio.framework;

public class AdUnitIds {
    public static final String GDT_APP_ID = "YOUR_AD_UNIT_ID_1";
    public static final String GDT_BANNER_POS_ID = "YOUR_AD_UNIT_ID_2";
    public static final String GDT_INTERSTITIAL_POS_ID = "YOUR_AD_UNIT_ID_3";
}
