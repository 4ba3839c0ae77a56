/*
 * Called on the main thread when a request hits an I/O error.
 */
package com.jin.rainbow.net.callback;

public interface IFailure {
    void onFailure();
}
