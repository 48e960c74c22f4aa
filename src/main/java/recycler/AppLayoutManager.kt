package recycler

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

/** The app's vertical list layout. */
class AppLayoutManager(context: Context) : LinearLayoutManager(context)
