/*
 * Builds a home page of movie categories and offers an app update. onCreateView reads the "path"
 * and "isFirst" arguments, loads the category config for that path over the network, and fills a
 * RecyclerView adapter with fixed shortcut rows followed by the loaded categories. doVersionCheck
 * compares a page bean's version code with the installed one and shows an update dialog. The
 * adapter sends "more" clicks back through onMoreClickListener, which opens the list screen inside
 * the parent MainFragment. onDestroy cancels the pending request and destroys and clears the
 * native ads in the list NativeUtils shares across fragments.
 */
package com.altenor.ftvapps.home

import android.app.AlertDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Process
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.hktv.freetv.R
import com.altenor.ftvapps.apis.MovieConfig
import com.altenor.ftvapps.apis.NetUtils
import com.altenor.ftvapps.framework.MainFragment
import com.altenor.ftvapps.model.FeedBean
import com.altenor.ftvapps.model.PageInfoBean
import com.altenor.ftvapps.playlist.cutom.CustomVideoListFragment
import com.altenor.ftvapps.utils.Common
import com.altenor.ftvapps.xuefeng.Config
import com.altenor.ftvapps.xuefeng.Global
import com.altenor.ftvapps.xuefeng.NativeUtils
import com.altenor.ftvapps.xuefeng.NativeUtilsDelegate
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import me.yokeyword.fragmentation.SupportFragment
import unnamed.AlertDialogClickAdapter
import us.britevel.giga.util.MarketUtils

class MovieFragment : SupportFragment(), MainPageEventListener, NativeUtilsDelegate{

    lateinit var mContainer : RecyclerView
    lateinit var mRootView: View
    /**
     * Category path from the "path" argument; it selects which config getMovieConfig loads and is
     * copied to the adapter.
     */
    var mPath = ""
    /**
     * Holds the config request so that a new load, or onDestroy, can cancel it.
     */
    var dataDisposable: Disposable? = null

    /**
     * Rows handed to the adapter: MovieConfig shortcut cells first, then the loaded category
     * values.
     */
    var listCategory = ArrayList<Any>()

    /**
     * True only on the first home page, which shows the history and guess rows but never loads
     * native ads.
     */
    var isFirst = false

    /**
     * Shows the update dialog only when the bean's version code is above the installed one, e.g.
     * 12 against 10. resultsPerPage acts as a flag here: any negative value drops the Cancel
     * button, and -2 also switches to the outdated-version message and ends the process after
     * Update is pressed.
     */
    override fun doVersionCheck(bean: PageInfoBean) {
        if (bean.hwMarketUrl != null) Global.instance.hwMarketUrl = bean.hwMarketUrl
        val newVersionCode = bean.versionCode
        if (newVersionCode != null) {
            // version code of the installed app, 0 when it cannot be read
            val installedVersionCode = context?.let {
                try {
                    val packageInfo = it.packageManager.getPackageInfo(it.packageName, PackageManager.GET_CONFIGURATIONS)
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                        @Suppress("DEPRECATION")
                        packageInfo.versionCode
                    } else {
                        // longVersionCode is narrowed to Int so it can be compared with the bean's
                        // value.
                        packageInfo.longVersionCode.toInt()
                    }
                } catch (e: Exception) {
                    0
                }
            } ?: 0
            if (newVersionCode > installedVersionCode) {
                val ignoreVersionCode = bean.resultsPerPage
                val newMarketUrl = bean.newMarketUrl
                var msg = context?.getString(R.string.newversionfound)
                var needAlert = true;
                if (ignoreVersionCode != null && ignoreVersionCode < 0) needAlert = false
                if (ignoreVersionCode != null && ignoreVersionCode == -2) {
                    msg = context?.getString(R.string.datedversion)
                }
                val listener = object : Common.Companion.AlertClickListener {
                    override fun onOk() {
                        if (newMarketUrl != null && newMarketUrl.contains("http")) {
                            MarketUtils.gotoMarketPage(context!!, newMarketUrl)
                        } else {
                            val britevel = Intent(Intent.ACTION_VIEW)
                            val packageName: String = context!!.packageName
                            try {
                                britevel.data = Uri.parse("market://details?id=$packageName")
                                context!!.startActivity(britevel)
                            } catch (anfe: Exception) {
                                val googlePlay = Intent(Intent.ACTION_VIEW)
                                googlePlay.data = Uri.parse("https://play.google.com/store/apps/details?id=" + context!!.packageName)
                                if (googlePlay.resolveActivity(context!!.packageManager) != null) {
                                    context!!.startActivity(googlePlay)
                                } else {
                                    Toast.makeText(
                                        context!!,
                                        "天啊，您没安装应用市场，连浏览器也没有，您买个手机干啥？",
                                        Toast.LENGTH_SHORT
                                    ).show()
                                }
                            }
                        }

                        // Set whichever store route was taken.
                        Global.instance.updateAlertShowed = true
                        if (ignoreVersionCode != null && ignoreVersionCode == -2) {
                            Process.killProcess(Process.myPid())
                        }
                    }

                    override fun onCancel() {
                        // With -2 there is no Cancel button, so this flag is only set for optional
                        // updates.
                        if (ignoreVersionCode == null || ignoreVersionCode != -2) {
                            Global.instance.updateAlertShowed = true
                        }
                    }
                }
                val builder = AlertDialog.Builder(
                    context!!
                )
                builder.setTitle(context!!.getString(R.string.text_hint)).setMessage(msg!!).setPositiveButton(context!!.getString(R.string.update), AlertDialogClickAdapter(0, listener))
                if (needAlert) {
                    builder.setNegativeButton("Cancel", AlertDialogClickAdapter(1, listener))
                }
                builder.show()
            }
        }
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mRootView = inflater.inflate(R.layout.fragment_movie_home, null, false)

        mContainer = mRootView.findViewById(R.id.fl_movie_home_container)
        mPath = arguments?.getString("path") ?: ""
        isFirst = arguments?.getBoolean("isFirst") ?: false

        // Returns before the adapter is set or the request starts, so a finishing activity
        // triggers no load.
        if (activity == null || activity!!.isFinishing) { return mRootView }

        // Runs the app config set-up when it has not been done yet, before the page is built.
        if (Global.instance.configEntity.app.isNullOrEmpty()) {
            Config().appInit(context!!)
        }
        listCategory.clear()

        // Starts with an empty list; rows arrive only when the request emits.
        val adapter = MainListAdapter(context!!, activity!!, ArrayList(), this, this)
        mContainer.setAdapter(adapter)

        // Cancels an earlier request so its results cannot be added to this list as well.
        dataDisposable?.dispose()
        dataDisposable = NetUtils.getMovieConfig(activity!!, mPath).subscribe(Consumer { data ->
                   var mCellShape = MovieConfig(Common.cellShapeRecent,  getString(R.string.text_recently_add), "", 3)
                   listCategory.add(mCellShape)
                   if (isFirst && !Global.instance.histories.isNullOrEmpty()) {
                       mCellShape = MovieConfig(Common.cellShapeHistory, getString(R.string.text_continuewatch), "", 1)
                       listCategory.add(mCellShape)
                   }
                   if (isFirst && !Global.instance.guessULikes.isNullOrEmpty()) {
                       mCellShape = MovieConfig(Common.cellShapeGussYouLike, getString(R.string.text_guessyoulike), "", 1)
                       listCategory.add(mCellShape)
                   }
                   // Loaded categories come after the shortcut cells, in the order data.values
                   // gives them.
                   listCategory.addAll(data.values)
                   adapter.mPath = mPath
                   // The adapter's data is replaced with the whole list, not appended to.
                   adapter.data.clear()
                   adapter.data.addAll(listCategory)
                   adapter.notifyDataSetChanged()
                   //广告
                   if (!isFirst && NativeUtils.nativeAdsList.size == 0) {
                       NativeUtils(context, this).loadNativeAds()
                   }
           }, Consumer {
                // Falls back to a fixed text when the error has no message.
                Toast.makeText(context!!, it.message ?: "Get Category data error", Toast.LENGTH_SHORT).show()
           })
        return mRootView
    }




    override fun onDestroy() {
        dataDisposable?.dispose()
        // Ads in the shared list are destroyed together with this fragment, and the list emptied so
        // the next page loads new ones.
        NativeUtils.nativeAdsList.forEach{
            it.destroy()
        }
        NativeUtils.nativeAdsList.clear()
        super.onDestroy()
    }

    /**
     * Reuses a CustomVideoListFragment that is already in the stack, or else creates one. It is
     * filled with the clicked list, path and title, and is started only when the parent is a
     * MainFragment; otherwise nothing opens.
     */
    override fun onMoreClickListener( bean: FeedBean?, list: ArrayList<FeedBean>?, mPath: String, title: String) {
        //show more List
        var fragment = findFragment(CustomVideoListFragment::class.java)
        if (fragment == null) {
            fragment = CustomVideoListFragment()
        }
        fragment.putParam(null, list, mPath, title, "")
        if (parentFragment is MainFragment) {
            (parentFragment as MainFragment).start(fragment)
        }
    }
    /**
     * Left empty: no step runs when native ads finish loading.
     */
    override fun onNativeLoaded() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
