package velvitro.reader.utils.network.exceptions;

import java.io.IOException;

import okhttp3.Response;

/**
 * A failed answer from the library server: its HTTP code (0 when built from texts) and its message.
 */
public class ResponseException extends IOException {

    private final int code;

    public ResponseException(Response raw) {
        super(raw.message());
        this.code = raw.code();
    }

    public ResponseException(String message, String body) {
        super(message != null && !message.isEmpty() ? message : body);
        this.code = 0;
    }

    public int getCode() {
        return code;
    }
}
