package recordservice;

import authors.AuthorResponse;

/** The answer to following an author. */
public interface FollowCallback {

    void onSuccess(AuthorResponse result);

    void onError(Throwable t);
}
