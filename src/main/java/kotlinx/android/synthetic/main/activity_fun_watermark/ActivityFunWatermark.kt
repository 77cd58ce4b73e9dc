// What the removed kotlin-android-extensions plugin generated for layout activity_fun_watermark:
// one view accessor per id that WatermarkActivity uses, typed by the layout's view class.
package kotlinx.android.synthetic.main.activity_fun_watermark

import android.app.Activity
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.SeekBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.filter.nicevideoplayer.NiceVideoPlayer
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.zero.magicshow.stickers.StickerView

import dqdhue.com.huawo.R

/**
 * Each read looks the id up again in the activity's current content view, so nothing is held
 * between reads and a missing layout shows up only at the point of use.
 */
val Activity.topbar: QMUITopBarLayout get() = findViewById(R.id.topbar)
val Activity.video_player: NiceVideoPlayer get() = findViewById(R.id.video_player)
/**
 * The view with this id must be a StickerView or a subclass of it, because the getter casts the
 * lookup result to the declared property type.
 */
val Activity.sticker_view: StickerView get() = findViewById(R.id.sticker_view)
val Activity.container: FrameLayout get() = findViewById(R.id.container)
val Activity.rootLayout: LinearLayout get() = findViewById(R.id.rootLayout)
val Activity.rgWatermark: RadioGroup get() = findViewById(R.id.rgWatermark)
val Activity.recycler_watermark: RecyclerView get() = findViewById(R.id.recycler_watermark)
val Activity.cl_watermark_text: LinearLayout get() = findViewById(R.id.cl_watermark_text)
/**
 * Declared as TextView, so the layout may place any TextView subclass under this id and reading it
 * still succeeds.
 */
val Activity.ibAdd: TextView get() = findViewById(R.id.ibAdd)
val Activity.recycler_typeface: RecyclerView get() = findViewById(R.id.recycler_typeface)
val Activity.recycler_color: RecyclerView get() = findViewById(R.id.recycler_color)
val Activity.sb_opacity: SeekBar get() = findViewById(R.id.sb_opacity)
/**
 * The stickerContainer and container properties are separate ids, each typed FrameLayout, and each
 * resolves independently of the other.
 */
val Activity.stickerContainer: FrameLayout get() = findViewById(R.id.stickerContainer)
