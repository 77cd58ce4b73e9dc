package com.talrorix.dfvtaii.irwfsvk.utils;

import com.talrorix.dfvtaii.irwfsvk.entity.AddGuessModel;
import com.talrorix.dfvtaii.irwfsvk.entity.DataModel;
import com.talrorix.dfvtaii.irwfsvk.entity.GuessModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

/**
 * Builds quiz questions from movies.
 */
public class ThisUtils {
    private static final int OPTION_COUNT = 4;

    /**
     * One question per movie, showing its poster. The right option is the movie's own value for
     * the quiz type (0 plot, 1 lead star, 2 title, 3 genre); the wrong ones are other movies'
     * values, all different, and the right one sits at a random position (pos). Movies without a
     * value for the type are skipped.
     */
    public static List<GuessModel> getGuess(List<DataModel> list, int type) {
        Random random = new Random();
        Set<String> all = new LinkedHashSet<>();
        for (DataModel model : list) {
            String value = answer(model, type);
            if (!value.isEmpty()) all.add(value);
        }
        List<GuessModel> guesses = new ArrayList<>();
        for (DataModel model : list) {
            String right = answer(model, type);
            if (right.isEmpty()) continue;
            List<String> wrong = new ArrayList<>(all);
            wrong.remove(right);
            Collections.shuffle(wrong, random);
            List<String> options = new ArrayList<>(wrong.subList(0, Math.min(OPTION_COUNT - 1, wrong.size())));
            AddGuessModel addGuessModel = new AddGuessModel();
            addGuessModel.pos = random.nextInt(options.size() + 1);
            options.add(addGuessModel.pos, right);
            addGuessModel.options = options;
            GuessModel guess = new GuessModel();
            guess.img = model.img;
            guess.mDataModel = model;
            guess.mAddGuessModel = addGuessModel;
            guesses.add(guess);
        }
        return guesses;
    }

    private static String answer(DataModel model, int type) {
        String value;
        switch (type) {
            case 0:
                value = model.content == null ? null : model.content.replace("/n", "");
                break;
            case 1:
                // The first name of the cast list is the lead.
                value = model.actors == null ? null : model.actors.split("[/,，、]")[0];
                break;
            case 3:
                value = model.movieType;
                break;
            default:
                value = model.title;
                break;
        }
        return value == null ? "" : value.trim();
    }
}
