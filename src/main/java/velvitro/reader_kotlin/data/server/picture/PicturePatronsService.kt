/*
 * Declares the Retrofit call that deletes one patron's picture, which suspends until the server
 * answers.
 */
package velvitro.reader_kotlin.data.server.picture

import retrofit2.http.DELETE
import retrofit2.http.Path

interface PicturePatronsService {
    @DELETE("api/v1/patrons/{patron}/picture")
    suspend fun deletePatronUserPicture(@Path("patron") patron: String)
}
