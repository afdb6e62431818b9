/*
 * Generic envelope: T is the type of the data payload, read through getData after checking
 * getError.
 */
package com.daldevio.house.net.pojo;

/** The server's {"error","message","data"} envelope; error "0" is success. */
public class BaseResponse<T> {

    private String error;
    private String message;
    private T data;

    public String getError() {
        return error;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
