/*
 * Tests the search page opened from MainActivity against a served fake backend, and the banner and
 * ad-gating helpers. Each test first puts the release date in the past and enables ads in the
 * shared config, so ads are on unless a test turns them off.
 */
package com.altenor.ftvapps

import android.app.AlertDialog
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.altenor.ftvapps.TestApp.feed
import com.altenor.ftvapps.TestApp.find
import com.altenor.ftvapps.TestApp.tap
import com.altenor.ftvapps.TestApp.texts
import com.altenor.ftvapps.TestApp.waitFor
import com.altenor.ftvapps.framework.MainActivity
import com.altenor.ftvapps.search.SearchFragment
import com.altenor.ftvapps.utils.Common
import com.altenor.ftvapps.xuefeng.BannerUtils
import com.altenor.ftvapps.xuefeng.Global
import com.altenor.ftvapps.xuefeng.Helper
import com.google.android.gms.ads.AdView
import com.hktv.freetv.R
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class SearchTest {
    private lateinit var server: MockWebServer

    @Before
    fun adsOnAfterRelease() {
        Common.releaseDate = "2020/06/01"
        Global.instance.configEntity.isDisableAds = false
    }

    private fun item(id: String, name: String) =
        """{"url":"https://www.youtube.com/watch?v=$id","name":"$name","uploaderName":"Up","streamType":"VIDEO_STREAM"}"""

    /** Opens the search page from the main page's search control. */
    private fun searchPage(): Pair<MainActivity, SearchFragment> {
        // The first result has only a youtu.be URL and no name, and the page must leave it out.
        server = TestApp.serve(mapOf("/page?path=" to "{}", "/feed?name=" to feed(),
            "/search?q=cats" to """{"relatedItems":[{"url":"https://youtu.be/n"},${item("ccccccccccc", "Cat one")},${item("ddddddddddd", "Cat two")}],"nextPage":"page2"}"""))
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        tap(main.findViewById(R.id.btn_search))
        return main to main.supportFragmentManager.fragments.filterIsInstance<SearchFragment>().single()
    }

    private fun search(page: SearchFragment, query: String) {
        page.view!!.findViewById<EditText>(R.id.et_search).setText(query)
        tap(page.view!!.findViewById(R.id.btn_search))
    }

    @Test
    fun searchListsResultsOpensOneAndBackPops() {
        val (main, page) = searchPage()
        page.view!!.findViewById<EditText>(R.id.et_search).setText(" cats ")
        // The query is trimmed, so " cats " hits the cats route; the spinner shows while the
        // request is pending and hides once results arrive.
        page.doSearch()
        assertEquals(View.VISIBLE, page.lottieAnimationView!!.visibility)
        val list = page.view!!.findViewById<RecyclerView>(R.id.rv_search)
        assertEquals(listOf("Cat one", "Up", "Cat two", "Up"), waitFor { texts(list).takeIf { it.isNotEmpty() } })
        assertEquals(View.GONE, page.lottieAnimationView!!.visibility)
        // nextPage from the response is stored on the fragment.
        assertEquals("page2", page.nextPageUrl)

        tap(find(list, "Cat two"))
        val intent = shadowOf(main).nextStartedActivity
        assertEquals("https://www.youtube.com/watch?v=ddddddddddd", intent.getStringExtra("url"))
        // Position counts only the kept results, so Cat two is 1 although it is third in the
        // response.
        assertEquals(1, intent.getIntExtra("position", -1))

        tap(page.view!!.findViewById(R.id.btn_back))
        assertTrue(main.supportFragmentManager.fragments.none { it is SearchFragment })
    }

    @Test
    fun failedSearchShowsTheAlertAndAnEmptyQueryIsNotSearched() {
        val (_, page) = searchPage()
        // A blank query must leave the spinner hidden; the request count is read after it so only
        // the next search is counted.
        search(page, "  ")
        assertEquals(View.GONE, page.lottieAnimationView!!.visibility)
        val asked = server.requestCount
        search(page, "dogs")
        val alert = waitFor { ShadowAlertDialog.getLatestAlertDialog() as AlertDialog? }
        assertTrue(shadowOf(alert).message.toString().startsWith("HTTP 404"))
        assertEquals(View.GONE, page.lottieAnimationView!!.visibility)
        // Exactly one request was sent for dogs, which has no route and so fails with 404.
        assertEquals(asked + 1, server.requestCount)
    }

    /** Loads a banner into a fresh llAds beside content, twice; gives the container, the content's margins. */
    private fun banner(): Pair<LinearLayout, ViewGroup.MarginLayoutParams> {
        // A real activity supplies the context; the views are built by hand rather than from a
        // layout.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val root = LinearLayout(activity)
        val content = View(activity)
        val ads = LinearLayout(activity)
        root.addView(content, LinearLayout.LayoutParams(10, 10).apply { setMargins(3, 3, 3, 3) })
        root.addView(ads)
        // Loading twice into the same container checks that a second load adds no second banner.
        BannerUtils(activity, ads).loadBanner(content, false)
        BannerUtils(activity, ads).loadBanner(content, false)
        return ads to content.layoutParams as ViewGroup.MarginLayoutParams
    }

    @Test
    fun bannerIsAddedOnceWithRoomBelowWhenAdsAreOn() {
        // A server is started even with no routes, so the activity's own requests have something
        // to reach.
        TestApp.serve(emptyMap())
        assertTrue(Helper(Robolectric.buildActivity(MainActivity::class.java).get()).shouldLoadAds())
        val (ads, margins) = banner()
        assertEquals(1, ads.childCount)
        assertTrue(ads.getChildAt(0) is AdView)
        assertEquals(View.VISIBLE, ads.visibility)
        // When a banner is shown the content loses its side and top margins and gets bannerMargin
        // below it, so 3,3,3,3 becomes 0,0,0,room.
        val room = ads.resources.getDimension(R.dimen.bannerMargin).toInt()
        assertEquals(listOf(0, 0, 0, room),
            listOf(margins.leftMargin, margins.topMargin, margins.rightMargin, margins.bottomMargin))
    }

    @Test
    fun adsAreOffInTheFirstHoursBeforeReleaseAndWhenTheConfigDisablesThem() {
        TestApp.serve(emptyMap())
        val helper = Helper(Robolectric.buildActivity(MainActivity::class.java).get())
        // A release date in the future turns ads off, as does a helper without a context.
        Common.releaseDate = "2999/01/01"
        assertFalse(helper.shouldLoadAds())
        assertFalse(Helper(null).shouldLoadAds())
        val (ads, margins) = banner()
        assertEquals(View.GONE, ads.visibility)
        assertEquals(0, ads.childCount)
        // With ads off the container is hidden and empty, and the content's margins are still
        // reset to zero.
        assertEquals(listOf(0, 0, 0, 0), listOf(margins.leftMargin, margins.topMargin, margins.rightMargin, margins.bottomMargin))

        Common.releaseDate = "2020/06/01"
        assertTrue(helper.shouldLoadAds())
        // Even with the release date past, the config's isDisableAds switch turns ads off.
        Global.instance.configEntity.isDisableAds = true
        assertFalse(helper.shouldLoadAds())
    }
}
