/*
 * Drives MainActivity's home page under Robolectric against a served fake backend. It checks the
 * rows the page builds and the video intents its taps start, and that leaving the page releases
 * the shared native ads. It also covers a page fetch cut short by leaving, and the update dialog
 * chosen from the page feed's version data. Global.instance is shared by every test, so its local
 * lists and update flag are cleared before each one.
 */
package com.altenor.ftvapps

import android.app.AlertDialog
import android.content.DialogInterface
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.altenor.ftvapps.TestApp.feed
import com.altenor.ftvapps.TestApp.find
import com.altenor.ftvapps.TestApp.tap
import com.altenor.ftvapps.TestApp.texts
import com.altenor.ftvapps.TestApp.video
import com.altenor.ftvapps.TestApp.waitFor
import com.altenor.ftvapps.framework.MainActivity
import com.altenor.ftvapps.framework.MainFragment
import com.altenor.ftvapps.home.MovieFragment
import com.altenor.ftvapps.model.FeedBean
import com.altenor.ftvapps.model.PageInfoBean
import com.altenor.ftvapps.playlist.cutom.CustomVideoListFragment
import com.altenor.ftvapps.xuefeng.Global
import com.altenor.ftvapps.xuefeng.NativeUtils
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.hktv.freetv.R
import io.reactivex.plugins.RxJavaPlugins
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class HomeTest {
    @Before
    fun clearLocalLists() {
        Global.instance.histories = null
        Global.instance.guessULikes = null
        Global.instance.updateAlertShowed = false
    }

    /**
     * Serves one configured row, news, with count 1, plus the unnamed feed behind the top row;
     * pageInfo rides on that unnamed feed, and routes = false serves nothing so each request
     * fails.
     */
    private fun home(pageInfo: String? = null, routes: Boolean = true): MainActivity {
        TestApp.serve(if (!routes) emptyMap() else mapOf(
            "/page?path=" to """{"news":{"cellShape":"normal","title":"News","path":"news","count":1}}""",
            "/feed?name=" to feed(video("aaaaaaaaaaa", "Newest video"), pageInfo = pageInfo),
            "/feed?name=news" to feed(video("bbbbbbbbbbb", "News at six"), video("ccccccccccc", "News at ten"))))
        return Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    private fun rowsOf(main: MainActivity): RecyclerView {
        val rows = main.findViewById<RecyclerView>(R.id.fl_movie_home_container)
        // Both served feeds load on their own, so the rows count as ready only once a title from
        // each has appeared.
        waitFor { texts(rows).takeIf { "News at six" in it && "Newest video" in it } }
        return rows
    }

    private fun movieFragment(main: MainActivity) =
        (main.mMain as MainFragment).childFragmentManager.fragments.filterIsInstance<MovieFragment>().single()

    @Test
    fun pageShowsRecentThenLocalListsThenServedRowsAndOpensAVideo() {
        Global.instance.histories = arrayListOf(FeedBean().apply { id = "hhhhhhhhhhh"; title = "Watched" })
        Global.instance.guessULikes = arrayListOf(FeedBean().apply { id = "ggggggggggg"; title = "Liked" })
        val main = home()
        // The top row comes first, then the two local lists from Global, then the served row; each
        // row gives its title, its More button and its items, and the news row shows one of its
        // two videos because its count is 1.
        val rows = rowsOf(main)
        assertEquals(listOf("Recently added", "More", "Newest video", "Continue watching", "More", "Watched",
            "Guess you like", "More", "Liked", "News", "More", "News at six"), texts(rows))

        tap(find(rows, "News at six"))
        val intent = shadowOf(main).nextStartedActivity
        assertEquals("com.hktv.freetvftv://ugc", intent.dataString)
        assertEquals("https://www.youtube.com/watch?v=bbbbbbbbbbb", intent.getStringExtra("url"))
        assertEquals(0, intent.getIntExtra("position", -1))
        // The row shows one video, but the intent carries the whole two-video feed as relatedList,
        // with position indexing into it.
        assertEquals(2, (intent.getSerializableExtra("relatedList") as ArrayList<*>).size)
    }

    @Test
    fun moreListsTheWholeRowUnderItsTitleAndOpensAVideo() {
        val main = home()
        val rows = rowsOf(main)
        // With the local lists cleared there is no Continue watching or Guess you like row, so
        // child 1 is the news row.
        tap(rows.getChildAt(1).findViewById<View>(R.id.btn_row_more))
        val list = waitFor { main.supportFragmentManager.fragments.filterIsInstance<CustomVideoListFragment>().singleOrNull() }
        // The list heads itself with the row title and shows both feed items, not just the one the
        // row displayed.
        assertEquals(listOf("News", "News at six", "News at ten"), waitFor { texts(list.view!!).takeIf { it.size == 3 } })

        tap(find(list.view!!, "News at ten"))
        val intent = shadowOf(main).nextStartedActivity
        assertEquals("https://www.youtube.com/watch?v=ccccccccccc", intent.getStringExtra("url"))
        assertEquals(1, intent.getIntExtra("position", -1))
    }

    @Test
    fun aPageThatGoesDestroysTheSharedNativeAdsAndEmptiesTheList() {
        // The ad records whether destroy was called, so the test can see the page release it.
        val ad = object : UnifiedNativeAd() { var destroyed = false; override fun destroy() { destroyed = true } }
        NativeUtils.nativeAdsList.add(ad)
        val movie = movieFragment(home())
        // Removing the MovieFragment must destroy each ad in NativeUtils' shared list and leave
        // that list empty.
        movie.fragmentManager!!.beginTransaction().remove(movie).commitNow()
        assertTrue(ad.destroyed)
        assertTrue(NativeUtils.nativeAdsList.isEmpty())
    }

    @Test
    fun leavingWhileThePageIsFetchedDropsItsFailure() {
        val errors = ArrayList<Throwable>()
        RxJavaPlugins.setErrorHandler { errors.add(it) }
        val asked = CountDownLatch(1)
        val left = CountDownLatch(1)
        // The dispatcher holds the page request until the activity is gone, then answers 404, so
        // the failure arrives after its screen was destroyed.
        TestApp.serve(emptyMap()).setDispatcher(object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                if (request.path.startsWith("/page")) {
                    asked.countDown()
                    left.await(5, TimeUnit.SECONDS)
                }
                return MockResponse().setResponseCode(404)
            }
        })
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        asked.await(5, TimeUnit.SECONDS)
        main.pause().stop().destroy()
        left.countDown()
        // Gives the late 404 time to come back before the error handler is removed.
        Thread.sleep(500)
        RxJavaPlugins.reset()
        // A failure sent to an already disposed subscriber would reach the RxJava error handler as
        // undeliverable; an empty list shows it was dropped.
        assertEquals(emptyList<Throwable>(), errors)
    }

    @Test
    fun pageFeedWithANewerVersionAsksToUpdateOnceAndUpdateOpensTheStore() {
        val main = home(pageInfo = """{"versionCode":2,"newMarketUrl":""}""")
        rowsOf(main)
        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        assertEquals("A new version is available.", shadowOf(dialog).message)
        // Version 2 is newer than the installed one, so the plain update prompt appears and keeps
        // its cancel button.
        assertEquals(View.VISIBLE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).visibility)

        tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE))
        assertEquals("market://details?id=com.hktv.freetv", shadowOf(main).nextStartedActivity.dataString)
        assertTrue(Global.instance.updateAlertShowed)
    }

    @Test
    fun versionRules() {
        val movie = movieFragment(home().also { rowsOf(it) })
        fun check(versionCode: Int, mode: Int): AlertDialog? {
            ShadowAlertDialog.reset()
            // resultsPerPage selects the dialog kind here, as the checks below show: 0
            // cancellable, -1 no cancel, -2 the out-of-date message with no cancel; a version
            // equal to the installed one shows nothing.
            movie.doVersionCheck(PageInfoBean().apply { this.versionCode = versionCode; resultsPerPage = mode })
            return ShadowAlertDialog.getLatestAlertDialog() as AlertDialog?
        }
        // the installed versionCode is 1
        assertNull(check(1, 0))
        val noCancel = check(2, -1)!!
        assertEquals(View.GONE, noCancel.getButton(DialogInterface.BUTTON_NEGATIVE).visibility)
        assertEquals("A new version is available.", shadowOf(noCancel).message)
        val dated = check(2, -2)!!
        assertEquals(View.GONE, dated.getButton(DialogInterface.BUTTON_NEGATIVE).visibility)
        assertEquals("This version is out of date. Please update to go on.", shadowOf(dated).message)

        // Both negative buttons are tapped, the hidden one included, and afterwards the shared
        // update flag is set.
        tap(dated.getButton(DialogInterface.BUTTON_NEGATIVE))
        tap(check(2, 0)!!.getButton(DialogInterface.BUTTON_NEGATIVE))
        assertTrue(Global.instance.updateAlertShowed)
    }

    @Test
    fun failedPageShowsAToast() {
        home(routes = false)
        // With no routes the page fetch gets a 404 and the toast shows the HTTP error text.
        assertTrue(waitFor { ShadowToast.getTextOfLatestToast() }.startsWith("HTTP 404"))
    }
}
