package rx;

/**
 * Adapter for an obfuscated outside class: the record subscribers extend {@code rx.j_2} with
 * {@code b(Throwable)} for RxJava 1's {@link Subscriber#onError} and {@code c(T)} for
 * {@link Subscriber#onNext}; this hands both on to the real {@link Subscriber}.
 */
public abstract class j_2<T> extends Subscriber<T> {

    public abstract void b(Throwable e);

    public abstract void c(T t);

    @Override
    public void onCompleted() {
        // an answer is complete with its one value
    }

    @Override
    public void onError(Throwable e) {
        b(e);
    }

    @Override
    public void onNext(T t) {
        c(t);
    }
}
