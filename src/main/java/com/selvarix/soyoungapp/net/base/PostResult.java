package com.selvarix.soyoungapp.net.base;

/**
 * The outcome of one multipart upload: the status code and body the server sent, or the exception
 * that stopped it.
 */
public class PostResult {
    public int statusCode;
    public String body;
    public Exception exception;
}
