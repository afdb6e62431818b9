/*
 * Unchecked exception that carries an error code alongside its message; GsonConvert throws it with
 * the HTTP status for non-2xx responses.
 */
package com.daldevio.house.net;

public class ResponseException extends RuntimeException {

    private String message;
    private int errorCode;

    public ResponseException(String errorMsg,int errorCode) {
        super(errorMsg);
        this.errorCode = errorCode;
    }
}
