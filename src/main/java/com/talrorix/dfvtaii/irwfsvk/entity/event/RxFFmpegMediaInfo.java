/*
 * Reads a bit rate and a frame rate for one path out of the semicolon-separated key=value string
 * that RxFFmpeg's getMediaInfo returns. All parsing happens once, in the constructor. The getters
 * then return either the parsed values or the field defaults.
 */
package com.talrorix.dfvtaii.irwfsvk.entity.event;

import io.microshow.rxffmpeg.RxFFmpegInvoke;

public class RxFFmpegMediaInfo {

    private static final String BIT_RATE_TITLE = "videostream_codecpar_bit_rate";
    private static final String FRAME_RATE_TITLE = "videostream_r_frame_rate";

    /**
     * These defaults stay in place when the info string has no matching key.
     */
    private float bitRate = 400;
    private float frameRate = 50;
    private final String path;

    public RxFFmpegMediaInfo(String path) {
        this.path = path;
        String mediaInfo = RxFFmpegInvoke.getInstance().getMediaInfo(path);
        System.out.println(mediaInfo);
        // split mediaInfo
        String[] allInfo = mediaInfo.split(";");
        for (String item : allInfo) {
            // Entries with no "=", or with nothing after it, split into fewer than two parts and
            // are skipped.
            String[] info = item.split("=");
            if(info.length>1) {
                if (info[0].equals(BIT_RATE_TITLE)) {
                    // Keeps only the text before the last space, so a value like "1200 kb/s"
                    // parses as 1200. The value must contain a space, because lastIndexOf returns
                    // -1 otherwise and substring then throws.
                    bitRate = Float.parseFloat(info[1].substring(0, info[1].lastIndexOf(" ")));
                }
                if (info[0].equals(FRAME_RATE_TITLE)) {
                    frameRate = Float.parseFloat(info[1].substring(0, info[1].lastIndexOf(" ")));
                }
            }
        }
    }

    public float getBitRate() {
        return bitRate;
    }

    public float getFrameRate() {
        return frameRate;
    }

    public String getPath() {
        return path;
    }

    public void print(){
        System.out.println(
                "RxFFmpegMediaInfo{" +
                        "bitRate=" + bitRate +
                        ", frameRate=" + frameRate +
                        "'}");
    }
}
