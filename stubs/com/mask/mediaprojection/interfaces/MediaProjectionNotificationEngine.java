package com.mask.mediaprojection.interfaces;

// Stand-in for the screen-recorder library's notification engine: getNotification gives the
// notification the recording foreground service shows.

import android.app.Notification;

public interface MediaProjectionNotificationEngine {
    Notification getNotification();
}
