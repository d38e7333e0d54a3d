// Replacement for the NewPipe extractor (not served by the registries): instead of scraping video sites it
// reads video and search data as JSON over HTTP from the base URL in the system property "extractor.url"
// (default http://localhost:8081/), so runs and tests point it at a server on this machine.
package org.schabi.newpipe.extractor

import com.google.gson.Gson
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.IOException

object NewPipe {
    private val client = OkHttpClient()

    /** GETs base + path with the one query parameter, and reads the JSON answer as type. */
    @JvmStatic
    fun <T> fetch(path: String, name: String, value: String, type: Class<T>): T {
        val url = HttpUrl.get(System.getProperty("extractor.url", "http://localhost:8081/")).newBuilder()
            .addPathSegment(path).addQueryParameter(name, value).build()
        client.newCall(Request.Builder().url(url).build()).execute().use { response ->
            if (!response.isSuccessful) throw IOException("HTTP " + response.code() + " for " + url)
            return Gson().fromJson(response.body()!!.charStream(), type)
        }
    }
}
