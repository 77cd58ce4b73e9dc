/*
 * Binds each MediaModel to an item_player_video row. The thumbnail and play-badge rules match the
 * other player list, but the row shows only the name.
 */
package com.talrorix.dfvtaii.irwfsvk.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.quexin.pickmedialib.MediaModel;

import dqdhue.com.huawo.R;

public class VideoPlayerAdapter extends BaseQuickAdapter<MediaModel, BaseViewHolder> {
    public VideoPlayerAdapter() {
        super(R.layout.item_player_video);
    }

    @Override
    protected void convert(BaseViewHolder helper, MediaModel item) {
        // Type 1 gets the fixed audio icon; for every other type Glide loads the path, with a
        // placeholder.
        if (item.getType() != 1) {
            Glide.with(getContext()).load(item.getPath()).placeholder(R.mipmap.ic_empty)
                    .into((ImageView) helper.findView(R.id.iv));
        } else {
            helper.setImageResource(R.id.iv, R.mipmap.audio_icon);
        }
        // Only type 0 hides the play badge.
        if (item.getType() == 0) {
            helper.setGone(R.id.ivPlay, true);
        } else {
            helper.setGone(R.id.ivPlay, false);
        }
        helper.setText(R.id.title, item.getName());
    }
}
