/*
 * Binds article list rows from DataModel fields: a cover image with a placeholder shown until it
 * loads, the title, the movie type shown in the director view, and the description.
 */
package com.talrorix.dfvtaii.irwfsvk.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talrorix.dfvtaii.irwfsvk.entity.DataModel;

import dqdhue.com.huawo.R;

public class ArticleListAdapter extends BaseQuickAdapter<DataModel, BaseViewHolder> {
    public ArticleListAdapter() {
        super(R.layout.item_article);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, DataModel dataModel) {
        Glide.with(getContext()).load(dataModel.img).placeholder(R.mipmap.ic_empty).into((ImageView) baseViewHolder.getView(R.id.img));
        baseViewHolder.setText(R.id.title, dataModel.title);
        baseViewHolder.setText(R.id.director, dataModel.movieType);
        baseViewHolder.setText(R.id.des, dataModel.des);
    }
}
