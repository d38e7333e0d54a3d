/*
 * Checks separate app pieces under Robolectric. It covers how Room reads saved groups and returns
 * its query to the shared pool, and the generated Glide request and option types. It also covers
 * MarketUtils' choice of store link by package name, and how VideoActivity starts from its intent.
 */
package com.altenor.ftvapps

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.view.WindowManager
import androidx.room.Room
import androidx.room.RoomSQLiteQuery
import com.altenor.ftvapps.components.glide.GlideApp
import com.altenor.ftvapps.components.glide.GlideOptions
import com.altenor.ftvapps.components.glide.GlideRequest
import com.altenor.ftvapps.components.room.AppDatabase
import com.altenor.ftvapps.components.room.dao.SaveDao_Impl
import com.altenor.ftvapps.components.room.dao.SaveGroupCallable
import com.altenor.ftvapps.video.VideoActivity
import com.altenor.ftvapps.xuefeng.Global
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast
import us.britevel.giga.util.MarketUtils
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class PartsTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun savedGroupsAreReadWithNullDatesAndTheStatementGoesBackToRoomsPool() {
        val db = Room.inMemoryDatabaseBuilder(app, AppDatabase::class.java).build()
        val insert = "INSERT INTO SaveGroup (id, name, count, picture, createDate, updateDate) VALUES (?, ?, ?, ?, ?, ?)"
        db.openHelper.writableDatabase.execSQL(insert, arrayOf("g1", "Music", 2, "p.jpg", 1000L, 2000L))
        // The second group has null picture and dates, to show nullable columns come back as null
        // rather than as some default date.
        db.openHelper.writableDatabase.execSQL(insert, arrayOf("g2", "News", 0, null, null, null))
        val groups = db.saveDao().getAllGroups().subscribeOn(Schedulers.io()).blockingGet()
        assertEquals(listOf("g1" to 2, "g2" to 0), groups.map { it.id to it.count })
        // Stored longs are epoch milliseconds, so 1000 and 2000 come back as Date(1000) and
        // Date(2000).
        assertEquals(listOf(Date(1000), Date(2000)), listOf(groups[0].createDate, groups[0].updateDate))
        assertEquals(listOf(null, null), listOf(groups[1].createDate, groups[1].updateDate))

        val statement = RoomSQLiteQuery.acquire("SELECT * FROM SaveGroup", 0)
        SaveGroupCallable(SaveDao_Impl(db), statement).finalize()
        // RoomSQLiteQuery.acquire reuses released statements, so getting the same instance back
        // proves finalize released the one it held.
        assertSame(statement, RoomSQLiteQuery.acquire("SELECT 1", 0))
        db.close()
    }

    @Test
    fun glideRequestsHandOutGlideRequestsAndGlideOptionsLock() {
        val requests = GlideApp.with(app)
        val request: Any = requests.load("http://localhost/a.jpg").centerCrop().placeholder(1).addListener(null).clone()
        assertTrue(request is GlideRequest<*>)
        assertTrue((requests.asBitmap() as Any) is GlideRequest<*>)

        val options = GlideOptions().centerCrop().lock()
        // lock makes the options read-only, so a later change throws, while clone gives an
        // unlocked copy that can still be changed and is still GlideOptions.
        assertThrows(IllegalStateException::class.java) { options.placeholder(1) }
        assertTrue((options.clone().placeholder(1) as Any) is GlideOptions)
    }

    /** A context of another package name that records the activities it starts, or finds none. */
    class Starter(base: Context, private val name: String, private val noActivities: Boolean = false) : ContextWrapper(base) {
        /**
         * Intents in the order they were started; the test reads them by index.
         */
        val started = ArrayList<Intent>()
        override fun getPackageName() = name
        override fun startActivity(intent: Intent) {
            if (noActivities) throw ActivityNotFoundException()
            started.add(intent)
        }
    }

    @Test
    fun marketUtilsSharesAndOpensThePageOfTheStoreThatTheBuildIsFor() {
        // The second store's page URL lives in shared Global state; it is set for the first checks
        // and then set to null to test the fallback.
        Global.instance.hwMarketUrl = "https://appgallery.example/app/C1"
        val play = Starter(app, "com.hktv.freetv")
        MarketUtils.gotoShareApp(play)
        MarketUtils.gotoMarketPage(play, "https://example.com/app")
        // A package name without the suffix gets the Play Store details link in the share text,
        // and an https page is opened as given.
        assertTrue(play.started[0].getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("\nhttps://play.google.com/store/apps/details?id=com.hktv.freetv"))
        assertEquals("https://example.com/app", play.started[1].dataString)

        val gallery = Starter(app, "com.hktv.freetv.appgallery")
        MarketUtils.gotoShareApp(gallery)
        MarketUtils.gotoMarketPage(gallery, "market://details?id=com.hktv.freetv")
        MarketUtils.gotoMarketPage(gallery, "https://www.youtube.com")
        assertTrue(gallery.started[0].getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("\nhttps://appgallery.example/app/C1"))
        assertEquals(listOf("https://appgallery.example/app/C1", "https://www.youtube.com"), gallery.started.drop(1).map { it.dataString })
        Global.instance.hwMarketUrl = null
        MarketUtils.gotoShareApp(gallery)
        // With hwMarketUrl null the share text falls back to a details link for the suffixed
        // package itself.
        assertTrue(gallery.started[3].getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("details?id=com.hktv.freetv.appgallery"))

        MarketUtils.gotoMarketPage(Starter(app, "com.hktv.freetv", noActivities = true), "market://details?id=com.hktv.freetv")
        // When no activity can take the intent, gotoMarketPage shows a toast instead of letting
        // the exception escape.
        assertTrue(ShadowToast.getTextOfLatestToast().isNotEmpty())
    }

    @Test
    fun videoActivityOpensFullScreenWithItsData() {
        val video = Robolectric.buildActivity(VideoActivity::class.java, Intent().putExtra("data", "https://localhost/v1")).setup().get()
        assertEquals("https://localhost/v1", video.mUrl)
        assertTrue(video.window.attributes.flags and WindowManager.LayoutParams.FLAG_FULLSCREEN != 0)
        // With no data extra mUrl is an empty string, not null.
        assertEquals("", Robolectric.buildActivity(VideoActivity::class.java).setup().get().mUrl)
    }
}
