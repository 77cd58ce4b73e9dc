/*
 * Binds article rows with a cover image, a title and a rank number.
 */
package com.talrorix.dfvtaii.irwfsvk.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talrorix.dfvtaii.irwfsvk.entity.DataModel;

import dqdhue.com.huawo.R;

public class ArticleAdapter extends BaseQuickAdapter<DataModel, BaseViewHolder> {
    public ArticleAdapter() {
        super(R.layout.item_article1);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, DataModel dataModel) {
        // Glide shows the ic_empty placeholder until the cover arrives.
        Glide.with(getContext()).load(dataModel.img).placeholder(R.mipmap.ic_empty).into((ImageView) baseViewHolder.getView(R.id.img));
        // The rank set after this is the absolute adapter position plus 4, so the first row reads
        // 4 and the tenth row reads 13.
        baseViewHolder.setText(R.id.title, dataModel.title);
        // Ranking continues after the first three entries shown elsewhere
        baseViewHolder.setText(R.id.top1, baseViewHolder.getAbsoluteAdapterPosition() + 4 + "");
    }
}
