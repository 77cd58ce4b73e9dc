package com.talrorix.dfvtaii.irwfsvk.entity;

import com.talrorix.dfvtaii.irwfsvk.App;

import dqdhue.com.huawo.R;

import i.p;
import i.u.z;

import java.util.HashMap;

public final class ChannelIdConfig {
    // channel name -> channel id
    private static final HashMap<String, Integer> values = z.e(
            p.a("huawei",8),
            p.a("vivo",9),
            p.a("xiaomi",11),
            p.a("oppo",12),
            p.a("tecent",13),
            p.a("wandoujia",14),
            p.a("three",15),
            p.a("baidu",16),
            p.a("meizu",17)
    );
    public static final ChannelIdConfig INSTANCE = new ChannelIdConfig();

    private ChannelIdConfig() {
    }


   /**
    * Looks up the build's channel string resource. Keys must match it exactly, including case and
    * spelling. An unknown channel returns null, and unboxing that to int throws
    * NullPointerException.
    */
   public static final Integer getValue() {
       return values.get(App.getInstance().getString(R.string.channel));

    }
}
