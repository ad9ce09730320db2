package com.cylelin.android.gpstracker.mvp.model;

/** A device model the server knows and the port its devices report to. */
public class ModelWithPort {
    private String model;
    private int port;

    public String getModel() { return model; }
    public int getPort() { return port; }
}
