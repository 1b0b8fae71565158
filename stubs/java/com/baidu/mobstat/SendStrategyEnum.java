// Stand-in for Baidu Mobile Statistics' SendStrategyEnum: when collected logs are sent.
package com.baidu.mobstat;

public enum SendStrategyEnum {
    APP_START
}
