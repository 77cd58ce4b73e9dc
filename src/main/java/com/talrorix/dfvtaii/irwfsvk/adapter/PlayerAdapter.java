/*
 * Binds each MediaModel to an item_player row. The model's type code decides the thumbnail and
 * whether the play badge shows, and the text views get the name, size, duration and the file's
 * modified time from FileUtils.
 */
package com.talrorix.dfvtaii.irwfsvk.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.quexin.pickmedialib.MediaModel;
import com.talrorix.dfvtaii.irwfsvk.util.FileUtils;

import dqdhue.com.huawo.R;

public class PlayerAdapter extends BaseQuickAdapter<MediaModel, BaseViewHolder> {
    public PlayerAdapter() {
        super(R.layout.item_player);
    }

    @Override
    protected void convert(BaseViewHolder helper, MediaModel item) {
        // Type 1 gets a fixed audio icon, and Glide is never handed its path; for every other type
        // Glide loads the path as the thumbnail, with a placeholder.
        if (item.getType() != 1) {
            Glide.with(getContext()).load(item.getPath()).placeholder(R.mipmap.ic_empty)
                    .into((ImageView) helper.findView(R.id.iv));
        } else {
            helper.setImageResource(R.id.iv, R.mipmap.audio_icon);
        }
        // Only type 0 hides the play badge; every other type shows it, audio included.
        if (item.getType() == 0) {
            helper.setGone(R.id.ivPlay, true);
        } else {
            helper.setGone(R.id.ivPlay, false);
        }
        helper.setText(R.id.title, item.getName());
        helper.setText(R.id.size, item.getSize());
        helper.setText(R.id.duration, item.getDuration());
        helper.setText(R.id.time, FileUtils.getModifiedTime(item.getPath()));
    }
}
