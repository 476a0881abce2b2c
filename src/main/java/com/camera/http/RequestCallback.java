/*
 * Receives either a tag with a result string, or an error text.
 */
package com.camera.http;

public interface RequestCallback {
    /**
     * 请求成功
     * @param result
     */
    void  onSuccess(String tagUrl,String result);

    /**
     * 请求失败
     */
    void onFailure(String err);
}
