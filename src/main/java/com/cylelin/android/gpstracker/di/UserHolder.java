package com.cylelin.android.gpstracker.di;

import com.cylelin.android.gpstracker.mvp.model.User;

/** The signed-in user while the app runs (one per application component). */
public class UserHolder {
    private User user;

    public User getUser() { return user; }
    public void setUser(User user) { this.user = user; }
}
