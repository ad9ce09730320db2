package com.cylelin.android.gpstracker.network;

/** Handed to NetworkModule.provideGson, which builds the mapper itself; holds nothing. */
public class ObjectMapperFactory {
}
