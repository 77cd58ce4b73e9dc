package com.talrorix.dfvtaii.irwfsvk.entity;

/**
 * One quiz question: the picture shown, the options with the right one's position, and the movie
 * it is about.
 */
public class GuessModel {
    public String img;
    public AddGuessModel mAddGuessModel;
    public DataModel mDataModel;
}
