package recordview;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.BaseFragment;

import androidx.core.content.ContextCompat;

import es.velvitro.bnpdigital.R;

import java.util.List;

import adapter.LinksAdapter;
import adapter.AdapterListener;

import recordmodel.RecordDetails;

import app.recorddetail.RecordDetailPresenter;

/**
 * Shows the lower levels of a physical record.
 */

public class PhysicalFragment extends BaseFragment implements AdapterListener {


    /**
     * This instance's adapter, replaced on each onCreateView; showLowerLevels fills it.
     */
    private LinksAdapter adapter;
    private RecordHostView host;
    RecyclerView recyclerView;

    public static PhysicalFragment newInstance() {
        Bundle args = new Bundle();
        PhysicalFragment fragment = new PhysicalFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getParentFragment() instanceof RecordHostView) {
            host = (RecordHostView) getParentFragment();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Clears menu of current Activity,
     *
     * @param menu     it is the menu of the Activity.
     * @param inflater Inflater used to infalte view.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        if (menu != null) {
            menu.clear();
        }
    }

    /**
     * Method used to inflate the {@link RecyclerView} adapter to show the Physical data lower level to the default parent.
     *
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_fascicle_and_descendient, container, false);
        recyclerView = view.findViewById(R.id.recyclePhysical);
        // The presenter is built only to create the adapter; host can still be null here if getParentFragment()
        // was not a RecordHostView.
        adapter = new RecordDetailPresenter(host, getContext()).getLinksAdapter(this);
        setToolbarTitle(getString(R.string.PHYSICAL_LOWER_LEVEL_TITLE));
        setHasOptionsMenu(true);
        return view;

    }

    @Override
    public void onLinkClick(String url) {
        // Link and item clicks both open the detail with the given url.
        host.openDetail(url);
    }

    @Override
    public void onItemClick(String url) {
        host.openDetail(url);
    }


    /**
     * The event method to show the list of links or parent records.
     *
     * @param lowerLevels lower-level items to list
     */
    public void showLowerLevels(List<RecordDetails.LowerLevel> lowerLevels) {
        // Needs onCreateView to have run first, since recyclerView and adapter are set there; each call adds
        // another divider decoration.
        adapter.setItems(lowerLevels);
        recyclerView.setVisibility(View.VISIBLE);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);

        DividerItemDecoration divider = new DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.line_divider));
        recyclerView.addItemDecoration(divider);
    }
}
