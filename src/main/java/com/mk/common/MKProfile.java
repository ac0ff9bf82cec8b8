/*
 * Loads the bundled asset named pro, decodes it with MKTools.BaseDecrypt and serves the string
 * values under its options object as lookups by key. Text and map are cached after the first
 * success; a failed read leaves them empty, so the next lookup tries again.
 */
package com.mk.common;

import android.content.Context;

import com.og.common.BaseApplication;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class MKProfile {

    private static MKProfile instance;
    private String proString = "";

    private Map<String, String> proMap = new HashMap<String, String>();

    public MKProfile() {
    }

    public static MKProfile getInstance() {
        if (instance == null) {
            instance = new MKProfile();
        }
        return instance;
    }

    public String readProfile(Context context) {
        // Only an empty cache triggers a read.
        if(proString.isEmpty()) {
            InputStream in;
            try {
                in = context.getResources().getAssets().open("pro");
                String profile = MKTools.loadFileStreamAsString(in);
                proString = MKTools.BaseDecrypt(profile);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return proString;
    }

    public void initProList() {
        if(proMap.isEmpty()){
            String profile = readProfile(BaseApplication.getInstance());
            if(!profile.isEmpty()) {
                try {
                    JSONObject obj = new JSONObject(profile);
                    //返回options对象
                    obj = obj.getJSONObject("options");
                    Iterator<String> it = obj.keys();
                    while (it.hasNext()) {
                        String key = it.next();
                        // getString turns non-string values into text, so numbers and booleans
                        // come back as strings too.
                        String value = obj.getString(key);
                        proMap.put(key, value);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public String getValue(String key) {
        initProList();

        // An unknown key, or a profile that failed to load, gives an empty string.
        if(proMap.containsKey(key)){
            return proMap.get(key);
        }
        return "";
    }
}
