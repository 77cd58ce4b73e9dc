package com.talrorix.dfvtaii.irwfsvk.entity;

/**
 * One video filter: icon (drawable id), title, and the ffmpeg filter graph it applies
 * (e.g. "hue=s=0"); an empty filter leaves the video as it is.
 */
public class FilterModel {
    private int icon;
    private String title;
    private String filter;

    public FilterModel(int icon, String title, String filter) {
        this.icon = icon;
        this.title = title;
        this.filter = filter;
    }

    public int getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public String getFilter() {
        return filter;
    }
}
