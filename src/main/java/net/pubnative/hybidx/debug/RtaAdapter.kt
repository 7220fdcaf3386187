/*
 * Feeds the debug list: row 0 shows the config log, and each later row shows one preloaded
 * wrapper, so an adapter position is the wrapper index plus one. Rows are read from the preload
 * delegate at the moment each bind or click happens. Tapping a wrapper row passes that wrapper to
 * the click callback.
 */
package net.pubnative.hybidx.debug

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import de.zalvatra.ads.R

import net.pubnative.adsbase.HyBidXWrapper
import net.pubnative.hybidx.config.ConfigDelegate
import net.pubnative.hybidx.preload.IPreloadDelegate

internal class RtaAdapter(
    val preloadDelegate: IPreloadDelegate,
    val itemClick: (HyBidXWrapper) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * These view-type ids are returned by getItemViewType and mapped to holders in
     * onCreateViewHolder.
     */
    private val ITEM_CONFIG_ERRORS = 0
    private val ITEM_RTA_WRAPPER = 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            ITEM_RTA_WRAPPER -> createRtaViewHolder(parent)
            ITEM_CONFIG_ERRORS -> createErrorViewHolder(parent)
            else -> {
                throw IllegalStateException("item type $viewType is not supported")
            }
        }
    }

    private fun createRtaViewHolder(parent: ViewGroup): ViewHolderRtaWrapper {
        val layout = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_rta, parent, false)
        return ViewHolderRtaWrapper(layout)
    }

    private fun createErrorViewHolder(parent: ViewGroup): ViewHolderErrors {
        val layout = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_errors, parent, false)
        return ViewHolderErrors(layout)
    }

    // One extra row on top for the config log
    override fun getItemCount(): Int = preloadDelegate.wrappers.size + 1

    override fun getItemViewType(position: Int): Int {
        return if (position == 0) {
            ITEM_CONFIG_ERRORS
        } else {
            ITEM_RTA_WRAPPER
        }
    }

    /**
     * Position 3, for example, binds wrappers[2]; the config row is rebuilt from the current
     * config log on every bind.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ViewHolderRtaWrapper) {
            val list = preloadDelegate.wrappers
            holder.bind(list[position - 1])
            // The click reads the holder's current position and the current list at tap time,
            // because rows may have moved since binding; NO_POSITION (-1) gives index -2, which
            // fails the range check, so the tap is ignored.
            holder.itemView.setOnClickListener {
                val index = holder.adapterPosition - 1
                val current = preloadDelegate.wrappers
                if (index in current.indices) itemClick.invoke(current[index])
            }
        } else if (holder is ViewHolderErrors) {
            holder.bind(ConfigDelegate.getConfigLog())
        }
    }

    class ViewHolderErrors(rootView: View) : RecyclerView.ViewHolder(rootView) {

        private val tvInfo: TextView = rootView.findViewById(R.id.tv_errors)

        fun bind(errorLog: String) {
            tvInfo.text = createFormatedLog(errorLog)
        }

        private fun createFormatedLog(errorLog: String): String {
            // A blank log, including one made only of spaces, prints as empty.
            return "Config log:\n" + if (errorLog.isBlank()) "empty" else errorLog
        }
    }

    class ViewHolderRtaWrapper(rootView: View) : RecyclerView.ViewHolder(rootView) {

        private val tvInfo: TextView = rootView.findViewById(R.id.info)

        fun bind(wrapper: HyBidXWrapper) {
            tvInfo.text = getWrapperDescription(wrapper)
            setAvailability(wrapper)
        }

        private fun getWrapperDescription(wrapper: HyBidXWrapper): String {
            val name = wrapper.adOpportunity.name
            val provider = wrapper.adOpportunity.provider
            val rcpm = wrapper.adOpportunity.rcpm
            val ecpm = wrapper.adOpportunity.eCPM
            // A negative cap prints as no.
            val cap = if (wrapper.adOpportunity.cap < 0) "no" else wrapper.adOpportunity.cap
            val placement = wrapper.adOpportunity.placement
            // trimIndent removes the common indentation and the blank first and last lines, which
            // leaves six label lines.
            return """
                    name : $name
                    provider : $provider
                    RCPM : $rcpm
                    ECPM : $ecpm
                    cap : $cap
                    placement : $placement
                """.trimIndent()
        }

        private fun setAvailability(wrapper: HyBidXWrapper) {
            // The background color marks whether the wrapper has an ad ready to show.
            if (wrapper.hasAdAvailable()) {
                tvInfo.setBackgroundColor(Color.parseColor("#CCFFCC"))
            } else {
                tvInfo.setBackgroundColor(Color.parseColor("#FFCCCC"))
            }
        }
    }
}
