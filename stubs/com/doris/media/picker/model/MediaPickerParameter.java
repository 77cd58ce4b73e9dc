package com.doris.media.picker.model;

// Stand-in for the doris media picker's pick request (com.doris.media.picker): pictures unless
// video(), the most items (1 unless max), the request code handed back, and the look of the picker
// page (dark style, page colour, permission button colours).

public class MediaPickerParameter {
    public boolean video;
    public int max = 1;
    public int requestCode;
    public boolean statusThemeDark;
    public int pageColor;
    public int permissionBtnColorRes;
    public int permissionBtnBorderColorRes;

    public MediaPickerParameter video() {
        video = true;
        return this;
    }

    public MediaPickerParameter max(int max) {
        this.max = max;
        return this;
    }

    public MediaPickerParameter requestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    /** Dark page: light text over the page colour. */
    public MediaPickerParameter statusThemeDark() {
        statusThemeDark = true;
        return this;
    }

    /** Background colour of the picker page (a colour value). */
    public MediaPickerParameter pageColor(int color) {
        pageColor = color;
        return this;
    }

    /** Text colour of the permission button (a colour resource). */
    public MediaPickerParameter permissionBtnColorRes(int colorRes) {
        permissionBtnColorRes = colorRes;
        return this;
    }

    /** Border colour of the permission button (a colour resource). */
    public MediaPickerParameter permissionBtnBorderColorRes(int colorRes) {
        permissionBtnBorderColorRes = colorRes;
        return this;
    }
}
