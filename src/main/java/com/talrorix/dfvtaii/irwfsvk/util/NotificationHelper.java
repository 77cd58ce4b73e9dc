package com.talrorix.dfvtaii.irwfsvk.util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.talrorix.dfvtaii.irwfsvk.App;

import dqdhue.com.huawo.R;

/**
 * Notifications of the app's foreground work (screen recording): one channel, the app icon.
 */
public class NotificationHelper {
    private static final String CHANNEL_ID = "record";
    private static NotificationHelper instance;
    private final Context context;

    private NotificationHelper(Context context) {
        this.context = context;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
        }
    }

    public static synchronized NotificationHelper getInstance() {
        if (instance == null) instance = new NotificationHelper(App.getInstance());
        return instance;
    }

    /**
     * A new builder on the app's channel with the app icon as small icon.
     */
    public NotificationCompat.Builder getBuilder() {
        return new NotificationCompat.Builder(context, CHANNEL_ID).setSmallIcon(R.mipmap.ic_launcher);
    }
}
