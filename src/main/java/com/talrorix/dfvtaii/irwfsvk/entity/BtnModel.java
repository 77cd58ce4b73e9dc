/*
 * Describes a button either as a pair of normal and selected image resource ids or as an image id
 * with two titles and an image string. Each constructor fills only its own fields and leaves the
 * rest at 0 or null.
 */
package com.talrorix.dfvtaii.irwfsvk.entity;

import dqdhue.com.huawo.R;

import java.util.ArrayList;
import java.util.List;

public class BtnModel {

    public int imgNor,imgSel;
    public int img;
    public String title;
    public String title2;
    public String image;



    public BtnModel(int imgNor, int imgSel) {
        this.imgNor = imgNor;
        this.imgSel = imgSel;

    }
    public BtnModel(int img, String title, String title2, String image) {
        this.img = img;
        this.title = title;
        this.title2 = title2;
        this.image = image;
    }
    /**
     * Builds six image pairs, types 1 through 6, matching each normal id with its selected id, in
     * a new list on every call.
     */
    public static List<BtnModel> getCheck(){

        List<BtnModel> list = new ArrayList<>();

        list.add(new BtnModel(R.mipmap.video_type1_nor, R.mipmap.video_type1_sel));
        list.add(new BtnModel(R.mipmap.video_type2_nor, R.mipmap.video_type2_sel));

        list.add(new BtnModel(R.mipmap.video_type3_nor, R.mipmap.video_type3_sel));
        list.add(new BtnModel(R.mipmap.video_type4_nor, R.mipmap.video_type4_sel));

        list.add(new BtnModel(R.mipmap.video_type5_nor, R.mipmap.video_type5_sel));
        list.add(new BtnModel(R.mipmap.video_type6_nor, R.mipmap.video_type6_sel));


        return list;

    }

    /**
     * Returns a new empty list on each call, and so does getData2.
     */
    public static List<BtnModel> getData(){
        return new ArrayList<>();

    }



    public static List<BtnModel> getData2(){
        return new ArrayList<>();
    }
}
