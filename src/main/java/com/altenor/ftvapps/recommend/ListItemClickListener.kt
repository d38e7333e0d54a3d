package com.altenor.ftvapps.recommend

interface ListItemClickListener {
    /** A video of the list was tapped. */
    fun onItemClickListener(pos: Int)

    /** A playlist of the list was tapped. */
    fun onListClickListener(pos: Int)
}
