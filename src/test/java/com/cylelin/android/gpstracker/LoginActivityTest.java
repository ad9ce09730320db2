/*
 * Signs in from the launcher through StartApp.signInFromLauncher against the test server, then
 * checks the screen in front and the user PrefsUtils saved. A good sign-in lands on
 * DashboardActivity with a token saved. A wrong password or an empty email shows a
 * SweetAlertDialog message and keeps the login screen open.
 */
package com.cylelin.android.gpstracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cylelin.android.gpstracker.utils.PrefsUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import cn.pedant.SweetAlert.SweetAlertDialog;

public class LoginActivityTest extends ServerTestBase {
    @Test
    public void signsInAndOpensTheDashboardThenGoesStraightOn() throws Exception {
        assertTrue(StartApp.signInFromLauncher("manager@example.com", "manager") instanceof DashboardActivity);
        assertEquals("manager@example.com", PrefsUtils.getUser().getEmail());
        assertTrue(PrefsUtils.getUser().getToken() != null);

        // The user saved above is what makes a new login screen go straight to the dashboard and
        // finish.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Ui.nextActivity(again, DashboardActivity.class);
        assertTrue(again.isFinishing());
    }

    @Test
    public void aRefusedOrEmptySignInSaysSoAndStays() throws Exception {
        assertRefused("manager@example.com", "wrong", "Wrong email or password.");
        assertRefused("", "manager", "Enter your email and password.");
        // Neither refusal saved a user, so the stored id reads 0.
        assertEquals(0, PrefsUtils.getUser().getId());
    }

    private static void assertRefused(String email, String password, String message) throws Exception {
        LoginActivity login = (LoginActivity) StartApp.signInFromLauncher(email, password);
        assertEquals(message, ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getContentText());
        assertTrue(!login.isFinishing());
    }
}
