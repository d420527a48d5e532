package com.selvarix.soyoungapp.host;

import com.fenberex.common.network.AppBaseUrlConfig;

import java.io.File;

import apiserver.ApiServer;

/** Starts the API stand-in on a free loopback port, seeded from the run's data file, and points the app at it. */
public final class ApiStandIn {

    private static ApiServer server;

    private ApiStandIn() {
    }

    public static synchronized ApiServer start() throws Exception {
        if (server == null) {
            server = ApiServer.fromFile(new File(System.getProperty("api.data", "src/test/resources/api-data.json")));
            System.setProperty(AppBaseUrlConfig.SERVER_SETTING, server.start());
        }
        return server;
    }
}
