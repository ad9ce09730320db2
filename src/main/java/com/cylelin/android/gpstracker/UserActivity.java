/*
 * Edits a user: the one passed in the "data" extra, or a new empty User. onCreate builds the
 * fields from it, and save copies them back into the same object before handing it to
 * presenter.saveUser.
 */
package com.cylelin.android.gpstracker;

import android.os.Bundle;
import android.text.InputType;

import com.cylelin.android.gpstracker.di.component.ActivityComponent;
import com.cylelin.android.gpstracker.mvp.model.User;
import com.millitrek.atrack.gpstracker.R;

/**
 * Creates a user (with a password), or updates the one given in "data".
 */
public class UserActivity extends FormActivity {
    private User edited;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setup(R.layout.activity_form, "User");
        edited = getExtraObject(gson, User.class);
        if (edited == null)
            edited = new User();
        field("Name", edited.getName());
        field("Email", edited.getEmail());
        field("Username", edited.getUsername());
        // Id 0 marks a new user. Only then is a password field added, masked through the view that
        // field returns.
        if (edited.getId() == 0)
            field("Password", "").setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        field("Mobile", edited.getPhone());
        field("User Limit", edited.getUserLimit());
        field("Device Limit", edited.getDeviceLimit());
        field("Read Only", edited.isReadonly());
        field("Device Read Only", edited.isDeviceReadonly());
        field("Disabled", edited.isDisabled());
    }

    @Override
    void inject(ActivityComponent component) {
        component.inject(this);
    }

    @Override
    void save() {
        // This is the same test as in onCreate, so the Password label is only read when its field
        // exists.
        if (edited.getId() == 0)
            edited.setPassword(text("Password"));
        edited.setName(text("Name"));
        edited.setEmail(text("Email"));
        edited.setUsername(text("Username"));
        edited.setPhone(text("Mobile"));
        // The limits come from number, so an empty or non-integer entry is saved as 0.
        edited.setUserLimit(number("User Limit"));
        edited.setDeviceLimit(number("Device Limit"));
        edited.setReadonly(checked("Read Only"));
        edited.setDeviceReadonly(checked("Device Read Only"));
        edited.setDisabled(checked("Disabled"));
        presenter.saveUser(edited);
    }
}
