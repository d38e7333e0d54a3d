/*
 * Tests MainActivity's recommend tab against a served fake backend. It checks which playlists the
 * tab lists and what a tap opens, including the fallback when a playlist feed can't be had. It
 * also checks that results are dropped once the activity is destroyed, and the country rules of
 * Common.shouldShow. Each test starts with country HK and quota not reached in the shared Global.
 */
package com.altenor.ftvapps

import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.altenor.ftvapps.TestApp.feed
import com.altenor.ftvapps.TestApp.find
import com.altenor.ftvapps.TestApp.tap
import com.altenor.ftvapps.TestApp.texts
import com.altenor.ftvapps.TestApp.video
import com.altenor.ftvapps.TestApp.waitFor
import com.altenor.ftvapps.framework.MainActivity
import com.altenor.ftvapps.model.FeedBean
import com.altenor.ftvapps.utils.Common
import com.altenor.ftvapps.xuefeng.Global
import com.hktv.freetv.R
import io.reactivex.plugins.RxJavaPlugins
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.util.Base64

@RunWith(RobolectricTestRunner::class)
class RecommendTest {
    private val related = """{"url":"https://www.youtube.com/watch?v=rrrrrrrrrrr","name":"Related","streamType":"VIDEO_STREAM"}"""
    private val noId = """{"url":"https://youtu.be/nnnnnnnnnnn","name":"No id","streamType":"VIDEO_STREAM"}"""
    private val live = """{"url":"https://www.youtube.com/watch?v=lllllllllll","name":"Live","streamType":"LIVE_STREAM"}"""

    @Before
    fun country() {
        Global.instance.countryCode = "HK"
        Global.instance.reachedQuota = false
    }

    private lateinit var controller: ActivityController<MainActivity>

    /**
     * Standard Base64 of the text's bytes, the same form the app decodes ids and titles from.
     */
    private fun encoded(text: String) = Base64.getEncoder().encodeToString(text.toByteArray())

    /** Opens the recommend tab with routes beside the home page's, and waits for its list. */
    private fun recommendTab(routes: Map<String, String>, listed: Boolean = true): Pair<MainActivity, RecyclerView> {
        TestApp.serve(mapOf("/page?path=" to "{}", "/feed?name=" to feed()) + routes)
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val main = controller.get()
        tap(main.findViewById(R.id.btn_recommend))
        val list = main.findViewById<RecyclerView>(R.id.items_list)
        // listed = false skips the wait for rows when the feed is expected to fail.
        if (listed) waitFor { list.takeIf { list.childCount > 0 } }
        return main to list
    }

    /**
     * Three playlists: one plain, one with Base64 id and title, and one blocked in HK that must
     * not be listed.
     */
    private val playlists = "/feed?name=Recommand" to """{"items":[
        {"id":"ppppppppppp","title":"Plain list","description":"Uploader A","playlistId":"PL1"},
        {"id":"${encoded("eeeeeeeeeee")}","title":"${encoded("Encoded list")}","playlistId":"PL2"},
        {"id":"bbbbbbbbbbb","title":"Blocked list","playlistId":"PL3","blocked":["HK"]}]}"""

    @Test
    fun tabListsShownPlaylistsAndATapOpensThePlaylistsVideos() {
        // The playlist feed is named by the decoded title, an underscore and the playlist id.
        val (main, list) = recommendTab(mapOf(playlists,
            "/feed?name=Encoded list_PL2" to feed(video("vvvvvvvvvvv", "First of list"), video("wwwwwwwwwww", "Second"))))
        // Texts are title then description; the blocked entry is gone and the encoded title is
        // shown decoded.
        assertEquals(listOf("Plain list", "Uploader A", "Encoded list"), texts(list))

        tap(find(list, "Encoded list"))
        val intent = waitFor { shadowOf(main).nextStartedActivity }
        assertEquals("com.hktv.freetvftv://ugc", intent.dataString)
        assertEquals("https://www.youtube.com/watch?v=vvvvvvvvvvv", intent.getStringExtra("url"))
        assertEquals(listOf("First of list", "Second"), (intent.getSerializableExtra("relatedList") as ArrayList<*>).map { (it as FeedBean).title })
        assertEquals(0, intent.getIntExtra("position", -1))
    }

    @Test
    fun playlistThatCantBeHadFallsBackToTheVideoAndItsRelatedVideosWithoutLiveOnes() {
        // No feed is served for the plain playlist, so the app looks up the video by the item's id
        // through the streams route instead.
        val (main, list) = recommendTab(mapOf(playlists,
            "/streams?url=https://www.youtube.com/watch?v=ppppppppppp&" to
                """{"id":"ppppppppppp","name":"Plain video","relatedStreams":[$noId,$related,$live]}"""))

        tap(find(list, "Plain list"))
        val intent = waitFor { shadowOf(main).nextStartedActivity }
        assertEquals("https://www.youtube.com/watch?v=ppppppppppp", intent.getStringExtra("url"))
        // relatedList starts with the video itself and keeps only the related watch?v= entry; the
        // live stream and the youtu.be entry are left out.
        assertEquals(listOf("ppppppppppp", "rrrrrrrrrrr"), (intent.getSerializableExtra("relatedList") as ArrayList<*>).map { (it as FeedBean).id })
    }

    @Test
    fun leavingWhileAPlaylistOrAVideoIsLookedUpDropsTheResult() {
        val errors = ArrayList<Throwable>()
        RxJavaPlugins.setErrorHandler { errors.add(it) }
        // Runs with reachedQuota on and off; the activity is destroyed right after the click, and
        // the main looper is idled twice so any late result has a chance to arrive.
        for (quota in listOf(true, false)) {
            Global.instance.reachedQuota = quota
            val (_, list) = recommendTab(mapOf(playlists))
            list.getChildAt(0).performClick()
            controller.pause().stop().destroy()
            repeat(2) {
                Thread.sleep(500)
                shadowOf(Looper.getMainLooper()).idle()
            }
        }
        RxJavaPlugins.reset()
        // An empty error list means no result was delivered to a disposed subscriber.
        assertEquals(emptyList<Throwable>(), errors)
    }

    @Test
    fun failedFeedHidesTheList() {
        val (_, list) = recommendTab(emptyMap(), listed = false)
        // With no routes the feed fails and the list is hidden rather than left empty.
        waitFor { list.takeIf { it.visibility == View.GONE } }
    }

    @Test
    fun shouldShowRules() {
        assertTrue(Common.shouldShow(null, null, 0))
        assertTrue(Common.shouldShow(listOf("HK", "TW"), listOf("US"), 0))
        // With country HK: no lists means shown, an allow list must contain HK, a block list must
        // not, and a block on HK wins even when HK is also allowed.
        assertFalse(Common.shouldShow(listOf("TW"), null, 0))
        assertFalse(Common.shouldShow(null, listOf("HK"), 0))
        assertFalse(Common.shouldShow(listOf("HK"), listOf("HK"), 0))
    }
}
