/*
 * Declares a Retrofit suspend call that reads the events calendar between two dates, sent as the
 * from and to query values.
 */
package velvitro.reader.data.services

import retrofit2.http.GET
import retrofit2.http.Query
import velvitro.reader.data.services.responses.EventsCalendarResponse

interface EventsService {
    @GET("api/v1/events/calendar")
    suspend fun getCalendar(@Query("from") fromDate: String, @Query("to") toDate: String): EventsCalendarResponse
}
