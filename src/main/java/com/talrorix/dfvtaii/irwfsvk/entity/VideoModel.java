package com.talrorix.dfvtaii.irwfsvk.entity;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * A tutorial video: title, playable url and cover image, read from a JSON array in the assets.
 */
public class VideoModel {
    public String title;
    public String url;
    public String img;

    /**
     * Reads the JSON array at assetPath ([{"title":..,"url":..,"img":..}, ...]); an unreadable file
     * gives an empty list.
     */
    public static List<VideoModel> getVideo(Context context, String assetPath) {
        try (Reader reader = new InputStreamReader(context.getAssets().open(assetPath), StandardCharsets.UTF_8)) {
            List<VideoModel> list = new Gson().fromJson(reader, new TypeToken<List<VideoModel>>() {
            }.getType());
            return list != null ? list : new ArrayList<>();
        } catch (IOException e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }
}
