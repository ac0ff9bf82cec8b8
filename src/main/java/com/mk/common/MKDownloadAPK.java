package com.mk.common;

import android.app.DownloadManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Environment;

import org.cocos2dx.lib.Cocos2dxActivity;

public class MKDownloadAPK {

    public static void downLoadAPK(String url) {
        // Enqueues the download with the system DownloadManager; the file lands in the public
        // Download folder (DownloadManager accepts only the standard public folder names).
        DownloadManager downloadManager = (DownloadManager) MKActivity.getInstance().getSystemService(Context.DOWNLOAD_SERVICE);      //获取下载管理服务
        Uri uri = Uri.parse(url);     //获取URL地址
        DownloadManager.Request request = new DownloadManager.Request(uri);       //获取下载请求
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "闯关斗地主.apk");  //设置下载目录以及文件名

        request.setDescription("闯关斗地主新版本下载");      //下载描述
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);      //设置是否在下载的过程中在通知 栏中显示，以及下载完成后的通知
        request.setMimeType("application/vnd.android.package-archive");     //下载文件的类型为APK
        request.allowScanningByMediaScanner();      //打开ALLOW_SCANNING服务
        request.setVisibleInDownloadsUi(true);      //是否显示下载UI
        long reference = downloadManager.enqueue(request);     //获取下载编号
        // The download id is stored under "refernece" in the "downloadcomplete" preferences;
        // readers must use that exact key spelling.
        SharedPreferences sPreferences = Cocos2dxActivity.getContext().getSharedPreferences("downloadcomplete", Context.MODE_PRIVATE);//获取SharedPreferences
        sPreferences.edit().putLong("refernece", reference).commit();//储存下载编号
    }
}
