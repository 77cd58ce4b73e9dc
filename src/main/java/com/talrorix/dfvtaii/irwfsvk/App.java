/*
 * Application class that keeps itself in a static field, runs library setup at startup, and hands
 * out storage folders as path strings. onCreate stores the instance before any other setup, so
 * code reached from the later init calls can already use getInstance. Most folder getters join a
 * public Music, Pictures or Movies directory with a subfolder name, create it through
 * FileUtils.ensureDirExists, and return the path without a trailing slash. The temp and image
 * folders sit under the app's cache directory instead. getInstance and createPickerParameter
 * depend on onCreate having run.
 */
package com.talrorix.dfvtaii.irwfsvk;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Environment;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.doris.media.picker.model.MediaPickerParameter;
import com.qmuiteam.qmui.arch.QMUISwipeBackActivityManager;
import com.umeng.commonsdk.UMConfigure;
import com.talrorix.dfvtaii.irwfsvk.common.AppConfig;
import com.talrorix.dfvtaii.irwfsvk.util.AppSetup;
import com.talrorix.dfvtaii.irwfsvk.util.DataRepository;
import com.talrorix.dfvtaii.irwfsvk.util.FileUtils;

import java.io.File;

import lib.common.android.base.app.BaseApplication;

import org.litepal.LitePal;
import dqdhue.com.huawo.R;

import androidx.multidex.MultiDex;

public class App extends BaseApplication {

    /**
     * Set once in onCreate and null until then, so getInstance called earlier returns null.
     */
    private static App instance;

    public static App getInstance() {
        return instance;
    }

    /**
     * Puts promo on the system clipboard as plain text with the label "text", then shows a short
     * confirmation toast whenever setPrimaryClip returns without throwing.
     */
    public void copyToClipboard(String promo) {
        //获取剪贴板管理器：
        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // 创建普通字符型ClipData
        ClipData mClipData = ClipData.newPlainText("text", promo);
        // 将ClipData内容放到系统剪贴板里。
        cm.setPrimaryClip(mClipData);
        Toast.makeText(App.this, "复制成功~", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    /**
     * Returns <public Music>/<app name>. The result of ensureDirExists is only printed to standard
     * output, so the path is returned even when the folder could not be made.
     */
    public String getMusicPath() {
        File musicDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC);
        String filePath = musicDir.getAbsolutePath() + "/" + getText(R.string.app_name);
        System.out.println(FileUtils.ensureDirExists(filePath));
        return filePath;
    }

    /**
     * Prefers the external cache directory and falls back to the internal cache when the external
     * one is null or does not exist. This folder is not created here, and the string has no
     * trailing slash.
     */
    public String getCachePath() {
        File cacheDir = getExternalCacheDir();
        String filePath = "";
        if (cacheDir != null && cacheDir.exists()) {
            filePath = cacheDir.getAbsolutePath();
        } else {
            filePath = getCacheDir().getAbsolutePath();
        }
        return filePath;
    }

    public String getTempPath() {
        // Example: with the cache at <cache>, this yields <cache>/temp, created if missing, and
        // each call repeats that check.
        String filePath = getCachePath() + "/temp";
        FileUtils.ensureDirExists(filePath);
        return filePath;
    }

    /**
     * Working folder for images made on the way to a video. Ends in "/", so a file name can be
     * appended directly.
     */
    public String getImagePath() {
        return getTempPath() + "/";
    }

    public String getPicturesPath() {
        File picDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        String filePath = picDir.getAbsolutePath() + "/" + getText(R.string.app_name);
        System.out.println(FileUtils.ensureDirExists(filePath));
        return filePath;
    }

    /**
     * Builds the same path as getPicturesPath, in the same way.
     */
    public String getPicturesFolder() {
        File picDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        String filePath = picDir.getAbsolutePath() + "/" + getText(R.string.app_name);
        System.out.println(FileUtils.ensureDirExists(filePath));
        return filePath;
    }

    /**
     * Uses instance rather than this for the color lookup, so it needs onCreate to have set
     * instance.
     */
    public MediaPickerParameter createPickerParameter() {
        return new MediaPickerParameter().statusThemeDark()
                .pageColor(ContextCompat.getColor(instance, R.color.topBar)) // 设置图片选择器界面背景色
                .permissionBtnColorRes(R.color.white) // 设置授权按钮颜色
                .permissionBtnBorderColorRes(R.color.white); // 设置授权按钮边框颜色

    }

    public String getMusicTempPath() {
        File musicDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC);
        String filePath = musicDir.getAbsolutePath() + "/" + "tems";
        System.out.println(FileUtils.ensureDirExists(filePath));
        return filePath;
    }

    public String getPicturesTempPath() {
        File picDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        String filePath = picDir.getAbsolutePath() + "/" + "tems";
        System.out.println(FileUtils.ensureDirExists(filePath));
        return filePath;
    }

    /**
     * The subfolder here is "temps", while the Music and Pictures temp getters use "tems".
     */
    public String getMoviesTempPath() {
        File moviesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
        String filePath = moviesDir.getAbsolutePath() + "/" + "temps";
        System.out.println(FileUtils.ensureDirExists(filePath));
        return filePath;
    }

    public String getMoviesPath() {
        File moviesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
        String filePath = moviesDir.getAbsolutePath() + "/" + getText(R.string.app_name);
        System.out.println(FileUtils.ensureDirExists(filePath));
        return filePath;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before the library setup below, so any of it that calls getInstance gets this
        // object.
        instance = this;
        QMUISwipeBackActivityManager.init(this);
        AppSetup.init(this);
        LitePal.initialize(this);

        // Runs after LitePal.initialize, so a repository that reads the LitePal database finds it
        // ready.
        new DataRepository().init(instance);
        //初始化友盟
        UMConfigure.preInit(this, AppConfig.umengAppKey, getString(R.string.channel));
    }
}
