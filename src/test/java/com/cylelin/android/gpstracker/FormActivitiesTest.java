/*
 * Robolectric tests of the form screens, each signed in as the admin. A form is filled through its
 * fields map and saved from the menu item with id Menu.FIRST. The test waits for the screen to
 * finish with a "Saved" toast and reads the stored record back from the server with find. The
 * device detail screen and the fuel readings editor are checked the same way.
 */
package com.cylelin.android.gpstracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.Menu;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.cylelin.android.gpstracker.adapters.AttributeParserQuickAdapter;
import com.cylelin.android.gpstracker.mvp.model.AttributeParser;
import com.cylelin.android.gpstracker.mvp.model.User;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.millitrek.atrack.gpstracker.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import cn.pedant.SweetAlert.SweetAlertDialog;

public class FormActivitiesTest extends ServerTestBase {
    /**
     * Kept for the direct server reads made by find.
     */
    private User admin;

    @Before
    public void signInAdmin() throws Exception {
        admin = signIn("admin@example.com", "admin");
    }

    private JsonObject find(String path, String key, String value) throws Exception {
        // Returns the first row of the JSON array whose key, read as a string, equals value, so an
        // id of 3 matches "3"; returns null if none matches.
        for (JsonElement row : JsonParser.parseString(get(path, admin)).getAsJsonArray()) {
            if (row.getAsJsonObject().get(key).getAsString().equals(value)) return row.getAsJsonObject();
        }
        return null;
    }

    private static void saveAndWait(FormActivity activity) {
        // The save item is clicked by its id, Menu.FIRST.
        shadowOf(activity).clickMenuItem(Menu.FIRST);
        // Saving reaches the server asynchronously; the screen finishes only after it succeeds.
        waitUntil(activity::isFinishing);
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deviceWithoutUniqueIdIsRefusedThenCreated() throws Exception {
        DeviceActivity activity = Ui.open(DeviceActivity.class, null).get();
        activity.fields.get("Name").setText("Tanker 07");
        // Saving with no IMEI is refused with an alert dialog, and the screen stays open.
        shadowOf(activity).clickMenuItem(Menu.FIRST);
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog
                && "A unique id is needed".equals(((SweetAlertDialog) ShadowDialog.getLatestDialog()).getContentText()));
        activity.fields.get("IMEI").setText("358899051000077");
        saveAndWait(activity);
        // The device is looked up on the server by the IMEI entered, which is stored as uniqueId.
        assertEquals("Tanker 07", find("devices", "uniqueId", "358899051000077").get("name").getAsString());
    }

    @Test
    public void userGivenIsUpdated() throws Exception {
        // The user's JSON as read from the server is passed as "data", so the form opens filled in
        // and saves as an update.
        UserActivity activity = Ui.open(UserActivity.class, find("users", "id", "3").toString()).get();
        assertEquals("Plain User", activity.text("Name"));
        activity.fields.get("Mobile").setText("+91 98100 09999");
        saveAndWait(activity);
        // The "Mobile" field is stored as the user's phone.
        assertEquals("+91 98100 09999", find("users", "id", "3").get("phone").getAsString());
    }

    @Test
    public void serverSettingsAreShownAndSaved() throws Exception {
        ServerActivity activity = Ui.open(ServerActivity.class, null).get();
        // The fields are built only after the server settings load.
        waitUntil(() -> activity.fields.containsKey("Zoom"));
        assertEquals("osm", activity.text("Map"));
        ((CheckBox) activity.fields.get("Registration")).setChecked(true);
        activity.fields.get("Zoom").setText("14");
        saveAndWait(activity);
        JsonObject saved = JsonParser.parseString(get("server", admin)).getAsJsonObject();
        assertTrue(saved.get("registration").getAsBoolean());
        // The zoom typed as text is stored as a number.
        assertEquals(14, saved.get("zoom").getAsInt());
    }

    @Test
    public void deviceIsShownWithItsAttributes() {
        DeviceShowActivity activity = Ui.open(DeviceShowActivity.class, "{\"id\":1,\"name\":\"Truck 01\"}").get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        waitUntil(() -> list.getAdapter() != null);
        List<AttributeParser> rows = ((AttributeParserQuickAdapter) list.getAdapter()).getData();
        // The second attribute row holds the device's unique id.
        assertEquals("358899051000001", rows.get(1).getValue());
        assertTrue(rows.stream().anyMatch(row -> row.getShowName().equals("commandPermission") && Boolean.TRUE.equals(row.getValue())));
    }

    @Test
    public void fuelReadingsAreEditedAndSaved() throws Exception {
        FuelCalculationActivity activity = Ui.open(FuelCalculationActivity.class, null).get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // The three stored readings are laid out as three rows.
        waitUntil(() -> list.getChildCount() == 3);
        assertEquals("512.0", ((EditText) list.getChildAt(1).findViewById(R.id.txtReading)).getText().toString());
        activity.fab.performClick();
        // The add button appends an empty row, which is then filled.
        waitUntil(() -> list.getChildCount() == 4);
        ((EditText) list.getChildAt(3).findViewById(R.id.txtReading)).setText("2047");
        ((EditText) list.getChildAt(3).findViewById(R.id.txtVolume)).setText("240");
        // Removing the first row keeps the others in order: the second row's 512, the third row's
        // 1023 and the new 2047.
        list.getChildAt(0).findViewById(R.id.cancel).performClick();
        saveAndWait(activity);
        // The readings are stored under the device's "fuelReadings" attribute with the numbers as
        // decimals.
        assertEquals("[{\"reading\":512.0,\"volume\":60.0},{\"reading\":1023.0,\"volume\":120.0},{\"reading\":2047.0,\"volume\":240.0}]",
                find("devices", "id", "1").getAsJsonObject("attributes").get("fuelReadings").toString());
    }
}
