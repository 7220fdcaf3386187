/*
 * Shows one checkbox per opt-in and keeps a parallel list of acceptance flags that starts all
 * false. Each click updates the flag at its position, rechecks whether every required opt-in is
 * ticked, and sends that answer to the listener. getGivenOptins later returns only the ticked
 * entries.
 */
package com.telvitix.akwizz.optin

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.telvitix.akwizz.data.model.Optin
import com.telvitix.akwizz.data.model.OptinAccepted
import com.telvitix.akwizz.databinding.ItemOptinBinding

class OptinsAdapter(val optins: List<Optin>, val requiredOptinsListener: RequiredOptinsSelectedListener) :
    RecyclerView.Adapter<OptinsAdapter.ViewHolder>() {

    /**
     * Has the same size and order as optins, so one position indexes both lists.
     */
    val optinsAccepted = ArrayList<OptinAccepted>()

    init {
        initializeOptinAcceptedList()
    }

    private fun initializeOptinAcceptedList() {
        optins.forEach {
            optinsAccepted.add(OptinAccepted(it.id, false))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemBinding =
            ItemOptinBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(itemBinding)
    }

    override fun getItemCount() = optins.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // isChecked is read inside the click handler, after the click has toggled the box, so the
        // stored flag matches what the user sees.
        holder.binding.cb.setOnClickListener {
            optinsAccepted[position].accepted = holder.binding.cb.isChecked
            // Swaps in a fresh OptinAccepted that carries the id of the opt-in at this position
            // and the flag just set.
            updateOptinAcceptedList(position, optinsAccepted[position])
            requiredOptinsListener.onCheckboxSelected(allowedToConfirm())
        }
        holder.bind(optins[position])
    }

    private fun updateOptinAcceptedList(position: Int, optinSelected: OptinAccepted) {
        optinsAccepted[position] = OptinAccepted(optins[position].id, optinSelected.accepted)
    }

    /**
     * Example: with A required and B optional, ticking only B gives false, and ticking A gives
     * true whatever B is. With no required opt-ins, the result is true.
     */
    private fun allowedToConfirm(): Boolean {
        var requiredOptionsSelected = true
        for (position in 0 until optins.size) {
            if (optins[position].required && !optinsAccepted[position].accepted) requiredOptionsSelected =
                false
        }
        return requiredOptionsSelected
    }

    fun getGivenOptins(): List<OptinAccepted> = optinsAccepted.filter { it.accepted }

    class ViewHolder(val binding: ItemOptinBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(optin: Optin) {
            // When info is null, the checkbox text is set to null.
            binding.cb.text = optin.info?.text
        }
    }

    interface RequiredOptinsSelectedListener {
        fun onCheckboxSelected(selected: Boolean)
    }

}
