// Stand-in for Fast Android Networking (com.androidnetworking): a request's priority.
package com.androidnetworking.common;

public enum Priority {
    MEDIUM,
    HIGH,
    IMMEDIATE
}
