/*
 * Wraps Umeng analytics. initUMeng configures the SDK with the stored app key, and the logEvent
 * overloads send events against the Cocos2dx activity without checking the MKSystem reporting
 * switch that the other wrappers use.
 */
package com.mk.plugin;

import android.content.Context;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.HashMap;

import org.cocos2dx.lib.Cocos2dxHelper;

public class MKUmeng {
    private static String umeng_appkey = "YOUR_UMENG_APPKEY";
    private static String TAG = "MKUmeng";

    public static void initUMeng(Context ctx)
    {
        UMConfigure.setLogEnabled(true);
        Log.d(TAG,TAG+"init appley = "+umeng_appkey);
        UMConfigure.init(ctx, umeng_appkey, "umeng", UMConfigure.DEVICE_TYPE_PHONE, "");
        UMConfigure.setProcessEvent(true);
    }

    public static void logEvent(String name)
    {
        MobclickAgent.onEvent(Cocos2dxHelper.getActivity(), name);
    }


    public static void logEvent(String name, String value){
        // An empty value falls back to the name-only event, and a null value throws before that.
        if(value.isEmpty() || value.equals(""))
            logEvent(name);
        else
            MobclickAgent.onEvent(Cocos2dxHelper.getActivity(), name, value);
    }

    public static void logEvent(String name, HashMap<String, String> kv){
        MobclickAgent.onEvent(Cocos2dxHelper.getActivity(), name, kv);
    }

    /**
     * This and the two methods below have empty bodies and do nothing when called.
     */
    public static void updatePackage()
    {
    }

    public static void forceUpdatePackage()
    {
    }

    public static void showFeedback()
    {
    }

}
