/*
 * Binds a nullable list of countries to RecyclerView rows. A row shows its letter header only when
 * the country carries an index, and a tap passes that country to the view model's selectCountry.
 * updateData swaps the whole list and redraws every row.
 */
package zi

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.galviza.login.R
import com.galviza.login.country.SelectCountryViewModel
import com.galviza.loginapi.bean.Country

/**
 * The country rows; the first country of each letter shows the letter above it. A tap selects the
 * country through the view model.
 */
class CountryAdapter(
    private val context: Context,
    private val viewModel: SelectCountryViewModel,
    private var list: List<Country>?
) : RecyclerView.Adapter<CountryAdapter.Holder>() {

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val index: TextView = ViewCompat.requireViewById(view, R.id.tv_index)
        val country: TextView = ViewCompat.requireViewById(view, R.id.tv_country)
    }

    fun updateData(list: List<Country>?) {
        this.list = list
        // The whole list is replaced, so every row is rebound, and a null list shows no rows at
        // all.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(context).inflate(R.layout.login_item_country, parent, false))

    override fun getItemCount() = list?.size ?: 0

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val country = list?.get(position) ?: return
        // Rows are reused, so the header has to be hidden again here whenever the index is null,
        // not only shown when it is set.
        holder.index.visibility = if (country.index == null) View.GONE else View.VISIBLE
        holder.index.text = country.index
        holder.country.text = country.country
        // The listener captures the country bound now and is replaced on every bind, so a recycled
        // row selects its current country.
        holder.itemView.setOnClickListener { viewModel.selectCountry(country) }
    }
}
