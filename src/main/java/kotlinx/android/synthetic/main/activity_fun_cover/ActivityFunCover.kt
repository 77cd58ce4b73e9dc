// What the removed kotlin-android-extensions plugin generated for layout activity_fun_cover: one
// view accessor per id that ChangeCoverActivity uses, typed by the layout's view class.
package kotlinx.android.synthetic.main.activity_fun_cover

import android.app.Activity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.filter.nicevideoplayer.NiceVideoPlayer
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.talrorix.dfvtaii.irwfsvk.view.MyHorizontalScrollView

import dqdhue.com.huawo.R

/**
 * Each property calls findViewById on the receiving activity every time it is read and caches
 * nothing, so it must be read after setContentView has installed a layout holding the id.
 */
val Activity.top_bar: QMUITopBarLayout get() = findViewById(R.id.top_bar)
val Activity.fl_beautify: FrameLayout get() = findViewById(R.id.fl_beautify)
val Activity.video_filter_player: NiceVideoPlayer get() = findViewById(R.id.video_filter_player)
val Activity.iv_player_start: ImageView get() = findViewById(R.id.iv_player_start)
val Activity.tv_time: TextView get() = findViewById(R.id.tv_time)
/**
 * The property type becomes findViewById's type argument, so the view under scroll_view must be a
 * MyHorizontalScrollView or the cast fails when the property is read.
 */
val Activity.scroll_view: MyHorizontalScrollView get() = findViewById(R.id.scroll_view)
val Activity.ll_beautify_frame: LinearLayout get() = findViewById(R.id.ll_beautify_frame)
val Activity.qtv_mute: TextView get() = findViewById(R.id.qtv_mute)
val Activity.qtv_voice: TextView get() = findViewById(R.id.qtv_voice)
