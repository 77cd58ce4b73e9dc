package com.talrorix.dfvtaii.irwfsvk.base;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;

import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import org.greenrobot.eventbus.EventBus;

/**
 * Fragment base: inflates getLayoutId(), binds views, and calls onFirstShow once per instance.
 */
public abstract class BaseFragment extends com.qmuiteam.qmui.arch.f_2 {
    private boolean needsInit = true;

    protected FragmentActivity activity;
    protected Context context;
    private QMUITipDialog progressDialog;
    private QMUITipDialog toastDialog;

    protected abstract int getLayoutId();

    protected void initViews() {
    }

    protected void onFirstShow() {
    }

    @Override
    protected View O() {
        activity = getActivity();
        context = getContext();

        // Inflated with no parent, so the root element's XML layout params are not applied.
        View rootView = LayoutInflater.from(activity).inflate(getLayoutId(), null);
        ButterKnife.bind(this, rootView);
        initViews();

        return rootView;
    }

    @Override
    protected void Z(View view) {
        super.Z(view);
        // needsInit limits onFirstShow to the first call, even if the view is created again.
        if (needsInit) {
            onFirstShow();
            needsInit = false;
        }
    }

    protected void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    protected void showProgress(String m) {
        progressDialog = null;
        QMUITipDialog.Builder creator = new QMUITipDialog.Builder(getActivity());
        creator.setIconType(1).setTipWord(m);
        progressDialog = creator.create();

        progressDialog.show();
    }

    protected void onSystemPermissionBack() {
        System.out.println("BaseFragment-turnSystemPermissionBack");
    }

    @Override
    public void onActivityResult(int rq, int rs, Intent data) {
        super.onActivityResult(rq, rs, data);
        // Unlike BaseActivity, other request codes get no hook here.
        if (rq == 1025) {
            onSystemPermissionBack();
        }
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();

        if (toastDialog != null) {
            toastDialog.cancel();
            toastDialog = null;
        }
        if (progressDialog != null) {
            progressDialog.cancel();
            progressDialog = null;
        }
    }
}
