/*
 * Static helpers for HTTP monitoring: they measure OkHttp header size, parse JSON leniently, turn
 * response bytes into text and compare a duration with a fixed threshold. getBodyStr either
 * decodes the bytes with the given charset or, for gzip encoding, inflates them through
 * getGzipString, which streams them via copy and copyLarge in 4 KB chunks. Decoding and parsing
 * failures come back as null instead of exceptions.
 */
package com.pelvonor.chat.refactor.troll;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.nio.charset.Charset;
import java.util.zip.GZIPInputStream;

import okhttp3.Headers;

public class DtMonitorUtil {

    public static final String CONTENTTYPE = "Content-Type";
    public static final String CONTENTENCODING = "Content-Encoding";
    public static final String UTF8 = "UTF-8";
    private static final int DEFAULT_BUFFER_SIZE = 1024 * 4;
    public static final int NET_TIMEOUT_TIME = 25000;

    /**
     * Sums the bytes of every name and value joined with no separators, so a single header Host:
     * a.b counts 4 + 3 = 7. Null or empty headers give 0, and getBytes uses the platform default
     * charset.
     */
    public static long okComputeHeaderSize(Headers headers) {
        if (headers == null || headers.size() == 0) {
            return 0;
        }

        StringBuilder sb = new StringBuilder();
        int headersCount = headers.size();
        for (int i = 0; i < headersCount; i++) {
            sb.append(headers.name(i));
            sb.append(headers.value(i));
        }

        return sb.toString().getBytes().length;
    }

    public static JsonElement parseJson(String value) {
        if (value == null) {
            return null;
        }

        // Null is returned both for null input and when Gson throws, so callers cannot tell the
        // two apart.
        JsonElement element = null;
        try {
            JsonParser jsonParser = new JsonParser();
            element = jsonParser.parse(value);
        } catch (Exception e) {
        }

        return element;
    }

    public static String getBodyStr(byte[] bytes, Charset charset, String contentEncoding){
        try {
            // Gzip takes precedence and ignores charset. Any exception in either branch, such as a
            // null charset or corrupt gzip data, yields null.
            if (contentEncoding != null && contentEncoding.equalsIgnoreCase("gzip")){
                return getGzipString(bytes);
            }
            return new String(bytes, charset);
        }catch (Exception e){
            return null;
        }
    }

    private static String getGzipString(byte[] bytes) throws IOException {

        GZIPInputStream ungzip = null;
        try {
            ungzip = new GZIPInputStream(new ByteArrayInputStream(bytes));
            StringWriter output = new StringWriter();

            // This reader decodes with the platform default charset, not with the charset passed
            // to getBodyStr.
            copy(new InputStreamReader(ungzip), output);
            return output.toString();
        }finally {
            if (ungzip != null){
                ungzip.close();
            }
        }
    }

    private static int copy(final Reader input, final Writer output) {
        final long count = copyLarge(input, output);
        // Counts above Integer.MAX_VALUE are reported as -1 rather than being cast with overflow.
        if (count > Integer.MAX_VALUE) {
            return -1;
        }
        return (int) count;
    }

    private static long copyLarge(final Reader input, final Writer output) {
        try {
            final char[] buffer = new char[DEFAULT_BUFFER_SIZE];
            long count = 0;
            int n;
            while (-1 != (n = input.read(buffer))) {
                output.write(buffer, 0, n);
                count += n;
            }
            return count;
        } catch (IOException e) {
            // The unchecked wrapper reaches getBodyStr's catch, which turns it into null.
            throw new RuntimeException(e);
        }
    }

    /**
     * Strictly greater, so 25000 is not a timeout and 25001 is.
     */
    public static boolean isNetTimeout(int time){
        return time > NET_TIMEOUT_TIME;
    }


}
