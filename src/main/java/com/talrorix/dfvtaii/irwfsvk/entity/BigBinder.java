/*
 * Wraps a string list in an Android Binder; getData returns the exact list reference passed to the
 * constructor.
 */
package com.talrorix.dfvtaii.irwfsvk.entity;

import android.os.Binder;

import java.util.ArrayList;

public class BigBinder extends Binder {
    private final ArrayList<String> data;

    public BigBinder(ArrayList<String> data) {
        super();
        this.data = data;
    }

    public ArrayList<String> getData() {
        return data;
    }
}
