/*
 * Holder for one HTTP response: status, body bytes, a header map and a header list. Every public
 * constructor funnels into the private one and derives whichever header view it was not given. A
 * map becomes a list in the map's iteration order, and a list becomes a case-insensitive map. In
 * both directions null stays null and empty stays empty.
 */
package app.http;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.TreeMap;

public class NetworkResponse {

    /**
     * HTTP status; the two-argument constructor fixes it at HttpURLConnection.HTTP_OK (200).
     */
    public final int statusCode;

    public final byte[] data;

    /**
     * Single-valued header view. When it is built from a list, repeated names keep only the last
     * value and lookups ignore case.
     */
    public final Map<String, String> headers;

    /**
     * Full header list, which may hold repeated names; readers of this field cannot add or remove
     * entries through it.
     */
    public final List<Header> allHeaders;

    public final boolean notModified;

    /**
     * Network time in milliseconds; the two-argument constructor records 0.
     */
    public final long networkTimeMs;

    private NetworkResponse(int statusCode,
                            byte[] data,
                            Map<String, String> headers,
                            List<Header> allHeaders,
                            boolean notModified,
                            long networkTimeMs) {
        this.statusCode = statusCode;
        this.data = data;
        this.headers = headers;
        // Null passes through unchanged. Any other list is wrapped as a view rather than copied,
        // so later changes to the caller's list still show through.
        this.allHeaders = allHeaders == null
                ? null
                : Collections.unmodifiableList(allHeaders);
        this.notModified = notModified;
        this.networkTimeMs = networkTimeMs;
    }

    /**
     * Map-based path: the list is rebuilt from the map, so it never holds two entries with the
     * same key.
     */
    @Deprecated
    public NetworkResponse(int statusCode,
                           byte[] data,
                           Map<String, String> headers,
                           boolean notModified,
                           long networkTimeMs) {
        this(statusCode,
                data,
                headers,
                toHeaderList(headers),
                notModified,
                networkTimeMs);
    }

    /**
     * List-based path. For example, [Set-Cookie=a, set-cookie=b] yields a map with one entry whose
     * value is b, while allHeaders keeps both.
     */
    public NetworkResponse(int statusCode,
                           byte[] data,
                           boolean notModified,
                           long networkTimeMs,
                           List<Header> allHeaders) {
        this(statusCode,
                data,
                toHeaderMap(allHeaders),
                allHeaders,
                notModified,
                networkTimeMs);
    }

    /**
     * Shortcut for a 200 response with notModified false and zero network time.
     */
    @Deprecated
    public NetworkResponse(byte[] data, Map<String, String> headers) {
        this(HttpURLConnection.HTTP_OK, data, headers, false, 0);
    }

    /**
     * Returns null for null and an immutable empty list for an empty map; otherwise it returns one
     * Header per entry, in iteration order.
     */
    private static List<Header> toHeaderList(Map<String, String> headers) {
        if (headers == null) {
            return null;
        } else if (headers.isEmpty()) {
            return Collections.emptyList();
        } else {
            List<Header> headerList = new ArrayList<>(headers.size());
            for (Entry<String, String> header : headers.entrySet()) {
                headerList.add(new Header(header.getKey(), header.getValue()));
            }
            return headerList;
        }
    }

    private static Map<String, String> toHeaderMap(List<Header> allHeaders) {
        if (allHeaders == null) {
            return null;
        } else if (allHeaders.isEmpty()) {
            return Collections.emptyMap();
        } else {
            // Case-insensitive ordering lets get("content-type") find a header that was sent as
            // Content-Type; a later duplicate overwrites the value but keeps the first spelling of
            // the key.
            Map<String, String> headerMap =
                    new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
            for (Header header : allHeaders) {
                headerMap.put(header.getName(), header.getValue());
            }
            return headerMap;
        }
    }
}
