package g.l.a.a;

// Stand-in for the screen-recorder library's notification engine (obfuscated g.l.a.a.a): a gives
// the notification the recording foreground service shows.

import android.app.Notification;

public interface a {
    Notification a();
}
