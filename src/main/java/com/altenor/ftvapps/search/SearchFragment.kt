/*
 * Reads the query, runs the extractor search on an io thread and lists the video results through
 * RecomAdapter, showing a loading animation meanwhile. Results and errors arrive through
 * SearchResultConsumer and SearchErrorConsumer, and the back and search buttons go through
 * SearchFragmentClickListener. mItems is the list that taps index into.
 */
package com.altenor.ftvapps.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.altenor.ftvapps.components.extroctor.ExtractorHelper
import com.altenor.ftvapps.model.FeedBean
import com.altenor.ftvapps.recommend.ListItemClickListener
import com.altenor.ftvapps.recommend.RecomAdapter
import com.altenor.ftvapps.recommend.model.RecomData
import com.altenor.ftvapps.ugc.UgcActivity
import com.altenor.ftvapps.xuefeng.BannerUtils
import com.hktv.freetv.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import me.yokeyword.fragmentation.SupportFragment
import org.schabi.newpipe.extractor.InfoItem
import org.schabi.newpipe.extractor.stream.StreamInfoItem
import unnamed.SearchErrorConsumer
import unnamed.SearchFragmentClickListener
import unnamed.SearchResultConsumer

/** Searches videos through the extractor and lists them; a tap opens the video. */
class SearchFragment : SupportFragment(), ListItemClickListener {

    var nextPageUrl: String? = null
    var lottieAnimationView: LottieAnimationView? = null
    lateinit var mSearchText: EditText
    lateinit var mAdapter: RecomAdapter
    val mItems = ArrayList<FeedBean>()
    /**
     * Holds the running search so that a new search or onDestroy can cancel it.
     */
    private var searchDisposable: Disposable? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_search, container, false)
        mSearchText = view.findViewById(R.id.et_search)
        lottieAnimationView = view.findViewById(R.id.lottie_loading)
        mAdapter = RecomAdapter(context!!, ArrayList(), this, true)
        view.findViewById<RecyclerView>(R.id.rv_search).adapter = mAdapter
        view.findViewById<View>(R.id.btn_back).setOnClickListener(SearchFragmentClickListener(0, this))
        view.findViewById<View>(R.id.btn_search).setOnClickListener(SearchFragmentClickListener(1, this))
        BannerUtils(activity, view.findViewById(R.id.llAds)).loadBanner(view.findViewById(R.id.ll_search_content), false)
        return view
    }

    fun doSearch() {
        val query = mSearchText.text.toString().trim()
        // A blank query starts nothing and leaves the animation as it is.
        if (query.isEmpty()) return
        lottieAnimationView!!.visibility = View.VISIBLE
        // Disposing the previous search first keeps results of an older query from arriving after
        // those of a newer one.
        searchDisposable?.dispose()
        searchDisposable = ExtractorHelper.searchFor(0, query)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(SearchResultConsumer(1, this), SearchErrorConsumer(1, this))
    }

    /** Lists the videos among items, after those already listed unless isNewSearch. */
    fun handleResult(items: List<InfoItem>, isNewSearch: Boolean) {
        lottieAnimationView!!.visibility = View.GONE
        if (isNewSearch) mItems.clear()
        // Keeps only stream items, and only those whose url has an '=', so the split below has a
        // second part.
        items.filterIsInstance<StreamInfoItem>().filter { it.url.contains("=") }.forEach {
            mItems.add(FeedBean().apply {
                // The id is the text after the first '='; for a url ending in ?v=abc it is abc,
                // and any text after a second '=' is dropped.
                id = it.url.split("=")[1]
                title = it.name
                description = it.uploaderName
            })
        }
        // The adapter gets a new list mapped from all of mItems, so its rows keep the same order
        // and positions as mItems.
        mAdapter.setData(ArrayList<Any>(mItems.map { RecomData.of(it) }))
    }

    override fun onItemClickListener(pos: Int) {
        UgcActivity.open(activity!!, mItems, pos)
    }

    override fun onListClickListener(pos: Int) {
    }

    override fun onDestroy() {
        // Cancelling here keeps a late result from touching the views of a destroyed fragment.
        searchDisposable?.dispose()
        super.onDestroy()
    }
}
