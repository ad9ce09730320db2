/*
 * Signs in through the real login screen against the test server and prints what the reached
 * screen shows; LoginActivityTest drives the same signInFromLauncher. start() takes its
 * credentials from the email and password system properties and falls back to the manager account.
 * Unless it stayed on login, it runs the main looper for about 3 seconds so the screen's loads can
 * land before show() reads it. show() writes the screen class, an open SweetAlertDialog's title
 * and text, pie-chart centre texts and the visible non-empty texts depth-first, leaving out
 * password fields.
 */
package com.cylelin.android.gpstracker;

import android.app.Activity;
import android.content.Intent;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;
import com.millitrek.atrack.gpstracker.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * The README's start: the server stand-in on 127.0.0.1, the app from its launcher, signed in with
 * -Demail / -Dpassword (default the stand-in's manager); prints the screen reached and what it shows.
 */
@Config(qualifiers = "h1500dp")
public class StartApp extends ServerTestBase {
    @Test
    public void start() throws Exception {
        Activity screen = signInFromLauncher(System.getProperty("email", "manager@example.com"),
                System.getProperty("password", "manager"));
        if (!(screen instanceof LoginActivity)) {
            // waitUntil runs the looper every 20 ms until the condition holds, so a time-only
            // condition makes a 3-second settle, well under its 10 s limit.
            long settle = System.currentTimeMillis() + 3000;
            waitUntil(() -> System.currentTimeMillis() > settle);
        }
        System.out.println(show(screen));
    }

    /** Launches LoginActivity, types the credentials and taps sign-in; returns the screen then in front. */
    static Activity signInFromLauncher(String email, String password) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.email)).setText(email);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.signInButton).performClick();
        // The sign-in answer comes on a background thread; the progress dialog hides once it has
        // been handled.
        waitUntil(() -> !login.progressDialog.isShowing());
        Intent next = Ui.nextActivity(login);
        // No started screen means the sign-in was refused and login is still in front.
        if (next == null) return login;
        // The activity is built with the intent that started it, so its extras reach the new
        // screen.
        return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                .setup().get();
    }

    /** The screen's class, its dialog and the texts of its visible views. */
    static String show(Activity screen) {
        StringBuilder out = new StringBuilder("Screen: " + screen.getClass().getSimpleName() + "\n");
        // Ui.sweet gives only a showing SweetAlertDialog and null otherwise, so a dismissed dialog
        // is not printed.
        SweetAlertDialog dialog = Ui.sweet();
        if (dialog != null) {
            out.append("Dialog: ").append(dialog.getTitleText()).append(" - ").append(dialog.getContentText()).append('\n');
        }
        texts(screen.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void texts(View view, StringBuilder out) {
        // A view that is not visible is skipped together with all of its children.
        if (view.getVisibility() != View.VISIBLE) return;
        // A chart's centre text is not in a TextView, so it is read separately.
        if (view instanceof PieChart) out.append("Chart: ").append(((PieChart) view).getCenterText()).append('\n');
        // Password fields are skipped so the typed password never reaches the output.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0
                && !(((TextView) view).getTransformationMethod() instanceof PasswordTransformationMethod)) {
            out.append("  ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            // Children are visited in order, depth-first, so the text comes out in the order of
            // the view tree.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
