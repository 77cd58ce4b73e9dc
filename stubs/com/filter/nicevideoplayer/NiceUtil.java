package com.filter.nicevideoplayer;

// Stand-in for the video player library's time helper (com.filter.nicevideoplayer.NiceUtil):
// formatTime formats a position in milliseconds as "mm:ss", or "hh:mm:ss" from one hour on.

import java.util.Locale;

public final class NiceUtil {

    private NiceUtil() {
    }

    public static String formatTime(long millis) {
        long s = Math.max(0, millis / 1000);
        if (s >= 3600) return String.format(Locale.US, "%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60);
        return String.format(Locale.US, "%02d:%02d", s / 60, s % 60);
    }
}
