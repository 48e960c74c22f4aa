/*
 * Declares a Retrofit suspend call that deletes one annotation by its id and reads no answer body.
 */
package velvitro.reader.data.services

import retrofit2.http.DELETE
import retrofit2.http.Path

interface AnnotationsService {
    @DELETE("api/v1/annotations/{id}")
    suspend fun deleteAnnotation(@Path("id") id: String)
}
