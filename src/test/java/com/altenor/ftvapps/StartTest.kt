/*
 * Drives the app's launch under Robolectric and checks each screen by the texts it shows. The
 * first test points the app at a local mock server through TestApp.serve, builds EnterActivity,
 * follows the intent it starts into MainActivity, and waits for the home rows to fill. The second
 * test destroys the enter screen after it has started its next activity, then fires the native-ad
 * callback and checks that nothing else is started. waitFor idles the main looper between polls,
 * so posted callbacks and finished background loads run inside the test.
 */
package com.altenor.ftvapps

import androidx.recyclerview.widget.RecyclerView
import com.altenor.ftvapps.TestApp.feed
import com.altenor.ftvapps.TestApp.texts
import com.altenor.ftvapps.TestApp.video
import com.altenor.ftvapps.TestApp.waitFor
import com.altenor.ftvapps.framework.EnterActivity
import com.altenor.ftvapps.framework.MainActivity
import com.altenor.ftvapps.framework.MainFragment
import com.altenor.ftvapps.xuefeng.Global
import com.hktv.freetv.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The start: EnterActivity, without a tap, ends on MainActivity's home page. Prints what each screen shows. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Test
    fun startEndsOnHomePageWithItsRows() {
        // Keys must equal the decoded request path and query exactly, empty query value included;
        // any other request gets a 404.
        TestApp.serve(mapOf(
            "/page?path=" to """{"news":{"cellShape":"normal","title":"News","path":"news","count":2}}""",
            "/feed?name=" to feed(video("aaaaaaaaaaa", "Newest video")),
            "/feed?name=news" to feed(video("bbbbbbbbbbb", "News at six"), video("ccccccccccc", "News at ten"))))

        val enter = Robolectric.buildActivity(EnterActivity::class.java).setup().get()
        println("EnterActivity shows: " + texts(enter.window.decorView))
        assertEquals("Free TV/HK", Global.instance.configEntity.app)

        // follow resolves the intent through the manifest, so the cast fails if the enter screen
        // routes anywhere other than MainActivity.
        val main = TestApp.follow(waitFor { shadowOf(enter).nextStartedActivity }) as MainActivity
        assertTrue(enter.isFinishing)
        assertTrue(main.mMain is MainFragment)
        val rows = main.findViewById<RecyclerView>(R.id.fl_movie_home_container)
        // takeIf returns null until the last title of each feed is shown, so waitFor keeps looping
        // while both feeds load.
        val shown = waitFor { texts(rows).takeIf { it.contains("News at ten") && it.contains("Newest video") } }
        println("MainActivity shows: " + texts(main.window.decorView))
        // texts walks views depth-first, so each row gives its header, then "More", then its
        // videos.
        assertEquals(listOf("Recently added", "More", "Newest video", "News", "More", "News at six", "News at ten"), shown)
    }

    @Test
    fun aNativeAdThatLoadsAfterTheEnterPageIsGoneOpensNoSecondMainPage() {
        val enter = Robolectric.buildActivity(EnterActivity::class.java).setup()
        waitFor { shadowOf(enter.get()).nextStartedActivity }
        enter.pause().stop().destroy()
        // The reference is kept so the next wait can tell when Global replaces it.
        val histories = Global.instance.histories
        enter.get().onNativeLoaded()
        waitFor { Global.instance.histories.takeIf { it !== histories } }
        // nextStartedActivity removes the intent it returns, so the first start is already gone
        // and null means no second one.
        assertNull(shadowOf(enter.get()).nextStartedActivity)
    }
}
