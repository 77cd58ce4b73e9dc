/*
 * Single-choice set of option buttons, starting on the first, in which each row shows either its
 * model's normal or its selected image.
 */
package com.talrorix.dfvtaii.irwfsvk.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talrorix.dfvtaii.irwfsvk.entity.BtnModel;

import dqdhue.com.huawo.R;

import java.util.List;

public class CompressAdapter extends SingleSelectAdapter<BtnModel, BaseViewHolder> {

    public CompressAdapter(List<BtnModel> data) {
        super(R.layout.item_compress, data);
        selectedPosition = 0;
    }

    @Override
    protected void convert(BaseViewHolder helper, BtnModel item) {
        ImageView iv = helper.getView(R.id.check);
        // imgSel and imgNor are image resource ids carried by each BtnModel.
        iv.setImageResource(selectedPosition == getItemPosition(item) ? item.imgSel : item.imgNor);
    }
}
