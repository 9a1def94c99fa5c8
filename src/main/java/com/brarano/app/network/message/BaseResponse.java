/*
 * Carries the errcode field that Gson fills from every reply. RequestDispatcher counts null, ""
 * and "0" as success.
 */
package com.brarano.app.network.message;

import java.io.Serializable;

/**
 * The part every reply shares: the server's error code, empty or "0" on success.
 */
public class BaseResponse implements Serializable {
    private static final long serialVersionUID = 1L;

    private String errcode;

    public String getErrcode() {
        return errcode;
    }
}
