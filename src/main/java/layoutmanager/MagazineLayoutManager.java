package layoutmanager;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/** A periodical's issues, one below the other. */
public class MagazineLayoutManager extends LinearLayoutManager {

    public MagazineLayoutManager(Context context) {
        super(context);
    }
}
