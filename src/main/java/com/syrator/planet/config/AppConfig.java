package com.syrator.planet.config;

import android.os.Build;

import com.eldabex.base.system.ScreenUtils;

/**
 * Process-wide static settings shared across the app. The final fields are computed once, when the
 * class is first used, so the ScreenUtils calls run at that point. The operator, region and
 * session strings start empty, not null. Screen fields stay 0 until something assigns them.
 */
public class AppConfig {

    /**
     * 是否debug模式
     */
    public static boolean isDebug;
    /**
     * 版本号
     */
    public static int versionCode;
    /**
     * 版本名
     */
    public static String appVersion;
    /**
     * 渠道
     */
    public static String channel = "yingyongbao";
    /**
     * 设备id
     */
    public static String deviceId;
    /**
     * 应用包名, 也是PrefsStore的文件名 (the app's package name; also the prefs file name)
     */
    public static String packageName;
    /**
     * 设备uuid
     */
    public static final String deviceUuid = ScreenUtils.getDeviceUuid();
    /**
     * 系统版本
     */
    public static final String osVersion = "Android " + Build.VERSION.RELEASE;
    /**
     * wifi模块的mac地址
     */
    public static final String macAddress = ScreenUtils.getMacAddress();
    /**
     * 网络国家代码 (network country ISO, from the telephony manager)
     */
    public static String networkCountryIso = "";
    /**
     * 当前语言环境的地区 (region/country of the configuration's locale)
     */
    public static String region = "";
    /**
     * 网络运营商代码 (network operator MCC+MNC, from the telephony manager)
     */
    public static String networkOperator = "";
    /**
     * SIM卡运营商代码 (SIM operator MCC+MNC, from the telephony manager)
     */
    public static String simOperator = "";
    /**
     * 用户sessionid
     */
    public static String sessionId = "";
    /**
     * 屏幕宽度
     */
    public static int screenWidth;
    /**
     * 屏幕高度
     */
    public static int screenHeight;
    /**
     * 软键盘高度, 单位px, 存于"pref_keyboard_height" (soft keyboard height in px, as saved in
     * prefs or measured since; 0 when unknown)
     */
    public static int savedKeyboardHeight;
    /**
     * 屏幕分辨率(applicationcontext)
     */
    public static float xdpi;
    /**
     * 屏幕像素密度(applicationcontext)
     */
    public static float density;

    /**
     * 系统字体缩放密度(applicationcontext)
     */
    public static float scaledDensity;

    /**
     * 实名认证的原因, 作为identifyType上传 (why the identity check runs, sent as identifyType:
     * 0 default, 1 withdrawal, 2 changing bank card, 3 invitation)
     */
    public static int identifyType;

    /**
     * 状态栏高度, 单位px (status bar height in px; set at start, not read yet)
     */
    public static int statusBarHeight = 0;
}
