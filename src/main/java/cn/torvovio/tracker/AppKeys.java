package cn.torvovio.tracker;

/**
 * APP_KEY_NBS is the license key NetBenchTracker passes to the NBS agent.
 */
public class AppKeys {
	/**友盟统计的key*/
	public static final String APP_KEY_UMENG = "YOUR_UMENG_APP_KEY";
	/**NBSAppAgent 的 license key*/
	public static final String APP_KEY_NBS = "YOUR_NBS_LICENSE_KEY";
}
