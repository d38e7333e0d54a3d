/*
 * Reads its list and position from the intent, wires the nine controls by index, lists the videos
 * and loads the chosen one through the extractor. The loaded info is kept in currentInfo, which
 * the click, dialog and interstitial classes read. A tap in the list loads that entry in place,
 * and disposables ends pending work when the activity is destroyed.
 */
package com.altenor.ftvapps.ugc

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.altenor.ftvapps.components.extroctor.ExtractorHelper
import com.altenor.ftvapps.components.extroctor.RelatedStreamInfo
import com.altenor.ftvapps.model.FeedBean
import com.altenor.ftvapps.recommend.ListItemClickListener
import com.altenor.ftvapps.recommend.RecomAdapter
import com.altenor.ftvapps.recommend.model.RecomData
import com.altenor.ftvapps.utils.Common
import com.altenor.ftvapps.xuefeng.Historyservice
import com.hktv.freetv.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import org.schabi.newpipe.extractor.stream.StreamInfo
import org.schabi.newpipe.extractor.stream.StreamInfoItem
import org.schabi.newpipe.extractor.stream.StreamType
import unnamed.IntegerNoOpConsumer
import unnamed.UgcActivityClickListener
import us.britevel.giga.util.MarketUtils

/**
 * The video page, opened by the link <packageName>ftv://ugc with extras url, relatedList and position: the
 * video's details, its list, and nine controls (UgcActivityClickListener 0..8).
 */
class UgcActivity : AppCompatActivity(), ListItemClickListener {

    var hasSave = false
        set(value) {
            field = value
            findViewById<Button>(R.id.btn_fav).setText(if (value) R.string.text_saved else R.string.text_favorite)
        }
    var currentInfo: StreamInfo? = null
    var myFavService: Historyservice? = null
    var relatedList = ArrayList<FeedBean>()
    var position = 0
    private val disposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ugc)
        myFavService = Historyservice(applicationContext, "localFavorite")
        @Suppress("UNCHECKED_CAST")
        relatedList = intent.getSerializableExtra("relatedList") as? ArrayList<FeedBean> ?: ArrayList()
        position = intent.getIntExtra("position", 0)
        // The order of this list fixes the index each UgcActivityClickListener receives (back is
        // 0, comments is 8), so inserting a view shifts the meaning of every later one.
        listOf(R.id.btn_back, R.id.btn_rate, R.id.btn_youtube, R.id.btn_share, R.id.btn_fav, R.id.tv_uploader,
            R.id.btn_channel, R.id.btn_subscribe, R.id.btn_comments).forEachIndexed { index, id ->
            findViewById<View>(id).setOnClickListener(UgcActivityClickListener(index, this))
        }
        val list = findViewById<RecyclerView>(R.id.rv_related)
        list.adapter = RecomAdapter(this, ArrayList<Any>(relatedList.map { RecomData.of(it) }), this, true)
        list.scrollToPosition(position)
        // Without a url extra, onCreate returns here, leaving the page with its list but no video.
        loadVideo(intent.getStringExtra("url") ?: return)
    }

    private fun loadVideo(url: String) {
        disposables.add(ExtractorHelper.getStreamInfo(0, url, false)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ showInfo(it) }, {
                // The error handler only shows a toast, so the page keeps showing the previous
                // video, if there is one.
                Toast.makeText(this, "video not available", Toast.LENGTH_LONG).show()
            }))
    }

    /** Shows the video, adds it to the history and its related videos to guess-you-like. */
    private fun showInfo(info: StreamInfo) {
        currentInfo = info
        findViewById<TextView>(R.id.tv_title).text = info.name
        findViewById<TextView>(R.id.tv_uploader).text = info.uploaderName
        // The result is ignored; position 0 puts the video first in the history.
        Historyservice(applicationContext, Common.localHistory).saveItemToJson(info, 0).subscribe(IntegerNoOpConsumer.INSTANCE0)
        val related = RelatedStreamInfo.getInfo(info).relatedItems
            .filter { it is StreamInfoItem && it.streamType != StreamType.LIVE_STREAM && it.url.contains("=") }
            .map { FeedBean().apply { id = it.url.split("=")[1]; title = it.name } }
        Historyservice(applicationContext, Common.localGuessLike).saveItems(related, 0).subscribe(IntegerNoOpConsumer.INSTANCE0)
        val saved = FeedBean().apply { id = info.id }
        // A probe FeedBean holding only the id is checked against the stored favourites, and
        // hasSave follows the result.
        disposables.add(myFavService!!.getHistory().subscribe { feed -> hasSave = feed.items.contains(saved) })
    }

    /** Opens the uploader's page. */
    fun gotoAuthorPage() {
        // Does nothing until a video has loaded, or when the video has no uploader url.
        currentInfo?.uploaderUrl?.let { MarketUtils.gotoMarketPage(this, it) }
    }

    override fun onItemClickListener(pos: Int) {
        // position follows the tap, so it points at the video being shown.
        position = pos
        loadVideo(relatedList[pos].url!!)
    }

    override fun onListClickListener(pos: Int) {
    }

    override fun onDestroy() {
        // Ends pending loads and the favourites read, so they cannot touch a destroyed activity.
        disposables.dispose()
        super.onDestroy()
    }

    companion object {
        /** Opens the video at position of items, with items as its list. */
        fun open(context: Context, items: ArrayList<FeedBean>, position: Int) {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(context.packageName + "ftv://ugc"))
            intent.putExtra("url", items[position].url)
            // The whole list is sent as the Serializable extra that onCreate reads back as
            // relatedList.
            intent.putExtra("relatedList", items)
            intent.putExtra("position", position)
            context.startActivity(intent)
        }
    }
}
