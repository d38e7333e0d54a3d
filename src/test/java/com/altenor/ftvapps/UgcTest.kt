/*
 * Tests the video page UgcActivity under Robolectric against a mock extractor that answers a
 * single streams request, for video aaaaaaaaaaa, with three related entries. Each test opens the
 * page through its deep link with the extras the page reads, and waits for the fetched title. It
 * then checks the lists written to storage, the save button and its dialog, or the intents the
 * controls start. Stored lists are read back through Historyservice, whose result arrives through
 * a subscription.
 */
package com.altenor.ftvapps

import android.content.Intent
import android.net.Uri
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.altenor.ftvapps.TestApp.tap
import com.altenor.ftvapps.TestApp.waitFor
import com.altenor.ftvapps.model.FeedBean
import com.altenor.ftvapps.model.YoutubeFeed
import com.altenor.ftvapps.ugc.UgcActivity
import com.altenor.ftvapps.utils.Common
import com.altenor.ftvapps.xuefeng.Historyservice
import com.hktv.freetv.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class UgcTest {
    @Before
    fun serve() {
        // The first test expects only the related entry with a watch?v= url and VIDEO_STREAM type
        // to be kept: the short youtu.be link and the live stream are not.
        TestApp.serve(mapOf("/streams?url=https://www.youtube.com/watch?v=aaaaaaaaaaa" to """{"id":"aaaaaaaaaaa",
            "name":"Video A","uploaderName":"Channel A","uploaderUrl":"https://www.youtube.com/channel/UC1",
            "url":"https://www.youtube.com/watch?v=aaaaaaaaaaa","relatedStreams":[
            {"url":"https://youtu.be/nnnnnnnnnnn","name":"No id","streamType":"VIDEO_STREAM"},
            {"url":"https://www.youtube.com/watch?v=rrrrrrrrrrr","name":"Related","streamType":"VIDEO_STREAM"},
            {"url":"https://www.youtube.com/watch?v=lllllllllll","name":"Live","streamType":"LIVE_STREAM"}]}"""))
    }

    /** Opens the page by its link, as the app does, and waits for the video. */
    private fun open(): UgcActivity {
        // This scheme and host let follow resolve the intent to UgcActivity through the manifest.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("com.hktv.freetvftv://ugc"))
        intent.putExtra("url", "https://www.youtube.com/watch?v=aaaaaaaaaaa")
        intent.putExtra("relatedList", arrayListOf(FeedBean().apply { id = "aaaaaaaaaaa"; title = "Video A" }))
        intent.putExtra("position", 0)
        val page = TestApp.follow(intent) as UgcActivity
        // The title becomes "Video A" only after the stream info has come back from the mock
        // server.
        waitFor { page.findViewById<TextView>(R.id.tv_title).text.toString().takeIf { it == "Video A" } }
        return page
    }

    /**
     * The subscriber may be called later, so feed stays null until then, and waitFor runs the
     * looper until it is set.
     */
    private fun stored(key: String): List<String> {
        var feed: YoutubeFeed? = null
        Historyservice(RuntimeEnvironment.getApplication(), key).getHistory().subscribe { feed = it }
        return waitFor { feed }.items.map { it.id }
    }

    @Test
    fun openingShowsTheVideoAndWritesHistoryAndGuessYouLike() {
        val page = open()
        assertEquals("Channel A", page.findViewById<TextView>(R.id.tv_uploader).text.toString())
        assertEquals(listOf("aaaaaaaaaaa"), stored(Common.localHistory))
        assertEquals(listOf("rrrrrrrrrrr"), stored(Common.localGuessLike))
        assertFalse(page.hasSave)
    }

    @Test
    fun saveThenKeepThenUnsaveThroughTheDialog() {
        val page = open()
        // tap climbs to the nearest ancestor with a click listener and then idles the main looper.
        tap(page.findViewById(R.id.btn_fav))
        // Saving completes asynchronously, so the flag is polled.
        waitFor { page.hasSave.takeIf { it } }
        assertEquals("Saved", page.findViewById<Button>(R.id.btn_fav).text.toString())

        // A second page for the same video reads the stored favourite, so its flag turns true
        // without a tap.
        val again = open()
        waitFor { again.hasSave.takeIf { it } }
        tap(again.findViewById(R.id.btn_fav))
        // The negative button keeps the save; the positive one below removes it.
        tap((ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_NEGATIVE))
        assertTrue(again.hasSave)
        tap(again.findViewById(R.id.btn_fav))
        tap((ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE))
        assertFalse(again.hasSave)
        // The flag drops at once, but the stored list empties later, hence the wait.
        waitFor { stored("localFavorite").takeIf { it.isEmpty() } }
    }

    @Test
    fun controlsOpenTheirPages() {
        val page = open()
        // Each call consumes the intent it reads, so every control is checked against only the
        // intent that its own tap started.
        fun opened(control: Int): Intent {
            tap(page.findViewById(control))
            return shadowOf(page).nextStartedActivity
        }
        assertEquals("market://details?id=com.hktv.freetv", opened(R.id.btn_rate).dataString)
        assertEquals("https://www.youtube.com", opened(R.id.btn_youtube).dataString)
        val share = opened(R.id.btn_share)
        assertEquals(Intent.ACTION_SEND, share.action)
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("https://play.google.com/store/apps/details?id=com.hktv.freetv"))
        // All three controls open the uploaderUrl from the stream data.
        for (author in listOf(R.id.tv_uploader, R.id.btn_channel, R.id.btn_subscribe)) {
            assertEquals("https://www.youtube.com/channel/UC1", opened(author).dataString)
        }
        // The comments control opens the video's own url.
        assertEquals("https://www.youtube.com/watch?v=aaaaaaaaaaa", opened(R.id.btn_comments).dataString)
        tap(page.findViewById(R.id.btn_back))
        assertTrue(page.isFinishing)
    }
}
