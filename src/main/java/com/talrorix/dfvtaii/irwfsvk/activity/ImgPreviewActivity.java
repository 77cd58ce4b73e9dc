/*
 * Shows a list of image paths full screen in a ViewPager2 that the user swipes through, with a
 * page counter such as "3/10" above it. Other screens build the launching intent with
 * createIntent, which packs the path list and the start index into the extras that onCreate reads
 * back. onCreate closes the screen when no paths arrive. Otherwise it gives the paths to the
 * adapter, keeps the counter in step through a page-change callback and jumps to the clamped start
 * page.
 */
package com.talrorix.dfvtaii.irwfsvk.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.talrorix.dfvtaii.irwfsvk.adapter.ImagePreviewAdapter;

import dqdhue.com.huawo.R;

import java.util.ArrayList;

/**
 * Full-screen preview of images: pages through the paths from "paths", starting at "position",
 * and shows "n/total" at the top.
 */
public class ImgPreviewActivity extends AppCompatActivity {

    private static final String EXTRA_PATHS = "paths";
    private static final String EXTRA_POSITION = "position";

    public static Intent createIntent(Context context, ArrayList<String> paths, int position) {
        return new Intent(context, ImgPreviewActivity.class)
                .putStringArrayListExtra(EXTRA_PATHS, paths)
                .putExtra(EXTRA_POSITION, position);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_img_preview);
        ArrayList<String> paths = getIntent().getStringArrayListExtra(EXTRA_PATHS);
        // A missing or empty list closes the screen before any view is wired, so the pager never
        // gets an empty adapter.
        if (paths == null || paths.isEmpty()) {
            finish();
            return;
        }
        TextView index = findViewById(R.id.tv_preview_index);
        findViewById(R.id.tv_preview_back).setOnClickListener(v -> finish());
        ImagePreviewAdapter adapter = new ImagePreviewAdapter();
        adapter.setNewInstance(paths);
        ViewPager2 pager = findViewById(R.id.vp_preview);
        pager.setAdapter(adapter);
        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                index.setText((position + 1) + "/" + paths.size());
            }
        });
        // Clamps the requested index into 0..size-1, so index 7 with 5 paths opens the last page
        // and -2 opens the first.
        int position = Math.max(0, Math.min(getIntent().getIntExtra(EXTRA_POSITION, 0), paths.size() - 1));
        pager.setCurrentItem(position, false);
        index.setText((position + 1) + "/" + paths.size());
    }
}
