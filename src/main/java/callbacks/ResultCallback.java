package callbacks;

/** The answer of an asynchronous call: its result or its error. */
public interface ResultCallback<T> {

    void onSuccess(T result);

    void onError(Throwable error);
}
