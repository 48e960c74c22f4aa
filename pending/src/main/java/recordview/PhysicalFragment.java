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

import compat.ContextResources;

import es.velvitro.bnpdigital.R;

import java.util.List;

import recordadapter.LinksAdapter;
import recordadapter.PhysicalItemListener;

import recordmodel.RecordDetails;

import app.recorddetail.RecordDetailPresenter;

/**
 * Shows the lower levels of a physical record.
 */

public class PhysicalFragment extends BaseFragment implements PhysicalItemListener {


    /**
     * Static, so all instances share it and each N4 call replaces it; showFascicles uses whichever
     * adapter was set last.
     */
    private static LinksAdapter adapter;
    private RecordHostView host;
    RecyclerView recyclerView;

    public static PhysicalFragment newInstance() {
        Bundle args = new Bundle();
        PhysicalFragment fragment = new PhysicalFragment();
        fragment.U5(args);
        return fragment;
    }

    @Override
    public void G4(Context context) {
        super.G4(context);
        if (U3() instanceof RecordHostView) {
            host = (RecordHostView) U3();
        }
    }

    @Override
    public void J4(Bundle savedInstanceState) {
        super.J4(savedInstanceState);
    }

    /**
     * Clears menu of current Activity,
     *
     * @param menu     it is the menu of the Activity.
     * @param inflater Inflater used to infalte view.
     */
    @Override
    public void M4(Menu menu, MenuInflater inflater) {
        if (menu != null) {
            menu.clear();
        }
    }

    /**
     * Method used to inflate the {@link RecyclerView} adapter to show the Physical data lower level to the default parent.
     *
     */
    @Override
    public View N4(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_fascicle_and_descendient, container, false);
        recyclerView = view.findViewById(R.id.recyclePhysical);
        // The presenter is built only to create the adapter; host can still be null here if U3()
        // was not a RecordHostView.
        adapter = new RecordDetailPresenter(host, F3()).getLinksAdapter(this);
        setToolbarTitle(h4(R.string.PHYSICAL_LOWER_LEVEL_TITLE));
        W5(true);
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
     * @param fascicles lower-level items to list
     */
    public void showFascicles(List<RecordDetails.LowerLevel> fascicles) {
        // Needs N4 to have run first, since recyclerView and adapter are set there; each call adds
        // another divider decoration.
        adapter.setItems(fascicles);
        recyclerView.setVisibility(View.VISIBLE);
        recyclerView.setLayoutManager(new LinearLayoutManager(F3()));
        recyclerView.setAdapter(adapter);

        DividerItemDecoration divider = new DividerItemDecoration(this.context, DividerItemDecoration.VERTICAL);
        divider.setDrawable(ContextResources.getDrawable(this.context, R.drawable.line_divider));
        recyclerView.addItemDecoration(divider);
    }
}
