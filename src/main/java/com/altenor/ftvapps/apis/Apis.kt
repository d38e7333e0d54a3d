package com.altenor.ftvapps.apis

import com.altenor.ftvapps.model.YoutubeFeed
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

interface Apis {
    /** A feed of videos or playlists by name; a page's own feed is named by its path. */
    @GET("feed")
    fun getFeed(@Query("name") name: String): Call<YoutubeFeed>

    /** The rows of the home page at path, in order. */
    @GET("page")
    fun getPage(@Query("path") path: String): Call<LinkedHashMap<String, MovieConfig>>
}
