package com.cylelin.android.gpstracker.di.module;

import android.content.Context;

import com.cylelin.android.gpstracker.di.UserHolder;
import com.cylelin.android.gpstracker.mvp.model.User;
import com.cylelin.android.gpstracker.mvp.model.utils.AppStates;
import com.cylelin.android.gpstracker.utils.PrefsUtils;

import dagger.Module;
import dagger.Provides;

/** Application-wide objects; the component is built once, so this one holder serves the whole app. */
@Module
public class AppModule {
    private final Context context;
    private final UserHolder userHolder = new UserHolder();

    public AppModule(Context context) {
        this.context = context.getApplicationContext();
    }

    @Provides
    Context provideContext() {
        return context;
    }

    @Provides
    UserHolder provideUserHolder() {
        return userHolder;
    }

    /** The holder's user, else the stored one (an empty User, id 0, when signed out). */
    @Provides
    User provideUser(UserHolder holder) {
        return holder.getUser() != null ? holder.getUser() : PrefsUtils.getUser();
    }

    @Provides
    AppStates provideAppStates() {
        return PrefsUtils.getAppStates();
    }
}
