package com.talrorix.dfvtaii.irwfsvk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Horizontal cover flow: items overlap, the one in the middle is full size and on top, the others
 * shrink (and, if enabled, turn in 3D and fade) with their distance from the middle. Scrolling
 * snaps an item to the middle; with setLoop the items repeat endlessly both ways.
 */
public class RecyclerCoverFlow extends RecyclerView {
    private final CoverFlowLayoutManager layoutManager = new CoverFlowLayoutManager();

    public RecyclerCoverFlow(Context context) {
        this(context, null);
    }

    public RecyclerCoverFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(layoutManager);
        new LinearSnapHelper().attachToRecyclerView(this);
    }

    /**
     * Side items turn around the vertical axis.
     */
    public void set3DItem(boolean is3D) {
        layoutManager.item3D = is3D;
        layoutManager.requestLayout();
    }

    public void setLoop() {
        layoutManager.loop = true;
        layoutManager.requestLayout();
    }

    /**
     * Side items fade with their distance from the middle.
     */
    public void setAlphaItem(boolean alphaItem) {
        layoutManager.alphaItem = alphaItem;
        layoutManager.requestLayout();
    }

    static class CoverFlowLayoutManager extends LayoutManager {
        boolean item3D;
        boolean alphaItem;
        boolean loop;
        /**
         * Scroll distance from item 0 being in the middle, in px.
         */
        private int offset;
        private int interval;

        @Override
        public LayoutParams generateDefaultLayoutParams() {
            return new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        @Override
        public boolean canScrollHorizontally() {
            return true;
        }

        @Override
        public void onLayoutChildren(Recycler recycler, State state) {
            if (state.getItemCount() == 0) {
                removeAndRecycleAllViews(recycler);
                offset = 0;
                return;
            }
            layoutItems(recycler, state);
        }

        @Override
        public int scrollHorizontallyBy(int dx, Recycler recycler, State state) {
            if (getItemCount() == 0 || interval == 0) return 0;
            int target = offset + dx;
            if (!loop) target = Math.max(0, Math.min(target, (getItemCount() - 1) * interval));
            int consumed = target - offset;
            offset = target;
            layoutItems(recycler, state);
            return consumed;
        }

        /**
         * An item is at most 2/5 of the width, so its neighbours show beside it; a row that fills
         * its parent gets exactly that.
         */
        private void measureItem(View child) {
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            child.measure(getChildMeasureSpec(getWidth() * 2 / 5, View.MeasureSpec.EXACTLY, 0, lp.width, false),
                    getChildMeasureSpec(getHeight(), getHeightMode(), getPaddingTop() + getPaddingBottom(), lp.height, false));
        }

        private void layoutItems(Recycler recycler, State state) {
            int count = getItemCount();
            detachAndScrapAttachedViews(recycler);
            // Every item has the size of the first one.
            View probe = recycler.getViewForPosition(0);
            measureItem(probe);
            int itemWidth = probe.getMeasuredWidth();
            int itemHeight = probe.getMeasuredHeight();
            recycler.recycleView(probe);
            interval = Math.max(1, itemWidth / 2);
            if (!loop) offset = Math.max(0, Math.min(offset, (count - 1) * interval));

            int center = getWidth() / 2;
            int centerIndex = Math.round((float) offset / interval);
            int reach = center / interval + 2;
            // Indices by distance from the middle; each adapter position is shown at most once.
            List<Integer> indices = new ArrayList<>();
            List<Integer> positions = new ArrayList<>();
            for (int d = 0; d <= reach; d++) {
                for (int k : d == 0 ? new int[]{centerIndex} : new int[]{centerIndex - d, centerIndex + d}) {
                    if (!loop && (k < 0 || k >= count)) continue;
                    int position = Math.floorMod(k, count);
                    if (positions.contains(position)) continue;
                    positions.add(position);
                    indices.add(k);
                }
            }
            // Farthest first, so the middle item is drawn last, on top.
            int top = (getHeight() - itemHeight) / 2;
            for (int i = indices.size() - 1; i >= 0; i--) {
                int k = indices.get(i);
                View child = recycler.getViewForPosition(positions.get(i));
                addView(child);
                measureItem(child);
                int x = center + k * interval - offset;
                layoutDecorated(child, x - itemWidth / 2, top, x + itemWidth / 2, top + itemHeight);
                float distance = Math.min(3f, Math.abs((float) (x - center) / interval));
                float scale = 1f - 0.15f * distance;
                child.setScaleX(scale);
                child.setScaleY(scale);
                child.setRotationY(item3D ? -Math.signum(x - center) * Math.min(distance, 1f) * 30f : 0f);
                child.setAlpha(alphaItem ? 1f - 0.25f * distance : 1f);
            }
            for (ViewHolder holder : new ArrayList<>(recycler.getScrapList())) {
                recycler.recycleView(holder.itemView);
            }
        }
    }
}
