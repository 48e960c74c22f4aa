package velvitro.reader.reader.annotations.model.network;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

import rx.i_2;

import annotation.Annotation;

/**
 * Annotation endpoints. The paths have no leading slash, so Retrofit resolves them against the
 * configured base URL.
 */
public interface AnnotationReaderService {

    /**
     * Lists one user's annotations on one book in one library. All three path values are required.
     */
    @GET("api/v3/libraries/{libraryId}/users/{userId}/book/{resourceId}/annotations")
    i_2<List<Annotation>> getAnnotations(@Path("libraryId") String libraryId,
                                         @Path("userId") String userId,
                                         @Path("resourceId") String resourceId);

    @POST("api/v3/annotations")
    i_2<Annotation> postAnnotation(@Body Annotation annotationToUpdate);

    /**
     * Updates the annotation stored under annotationId with the sent body.
     */
    @PUT("api/v3/annotations/{annotationId}")
    i_2<Annotation> putAnnotation(@Path("annotationId") String annotationId,
                                  @Body Annotation annotationToUpdate);

    @DELETE("api/v3/annotations/{annotationId}")
    i_2<String> deleteAnnotation(@Path("annotationId") String annotationId);
}
