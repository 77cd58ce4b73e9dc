/*
 * Feeds a banner carousel from DataModel items. It inflates one image-and-title view for each
 * holder. BannerViewHolder looks up its child views once, so onBindView only sets the image and
 * the text.
 */
package com.talrorix.dfvtaii.irwfsvk.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.youth.banner.adapter.BannerAdapter;
import com.talrorix.dfvtaii.irwfsvk.entity.DataModel;

import dqdhue.com.huawo.R;

import java.util.List;

public class ImageBannerAdapter extends BannerAdapter<DataModel, ImageBannerAdapter.BannerViewHolder> {

    public ImageBannerAdapter(List<DataModel> dataList) {
        super(dataList);
    }

    @Override
    public void onBindView(BannerViewHolder holder, DataModel data, int position, int size) {
        // Both the memory cache and the disk cache are skipped, so every bind loads the image from
        // its source again.
        Glide.with(holder.itemView).load(data.img).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(holder.imageView);
        holder.titleView.setText(data.title);
    }

    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches holder views itself.
        return new BannerViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.banner_image_title, parent,false));
    }

    class BannerViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public TextView titleView;

        public BannerViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.img);
            titleView = view.findViewById(R.id.title);
        }
    }
}
