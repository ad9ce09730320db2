package com.cylelin.android.gpstracker.di.module;

import com.cylelin.android.gpstracker.di.UserHolder;
import com.cylelin.android.gpstracker.mvp.model.User;
import com.cylelin.android.gpstracker.utils.PrefsUtils;

import dagger.Module;
import dagger.Provides;

@Module
public class ActivityModule {
    /** The holder's user, else the stored one (an empty User, id 0, when signed out). */
    @Provides
    User provideUser(UserHolder holder) {
        return holder.getUser() != null ? holder.getUser() : PrefsUtils.getUser();
    }
}
