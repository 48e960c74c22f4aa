/*
 * Binds each CatalogItem to a carousel: its title and a row of inflated record cards, rebuilt on
 * every bind. Lists come in whole through submitItems, which redraws everything. The two click
 * listeners and the mode are set from outside and read only when a card is tapped.
 */
package tt

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import detail.DetailItem
import es.velvitro.bnpdigital.R
import items.CatalogItem

/**
 * The catalogue's carousels: a title over a row of records. A tapped record goes to the item click
 * listener; in catalogue mode a list or link record goes to the record click listener instead.
 */
class CatalogAdapter : RecyclerView.Adapter<CatalogAdapter.CarouselHolder>() {

    private var items: List<CatalogItem> = emptyList()
    private var catalogMode = false
    /**
     * Both listeners start as no-ops, so a tap before one is set does nothing.
     */
    private var onItemClick: (DetailItem) -> Unit = {}
    private var onRecordClick: (DetailItem) -> Unit = {}

    /**
     * No rebind is needed: each card's click handler reads the mode at tap time.
     */
    fun setCatalogMode(catalogMode: Boolean) {
        this.catalogMode = catalogMode
    }

    fun setOnItemClickListener(listener: (DetailItem) -> Unit) {
        onItemClick = listener
    }

    fun setOnRecordClickListener(listener: (DetailItem) -> Unit) {
        onRecordClick = listener
    }

    fun getItems(): List<CatalogItem> = items

    @SuppressLint("NotifyDataSetChanged")
    fun submitItems(items: List<CatalogItem>) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = CarouselHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.catalog_carousel_item_layout, parent, false)
    )

    override fun onBindViewHolder(holder: CarouselHolder, position: Int) {
        holder.title.text = items[position].title
        // A recycled holder still has the cards of the carousel it showed before; without this
        // they would pile up.
        holder.records.removeAllViews()
        for (record in items[position].records) {
            val card = LayoutInflater.from(holder.itemView.context)
                .inflate(R.layout.catalog_record_item_layout, holder.records, false) as TextView
            card.text = record.title
            card.setOnClickListener {
                // For example, in catalogue mode a record with a null type still goes to
                // onItemClick.
                if (catalogMode && record.type != null) onRecordClick(record) else onItemClick(record)
            }
            holder.records.addView(card)
        }
    }

    class CarouselHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * requireViewById throws if the carousel layout lacks these ids.
         */
        val title: TextView = view.requireViewById(R.id.carousel_title)
        val records: LinearLayout = view.requireViewById(R.id.carousel_records)
    }
}
