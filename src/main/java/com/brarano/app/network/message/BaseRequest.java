/*
 * Base of every request object: subclasses supply the URL, method index, body, content type and
 * reply parser, and RequestDispatcher.send reads them. commandId, headers and urlParams live here
 * and travel with the request. Subclasses fill urlParams in their setters to build GET queries.
 */
package com.brarano.app.network.message;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A request that RequestDispatcher sends: its URL, method (0 GET, 1 POST, 2 PUT), body and the
 * parser of its reply. The fields here are transient, so that a body made with
 * new Gson().toJson(this) holds the subclass's fields only.
 */
public abstract class BaseRequest implements Serializable {
    private static final long serialVersionUID = 1L;

    private transient int commandId;
    private transient Map<String, String> headers;
    private transient Map<String, String> urlParams;

    /**
     * Receives the raw body: "" when the connection has no stream, and the error body for error
     * statuses. Its result becomes "resp".
     */
    public abstract Object dePackage(String response);

    /**
     * Ignored when getMethod returns 0.
     */
    public abstract String getHttpEntity();

    public abstract String getUrl();

    /** Null means application/json. */
    public abstract String getContentType();

    /**
     * An index into RequestDispatcher's METHODS; values outside 0..2 make the send fail.
     */
    public abstract int getMethod();

    public int getCommandId() {
        return commandId;
    }

    public void setCommandId(int commandId) {
        this.commandId = commandId;
    }

    public void addHeader(String key, String value) {
        // Created on first use, so requests without extras keep the maps null, and
        // RequestDispatcher skips them. LinkedHashMap keeps the order of calls.
        if (headers == null) headers = new LinkedHashMap<>();
        headers.put(key, value);
    }

    public void addUrlParams(String key, String value) {
        if (urlParams == null) urlParams = new LinkedHashMap<>();
        // A repeated key replaces the old value but keeps its first position, so setPage(1) then
        // setPage(2) sends only page=2.
        urlParams.put(key, value);
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public Map<String, String> getUrlParams() {
        return urlParams;
    }
}
