/*
 * Callback that receives a parsed response together with its HTTP headers.
 */
package com.pelvonor.chat.http;

import java.util.Map;

public interface HttpListenerWithHeaders<T>  {

    void onResponse(T response, Map<String, String> headers);

}
