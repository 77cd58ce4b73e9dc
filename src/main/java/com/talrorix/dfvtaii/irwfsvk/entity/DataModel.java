/*
 * Defines a record persisted through LitePal, whose base class supplies the storage operations.
 * getItemType returns pos, so an item's type is whatever position value was stored in it.
 */
package com.talrorix.dfvtaii.irwfsvk.entity;

import java.io.Serializable;

import org.litepal.crud.LitePalSupport;

public class DataModel extends LitePalSupport implements Serializable {

    public long id;

    public String img;
    public String title;
    public String rating;
    public String actors;
    public String content;
    public String des;

    public String movieContentType;
    public String movieType;
    public String directors;
    public String locationName;
    public int pos;



    public String getImg() {
        return img;
    }

    public String getTitle() {
        return title;
    }
    public int getItemType() {
        return pos;
    }



}
