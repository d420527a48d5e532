/*
 * Stand-in for the private com.example.error_upload package (no registry serves it): one failed
 * request, as the request helpers report it. Written from its callers.
 */
package com.example.error_upload;

public class ErrorBean {

    private String ex_name;
    private String request_url;
    private long time;
    private String description;

    public String getEx_name() {
        return ex_name;
    }

    public void setEx_name(String ex_name) {
        this.ex_name = ex_name;
    }

    public String getRequest_url() {
        return request_url;
    }

    public void setRequest_url(String request_url) {
        this.request_url = request_url;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
