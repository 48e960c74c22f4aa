/*
 * Holds the option list that submit replaces and builds each row in code as a single text view
 * with its icon at the start. Binding sets the text, the icon and a click listener that passes the
 * option to the owner's callback.
 */
package velvitro.reader_kotlin.ui.commons.adapters

import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import utils.AppUtils
import velvitro.reader_kotlin.ui.commons.models.Option

/** The rows of an options sheet: the option's icon and text; a tap reports the option. */
class OptionsAdapter(private val onClick: (Option) -> Unit) : RecyclerView.Adapter<OptionsAdapter.Holder>() {

    private var options: List<Option> = emptyList()

    fun submit(list: List<Option>) {
        options = list
        // Every row is redrawn; no diff is computed.
        notifyDataSetChanged()
    }

    override fun getItemCount() = options.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(
        AppCompatTextView(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // Rows are at least 48dp tall, and the padding and icon gap are converted from dp the
            // same way.
            minHeight = AppUtils.dpToPx(48)
            gravity = Gravity.CENTER_VERTICAL
            compoundDrawablePadding = AppUtils.dpToPx(16)
            setPadding(AppUtils.dpToPx(24), 0, AppUtils.dpToPx(24), 0)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        }
    )

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val option = options[position]
        holder.text.setText(option.title)
        // Relative drawables put the icon at the start, which is the right side in right-to-left
        // layouts; 0 means no drawable for the other sides.
        holder.text.setCompoundDrawablesRelativeWithIntrinsicBounds(option.icon, 0, 0, 0)
        // The listener is set again on each bind, so a recycled row reports its current option.
        holder.text.setOnClickListener { onClick(option) }
    }

    class Holder(val text: AppCompatTextView) : RecyclerView.ViewHolder(text)
}
