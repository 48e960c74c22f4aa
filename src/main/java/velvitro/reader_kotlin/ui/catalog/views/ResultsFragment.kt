/*
 * Reads a list id or a query from its arguments and asks ResultsViewModel to load once. It then
 * observes the view model's title and records to fill a RecyclerView. Tapping a row asks
 * MainActivity to open that record's detail over the results, with back returning here.
 */
package velvitro.reader_kotlin.ui.catalog.views

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.SearchListItemBinding
import discovery.DiscoveryRecord
import es.velvitro.bnpdigital.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import recordview.RecordDetailFragment
import velvitro.reader_kotlin.ui.catalog.viewmodels.ResultsViewModel
import velvitro.reader_kotlin.ui.main.MainActivity

/** The records of a list (listId) or of a search (query), a row each; a row opens the record's detail. */
class ResultsFragment : Fragment() {

    private val viewModel: ResultsViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view model outlives a configuration change and keeps what it loaded, so loading runs
        // only on a first creation.
        if (savedInstanceState == null) {
            // -1 stands for no list id and "" for no query: toList sets only the id, and create
            // sets only the query of these two.
            viewModel.load(requireArguments().getInt(ARG_LIST_ID, -1), requireArguments().getString(ARG_QUERY, ""))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.catalog_results, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val list = view.requireViewById<RecyclerView>(R.id.results_list)
        list.layoutManager = LinearLayoutManager(requireContext())
        // The title goes both to the header view and to the activity's title bar.
        viewModel.title.observe(viewLifecycleOwner) {
            view.requireViewById<TextView>(R.id.results_title).text = it
            requireActivity().title = it
        }
        // Each new list replaces the whole adapter instead of updating the old one.
        viewModel.records.observe(viewLifecycleOwner) { list.adapter = ResultsAdapter(it) }
    }

    /**
     * It is an inner class so it can use the fragment's layoutInflater and activity.
     */
    private inner class ResultsAdapter(private val records: List<DiscoveryRecord>) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun getItemCount() = records.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            object : RecyclerView.ViewHolder(SearchListItemBinding.inflate(layoutInflater, parent, false).root) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // Binds through the row's existing view, so no new views are inflated on recycling.
            SearchListItemBinding.bind(holder.itemView).txtTitle.text = records[position].title
            // The listener is set again on every bind, so a recycled row opens its current record.
            // The cast requires the fragment to be hosted in MainActivity.
            holder.itemView.setOnClickListener {
                (activity as MainActivity).open(RecordDetailFragment.newInstance(records[position].id))
            }
        }
    }

    companion object {
        const val ARG_LIST_ID = "listId"
        const val ARG_QUERY = "query"
    }
}
