package velvitro.reader_kotlin.utils.widgets

import android.content.Context
import android.util.AttributeSet
import com.prolificinteractive.materialcalendarview.MaterialCalendarView

/**
 * The calendar of a periodical's issue dates.
 */
class CustomCalendarView(context: Context, attrs: AttributeSet?) : MaterialCalendarView(context, attrs)
