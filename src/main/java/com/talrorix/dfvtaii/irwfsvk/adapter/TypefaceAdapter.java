/*
 * Lists font asset paths as single-select rows, and each row shows its file name in its own font.
 * convert builds the label, then applies a cached Typeface or starts a thread that loads the font
 * from assets, caches it and posts it back to the main thread. The first row starts selected and
 * is highlighted. getTypeface reads the same cache, so it returns null for a font that has not
 * finished loading.
 */
package com.talrorix.dfvtaii.irwfsvk.adapter;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import dqdhue.com.huawo.R;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TypefaceAdapter extends SingleSelectAdapter<String, BaseViewHolder> {

    // Loader threads write while the main thread reads.
    private final Map<String, Typeface> typefaceCache = new ConcurrentHashMap<>();

    public TypefaceAdapter(List<String> paths) {
        super(R.layout.item_typeface, paths);
        selectedPosition = 0;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        final TextView textView = helper.getView(R.id.tv_item);
        // A recycled row takes a font only for the item it shows now.
        textView.setTag(item);

        // For "typeface/a.ttf" the last dot is at index 10, so the substring is "typeface/a" and
        // the label is "a". A name with no dot, or whose only dot is at index 0, keeps its full
        // text, minus the prefix.
        int pointIndex = item.lastIndexOf(".");
        if (pointIndex > 0) {
            textView.setText(item.substring(0, pointIndex).replace("typeface/", ""));
        } else {
            textView.setText(item.replace("typeface/", ""));
        }

        if (!typefaceCache.containsKey(item)) {
            // This one fixed name maps to Typeface.DEFAULT on the main thread instead of being
            // read from assets.
            if (!item.equals("默认字体")) {
                new Thread(() -> loadTypeface(item, textView)).start();
            } else {
                typefaceCache.put(item, Typeface.DEFAULT);
                textView.setTypeface(typefaceCache.get(item));
            }
        } else {
            textView.setTypeface(typefaceCache.get(item));
        }

        // getItemPosition returns the first index equal to item, so if paths repeat, only the
        // first copy can show as selected.
        if (selectedPosition == getItemPosition(item)) {
            textView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
        } else {
            textView.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    public Typeface getTypeface(int position) {
        return typefaceCache.get(getItem(position));
    }

    private void loadTypeface(String path, TextView tv) {
        final Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), path);
        typefaceCache.put(path, typeface);
        // Views may only be touched on the main thread, so the typeface is applied through a
        // main-looper handler, unless the row has been rebound to another font meanwhile.
        new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (path.equals(tv.getTag())) {
                    tv.setTypeface(typefaceCache.get(path));
                }
            }
        }.sendEmptyMessage(0);
    }

}
