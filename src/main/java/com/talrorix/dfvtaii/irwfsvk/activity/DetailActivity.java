/*
 * Shows the details of a DataModel passed in the intent under "model": its title goes in the top
 * bar, then text fields plus an image loaded with Glide. An int extra "type" picks the text style.
 * A value of 0 shows bare values, and any other value, including the -1 default, puts a label
 * before each field. The static start helper puts only the model, so screens opened through it
 * take the labelled path.
 */
package com.talrorix.dfvtaii.irwfsvk.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.talrorix.dfvtaii.irwfsvk.base.BaseActivity;
import com.talrorix.dfvtaii.irwfsvk.entity.DataModel;

import dqdhue.com.huawo.R;

public class DetailActivity extends BaseActivity {


    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_locationName)
    TextView tv_locationName;
    @BindView(R.id.tv_rating)
    TextView tv_rating;
    @BindView(R.id.tv_directors)
    TextView tv_directors;
    @BindView(R.id.tv_actors)
    TextView tv_actors;
    @BindView(R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.img)
    ImageView img;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_detail_show;
    }

    @Override
    protected void init() {
        topBar.addLeftBackImageButton().setOnClickListener(this::onBackClick);
        // Precondition: the intent must carry a DataModel under "model", because its title is read
        // on the next lines.
        DataModel model = (DataModel) getIntent().getSerializableExtra("model");
        int type = getIntent().getIntExtra("type", -1);
        topBar.setTitle(model.title);
        if (type == 0) {
            showDetailPlain(model);
        } else {
            showDetailWithLabels(model);
        }
    }


    private void onBackClick(View view) {
        finish();
    }

    public static void start(Context context, DataModel model) {
        Intent intent = new Intent(context, DetailActivity.class);
        intent.putExtra("model", model);
        context.startActivity(intent);
    }


    private void showDetailPlain(DataModel dataModel) {
        tv_title.setText(dataModel.title);
        tv_locationName.setText(dataModel.locationName);
        tv_rating.setText(dataModel.rating);
        tv_directors.setText(dataModel.directors);
        tv_actors.setText(dataModel.actors);
        String content=dataModel.content;
        // Strips the literal two-character text "/n", not a newline character. For example, "a/nb"
        // becomes "ab".
        if(content.contains("/n")){
            content=content.replace("/n","");
        }
        // The content line gets the 简介 label even on this unlabelled path.
        tv_content.setText("简介："+content);
        // ic_launcher is shown in img until the image from dataModel.img has loaded.
        Glide.with(activity).load(dataModel.img).placeholder(R.mipmap.ic_launcher).into(img);
    }

    /**
     * Same as showDetailPlain, except that location, rating, directors and actors each get a label
     * prefix.
     */
    private void showDetailWithLabels(DataModel dataModel) {
        tv_title.setText(dataModel.title);
        tv_locationName.setText("产地："+dataModel.locationName);
        tv_rating.setText("评分："+dataModel.rating);
        tv_directors.setText("导演："+dataModel.directors);
        tv_actors.setText("演员："+dataModel.actors);
        String content=dataModel.content;
        if(content.contains("/n")){
            content=content.replace("/n","");
        }
        tv_content.setText("简介："+content);
        Glide.with(activity).load(dataModel.img).placeholder(R.mipmap.ic_launcher).into(img);
    }

}
