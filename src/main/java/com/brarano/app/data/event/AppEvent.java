/*
 * Data holder that subclasses extend to carry a reply's command id, result and error code over
 * EventBus.
 */
package com.brarano.app.data.event;

/**
 * Base of the events posted on EventBus: the type (the command id of the reply that made it), the
 * result (0 = success) and the server's error code.
 */
public class AppEvent {
    private int type;
    /**
     * Defaults to 0, which reads as success, so an event never given setResult looks successful.
     */
    private int result;
    private String errorCode;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /** The event id is the type under its other name. */
    public void setEventId(int eventId) {
        // Writes the same field as setType, so whichever is called last decides the type.
        this.type = eventId;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }
}
