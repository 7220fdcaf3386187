/*
 * Binds Friend records to RecyclerView rows, each showing a nickname or a fallback string, a
 * zero-padded 1-based rank, formatted points, a divider except after the last row, and a round
 * initial avatar. Assigning friends replaces the list and redraws every row. Avatar colors cycle
 * through listColors according to each row's rank.
 */
package com.telvitix.akwizz.invite_a_friend

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.amulyakhare.textdrawable.TextDrawable
import com.telvitix.akwizz.R
import com.telvitix.akwizz.data.model.Friend
import com.telvitix.akwizz.databinding.ItemFriendBinding
import com.telvitix.akwizz.util.useTvsFont
import com.telvitix.akwizz.util.withDelimeter
import com.telvitix.akwizz.util.withSmiles
import java.util.Random

class FriendsListAdapter(
    var listColors: ArrayList<Int>,
) : RecyclerView.Adapter<FriendsListAdapter.ViewHolder>() {

    /**
     * Each assignment triggers notifyDataSetChanged, so every visible row is rebound.
     */
    var friends: List<Friend> = ArrayList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }
    val random = Random()


    override fun getItemCount() = friends.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemFriendBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    /**
     * Passes the 1-based rank and whether this row is the final one.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) =
        holder.bind(friends[position], position + 1, position == friends.lastIndex)


    inner class ViewHolder(val binding: ItemFriendBinding) :
        RecyclerView.ViewHolder(binding.root) {

        val TAG = "Challenges.ViewHolder"

        fun bind(friend: Friend, position: Int, isLast: Boolean) {
            if (!friend.nickname.isNullOrEmpty()) {
                binding.name.text = friend.nickname
            } else {
                binding.name.text = binding.root.context.getString(R.string.null_nickname_fallback)
            }

            // Ranks below 10 get a leading zero: rank 7 shows "07", rank 12 shows "12".
            binding.number.text = if (position < 10) {
                "0$position"
            } else {
                position.toString()
            }

            binding.zalvaTra.useTvsFont()
            // Only points above zero get a "+" prefix; 0 shows unsigned, and null points leave the
            // text null.
            binding.zalvaTra.text = if ((friend.points ?: 0) > 0) {
                "+" + friend.points?.withDelimeter()?.withSmiles()
            } else {
                friend.points?.withDelimeter()?.withSmiles()
            }


            binding.divider.visibility = if (isLast) {
                View.GONE
            } else {
                View.VISIBLE
            }

            // Uses the first character of the trimmed nickname, e.g. "  anna" gives "a"; null or
            // blank gives "?".
            val userName = friend.nickname?.trim()?.let {
                if (it.isNotEmpty()) {
                    friend.nickname!!.trim().first().toString()
                } else {
                    "?"
                }
            } ?: "?"

            // The color index uses the 1-based rank: with three colors, rank 1 takes index 1 and
            // rank 3 takes index 0.
            val drawable = TextDrawable.builder().buildRound(
                userName, listColors[position % listColors.size]
            )

            binding.ivUser.setImageDrawable(drawable)
        }
    }
}
