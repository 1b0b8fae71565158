package cn.torvovio.framework;

/**
 * Ad unit identifiers, kept together as constants.
 */
public class AdUnitIds {
    public static final String AD_UNIT_ID_1 = "YOUR_AD_UNIT_ID_1";
    public static final String AD_UNIT_ID_2 = "YOUR_AD_UNIT_ID_2";
    public static final String AD_UNIT_ID_3 = "YOUR_AD_UNIT_ID_3";
}
