package recordview;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * The record detail screen: shows one record, picked by its id, inside MainActivity.
 */
public class RecordDetailFragment extends Fragment {

    public static final String ARG_RECORD_ID = "recordId";

    public static RecordDetailFragment newInstance(String recordId) {
        Bundle args = new Bundle();
        args.putString(ARG_RECORD_ID, recordId);
        RecordDetailFragment fragment = new RecordDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
