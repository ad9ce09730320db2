/*
 * Gives every screen in the chain helpers for pixel sizes, view visibility, text and short toasts,
 * each a thin call on the view or on the activity's resources.
 */
package com.cylelin.android.gpstracker;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

/**
 * Root of the activity chain: small view operations shared by every screen.
 */
public class ButterKnifeViewOperationsActivity extends AppCompatActivity {

    public int dpToPx(float dp) {
        // Scales by the screen density and rounds to the nearest pixel; for example, 10 dp at
        // density 2.75 is 27.5, which rounds to 28.
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }

    public void makeViewVisible(View view) {
        view.setVisibility(View.VISIBLE);
    }

    public void makeViewInvisible(View view) {
        // INVISIBLE keeps the view's space in the layout, while makeViewGone below frees it.
        view.setVisibility(View.INVISIBLE);
    }

    public void makeViewGone(View view) {
        view.setVisibility(View.GONE);
    }

    public void setTextValue(TextView view, String text) {
        view.setText(text);
    }

    public String readText(TextView view) {
        // Leading and trailing whitespace is trimmed, so a field holding only spaces reads as an
        // empty string.
        return view.getText().toString().trim();
    }

    public int resolveColor(int colorRes) {
        return ContextCompat.getColor(this, colorRes);
    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
