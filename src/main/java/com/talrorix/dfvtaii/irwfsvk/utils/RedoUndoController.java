package com.talrorix.dfvtaii.irwfsvk.utils;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import dqdhue.com.huawo.R;

/**
 * Undo/redo of an image editor's results. Each committed bitmap is added to a history; the
 * undo_btn and redo_btn inside the panel step through it and hand the bitmap back to the editor.
 * Each button shows only while there is a step to take in its direction.
 */
public class RedoUndoController {
    /**
     * Oldest results are dropped beyond this many, to bound memory.
     */
    private static final int MAX_STEPS = 10;

    /**
     * The editor whose shown bitmap is replaced on undo and redo.
     */
    public interface EditHost {
        void setEditedBitmap(Bitmap bitmap, boolean isNewIdea);
    }

    private final EditHost host;
    private final LinearLayout panel;
    private final View undoButton;
    private final View redoButton;
    private final List<Bitmap> history = new ArrayList<>();
    private int current = -1;

    public RedoUndoController(EditHost host, LinearLayout panel) {
        this.host = host;
        this.panel = panel;
        undoButton = panel.findViewById(R.id.undo_btn);
        redoButton = panel.findViewById(R.id.redo_btn);
        undoButton.setOnClickListener(v -> step(-1));
        redoButton.setOnClickListener(v -> step(1));
        updateButtons();
    }

    /**
     * Adds a new result after the current one; results that had been undone are dropped.
     */
    public void addBitmap(Bitmap bitmap) {
        if (bitmap == null) return;
        while (history.size() > current + 1) {
            history.remove(history.size() - 1);
        }
        history.add(bitmap);
        if (history.size() > MAX_STEPS) history.remove(0);
        current = history.size() - 1;
        updateButtons();
    }

    public void setVisible(boolean visible) {
        panel.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void release() {
        history.clear();
        current = -1;
        updateButtons();
    }

    private void step(int direction) {
        int target = current + direction;
        if (target < 0 || target >= history.size()) return;
        current = target;
        updateButtons();
        host.setEditedBitmap(history.get(current), false);
    }

    private void updateButtons() {
        undoButton.setVisibility(current > 0 ? View.VISIBLE : View.GONE);
        redoButton.setVisibility(current < history.size() - 1 ? View.VISIBLE : View.GONE);
    }
}
