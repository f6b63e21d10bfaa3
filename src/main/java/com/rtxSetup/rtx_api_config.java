/*
 * Shared mutable base URL; the test repoints it at its local server.
 */
package com.rtxSetup;

public class rtx_api_config {
    public static String mApi = "http://127.0.0.1:8080/";
}
