/*
 * Tests the report screen opened with a device's JSON as its "data" extra. An options-menu item
 * opens a sheet of report types, a row picks a type, and the filter sheet's first row (Today) runs
 * it. The first test lists events and taps one to show its address. It then downloads a trip
 * report as a file, and lists again after a restart. The second test checks the types each menu
 * offers and the from-after-to and one-month range refusals. It then deletes the session on the
 * server and downloads, which fails with a Retry that reopens the type sheet.
 */
package com.cylelin.android.gpstracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Dialog;
import android.content.pm.PackageManager;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cylelin.android.gpstracker.mvp.model.User;
import com.millitrek.atrack.gpstracker.R;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import cn.pedant.SweetAlert.SweetAlertDialog;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class ReportActivityTest extends ServerTestBase {
    /**
     * Set by open() and reused later for its token when the session is deleted.
     */
    private User admin;

    /** Opened from a device's menu: the device's JSON as "data". */
    private ActivityController<ReportActivity> open() throws Exception {
        admin = signIn("admin@example.com", "admin");
        // The first device the server answers for id 1 becomes the screen's data.
        return Ui.open(ReportActivity.class, Ui.first("devices?id=1", admin));
    }

    private static RecyclerView sheetList(ReportActivity activity, String tag) {
        // The sheets are shown asynchronously, so the tag lookup is null until the looper has run.
        waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null);
        return ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).getDialog().findViewById(R.id.list);
    }

    /** Menu item -> report type at typeRow -> the filter's "Today". Answers the types offered. */
    private static List<?> chooseToday(ReportActivity activity, int menuItem, int typeRow) {
        activity.onOptionsItemSelected(new RoboMenuItem(menuItem));
        RecyclerView types = sheetList(activity, "ReportTypeFragment");
        // Copied before the tap, so the returned list does not depend on the sheet after a row is
        // chosen.
        List<?> offered = new ArrayList<>(((BaseQuickAdapter<?, ?>) types.getAdapter()).getData());
        Ui.tapRow(types, typeRow);
        Ui.tapRow(sheetList(activity, "FilterFragment"), 0);
        return offered;
    }

    @Test
    public void listsEventsShowsAnEventsAddressAndDownloadsATripReport() throws Exception {
        ActivityController<ReportActivity> controller = open();
        ReportActivity activity = controller.get();
        chooseToday(activity, R.id.action_report_type, 0); // Event
        // The adapter is created before its rows arrive, so both conditions are waited for.
        waitUntil(() -> activity.reportAdapter != null && activity.reportAdapter.getItemCount() > 0);
        assertEquals(8, activity.reportAdapter.getItemCount());
        // Tapping an event looks up its address, which is answered in a SweetAlertDialog titled
        // "Address".
        Ui.tapRow(activity.recyclerView, 0);
        waitUntil(() -> "Address".equals(Ui.sweetTitle()));
        assertEquals("Depot, Okhla Phase 2", Ui.sweet().getContentText());

        // Calls the permission callback directly with request code 100 and a grant for
        // write-storage, standing in for the prompt's answer so the download can save a file.
        activity.onRequestPermissionsResult(100, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        chooseToday(activity, R.id.action_download, 4); // Trip Report
        waitUntil(() -> "Downloading Complete".equals(Ui.sweetTitle()));
        // Only files whose names start with "trips-" count, so other downloads in the folder are
        // not mistaken for this one.
        File[] files = new File(BaseActivity.getDownloadDirectory()).listFiles((dir, name) -> name.startsWith("trips-"));
        assertEquals(1, files.length);
        // An xlsx file is a zip archive, and zip archives begin with the two letters PK.
        assertEquals("PK", new String(Files.readAllBytes(files[0].toPath()), 0, 2)); // a zip: the xlsx

        // back on the screen, the next report lists
        controller.pause().stop().restart().start().resume();
        // Cleared so the wait below passes only on the list this new choice loads.
        activity.reportAdapter = null;
        chooseToday(activity, R.id.action_report_type, 3); // Trip Report
        waitUntil(() -> activity.reportAdapter != null && activity.reportAdapter.getItemCount() > 0);
    }

    @Test
    public void typesPerModeRangeLimitAndAFailedDownloadOffersRetry() throws Exception {
        ReportActivity activity = open().get();
        // The report menu offers five types; row 1 runs Summary Report for today.
        assertEquals(List.of("Event", "Summary Report", "Summary Report (In Days)", "Stop Report", "Trip Report"),
                chooseToday(activity, R.id.action_report_type, 1));

        // Months count from 0: June 2 to June 1 is refused at once.
        activity.onDateSet(null, 2026, 5, 2, 2026, 5, 1);
        assertEquals("From date is larger than To date!", Ui.sweetTitle());
        // January 1 to February 3 spans more than a month, refused once the time completes the
        // range.
        activity.onDateSet(null, 2026, 0, 1, 2026, 1, 3);
        activity.onTimeSet(null, 0, 0, 0, 0);
        assertEquals("Can't fetch data more than one month", Ui.sweetTitle());

        // the session ends on the server: the download is refused
        new OkHttpClient().newCall(new Request.Builder().url(server.baseUrl() + "session").delete()
                .header("x-auth-token", admin.getToken()).build()).execute().close();
        // The grant is given again in this test so that the download goes ahead and reaches the
        // server.
        activity.onRequestPermissionsResult(100, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        // The download menu offers 7 types, two more than the report menu.
        assertEquals(7, chooseToday(activity, R.id.action_download, 5).size()); // Route Report
        waitUntil(() -> "Download Failed: ErrorCode: REQUEST_NOT_SUCCESSFUL".equals(Ui.sweetTitle()));
        // The failure dialog follows the progress one, so every dialog shown is searched for a
        // "Downloading" title, and |= keeps true once one is found.
        boolean progressSaidDownloading = false;
        for (Dialog dialog : ShadowDialog.getShownDialogs())
            progressSaidDownloading |= dialog instanceof SweetAlertDialog && "Downloading".equals(((SweetAlertDialog) dialog).getTitleText());
        assertTrue(progressSaidDownloading);
        Ui.confirm(); // Retry
        // Seven rows means the download's type sheet is open again, not the report one.
        assertEquals(7, ((BaseQuickAdapter<?, ?>) sheetList(activity, "ReportTypeFragment").getAdapter()).getItemCount());
    }
}
