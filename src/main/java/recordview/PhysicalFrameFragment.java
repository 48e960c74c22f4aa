package recordview;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import base.BaseFragment;

import es.velvitro.bnpdigital.R;

import java.util.List;

import velvitro.reader.record.view.widget.PhysicalFrameView;

import recordmodel.RecordDetails;

/**
 * Shows the physical items of a physical record.
 */

public class PhysicalFrameFragment extends BaseFragment {


    /**
     * Assigned in onCreateView; bindPhysicalItems before that hits null.
     */
    PhysicalFrameView physicalFrame;

    public static PhysicalFrameFragment newInstance() {
        Bundle args = new Bundle();
        PhysicalFrameFragment fragment = new PhysicalFrameFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Unlike the other physical fragments, no host is looked up here.
     */
    @Override
    public void onAttach(Context context) { super.onAttach(context); }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     *  Clears menu of current Activity,
     * @param menu it is the menu of the Activity.
     * @param inflater Inflater used to inflate the menu.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        if (menu != null) {
            menu.clear();
        }
    }

    /**
     * Method used to inflate the layout to the default parent.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_physicial, container, false);
        physicalFrame =  view.findViewById(R.id.physicalFragment);
        // Toolbar title is set each time the view is created.
        setToolbarTitle(getString(R.string.PHYSICAL_TABLE_TITLE));
        setHasOptionsMenu(true);
        return view;
    }

    public void bindPhysicalItems(List<RecordDetails.PhysicalItem> items, RecordDetailView detailsView) {
        // detailsView is handed straight to PhysicalFrameView together with the items.
        physicalFrame.setPhysicalItems(items,detailsView);
    }

}
