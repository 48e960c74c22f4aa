/*
 * Declares the Retrofit endpoints under api/v3 for reading, creating, updating and deleting a
 * user's book annotations. Each call returns an rx Observable, so no request is sent until it is
 * subscribed.
 */
package velvitro.reader.reader.annotations.model.network;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

import rx.Observable;

import reading.Annotation;

public interface AnnotationReaderService {

    /**
     * Annotations are scoped by library, user and book resource ids, which are all passed as path
     * segments.
     */
    @GET("api/v3/libraries/{libraryId}/users/{userId}/book/{resourceId}/annotations")
    Observable<List<Annotation>> getAnnotations(@Path("libraryId") String libraryId,
                                         @Path("userId") String userId,
                                         @Path("resourceId") String resourceId);

    @POST("api/v3/annotations")
    Observable<Annotation> postAnnotation(@Body Annotation annotationToUpdate);

    @PUT("api/v3/annotations/{annotationId}")
    Observable<Annotation> putAnnotation(@Path("annotationId") String annotationId,
                                  @Body Annotation annotationToUpdate);

    /**
     * Update and delete address a single annotation by its id in the path, and create sends the
     * whole annotation as the body.
     */
    @DELETE("api/v3/annotations/{annotationId}")
    Observable<String> deleteAnnotation(@Path("annotationId") String annotationId);
}
