package recordview;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.BaseFragment;

import es.velvitro.bnpdigital.R;

import fascicle.FascicleRow;

import java.util.ArrayList;
import java.util.List;

import adapter.CommentsAdapter;
import adapter.AdapterListener;

import recordmodel.RecordDetails;

import app.recorddetail.RecordDetailPresenter;

/**
 * Shows the fascicles table of a physical record.
 */

public class PhysicalFasciclesFragment extends BaseFragment implements AdapterListener {


    /**
     * This instance's adapter, replaced on each onCreateView.
     */
    private CommentsAdapter adapter;
    private RecordHostView host;
    RecyclerView recyclerView;

    public static PhysicalFasciclesFragment newInstance() {
        Bundle args = new Bundle();
        PhysicalFasciclesFragment fragment = new PhysicalFasciclesFragment();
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
     * Inflates the layout that holds the {@link RecyclerView} of the fascicles table.
     *
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_fascicle_and_descendient, container, false);
        recyclerView = view.findViewById(R.id.recyclePhysical);
        // The presenter is built only to create the adapter; host may be null here.
        adapter = new RecordDetailPresenter(host, getContext()).getCommentsAdapter(this);
        setToolbarTitle(getString(R.string.PHYSICAL_FASCICLES_TABLE_TITLE));
        setHasOptionsMenu(true);
        return view;
    }

    @Override
    public void onItemClick(String title) {
        // The item title is passed as the detail id.
        host.openDetail(title);
    }

    /**
     * Links have no action in this table.
     */
    @Override
    public void onLinkClick(String url) {}

    /**
     * Method to convert fascicleInfos in necessary format to show
     * table of fascicles by rows: consecutive items of the same group
     * go into one row.
     *
     * @param fascicleInfos - List of fascicle infos
     * @return List<FascicleRow> - rows of the table
     */
    private List<FascicleRow> toFascicleRows(List<RecordDetails.FascicleInfo> fascicleInfos) {

        // Only adjacent items share a row: groups A, A, B, A give three rows of 2, 1 and 1 cells.
        // An empty list throws on get(0), and a null group throws in equals.
        List<FascicleRow> rows = new ArrayList<>();
        List<FascicleRow.Cell> cells = new ArrayList<>();

        FascicleRow row = new FascicleRow();
        // Seeded from the first item, so the first loop pass never closes an empty row.
        row.setGroup(fascicleInfos.get(0).getGroup());

        for(RecordDetails.FascicleInfo item : fascicleInfos) {
            if(!item.getGroup().equals(row.getGroup())) {
                row.setCells(cells);
                rows.add(row);
                cells = new ArrayList<>();
                row = new FascicleRow();
                row.setGroup(item.getGroup());
            }

            cells.add(new FascicleRow.Cell(item.getCellTitle(), item.getCellValue()));
        }

        // The row still open after the loop has not been added yet.
        row.setCells(cells);
        rows.add(row);
        return rows;
    }

    public void showFascicleRows(List<RecordDetails.FascicleInfo> fascicleInfos) {
        // Needs onCreateView to have run first, since recyclerView and adapter are set there.
        adapter.setItems(toFascicleRows(fascicleInfos));
        recyclerView.setVisibility(View.VISIBLE);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        recyclerView.setNestedScrollingEnabled(false);
    }
}
