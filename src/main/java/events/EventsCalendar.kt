package events

/** The library's events between two dates. */
data class EventsCalendar(val events: List<CalendarEvent> = emptyList())

data class CalendarEvent(val id: String = "", val title: String = "", val date: String = "")
