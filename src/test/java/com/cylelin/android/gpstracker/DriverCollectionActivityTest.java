package com.cylelin.android.gpstracker;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.robolectric.Robolectric;

public class DriverCollectionActivityTest extends ServerTestBase {
    @Test
    public void listsTheServersDrivers() throws Exception {
        signIn("admin@example.com", "admin");
        DriverCollectionActivity activity = Robolectric.buildActivity(DriverCollectionActivity.class).setup().get();
        waitUntil(() -> activity.adapter != null && activity.adapter.getItemCount() > 0);
        assertEquals(20, activity.adapter.getItemCount());
    }
}
