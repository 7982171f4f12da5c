/*
 * String constants for sharing; WXShareUtil prepends IP to logo paths that lack an http or https
 * scheme.
 */
package ren.common.share;

public class CSettingValue {
    public static final String IP = "";

    public static final String APK_LOAD = "http://dldir1.qq.com/weixin/android/weixin6316android780.apk";
    public static final String QQ_APP_ID = "YOUR_QQ_APP_ID";

}
