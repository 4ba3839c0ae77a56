/*
 * Receives the whole body text of a 2xx answer, on the main thread.
 */
package com.jin.rainbow.net.callback;

public interface ISuccess {
    void onSuccess(String response);
}
