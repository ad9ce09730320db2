package com.cylelin.android.gpstracker.di.module;

import dagger.Module;

/** Set by the activities' component builders; binds nothing of its own. */
@Module
public class UtilsModule {
}
