package com.altenor.ftvapps.apis

/**
 * One row of a home page: its kind of cell, title, the server feed that holds its videos and how many of
 * them the row shows (the row's "more" lists them all).
 */
class MovieConfig(var cellShape: String = "", var title: String = "", var path: String = "", var count: Int = 1)
