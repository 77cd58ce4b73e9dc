/*
 * Binds ranked article rows with a cover image and placeholder, a title, a description and a rank
 * number taken from the row's adapter position.
 */
package com.talrorix.dfvtaii.irwfsvk.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talrorix.dfvtaii.irwfsvk.entity.DataModel;

import dqdhue.com.huawo.R;

public class ArticleDetailAdapter extends BaseQuickAdapter<DataModel, BaseViewHolder> {
    public ArticleDetailAdapter() {
        super(R.layout.item_article2);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, DataModel dataModel) {
        Glide.with(getContext()).load(dataModel.img).placeholder(R.mipmap.ic_empty).into((ImageView) baseViewHolder.getView(R.id.img));
        baseViewHolder.setText(R.id.title, dataModel.title);
        baseViewHolder.setText(R.id.des, dataModel.des);
        // Positions start at 0, so the first row shows rank 1 and position 4 shows rank 5.
        int rank = baseViewHolder.getAbsoluteAdapterPosition() + 1;
        baseViewHolder.setText(R.id.top1, rank + "");
        // Only the top three ranks get a badge background; a recycled row further down drops it.
        if (rank == 1) {
            // Each of the top ranks has its own badge, from zd2_2 for rank 1 through zd2_4 for
            // rank 3.
            baseViewHolder.getView(R.id.iv1).setBackgroundResource(R.mipmap.zd2_2);
        } else if (rank == 2) {
            baseViewHolder.getView(R.id.iv1).setBackgroundResource(R.mipmap.zd2_3);
        } else if (rank == 3) {
            baseViewHolder.getView(R.id.iv1).setBackgroundResource(R.mipmap.zd2_4);
        } else {
            // Passing 0 to setBackgroundResource removes the background instead of loading a
            // resource.
            baseViewHolder.getView(R.id.iv1).setBackgroundResource(0);
        }
    }
}
