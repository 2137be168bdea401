package com.m7788.entity;

/**
 * Event carrying a decoded QR/bar code, the page method to hand it to, and whether decoding succeeded.
 */
public class QRCodeEvent {

    public QRCodeEvent(String content, String method, boolean success) {
        this.content = content;
        this.method = method;
        this.success = success;
    }

    public String content;

    public String method;

    public boolean success;

    public String getContent() {
        return content;
    }

    public String getMethod() {
        return method;
    }

    public boolean isSuccess() {
        return success;
    }
}
