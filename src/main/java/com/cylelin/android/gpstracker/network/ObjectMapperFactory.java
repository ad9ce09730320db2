package com.cylelin.android.gpstracker.network;

/** Handed to NetworkModule2.provideGson, which builds the mapper itself; holds nothing. */
public class ObjectMapperFactory {
}
