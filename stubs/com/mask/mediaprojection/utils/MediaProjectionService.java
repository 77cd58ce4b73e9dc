package com.mask.mediaprojection.utils;

// Stand-in for the screen-recorder library's foreground service: runs in the foreground with the
// notification engine's notification (type mediaProjection) while the screen is captured.

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.IBinder;

import com.mask.mediaprojection.interfaces.MediaProjectionNotificationEngine;

public class MediaProjectionService extends Service {

    private static final int NOTIFICATION_ID = 10086;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        MediaProjectionNotificationEngine engine = MediaProjectionHelper.getInstance().notificationEngine();
        Notification notification = engine != null ? engine.getNotification() : new Notification();
        if (Build.VERSION.SDK_INT >= 29) {
            startForeground(NOTIFICATION_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PROJECTION);
        } else {
            startForeground(NOTIFICATION_ID, notification);
        }
        MediaProjectionHelper.getInstance().onServiceStarted(this);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
