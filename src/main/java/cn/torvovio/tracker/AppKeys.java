package cn.torvovio.tracker;

/**
 * APP_KEY_GOOGLE is the value NetBenchTracker passes as its license key.
 */
public class AppKeys {
	/**友盟统计的key*/
	public static final String APP_KEY_UMENG = "YOUR_UMENG_APP_KEY";
	/**NBSAppAgent 的 license key*/
	public static final String APP_KEY_GOOGLE = "YOUR_NBS_LICENSE_KEY";
}
