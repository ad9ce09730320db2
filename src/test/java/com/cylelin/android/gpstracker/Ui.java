package com.cylelin.android.gpstracker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cylelin.android.gpstracker.mvp.model.User;
import com.google.gson.JsonParser;
import com.millitrek.atrack.gpstracker.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import cn.pedant.SweetAlert.SweetAlertDialog;

/** What a user does on a screen: tap a list row, read and answer the latest dialog, see the next screen. */
final class Ui {
    static void layout(View view, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, height);
    }

    /** A finger down and up at (x, y) of the view. */
    static void touch(View view, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
    }

    static void tapRow(RecyclerView list, int index) {
        layout(list, 4000);
        list.getChildAt(index).performClick();
    }

    static SweetAlertDialog sweet() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog instanceof SweetAlertDialog && dialog.isShowing() ? (SweetAlertDialog) dialog : null;
    }

    static String sweetTitle() {
        SweetAlertDialog dialog = sweet();
        return dialog == null ? null : dialog.getTitleText();
    }

    static void confirm() {
        sweet().getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
    }

    /** Fills the inputs of the dialog_double_txt_submit dialog the last tap opened, first one first, and submits it. */
    static void submitDialog(String... inputs) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        int[] ids = {R.id.firstInput, R.id.secondInput};
        for (int i = 0; i < inputs.length; i++) ((TextView) dialog.findViewById(ids[i])).setText(inputs[i]);
        dialog.findViewById(R.id.submitButton).performClick();
    }

    /** The first element of a list the server answers, as JSON. */
    static String first(String path, User user) throws Exception {
        return JsonParser.parseString(ServerTestBase.get(path, user)).getAsJsonArray().get(0).toString();
    }

    /** The screen started with the "data" extra, as BaseActivity.openActivityWithExtras starts it. */
    static <T extends Activity> ActivityController<T> open(Class<T> screen, String data) {
        return Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("data", data)).setup();
    }

    static Intent nextActivity(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The next screen the activity started, which must be the given one. */
    static Intent nextActivity(Activity activity, Class<?> screen) {
        Intent intent = nextActivity(activity);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }
}
