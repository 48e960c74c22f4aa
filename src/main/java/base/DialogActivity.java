package base;

import dialog.BaseAppCompatActivity;

/** Base of the screens that a tablet shows as a dialog (they set their dialog theme themselves). */
public class DialogActivity extends BaseAppCompatActivity {
}
