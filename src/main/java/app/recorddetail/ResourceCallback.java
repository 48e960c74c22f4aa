package app.recorddetail;

import resources.OpenedResource;

/** The outcome of opening a record's resource. */
public interface ResourceCallback {

    void onOpened(OpenedResource resource);

    void onError(String message);

    /** The patron gave up; nothing is reported. */
    void onCancelled();
}
