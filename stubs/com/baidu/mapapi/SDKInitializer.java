/*
 * Stand-in for the Baidu Map SDK (com.baidu.mapapi), which no registry here serves. The map service
 * is not rebuilt here: initialize only lets the app start, and does nothing.
 */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    /**
     * Does nothing here, unlike Baidu's, which sets up the map SDK before any map view.
     */
    public static void initialize(Context context) {
    }
}
