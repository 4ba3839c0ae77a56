/*
 * Receives the HTTP status and reason of a non-2xx answer.
 */
package com.jin.rainbow.net.callback;

public interface IError {
    void onError(int code, String msg);
}
