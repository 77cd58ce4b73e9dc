/*
 * Applies one ffmpeg filter graph to a whole video. init plays the video and fills a horizontal
 * RecyclerView with seven FilterModel presets, each an icon, a title and a filter string. A tap on
 * a row marks that row as selected in the adapter. Saving reads the selected preset's filter and
 * adds it to an EpVideo unless it is empty. It then writes the result through the save callback to
 * a time-stamped mp4 in the movies folder.
 */
package com.talrorix.dfvtaii.irwfsvk.activity.video

import VideoHandle.EpEditor
import VideoHandle.EpVideo
import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talrorix.dfvtaii.irwfsvk.App
import com.talrorix.dfvtaii.irwfsvk.adapter.FilterAdapter
import com.talrorix.dfvtaii.irwfsvk.entity.FilterModel
import com.talrorix.dfvtaii.irwfsvk.util.FileUtils
import dqdhue.com.huawo.R
import org.jetbrains.anko.startActivity

/**
 * 描述：视频滤镜，导出时用ffmpeg滤镜处理画面
 */
class FilterActivity : BaseFunActivity() {

    /**
     * Set in init and read in startProcessing, so saving can only work after init has run.
     */
    private lateinit var mFilterAdapter: FilterAdapter

    override fun getLayoutId(): Int = R.layout.activity_filter

    override fun init() {
        setupTopBar(findViewById(R.id.top_bar), "视频滤镜")
        readVideoPath()
        playVideo(findViewById(R.id.video_view), videoPath)
        // Each filter string goes to ffmpeg as it is. hue=s=0 removes saturation, colorbalance
        // with rm and bm shifts the red and blue midtones in opposite directions,
        // eq=saturation=1.8 raises saturation and negate inverts every colour. The list order
        // fixes the positions that setSelectedPosition works with.
        mFilterAdapter = FilterAdapter(
            listOf(
                FilterModel(R.mipmap.filter_original, "原图", ""),
                FilterModel(R.mipmap.filter_gray, "黑白", "hue=s=0"),
                FilterModel(
                    R.mipmap.filter_old, "怀旧",
                    "colorchannelmixer=.393:.769:.189:0:.349:.686:.168:0:.272:.534:.131"
                ),
                FilterModel(R.mipmap.filter_warm, "暖色", "colorbalance=rm=.3:bm=-.3"),
                FilterModel(R.mipmap.filter_cool, "冷色", "colorbalance=rm=-.3:bm=.3"),
                FilterModel(R.mipmap.filter_vivid, "鲜艳", "eq=saturation=1.8"),
                FilterModel(R.mipmap.filter_negate, "反色", "negate")
            )
        )
        mFilterAdapter.setOnItemClickListener { _, _, position ->
            mFilterAdapter.setSelectedPosition(position)
        }
        val recycler = findViewById<RecyclerView>(R.id.recycler_filter)
        recycler.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        recycler.adapter = mFilterAdapter
    }

    override fun startProcessing() {
        val filter = mFilterAdapter.selectedItem.filter
        showProcessing()
        val video = EpVideo(videoPath)
        // "原图" has no filter: the streams are copied as they are.
        if (filter.isNotEmpty()) video.addFilter(filter)
        val savePath = App.getInstance().moviesPath + "/video_" + FileUtils.getTimeStamp() + ".mp4"
        EpEditor.exec(video, EpEditor.OutputOption(savePath), createSaveCallback(savePath, true))
    }

    companion object {
        @JvmStatic
        fun start(context: Context?, path: String) {
            context?.startActivity<FilterActivity>("videoPath" to path)
        }
    }
}
