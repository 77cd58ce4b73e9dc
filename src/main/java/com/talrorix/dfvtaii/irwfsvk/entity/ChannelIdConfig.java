/*
 * Maps the app's channel string resource to a numeric channel id taken from a fixed table of nine
 * names.
 */
package com.talrorix.dfvtaii.irwfsvk.entity;

import com.talrorix.dfvtaii.irwfsvk.App;

import dqdhue.com.huawo.R;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

import java.util.HashMap;

public final class ChannelIdConfig {
    // channel name -> channel id
    private static final HashMap<String, Integer> values = MapsKt.hashMapOf(
            TuplesKt.to("huawei",8),
            TuplesKt.to("vivo",9),
            TuplesKt.to("xiaomi",11),
            TuplesKt.to("oppo",12),
            TuplesKt.to("tecent",13),
            TuplesKt.to("wandoujia",14),
            TuplesKt.to("three",15),
            TuplesKt.to("baidu",16),
            TuplesKt.to("meizu",17)
    );
    public static final ChannelIdConfig INSTANCE = new ChannelIdConfig();

    private ChannelIdConfig() {
    }


   /**
    * Reads R.string.channel through the App singleton and looks that name up in the table. For
    * example, three yields 15, while an unlisted name yields null, so unboxing the result to int
    * would throw.
    */
   public static final Integer getValue() {
       return values.get(App.getInstance().getString(R.string.channel));

    }
}
