/*
 * Shows a fixed list of interest labels as toggleable items. Each item uses the icon at the same
 * index in a twelve-entry resource list, so the label list must have no more than twelve entries.
 * Selected positions are kept in click order in one mutable list. Every toggle updates that list
 * and then hands it to the callback, and getSelectedList returns the same list.
 */
package com.galviza.login.interest

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.galviza.login.R

class InterestAdapter(
    private val dataList: List<String>,
    private val listener: (List<Int>) -> Unit
) : RecyclerView.Adapter<InterestAdapter.InterestViewHolder>() {

    private val selectedPositions = arrayListOf<Int>()
    private val imageResIds = arrayListOf(
        R.mipmap.login_interest_animal_plant,
        R.mipmap.login_interest_sport,
        R.mipmap.login_interest_food,
        R.mipmap.login_interest_game,
        R.mipmap.login_interest_transportation,
        R.mipmap.login_interest_fitness,
        R.mipmap.login_interest_music,
        R.mipmap.login_interest_animation,
        R.mipmap.login_interest_art,
        R.mipmap.login_interest_travel,
        R.mipmap.login_interest_comedy,
        R.mipmap.login_interest_fashion
    )

    /**
     * Returns the backing list, not a copy, so it changes with later taps.
     */
    fun getSelectedList(): List<Int> = selectedPositions

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InterestViewHolder =
        InterestViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.login_item_interest, parent, false)
        )

    override fun getItemCount(): Int = dataList.size

    override fun onBindViewHolder(holder: InterestViewHolder, position: Int) {
        bindItem(holder, position)
    }

    private fun bindItem(holder: InterestViewHolder, position: Int) {

        val data = dataList[position]
        holder.textView.text = data
        holder.imageView.setImageResource(imageResIds[position])
        // Selection is restored from the list on every bind because recycled views keep the state
        // of the item they last showed.
        holder.itemView.isSelected = selectedPositions.contains(position)
        holder.itemView.setOnClickListener {
            // Tapping position 3 twice adds 3 and then removes the value 3; remove takes the
            // element, not an index.
            val isSelected = !it.isSelected
            if (isSelected) {
                selectedPositions.add(position)
            } else {
                selectedPositions.remove(position)
            }
            it.isSelected = isSelected
            listener(selectedPositions)
        }
    }

    class InterestViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val textView: AppCompatTextView = view.findViewById(R.id.tv_interest)
        val imageView: AppCompatImageView = view.findViewById(R.id.iv_interest)
    }
}
