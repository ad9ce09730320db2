/*
 * Supplies AppStates from PrefsUtils; it is unscoped, so every injection calls
 * PrefsUtils.getAppStates() again.
 */
package com.cylelin.android.gpstracker.di.module;

import com.cylelin.android.gpstracker.mvp.model.utils.AppStates;
import com.cylelin.android.gpstracker.utils.PrefsUtils;

import dagger.Module;
import dagger.Provides;

@Module
public class DataModule {
    @Provides
    AppStates provideAppStates() {
        return PrefsUtils.getAppStates();
    }
}
