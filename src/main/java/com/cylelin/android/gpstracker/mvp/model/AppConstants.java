package com.cylelin.android.gpstracker.mvp.model;

import java.util.ArrayList;
import java.util.List;

/** Settings shared by the screens: the server's, the known device models, map defaults. */
public class AppConstants {
    private static Server server;
    private static List<ModelWithPort> modelWithPortList = new ArrayList<>();

    public static Server getServer() { return server; }
    public static void setServer(Server server) { AppConstants.server = server; }
    public static List<ModelWithPort> getModelWithPortList() { return modelWithPortList; }
    public static void setModelWithPortList(List<ModelWithPort> list) { modelWithPortList = list; }

    /** The server's zoom, else 15. */
    public static int getDefaultMapZoom() {
        return server != null && server.getZoom() > 0 ? server.getZoom() : 15;
    }

    /** Zoom used while playback steps are shorter than the threshold below. */
    public static int getRapidSpeedDefaultZoom() { return 13; }

    /** Playback steps shorter than this (ms) zoom out to the rapid-speed zoom. */
    public static long getChangeZoomThresholdDelayTimeDuringPlayback() { return 500; }
}
