/*
 * Binds each DataModel to an item_types row. Glide loads the poster from item.img into the image
 * view and shows an empty-state placeholder until it loads, and the text views get the title,
 * description, actors, directors and rating.
 */
package com.talrorix.dfvtaii.irwfsvk.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talrorix.dfvtaii.irwfsvk.entity.DataModel;

import dqdhue.com.huawo.R;

public class MovieAdapter extends BaseQuickAdapter<DataModel, BaseViewHolder> {
    public MovieAdapter() {
        super(R.layout.item_types);
    }

    @Override
    protected void convert(BaseViewHolder helper, DataModel item) {
        Glide.with(getContext())
                .load(item.img)
                .placeholder(R.mipmap.ic_empty)
                .into((ImageView) helper.findView(R.id.img));
        helper.setText(R.id.title, item.title);
        // Two leading spaces indent the first line of the description.
        helper.setText(R.id.des, "  " + item.des);
        helper.setText(R.id.actor, item.actors);
        helper.setText(R.id.director, item.directors);
        helper.setText(R.id.score, item.rating);
    }
}
