package g.l.a.b;

// Stand-in for the screen-recorder library's foreground service: runs in the foreground with the
// notification engine's notification (type mediaProjection) while the screen is captured.

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.IBinder;

public class RecordService extends Service {

    private static final int NOTIFICATION_ID = 10086;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        g.l.a.a.a engine = b.e().notificationEngine();
        Notification notification = engine != null ? engine.a() : new Notification();
        if (Build.VERSION.SDK_INT >= 29) {
            startForeground(NOTIFICATION_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PROJECTION);
        } else {
            startForeground(NOTIFICATION_ID, notification);
        }
        b.e().onServiceStarted(this);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
