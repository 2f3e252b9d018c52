/*
 * Binds history entries to transaction rows. Each row shows the entry's type, its created text as
 * given, and its total formatted by DateFormatHelper.formatDollars. A click on a row reaches the
 * listener set through setOnItemClickListener only when the entry's metadata has a ride id.
 */
package adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zenraren.veoride.R
import com.zenraren.veoride.history.models.HistoryContent
import com.zenraren.veoride.utils.DateFormatHelper

/**
 * The transactions list of the history screen: one row per entry (type, date, amount). A ride row
 * hands its ride id to the item click listener.
 */
class EventLogger(
    private val context: Context,
    private val items: ArrayList<HistoryContent>
) : RecyclerView.Adapter<EventLogger.TransactionViewHolder>() {

    /**
     * The listener is read at click time, so one set after rows are bound still takes effect;
     * while it is null, clicks do nothing.
     */
    private var onItemClick: ((String) -> Unit)? = null

    fun setOnItemClickListener(listener: (rideId: String) -> Unit) {
        onItemClick = listener
    }

    inner class TransactionViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.title)
        val date: TextView = view.findViewById(R.id.date)
        val cost: TextView = view.findViewById(R.id.cost)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TransactionViewHolder =
        TransactionViewHolder(LayoutInflater.from(context).inflate(R.layout.item_transaction, parent, false))

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: TransactionViewHolder, position: Int) {
        val item = items[position]
        holder.title.text = item.type
        holder.date.text = item.created
        holder.cost.text = DateFormatHelper.formatDollars(item.total)
        val rideId = item.metadata?.rideId
        // Rows without a ride id get a null listener, which also clears any listener a recycled
        // holder kept from an earlier row that had a ride id.
        holder.itemView.setOnClickListener(if (rideId == null) null else View.OnClickListener { onItemClick?.invoke(rideId.toString()) })
    }
}
