/*
 * Public static push-type names kept in one class so every caller uses the same spelling of each.
 */
package com.mk.common;

public class MKConstants {

    // 每日事件:daily, 签到:checkin, 每天宝箱:dailybox, 幸运转盘:relax, 限时金币任务:cointask
    public static String PushType_Daily = "daily";
    public static String PushType_CheckIn = "checkin";
    public static String PushType_DailyBox = "dailybox";
    public static String PushType_Relax = "relax";
    public static String PushType_CoinTask = "cointask";


}
