/*
 * Runs a picture-guessing quiz screen where the intent's title and type choose which data is
 * loaded and how the prompt reads, and the player steps through the questions one at a time. init
 * wires the buttons, then initList sets up the option list and calls loadData. loadData builds
 * guessList on a background thread and hands back to the UI thread to show the first question.
 * index, lastIndex, guessList and currentModel are the shared state, and showCurrentItem reads
 * guessList at index, so it must run only after loadData has filled it. Tapping the option at the
 * question's answer position offers a move to the next question; any other tap shows an error
 * toast.
 */
package com.talrorix.dfvtaii.irwfsvk.activity;

import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.talrorix.dfvtaii.irwfsvk.ResourceIds;
import com.talrorix.dfvtaii.irwfsvk.adapter.OptionAdapter;
import com.talrorix.dfvtaii.irwfsvk.base.BaseActivity;
import com.talrorix.dfvtaii.irwfsvk.entity.AddGuessModel;
import com.talrorix.dfvtaii.irwfsvk.entity.DataModel;
import com.talrorix.dfvtaii.irwfsvk.entity.GuessModel;
import com.talrorix.dfvtaii.irwfsvk.util.DataRepository;
import com.talrorix.dfvtaii.irwfsvk.utils.ThisUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.concurrent.ThreadsKt;

import org.jetbrains.anko.internals.AnkoInternals;

public final class GuessActivity extends BaseActivity {
    /**
     * Shared entry point for opening this screen; Starter's constructor is private, so this is its
     * only instance.
     */
    public static final Starter Companion = new Starter();
    /**
     * Created on first use and filled by findCachedView.
     */
    private HashMap<Integer, View> viewCache;
    /**
     * Passed to queryHomeList for type 0, and shown in the top bar until a type's own headline
     * replaces it.
     */
    private String title = "";
    /**
     * Stays -1 until init reads the intent; -1 matches none of the types 0 to 3 that loadData
     * handles.
     */
    private int type = -1;
    /**
     * Position of the shown question in guessList; the previous and next buttons and the
     * correct-answer dialog keep it between 0 and lastIndex.
     */
    private int index;
    /**
     * Set by loadData to guessList.size() - 1; with 10 questions it is 9, so next stops at index
     * 9.
     */
    private int lastIndex;
    private List<GuessModel> guessList = new ArrayList();
    private OptionAdapter adapter = new OptionAdapter();
    private List<DataModel> datamodels = new ArrayList<>();
    /**
     * The question on screen, null until the first showCurrentItem; the option click handler and
     * the details button read it.
     */
    private GuessModel currentModel;

    protected final void loadData() {
        // The progress dialog stays up until the UI-thread block at the end of the background work
        // dismisses it.
        showProgress("加载中");
        // Starts a non-daemon thread at once with the default priority, so the DataRepository
        // queries run off the UI thread.
        ThreadsKt.thread(true, false, null, null, -1, () -> {
            // The game type decides the headline, the hint and the source of the questions; the
            // headline and hint are views, so they are set on the UI thread.
            if (type != 0) {
                // Types 1 and 2 take fixed slices of the full data: rows 20 to 99 and 320 to 399,
                // 80 each, so getAllData must return at least 400 rows or subList throws.
                if (type != 1) {
                    if (type != 2) {
                        // Type 3 questions come from queryDataType; a type outside 0 to 3 leaves
                        // datamodels as it was, which is empty on the first load.
                        if (type == 3) {
                            runOnUiThread(() -> {
                                ((QMUITopBarLayout) findCachedView(ResourceIds.topBar)).setTitle("猜类型");
                                TextView tv2 = (TextView) findCachedView(ResourceIds.tv2);
                                tv2.setText("根据图片猜猜该电影属于什么类型？");
                            });
                            datamodels = DataRepository.queryDataType();
                        }
                    } else {
                        // Type 2 changes only the hint, so the top bar keeps the title set from
                        // the intent in init.
                        runOnUiThread(() -> {
                            TextView tv2 = (TextView) findCachedView(ResourceIds.tv2);
                            tv2.setText("猜猜上面图片是哪部影视？");
                        });
                        datamodels = DataRepository.getAllData().subList(320, 400);
                    }
                } else {
                    runOnUiThread(() -> {
                        ((QMUITopBarLayout) findCachedView(ResourceIds.topBar)).setTitle("猜剧");
                        TextView tv2 = (TextView) findCachedView(ResourceIds.tv2);
                        tv2.setText("根据图片猜猜该部电影下列哪个影星主演的？");
                    });
                    datamodels = DataRepository.getAllData().subList(20, 100);
                }
            } else {
                runOnUiThread(() -> {
                    ((QMUITopBarLayout) findCachedView(ResourceIds.topBar)).setTitle("猜剧情");
                    TextView tv2 = (TextView) findCachedView(ResourceIds.tv2);
                    tv2.setText("根据图片猜猜是什么剧情？");
                });
                // Type 0 filters the home list by the title taken from the intent.
                datamodels = DataRepository.queryHomeList(title);
            }
            // getGuess turns the data rows into questions for this type, and lastIndex is derived
            // from the list's size before the UI thread reads it.
            guessList = ThisUtils.getGuess(datamodels, type);
            lastIndex = guessList.size() - 1;
            // Posted only after guessList and lastIndex are assigned, so showCurrentItem sees the
            // new list.
            runOnUiThread(() -> {
                dismissProgressDialog();
                showCurrentItem();
            });
            return Unit.INSTANCE;
        });
    }

    /**
     * Sets up the option list and its click handling before loadData starts, so the listener is in
     * place when the first options appear.
     */
    private final void initList() {
        RecyclerView listView = (RecyclerView) findCachedView(ResourceIds.list2);
        listView.setLayoutManager(new LinearLayoutManager(activity));
        listView.setAdapter(adapter);
        this.adapter.setOnItemClickListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public final void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int position) {
                GuessModel model = GuessActivity.this.currentModel;
                // Before the first question is shown, currentModel is null and any tap falls
                // through to the wrong-answer toast.
                if (model != null) {
                    AddGuessModel mAddGuessModel = model.mAddGuessModel;
                    // The correct option is the one whose adapter position equals pos; for
                    // example, pos 2 means the third option is right.
                    if (mAddGuessModel != null && mAddGuessModel.pos == position) {
                        QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(GuessActivity.this.activity);
                        builder.setTitle("Tip：");
                        builder.setMessage("猜对了，是否进入下一个？");
                        // Cancel only closes the dialog and leaves the same question on screen.
                        builder.addAction("取消", DismissListener.INSTANCE);
                        builder.addAction("确定", new QMUIDialogAction.ActionListener() {
                            @Override
                            public final void onClick(QMUIDialog dialog, int which) {
                                // Same bound as the next button: on the last question index is not
                                // advanced, but the dialog still closes.
                                if (GuessActivity.this.index == GuessActivity.this.lastIndex) {
                                    Toast.makeText(GuessActivity.this, "已经是最后一个了", Toast.LENGTH_SHORT).show();
                                } else {
                                    GuessActivity.this.index++;
                                    GuessActivity.this.showCurrentItem();
                                }
                                dialog.dismiss();
                            }
                        });
                        builder.show();
                        return;
                    }
                }
                Toast.makeText(GuessActivity.this, "您答错了", Toast.LENGTH_SHORT).show();
            }
        });
        loadData();
    }

    /**
     * Shows the question at index by storing it as currentModel, loading its image into the image
     * view with Glide and replacing the adapter's options with its own, so index must lie in 0 to
     * lastIndex.
     */
    private final void showCurrentItem() {
        this.currentModel = this.guessList.get(this.index);
        RequestManager requestManager = Glide.with(activity);
        GuessModel guessModel = this.currentModel;
        requestManager.load(guessModel != null ? guessModel.img : null).into((QMUIRadiusImageView2) findCachedView(ResourceIds.iv));
        this.adapter.setNewInstance(this.guessList.get(this.index).mAddGuessModel.options);
    }

    @Override
    protected int getLayoutId() {
        return dqdhue.com.huawo.R.layout.activity_guess;
    }

    @Override
    protected void init() {
        ((QMUITopBarLayout) findCachedView(ResourceIds.topBar)).addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                GuessActivity.this.finish();
            }
        });
        // getStringExtra gives null when no title was passed, as with the two-argument start, and
        // String.valueOf turns that into the text "null".
        this.title = String.valueOf(getIntent().getStringExtra("title"));
        ((QMUITopBarLayout) findCachedView(ResourceIds.topBar)).setTitle(this.title);
        // Read before initList runs, since loadData branches on type.
        this.type = getIntent().getIntExtra("type", -1);
        ((QMUIAlphaTextView) findCachedView(ResourceIds.last)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (GuessActivity.this.index == 0) {
                    Toast.makeText(GuessActivity.this, "已经是第一个了", Toast.LENGTH_SHORT).show();
                    return;
                }
                GuessActivity.this.index--;
                GuessActivity.this.showCurrentItem();
            }
        });
        ((QMUIAlphaTextView) findCachedView(ResourceIds.next)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (GuessActivity.this.index == GuessActivity.this.lastIndex) {
                    Toast.makeText(GuessActivity.this, "已经是最后一个了", Toast.LENGTH_SHORT).show();
                    return;
                }
                GuessActivity.this.index++;
                GuessActivity.this.showCurrentItem();
            }
        });
        ((QMUIAlphaTextView) findCachedView(ResourceIds.details)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // DetailActivity.start receives null when no question has been shown yet.
                BaseActivity host = GuessActivity.this.activity;
                GuessModel model = GuessActivity.this.currentModel;
                DetailActivity.start(host, model != null ? model.mDataModel : null);
            }
        });
        // Called last so the views, title and type are ready before loading begins.
        initList();
    }

    /**
     * Looks each id up once and reuses the view afterwards; a view that is not found is stored as
     * null and so is searched for again on every call.
     */
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap<>();
        }
        View view = this.viewCache.get(Integer.valueOf(id));
        if (view == null) {
            view = findViewById(id);
            this.viewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }

    public static final class Starter {
        private Starter() {
        }

        /**
         * Passes title and type as intent extras; a null context is ignored and nothing starts.
         */
        public final void start(Context context, String title, int type) {
            if (context != null) {
                AnkoInternals.internalStartActivity(context, GuessActivity.class, new Pair[]{TuplesKt.to("title", title), TuplesKt.to("type", Integer.valueOf(type))});
            }
        }

        /**
         * Sends only type, so init finds no title extra.
         */
        public final void start(Context context, int type) {
            if (context != null) {
                AnkoInternals.internalStartActivity(context, GuessActivity.class, new Pair[]{TuplesKt.to("type", Integer.valueOf(type))});
            }
        }
    }
}
