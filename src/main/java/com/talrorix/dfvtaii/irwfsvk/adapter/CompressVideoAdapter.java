/*
 * Lists videos to compress, each with a thumbnail and its duration, and shows a status line on
 * only one row at a time. updateProgress stores which row and which progress value to show, then
 * asks for rebinds. convert compares each row's position with the stored row to decide whether the
 * status text is visible.
 */
package com.talrorix.dfvtaii.irwfsvk.adapter;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.talrorix.dfvtaii.irwfsvk.entity.MediaModel;

import dqdhue.com.huawo.R;

import java.util.List;

public class CompressVideoAdapter extends BaseQuickAdapter<MediaModel, BaseViewHolder> {
    private int progress;
    /**
     * Stays NO_POSITION until updateProgress is first called, so no row shows a status line at
     * first.
     */
    private int selectedPosition = RecyclerView.NO_POSITION;

    public CompressVideoAdapter(List<MediaModel> data) {
        super(R.layout.item_compress_vid, data);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(BaseViewHolder helper, MediaModel item) {
        QMUIRadiusImageView2 iv = helper.getView(R.id.qiv2_item);
        Glide.with(getContext()).load(item.getPath()).into(iv);
        helper.setText(R.id.tv_item1, item.getDuration());

        int position = getItemPosition(item);
        TextView tv = helper.getView(R.id.tv_item2);
        if (position == selectedPosition) {
            tv.setVisibility(View.VISIBLE);
            // 100 means finished, -100 means failed, anything else is the percentage
            tv.setText(progress == 100 ? "压缩完成~" : progress == -100 ? "压缩失败！" : ("压缩中 " + progress + "%"));
        } else {
            tv.setVisibility(View.GONE);
        }
    }

    /**
     * Moves the status display to this position and rebinds that row, and the row that showed it
     * before. All rows share one progress value.
     */
    public void updateProgress(int position, int progress) {
        int previous = this.selectedPosition;
        this.selectedPosition = position;
        this.progress = progress;
        // The first call has no earlier row to clear, so only the new row is rebound;
        // updateProgress(2, 40) then updateProgress(2, 100) rebinds row 2 each time, and it ends
        // up showing the finished text.
        if (previous != RecyclerView.NO_POSITION) {
            notifyItemChanged(previous);
        }
        notifyItemChanged(position);
    }
}
