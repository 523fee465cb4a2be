// Stand-in for the LINE SDK's error (the LINE SDK is not served).
package com.linecorp.linesdk;

public class LineApiError {
    private final int code;
    private final String message;

    public LineApiError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return "LineApiError{code=" + code + ", message=" + message + "}";
    }
}
