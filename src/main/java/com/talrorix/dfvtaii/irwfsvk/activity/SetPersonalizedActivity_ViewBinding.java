/*
 * ButterKnife binding for SetPersonalizedActivity: it fills topBar, looks up the personalized-ad
 * view once, casts it to ImageView for the field and routes its clicks to viewClick.
 */
package com.talrorix.dfvtaii.irwfsvk.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import dqdhue.com.huawo.R;

public class SetPersonalizedActivity_ViewBinding implements Unbinder {
    public SetPersonalizedActivity_ViewBinding(SetPersonalizedActivity target, View source) {
        target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.qib_personalized_ad, "field 'qibPersonalizedAd' and method 'viewClick'");
        target.qibPersonalizedAd = Utils.castView(view, R.id.qib_personalized_ad, "field 'qibPersonalizedAd'", ImageView.class);
        // DebouncingOnClickListener ignores clicks that follow too closely behind the previous
        // one, then calls doClick, which forwards the view to viewClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.viewClick(source);
            }
        });
    }

    /**
     * unbind does nothing, so the bound fields stay set.
     */
    @Override
    public void unbind() {
    }
}
