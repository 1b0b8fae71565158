// Stand-in for the Xiaomi Mimo ad SDK's AdType: the ad formats.
package com.xiaomi.ad.common.pojo;

public enum AdType {
    AD_BANNER
}
