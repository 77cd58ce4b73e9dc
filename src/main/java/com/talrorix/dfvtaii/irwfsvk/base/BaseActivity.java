/*
 * Base for the app's activities. onCreate sets the status-bar mode and stores the activity as
 * context. It then plays the enter animation and calls beforeSetContentView, inflates getLayoutId,
 * binds ButterKnife views and finally calls init. It also holds one progress dialog and the latest
 * tip, sends the permission request code to a reload, and places several actions behind an
 * AdManager interstitial. onDestroy unregisters from EventBus and cancels any dialogs still held.
 */
package com.talrorix.dfvtaii.irwfsvk.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.hjq.permissions.XXPermissions;
import com.qmuiteam.qmui.arch.QMUIActivity;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.talrorix.dfvtaii.irwfsvk.common.AdManager;

import dqdhue.com.huawo.R;

import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseActivity extends QMUIActivity {
    protected BaseActivity activity;
    protected Context context;
    /**
     * Each show call replaces progressDialog only after dismissing the old one, so at most one
     * loading dialog is tracked. toastDialog keeps only the latest tip, which onDestroy cancels.
     */
    private QMUITipDialog progressDialog;
    private QMUITipDialog toastDialog;

    private void dismissToastDialog(QMUITipDialog tip) {
        if (tip != null && tip.isShowing()) {
            tip.dismiss();
        }
    }

    /**
     * true selects a light status bar in onCreate; false selects a dark one.
     */
    protected boolean isImmersiveEnabled() {
        return true;
    }

    protected void onOtherActivityResult(int rqCode, int rsCode, Intent data) {
    }

    protected abstract int getLayoutId();

    /**
     * The dialog is dismissed but the field keeps it, and onDestroy cancels it later.
     */
    protected void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    protected void beforeSetContentView() {
    }

    /**
     * The tip closes itself 1000 ms later through v's queue; each timer closes its own tip.
     */
    protected void showSuccessTip(View v, String msg) {
        QMUITipDialog.Builder creator = new QMUITipDialog.Builder(this);
        creator.setIconType(QMUITipDialog.Builder.ICON_TYPE_FAIL).setTipWord(msg);
        QMUITipDialog tip = creator.create();
        toastDialog = tip;
        tip.show();
        v.postDelayed(() -> dismissToastDialog(tip), 1000);
    }

    protected void showProgress(String msg) {
        // A previous progress dialog is closed first, so dismissProgressDialog reaches the only
        // one showing.
        dismissProgressDialog();
        QMUITipDialog.Builder creator = new QMUITipDialog.Builder(this);
        creator.setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING).setTipWord(msg);
        progressDialog = creator.create();
        progressDialog.show();
    }

    protected void showNonCancelableProgress(String msg) {
        dismissProgressDialog();
        QMUITipDialog.Builder creator = new QMUITipDialog.Builder(this);
        creator.setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING).setTipWord(msg);
        // create(false) builds a dialog that back or an outside touch cannot cancel, so only
        // dismissProgressDialog, a later show call or onDestroy closes it.
        progressDialog = creator.create(false);
        progressDialog.show();
    }

    protected void showFailureTip(View v, String msg) {
        QMUITipDialog.Builder creator = new QMUITipDialog.Builder(this);
        creator.setIconType(QMUITipDialog.Builder.ICON_TYPE_INFO).setTipWord(msg);
        QMUITipDialog tip = creator.create();
        toastDialog = tip;
        tip.show();
        v.postDelayed(() -> dismissToastDialog(tip), 1000);
    }

    /**
     * A subclass that overrides this without calling super skips the loadData reload.
     */
    protected void onSystemPermissionBack() {
        System.out.println("BaseActivity-turnSystemPermissionBack");
        loadData();
    }

    /**
     * Loads the screen's content; runs again when the user comes back from the system permission
     * page.
     */
    protected void loadData() {
    }

    protected void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Fills the given ad slots (banner containers) through AdManager.
     */
    protected void showBanner(View... slots) {
        for (View slot : slots) {
            AdManager.getInstance().showBanner(this, slot);
        }
    }

    /**
     * Gated actions: each trigger lets AdManager show its interstitial first and then runs the
     * hook that the screen overrides.
     */
    protected void startLoad() {
        AdManager.getInstance().showInterstitial(this, this::onLoadInitialState);
    }

    protected void onLoadInitialState() {
    }

    protected void startSave() {
        AdManager.getInstance().showInterstitial(this, this::saveImageToGallery);
    }

    protected void saveImageToGallery() {
    }

    protected void onAddItemClick() {
        AdManager.getInstance().showInterstitial(this, this::initImagePicker);
    }

    protected void initImagePicker() {
    }

    @Override
    public void finish() {
        super.finish();
        // The back animation is set after super.finish, so every finish, subclass calls included,
        // uses the back transition.
        overridePendingTransition(R.anim.back_enter, R.anim.back_exit);
    }

    protected abstract void init();

    @Override
    public void onActivityResult(int rq, int rs, Intent data) {
        super.onActivityResult(rq, rs, data);
        // The XXPermissions request code goes to onSystemPermissionBack. Every other result goes
        // to onOtherActivityResult, which does nothing unless overridden.
        if (rq == XXPermissions.REQUEST_CODE) {
            onSystemPermissionBack();
        } else {
            onOtherActivityResult(rq, rs, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isImmersiveEnabled()) {
            QMUIStatusBarHelper.setStatusBarLightMode(this);
        } else {
            QMUIStatusBarHelper.setStatusBarDarkMode(this);
        }
        // context and activity are set before the layout hooks run, so beforeSetContentView and
        // init can use them.
        context = this;
        this.activity = this;

        this.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        beforeSetContentView();
        setContentView(getLayoutId());

        // Binding comes after setContentView, because ButterKnife looks up views in the inflated
        // layout, and before init, so init can use them.
        ButterKnife.bind(this);
        init();
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy means EventBus stops delivering events to a screen
        // that is being torn down; the check skips screens that never registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();

        // Dialogs still held are cancelled and the fields cleared, so the destroyed activity keeps
        // no dialog.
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
