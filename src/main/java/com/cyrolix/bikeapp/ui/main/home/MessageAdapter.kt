package com.cyrolix.bikeapp.ui.main.home

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.cyrolix.bikeapp.core.utils.HtmlCompat
import com.cyrolix.bikeapp.persistence.model.MessageRecord
import com.cyrolix.bikeapp.ui.user.profile.MessagesFragment
import com.cyrolix.ucdublin.R

/**
 * Rows are diffed by id; a tapped row opens a popup hosted by popupHandler, which must be a
 * MessagesFragment.
 */
class MessageAdapter(val popupHandler: PopupHandler) :
    ListAdapter<MessageRecord, RecyclerView.ViewHolder>(object : DiffUtil.ItemCallback<MessageRecord>() {
        override fun areItemsTheSame(oldItem: MessageRecord, newItem: MessageRecord): Boolean {
            return oldItem.id == newItem.id
        }

        /**
         * A new item with status -1 never counts as unchanged, so such rows are always rebound,
         * even with an equal message.
         */
        override fun areContentsTheSame(oldItem: MessageRecord, newItem: MessageRecord): Boolean {
            return newItem.status != -1 && oldItem.message == newItem.message
        }
    }) {

    interface PopupHandler

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.view_message_row, parent, false)
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as ViewHolder
        val item = currentList[position]
        holder.text.text = HtmlCompat.fromHtml(item.message.title)

        // Status 0 draws the title bold; every other status resets it to normal, since recycled
        // holders keep the previous typeface.
        if (item.status == 0) {
            holder.text.setTypeface(holder.text.typeface, Typeface.BOLD);
        } else {
            holder.text.setTypeface(holder.text.typeface, Typeface.NORMAL);
        }

        // Only the id is captured, so the listener does not hold the whole record.
        val itemId = item.id
        holder.body.setOnClickListener {
            // The popup is shown from the messages screen that owns this adapter.
            val fragment = popupHandler as MessagesFragment
            val dialog = PopupDialog()
            val args = PopupDialogArgs(itemId)
            val bundle = Bundle()
            bundle.putString("messageId", args.messageId)
            dialog.arguments = bundle
            dialog.show(fragment.childFragmentManager, null)
        }
    }

    class ViewHolder(container: View) : RecyclerView.ViewHolder(container) {

        val text: TextView = itemView.findViewById(R.id.message_text)
        val body: RelativeLayout = itemView.findViewById(R.id.message_box)
    }
}
