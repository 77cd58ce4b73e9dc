/*
 * Binds category tiles from DataModel items: a cover image with a placeholder shown until it
 * arrives, and the title.
 */
package com.talrorix.dfvtaii.irwfsvk.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talrorix.dfvtaii.irwfsvk.entity.DataModel;

import dqdhue.com.huawo.R;

public class ClassifyAdapter extends BaseQuickAdapter<DataModel, BaseViewHolder> {
    public ClassifyAdapter() {
        super(R.layout.item_cf);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, DataModel dataModel) {
        // findView returns null instead of throwing when the id is missing, unlike getView.
        Glide.with(getContext()).load(dataModel.img).placeholder(R.mipmap.ic_empty).into((ImageView) baseViewHolder.findView(R.id.img));
        baseViewHolder.setText(R.id.title, dataModel.title);
    }
}
