package com.talrorix.dfvtaii.irwfsvk.util;

import android.content.Context;

import com.talrorix.dfvtaii.irwfsvk.entity.DataModel;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The movie data set, loaded once by init from the bundled asset movie.txt (a header line, then one
 * tab-separated row per movie in the header's column order). Every query returns a new list.
 */
public class DataRepository {

    private static final String FILE = "movie.txt";

    private static volatile List<DataModel> rows = Collections.emptyList();

    /**
     * Reads every row. img names an image in the assets and movieContentType a raw video resource;
     * both become URIs that Glide and the player open.
     */
    public void init(Context context) {
        List<DataModel> list = new ArrayList<>();
        String video = "android.resource://" + context.getPackageName() + "/raw/";
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                context.getAssets().open(FILE), StandardCharsets.UTF_8))) {
            reader.readLine();
            String line;
            while ((line = reader.readLine()) != null) {
                String[] columns = line.split("\t", -1);
                DataModel model = new DataModel();
                model.id = list.size() + 1;
                model.title = columns[0];
                model.img = "file:///android_asset/" + columns[1];
                model.rating = columns[2];
                model.actors = columns[3];
                model.directors = columns[4];
                model.locationName = columns[5];
                model.content = columns[6];
                model.des = columns[7];
                model.movieType = columns[8];
                model.movieContentType = video + columns[9];
                list.add(model);
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + FILE, e);
        }
        rows = Collections.unmodifiableList(list);
    }

    public static List<DataModel> getAllData() {
        return new ArrayList<>(rows);
    }

    /**
     * Rows whose movieType is the given genre, e.g. "犯罪".
     */
    public static List<DataModel> getDataByCategory(String category) {
        List<DataModel> list = new ArrayList<>();
        for (DataModel model : rows) {
            if (model.movieType.equals(category)) {
                list.add(model);
            }
        }
        return list;
    }

    /**
     * Rows whose rating starts with the given text, e.g. "9." for every 9.x.
     */
    public static List<DataModel> queryData(String ratingPrefix) {
        List<DataModel> list = new ArrayList<>();
        for (DataModel model : rows) {
            if (model.rating.startsWith(ratingPrefix)) {
                list.add(model);
            }
        }
        return list;
    }

    /**
     * The list for a home entry named by its title, which is a genre.
     */
    public static List<DataModel> queryHomeList(String title) {
        return getDataByCategory(title);
    }

    /**
     * The first ten rows of each genre, in data order, for the guess-the-genre quiz.
     */
    public static List<DataModel> queryDataType() {
        Map<String, Integer> counts = new LinkedHashMap<>();
        List<DataModel> list = new ArrayList<>();
        for (DataModel model : rows) {
            Integer count = counts.get(model.movieType);
            int n = count == null ? 0 : count;
            if (n < 10) {
                list.add(model);
            }
            counts.put(model.movieType, n + 1);
        }
        return list;
    }

    /**
     * Rows whose title contains the keyword.
     */
    public static List<DataModel> search(String keyword) {
        List<DataModel> list = new ArrayList<>();
        for (DataModel model : rows) {
            if (model.title.contains(keyword)) {
                list.add(model);
            }
        }
        return list;
    }
}
