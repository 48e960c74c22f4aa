package recordservice;

import authors.AuthorResponse;

/** The answer to unfollowing an author. */
public interface UnfollowCallback {

    void onSuccess(AuthorResponse result);

    void onError(Throwable t);
}
