package com.talrorix.dfvtaii.irwfsvk.activity;

import g.l.a.a.b;

import java.io.File;

/**
 * Passed to b.e().g on every recorder start. Its result is ignored.
 */
public final class RecordFileCallback extends b {
    RecordFileCallback() {}

    // The recorded file is not handled here
    @Override
    public void b(File file) {
    }
}
