/*
 * Base for the app's fragment pages. onCreateView inflates getLayoutId, binds ButterKnife views to
 * the result and calls initViews. onViewCreated then calls onFirstShow only once per fragment
 * instance, even when the view is rebuilt. onVisible runs once the page is both resumed and marked
 * visible, triggered by whichever of onResume or setUserVisibleHint comes last. onCreate registers
 * with EventBus only when the class has a public @Subscribe method, and onDestroy undoes that and
 * cancels held dialogs.
 */
package com.talrorix.dfvtaii.irwfsvk.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;

import com.hjq.permissions.XXPermissions;
import com.qmuiteam.qmui.arch.QMUIFragment;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.talrorix.dfvtaii.irwfsvk.common.AdManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.lang.reflect.Method;

public abstract class BaseFragment extends QMUIFragment {
    /**
     * Starts true and is cleared after the first onFirstShow. It is not saved, so a newly created
     * fragment instance calls onFirstShow again.
     */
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
    protected View onCreateView() {
        // activity and context are first set here, so they stay null until the view is first
        // created.
        activity = getActivity();
        context = getContext();

        // With a null parent, any layout params on the root element of the layout file are
        // ignored.
        View rootView = LayoutInflater.from(activity).inflate(getLayoutId(), null);
        ButterKnife.bind(this, rootView);
        initViews();

        return rootView;
    }

    @Override
    protected void onViewCreated(View view) {
        super.onViewCreated(view);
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

    /**
     * Any earlier progress dialog is dismissed first. The new one is built on the host activity,
     * so the fragment must be attached when this runs.
     */
    protected void showProgress(String m) {
        dismissProgressDialog();
        QMUITipDialog.Builder creator = new QMUITipDialog.Builder(getActivity());
        creator.setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING).setTipWord(m);
        progressDialog = creator.create();

        progressDialog.show();
    }

    /**
     * Only logs; a subclass must override this to respond when the permission page returns.
     */
    protected void onSystemPermissionBack() {
        System.out.println("BaseFragment-turnSystemPermissionBack");
    }

    protected void showToast(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Fills the feed ad slot through AdManager.
     */
    protected void showFeed(FrameLayout slot) {
        AdManager.getInstance().showBanner(getActivity(), slot);
    }

    /**
     * Gated actions: a tap stores what to do and calls one of these triggers; AdManager shows its
     * interstitial first and then the matching hook runs. Each hook acts only on stored state.
     */
    protected void triggerPendingAction() {
        AdManager.getInstance().showInterstitial(getActivity(), this::onResumed);
    }

    protected void onResumed() {
    }

    protected void performAction() {
        AdManager.getInstance().showInterstitial(getActivity(), this::afterInit);
    }

    protected void afterInit() {
    }

    protected void startPendingAction() {
        AdManager.getInstance().showInterstitial(getActivity(), this::onVisible);
    }

    /**
     * Also runs each time the page is shown.
     */
    protected void onVisible() {
    }

    protected void requestAction() {
        AdManager.getInstance().showInterstitial(getActivity(), this::onActionReady);
    }

    protected void onActionReady() {
    }

    protected void onPageResume() {
    }

    @Override
    public void onResume() {
        super.onResume();
        onPageResume();
        // getUserVisibleHint defaults to true, so a page outside a pager gets onVisible on every
        // resume.
        if (getUserVisibleHint()) {
            onVisible();
        }
    }

    /**
     * A pager marks the page it shows as visible to the user.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The isResumed check keeps onVisible from running before onResume; onResume covers that
        // case itself.
        if (isVisibleToUser && isResumed()) {
            onVisible();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only classes with an @Subscribe method may register; onDestroy unregisters them.
        for (Method method : getClass().getMethods()) {
            if (method.isAnnotationPresent(Subscribe.class)) {
                // The check avoids a second register call, which EventBus rejects with an
                // exception.
                if (!EventBus.getDefault().isRegistered(this)) {
                    EventBus.getDefault().register(this);
                }
                break;
            }
        }
    }

    @Override
    public void onActivityResult(int rq, int rs, Intent data) {
        super.onActivityResult(rq, rs, data);
        if (rq == XXPermissions.REQUEST_CODE) {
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
        // The progress dialog is cancelled and the field cleared, so the dialog does not outlive
        // the fragment.
        if (progressDialog != null) {
            progressDialog.cancel();
            progressDialog = null;
        }
    }
}
