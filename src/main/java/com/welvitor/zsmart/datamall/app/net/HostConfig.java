/*
 * Builds the base service address from scheme, host, port and context path; URL is fixed once,
 * when the class loads.
 */
package com.welvitor.zsmart.datamall.app.net;

public class HostConfig {
    public static final String HTTP = "http://";
    public static final String HTTPS = "https://";
    public static final String SERVER_CONTEXT = "/api/services";
    public static final String URL_SPLITTER = "/";
    public static  String HOST_PORT = "mobileapp.operator.example:7500";
    public static String URL = HTTPS + HOST_PORT + SERVER_CONTEXT;
}
