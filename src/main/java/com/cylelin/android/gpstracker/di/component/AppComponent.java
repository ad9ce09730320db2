package com.cylelin.android.gpstracker.di.component;

import android.content.Context;

import com.cylelin.android.gpstracker.di.UserHolder;

/** What the application component gives the activity and service components that depend on it. */
public interface AppComponent {
    Context context();

    UserHolder userHolder();
}
