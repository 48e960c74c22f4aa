package velvitro.reader.reader.base.model.network;

import okhttp3.ResponseBody;
import retrofit2.http.GET;
import retrofit2.http.Path;
import rx.Observable;

/**
 * The e-book file of a record, fetched when the reader opens a book that is not on the device. The
 * body is read whole before it is handed on (no @Streaming): RxJava's first() cancels the call.
 */
public interface ReaderFileService {

    @GET("api/v1/records/{recordId}/file")
    Observable<ResponseBody> getBookFile(@Path("recordId") String recordId);
}
