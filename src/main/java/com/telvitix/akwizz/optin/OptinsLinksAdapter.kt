/*
 * Shows each opt-in's label as a link row in a RecyclerView list and reports taps as a parsed Uri.
 * onCreateViewHolder inflates one binding per row, and onBindViewHolder passes that position's
 * Optin and the adapter's single listener to ViewHolder.bind. Only rows whose info has a URL are
 * enabled, underlined and clickable.
 */
package com.telvitix.akwizz.optin

import android.graphics.Paint
import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.telvitix.akwizz.data.model.Optin
import com.telvitix.akwizz.databinding.ItemOptinLinkBinding

class OptinsLinksAdapter(
    val optins: List<Optin>,
    val clickListener: LinkClickListener
) :
    RecyclerView.Adapter<OptinsLinksAdapter.ViewHolder>() {


    /**
     * Receives the already parsed Uri; what to do with it is up to the implementer.
     */
    interface LinkClickListener {
        fun clickPressed(uri: Uri)
    }


    class ViewHolder(val binding: ItemOptinLinkBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(optin: Optin, clickListener: LinkClickListener) {
            // A null info gives a null label, which leaves the row without text.
            binding.link.text = optin.info?.label

            if (optin.info?.url != null) {
                binding.link.isEnabled = true
                // Add underline to enabled link
                binding.link.paintFlags = binding.link.paintFlags or Paint.UNDERLINE_TEXT_FLAG

                binding.link.setOnClickListener {
                    // The URL is read again when tapped, so if it is null at that moment no
                    // callback fires.
                    optin.info?.let {
                        it.url?.let { url ->
                            clickListener.clickPressed(
                                Uri.parse(url)
                            )
                        }
                    }

                }
            } else {
                binding.link.isEnabled = false
            }
        }

    }


    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder {

        val itemBinding = ItemOptinLinkBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )

        return ViewHolder(itemBinding)
    }

    /**
     * Positions passed to onBindViewHolder index straight into optins.
     */
    override fun getItemCount(): Int = optins.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(optins[position], clickListener)
    }

}
