/*
 * Draws each RecomData as a thumbnail, a name and an uploader line, loading images through one
 * GlideRequests made at construction. setData swaps the whole list and redraws every row.
 */
package com.altenor.ftvapps.recommend

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.altenor.ftvapps.components.glide.GlideApp
import com.altenor.ftvapps.recommend.model.RecomData
import com.hktv.freetv.R

/** A list of RecomData; a tap goes to onItemClickListener for videos, to onListClickListener for playlists. */
class RecomAdapter(val context: Context, private var data: ArrayList<Any>, val listener: ListItemClickListener, val isVideoList: Boolean) :
    RecyclerView.Adapter<RecomAdapter.ViewHolder>() {

    private val glide = GlideApp.with(context)

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val thumbnail: ImageView = view.findViewById(R.id.iv_thumbnail)
        val name: TextView = view.findViewById(R.id.tv_name)
        val uploader: TextView = view.findViewById(R.id.tv_uploader)
    }

    /**
     * The list is kept as given, not copied, so later changes to it show on the next redraw.
     */
    fun setData(list: ArrayList<Any>) {
        data = list
        notifyDataSetChanged()
    }

    override fun getItemCount() = data.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_recom, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // data holds Any, but every entry must be a RecomData or this cast fails.
        val item = data[position] as RecomData
        holder.name.text = item.name
        holder.uploader.text = item.uploader
        glide.load(item.thumbnailUrl).into(holder.thumbnail)
        holder.itemView.setOnClickListener {
            // adapterPosition is read when the tap happens, so the index stays right after rows
            // move; it is -1 while the row is being removed.
            if (isVideoList) listener.onItemClickListener(holder.adapterPosition) else listener.onListClickListener(holder.adapterPosition)
        }
    }
}
