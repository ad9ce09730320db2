/*
 * Tests the points-transaction screen's date-range flow against the test server. The filter
 * sheet's Custom row opens the date picker, and each range given through onDateSet and then
 * onTimeSet reloads the list. rowsAfter clears the adapter first and waits for a new one, so each
 * count belongs to the load that range started. The screen is checked when opened plainly, after a
 * return from the background, and when opened with a user's JSON as its "data" extra, where only
 * that user's rows come back. Ranges that end before they start or span more than 100 days are
 * refused with a dialog.
 */
package com.cylelin.android.gpstracker;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.cylelin.android.gpstracker.mvp.model.PointsTransaction;
import com.millitrek.atrack.gpstracker.R;

import org.joda.time.LocalDate;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

public class PointsTransactionActivityTest extends ServerTestBase {

    /** The date range picker's answer: from daysAgo to today, then the whole day in the time picker. */
    private static void pickRange(PointsTransactionActivity activity, int daysAgo) {
        // The picker callback takes months counted from 0 while Joda counts from 1, hence the
        // minus one: a March date goes in as 2.
        LocalDate from = LocalDate.now().minusDays(daysAgo), to = LocalDate.now();
        activity.onDateSet(null, from.getYear(), from.getMonthOfYear() - 1, from.getDayOfMonth(),
                to.getYear(), to.getMonthOfYear() - 1, to.getDayOfMonth());
        // 0:00 on the first day to 23:59 on the last covers both end days whole.
        activity.onTimeSet(null, 0, 0, 23, 59);
    }

    private static int rowsAfter(PointsTransactionActivity activity, Runnable pick) {
        // Nulling the adapter makes the wait below pass only on the adapter this pick creates;
        // without it, the previous list would satisfy it at once.
        activity.adapter = null;
        pick.run();
        waitUntil(() -> activity.adapter != null);
        return activity.adapter.getItemCount();
    }

    @Test
    public void listsTheRangesTransactionsAllOrOneUsers() throws Exception {
        signIn("admin@example.com", "admin");
        ActivityController<PointsTransactionActivity> controller = Ui.open(PointsTransactionActivity.class, null);
        PointsTransactionActivity activity = controller.get();
        DialogFragment filter = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("FilterFragment");
        Ui.tapRow(filter.getDialog().findViewById(R.id.list), 0); // Custom
        // The date picker sits on the framework fragment manager under the tag Datepickerdialog,
        // not on the support one, and the range is set only once it is there.
        waitUntil(() -> activity.getFragmentManager().findFragmentByTag("Datepickerdialog") != null);
        // Forty days back gives 8 rows and fifteen gives 5, so the narrower range really filters.
        assertEquals(8, rowsAfter(activity, () -> pickRange(activity, 40)));
        assertEquals(5, rowsAfter(activity, () -> pickRange(activity, 15)));

        // back on the screen the filter opens again and the next range loads
        controller.pause().stop().restart().start().resume();
        assertEquals(8, rowsAfter(activity, () -> pickRange(activity, 40)));

        // a User extra, as the users list opens it: the prepaid manager (id 2, first of the admin's users)
        PointsTransactionActivity userScreen = Ui.open(PointsTransactionActivity.class, Ui.first("users", signIn("admin@example.com", "admin"))).get();
        // Ui.first takes the first of the admin's users, and only that user's 7 transactions load
        // for the same 40-day range.
        assertEquals(7, rowsAfter(userScreen, () -> pickRange(userScreen, 40)));
        for (PointsTransaction transaction : userScreen.adapter.getData()) assertEquals(2, transaction.getUserId());
        // the admin sees a row's details: the old balance and, on its own line, the remarks
        Ui.layout(userScreen.recyclerView, 4000);
        // The layout just before gives the list a height to bind rows into; child 0 is then the
        // view for adapter item 0.
        View row = userScreen.recyclerView.getChildAt(0);
        PointsTransaction shown = userScreen.adapter.getItem(0);
        // Expected texts are built from the shown model's own fields, so the check holds whatever
        // values the server stored.
        assertEquals("Old Points : " + shown.getLong("oldPoints"), ((TextView) row.findViewById(R.id.txtOldPoints)).getText().toString());
        assertEquals("Remarks : " + shown.getString("remarks"), ((TextView) row.findViewById(R.id.txtRemarks)).getText().toString());
    }

    @Test
    public void refusesARangeEndingBeforeItStartsOrLongerThan100Days() throws Exception {
        signIn("admin@example.com", "admin");
        PointsTransactionActivity activity = Ui.open(PointsTransactionActivity.class, null).get();
        // Months count from 0, so this is June 2 to June 1, and the from date is after the to
        // date.
        activity.onDateSet(null, 2026, 5, 2, 2026, 5, 1);
        assertEquals("From date is larger than To date!", Ui.sweetTitle());
        // January 1 to April 12 is 101 days. The refusal comes only when onTimeSet completes the
        // range.
        activity.onDateSet(null, 2026, 0, 1, 2026, 3, 12);
        activity.onTimeSet(null, 0, 0, 0, 0);
        assertEquals("Can't fetch data more than 100 days", Ui.sweetTitle());
        // 100 days back to today, through 23:59, is still accepted and loads the same 8 rows as 40
        // days.
        assertEquals(8, rowsAfter(activity, () -> pickRange(activity, 100)));
    }
}
