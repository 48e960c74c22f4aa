/*
 * Shows a single-choice row per language code from the app's array. The label is that language
 * named in itself, with its first letter capitalised. The check mark follows the session manager's
 * language, compared without regard to case. A tap hands the code to the activity and redraws
 * every row so the mark can move.
 */
package adapters

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CheckedTextView
import androidx.recyclerview.widget.RecyclerView
import dialog.BaseActivity
import es.velvitro.bnpdigital.R
import org.koin.android.ext.android.get
import util.SessionManager
import java.util.Locale

/** The app's languages (R.array.languages), each named in itself, the current one checked; a tap picks it. */
class LanguageAdapter(private val activity: BaseActivity) : RecyclerView.Adapter<LanguageAdapter.ViewHolder>() {

    private val languages = activity.resources.getStringArray(R.array.languages)
    private val sessionManager: SessionManager = activity.get()

    class ViewHolder(val row: CheckedTextView) : RecyclerView.ViewHolder(row)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(
        LayoutInflater.from(parent.context)
            .inflate(android.R.layout.simple_list_item_single_choice, parent, false) as CheckedTextView
    )

    override fun getItemCount() = languages.size

    @SuppressLint("NotifyDataSetChanged")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val code = languages[position]
        // For code "es" the locale names itself "español", which is shown as "Español".
        holder.row.text = Locale(code).let { it.getDisplayLanguage(it).replaceFirstChar { c -> c.titlecase(it) } }
        holder.row.isChecked = code.equals(sessionManager.getLanguage(), true)
        holder.row.setOnClickListener {
            activity.onLanguageSelected(code)
            // The redraw runs after the activity call, so each row reads the session language
            // again and the mark shows what the session holds after the pick.
            notifyDataSetChanged()
        }
    }
}
