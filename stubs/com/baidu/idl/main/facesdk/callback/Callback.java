package com.baidu.idl.main.facesdk.callback;

/**
 * Stand-in for the face SDK's response callback.
 */
public interface Callback {
    void onResponse(int code, String message);
}
