/*
 * Pairs a position index with a list of option strings; both fields are public and unchecked.
 */
package com.talrorix.dfvtaii.irwfsvk.entity;

import java.util.List;

public class AddGuessModel {

    public int pos;
    public List<String> options; // 每一个选项
}
