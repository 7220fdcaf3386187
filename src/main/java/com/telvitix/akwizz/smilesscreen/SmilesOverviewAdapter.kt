/*
 * Shows a collapsible list of smile-point transactions in a RecyclerView. When collapsed, only the
 * first ELEMENTS_IN_CLOSED_GROUP rows appear; when expanded, all of them do. Each row's colours
 * are picked from the transaction status through its view type. Its date reads as today, yesterday
 * or a short date, and tapping the row hands the transaction to the supplied callback. New lists
 * are copied into the one backing list on a posted step. Obsolete transactions are either removed
 * or just redrawn in place, with change notifications sized to what is currently visible.
 */
package com.telvitix.akwizz.smilesscreen

import android.content.Context
import android.os.Handler
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.telvitix.akwizz.R
import com.telvitix.akwizz.data.model.TransactionSmiles
import com.telvitix.akwizz.data.model.TransactionStatus
import com.telvitix.akwizz.databinding.ItemSmilesOverviewBinding
import com.telvitix.akwizz.util.useTvsFont
import com.telvitix.akwizz.util.withDelimeter
import com.telvitix.akwizz.util.withSmiles
import org.threeten.bp.Instant
import org.threeten.bp.LocalDate
import org.threeten.bp.ZoneId
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import kotlin.math.min

class SmilesOverviewAdapter(private val transactionClick: (TransactionSmiles) -> Unit) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * The setter never replaces the backing ArrayList: it posts a copy of value into it through a
     * Handler on the calling thread's looper, then redraws everything. Reading elements right
     * after assignment therefore still returns the old contents, and the lock is held only while
     * posting, not during the copy.
     */
    var elements: List<TransactionSmiles> = ArrayList<TransactionSmiles>()
        set(value) {
            synchronized(elements) {
                Handler().post {
                    (elements as MutableList<TransactionSmiles>).clear()
                    (elements as MutableList<TransactionSmiles>).addAll(value)
                    notifyDataSetChanged()
                }
            }
        }

    private var expanded = false

    /**
     * Sends the smallest notifications the change allows. With more than three elements, expanding
     * inserts positions 3 onward and collapsing removes them; for example, 5 elements inserts or
     * removes positions 3 and 4. Row 2, the last row that is always visible, is redrawn as well.
     * With three or fewer elements the visible count does not change, so a full refresh is sent.
     */
    private fun setExpanded(value: Boolean) {
        if (expanded == value) return
        expanded = value
        if (elements.size > ELEMENTS_IN_CLOSED_GROUP) {
            if (value) {
                notifyItemChanged(ELEMENTS_IN_CLOSED_GROUP - 1)
                notifyItemRangeInserted(
                    ELEMENTS_IN_CLOSED_GROUP,
                    elements.size - ELEMENTS_IN_CLOSED_GROUP
                )
            } else {
                notifyItemChanged(ELEMENTS_IN_CLOSED_GROUP - 1)
                notifyItemRangeRemoved(
                    ELEMENTS_IN_CLOSED_GROUP,
                    elements.size - ELEMENTS_IN_CLOSED_GROUP
                )
            }
        } else {
            notifyDataSetChanged()
        }
    }

    fun isExpanded() = expanded

    fun expandOrClose() = setExpanded(!expanded)

    private val TYPE_APPROVED = 2
    private val TYPE_PENDING = 3
    private val TYPE_REJECTED = 4

    companion object {
        val PAYLOAD_DIVIDER = "PAYLOAD_DIVIDER"
        val ELEMENTS_IN_CLOSED_GROUP = 3
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding: ItemSmilesOverviewBinding =
            ItemSmilesOverviewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return SmilesViewHolder(binding)
    }

    /**
     * When collapsed, at most three rows show: 2 elements give 2, and 7 give 3.
     */
    override fun getItemCount() = if (expanded) {
        elements.size
    } else {
        min(elements.size, ELEMENTS_IN_CLOSED_GROUP)
    }

    /**
     * CONFIRMED maps to the approved type and REJECTED to the rejected type; every other status
     * counts as pending.
     */
    override fun getItemViewType(position: Int) = when (elements[position].statusEnum) {
        TransactionStatus.CONFIRMED -> TYPE_APPROVED
        TransactionStatus.REJECTED -> TYPE_REJECTED
        else -> TYPE_PENDING
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val currentItem = elements[position]
        val type = getItemViewType(position)
        (holder as SmilesViewHolder).bind(currentItem, type)
        // The listener captures the item bound now, so a tap reports that transaction even if the
        // list later shifts.
        holder.binding.rootContainer.setOnClickListener {
            transactionClick(currentItem)
        }
    }

    /**
     * Removes the transaction with the matching id from the backing list in place. If every row is
     * showing (the list is expanded, or fewer than three items remain), a single removal animation
     * fits. Otherwise a hidden item must move into the last visible row, so everything is redrawn;
     * for example, collapsed with 5 items, removing one leaves 4 and triggers
     * notifyDataSetChanged.
     */
    fun setObsoleteTransaction(transaction: TransactionSmiles) {
        synchronized(elements) {
            val index = elements.indexOfFirst {
                it.id == transaction.id
            }
            if (index != -1) {
                (elements as MutableList<TransactionSmiles>).removeAt(index)
                if (expanded || elements.size < ELEMENTS_IN_CLOSED_GROUP) {
                    notifyItemRemoved(index)
                } else {
                    notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * Leaves the list unchanged and only rebinds the row whose id matches; unknown ids are
     * ignored.
     */
    fun cancelObsoleteTransaction(transaction: TransactionSmiles) {
        synchronized(elements) {
            val index = elements.indexOfFirst {
                it.id == transaction.id
            }
            if (index != -1) {
                notifyItemChanged(index)
            }
        }
    }

    inner class SmilesViewHolder(val binding: ItemSmilesOverviewBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(transactionSmiles: TransactionSmiles, type: Int) {
            val context = binding.root.context
            binding.smilesCount.useTvsFont()
            binding.smilesCount.text =
                transactionSmiles.pointsCredited.withDelimeter().withSmiles()

            // Compares calendar days in the system zone, so a difference of 0 gives today and 1
            // gives yesterday. Anything else, including a negative difference for a future
            // timestamp, falls through to the dd.MM.yy format.
            val today = LocalDate.now().toEpochDay()
            val startInSystemFormat = Instant.ofEpochMilli(transactionSmiles.createdAt)
                .atZone(ZoneId.systemDefault())
            val date = startInSystemFormat.toLocalDate().toEpochDay()

            val dateText = when (today - date) {
                0L -> context.getString(R.string.today)
                1L -> context.getString(R.string.yesterday)
                else -> SimpleDateFormat("dd.MM.yy").format(Date(transactionSmiles.createdAt))
            }

            binding.tvDate.text = dateText
            binding.tvHeadline.text = transactionSmiles.campaignBrandName

            setSmilesViewColors(context, type)
        }

        /**
         * Approved rows get a green background with white text, rejected rows grey with dark text,
         * and pending rows pink with the accent text colour.
         */
        fun setSmilesViewColors(context: Context, type: Int) {
            val backgroundResId = getBackgroundByTransactionType(type)
            val textColor = getTextColorByTransactionType(context, type)
            binding.smilesCount.setBackgroundResource(backgroundResId)
            binding.smilesCount.setTextColor(textColor)
        }

        private fun getIconTintByTransactionType(context: Context, type: Int): Int {
            return if (type == TYPE_APPROVED) {
                ContextCompat.getColor(context, R.color.white)
            } else if (type == TYPE_REJECTED) {
                ContextCompat.getColor(context, R.color.text_dark)
            } else {
                ContextCompat.getColor(context, R.color.zalvatra_color_2)
            }
        }

        private fun getTextColorByTransactionType(context: Context, type: Int): Int {
            return if (type == TYPE_APPROVED) {
                ContextCompat.getColor(context, R.color.white)
            } else if (type == TYPE_REJECTED) {
                ContextCompat.getColor(context, R.color.text_dark)
            } else {
                ContextCompat.getColor(context, R.color.zalvatra_color_2)
            }
        }

        private fun getBackgroundByTransactionType(type: Int): Int {
            return if (type == TYPE_APPROVED) {
                R.drawable.background_smiles_green
            } else if (type == TYPE_REJECTED) {
                R.drawable.background_smiles_grey
            } else {
                R.drawable.background_smiles_pink
            }
        }
    }
}
