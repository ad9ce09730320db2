// Stand-in for Fetch2's Request: a URL, the file to write and the request headers.
package com.tonyodev.fetch2;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps only URL, file and headers, while Fetch2's Request also holds priority and network type.
 */
public class Request {
    private final String url;
    private final String file;
    private final Map<String, String> headers = new LinkedHashMap<>();

    public Request(String url, String file) {
        this.url = url;
        this.file = file;
    }

    public int getId() {
        return url.hashCode() * 31 + file.hashCode();
    }

    public String getUrl() {
        return url;
    }

    public String getFile() {
        return file;
    }

    public void addHeader(String key, String value) {
        headers.put(key, value);
    }

    public Map<String, String> getHeaders() {
        return headers;
    }
}
