/*
 * Sends a POST whose body is form-encoded from a map of byte-array values and passes the JSON
 * reply to a listener. Volley builds the request from getBody and getBodyContentType, turns the
 * reply bytes into a JSONObject in parseNetworkResponse, and hands that object to deliverResponse.
 * A reply that cannot be parsed becomes a ParseError for the error listener.
 */
package com.pelvonor.chat.http;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class VolleyPostBinaryFormRequest extends Request<JSONObject> {

    private Response.Listener<JSONObject> mListener;
    /**
     * Form fields as raw bytes; a null or empty map makes getBody return null, so the request goes
     * out with no body.
     */
    private Map<String, byte[]> mMap;

    public VolleyPostBinaryFormRequest(String url,
                                       Response.Listener<JSONObject> listener,
                                       Response.ErrorListener errorListener,
                                       Map<String, byte[]> map) {
        super(Method.POST, url, errorListener);
        mListener = listener;
        mMap = map;
    }

    /**
     * Returns the map of parameters to be used for the POST request.
     */
    private Map<String, byte[]> getPostByteParams() {return mMap;}

    /**
     * Returns the raw POST body to be sent, or null when there are no parameters.
     */
    @Override
    public byte[] getBody() throws AuthFailureError {
        Map<String, byte[]> params = getPostByteParams();
        if (params != null && params.size() > 0) {
            return encodeParameters(getPostByteParams(), getParamsEncoding());
        }
        return null;
    }

    /**
     * Builds "key=value&" pairs: keys are URL-encoded in the given charset, values are
     * percent-encoded byte by byte. Every pair, the last included, ends with '&', so two
     * entries give "a=..&b=..&".
     */
    private byte[] encodeParameters(Map<String, byte[]> params, String paramsEncoding){
        StringBuilder encodeParams = new StringBuilder();
        try {
            for (Map.Entry<String, byte[]> entry : params.entrySet()){
                encodeParams.append(URLEncoder.encode(entry.getKey(), paramsEncoding));
                encodeParams.append('=');
                // Decoding the bytes as ISO-8859-1 maps each byte 0–255 to exactly one char, and
                // encoding in the same charset maps each char back to one byte, so every byte
                // becomes a single token: byte 0xE9 becomes "%E9" and a space byte becomes "+".
                encodeParams.append(URLEncoder.encode(new String(entry.getValue(), "ISO-8859-1"), "ISO-8859-1"));
                encodeParams.append('&');
            }
            // Only the keys use paramsEncoding for escaping; at this point the text is all ASCII
            // escapes, so converting it with paramsEncoding gives the same bytes as ASCII.
            return encodeParams.toString().getBytes(paramsEncoding);
        } catch (UnsupportedEncodingException uee) {
            throw new RuntimeException("Encoding not supported: " + paramsEncoding, uee);
        }
    }

    @Override
    protected Response parseNetworkResponse(NetworkResponse response) {
        try {
            // The reply is always read as UTF-8, whatever charset the response headers declare.
            String jsonString =
                    new String(response.data,
                            "UTF-8");
            // Cache headers are parsed so Volley's cache can store and reuse the entry.
            return Response.success(new JSONObject(jsonString),
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (JSONException je) {
            return Response.error(new ParseError(je));
        }
    }

    @Override
    protected void deliverResponse(JSONObject response) {
        mListener.onResponse(response);
    }

    @Override
    public String getBodyContentType() {
        // Reports the same charset, from getParamsEncoding, that encodeParameters used for the
        // keys.
        return "application/x-www-form-urlencoded; charset=" + getParamsEncoding();
    }


}
