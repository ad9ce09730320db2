/*
 * Abstract base for map screens that have a bottom sheet of vehicle details. onCreate gets a
 * layout id from the subclass through provideLayout, inflates that layout, binds the views and
 * wraps bottom_sheet in a BottomSheetBehavior, so provideLayout must set layoutResId and every
 * sheet method needs onCreate to have run. bindPosition fills the sheet from one Position and
 * formats times in the zone set by updateTimeZone. Its Get Value link hands the device back to the
 * subclass through onDeviceSelected. The list and report callbacks at the end do nothing here, so
 * a subclass overrides only those it uses.
 */
package com.cylelin.android.gpstracker;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.marlonlom.utilities.timeago.TimeAgo;
import com.github.marlonlom.utilities.timeago.TimeAgoMessages;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.millitrek.atrack.gpstracker.R;
import com.cylelin.android.gpstracker.presentation.view.BottomSheetView;
import com.cylelin.android.gpstracker.mvp.model.Device;
import com.cylelin.android.gpstracker.mvp.model.Event;
import com.cylelin.android.gpstracker.mvp.model.Position;
import com.cylelin.android.gpstracker.mvp.model.StopReport;
import com.cylelin.android.gpstracker.mvp.model.SummaryReport;
import com.cylelin.android.gpstracker.mvp.model.TripReport;
import com.cylelin.android.gpstracker.mvp.model.User;
import com.cylelin.android.gpstracker.utils.DurationUtils;
import com.cylelin.android.gpstracker.utils.FormatUtils;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;

public abstract class MapBottomDetailsActivity extends BaseActivity implements BottomSheetView {
    /**
     * Set by the subclass in provideLayout, and onCreate passes it to setContentView.
     */
    protected int layoutResId;
    /**
     * Created in onCreate from bottom_sheet, and null before that.
     */
    BottomSheetBehavior bottomSheetBehavior;
    @BindView(R.id.bottom_sheet)
    NestedScrollView bottom_sheet;
    @BindView(R.id.lastPingTime)
    TextView lastPingTime;
    @BindView(R.id.lastPingAgo)
    TextView lastPingAgo;
    @BindView(R.id.lastPingAgoText)
    TextView lastPingAgoText;
    @BindView(R.id.odometer)
    TextView odometer;
    @BindView(R.id.speed)
    TextView speed;
    @BindView(R.id.distance)
    TextView distance;
    @BindView(R.id.txtDistance)
    TextView txtDistance;
    @BindView(R.id.customKey1)
    TextView customKey1;
    @BindView(R.id.customKey2)
    TextView customKey2;
    @BindView(R.id.txtFuel)
    TextView txtFuel;
    @BindView(R.id.averageTodayFuel)
    TextView averageTodayFuel;
    @BindView(R.id.todayEngineHours)
    TextView todayEngineHours;
    @BindView(R.id.totalEngineHours)
    TextView totalEngineHours;
    @BindView(R.id.ignitionToggle)
    ImageView ignitionToggle;
    @BindView(R.id.acToggle)
    ImageView acToggle;
    @BindView(R.id.doorToggle)
    ImageView doorToggle;
    @BindView(R.id.batteryToggle)
    ImageView batteryToggle;
    @BindView(R.id.lockToggle)
    ImageView lockToggle;
    @BindView(R.id.customLinearLayout)
    LinearLayout customLinearLayout;
    @BindView(R.id.todayFuelContainer)
    LinearLayout todayFuelContainer;
    @BindView(R.id.fuelAndEngineHoursContainer)
    LinearLayout fuelAndEngineHoursContainer;

    /**
     * Null until updateTimeZone runs; bindPosition formats fix and server times with it.
     */
    TimeZone timeZone;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // provideLayout must run before setContentView, and binding must run before
        // BottomSheetBehavior.from, which needs bottom_sheet to be bound.
        provideLayout();
        setContentView(layoutResId);
        ButterKnife.bind(this);

        bottomSheetBehavior = BottomSheetBehavior.from(bottom_sheet);
    }

    public void hideBottomSheet() {
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
    }

    protected DateTime getCurrentTime() {
        // Gives the current time with seconds and milliseconds zeroed, so 10:15:42.318 becomes
        // 10:15:00.000.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return new DateTime(calendar.getTime());
    }

    protected abstract void provideLayout();

    protected DateTime getStartOfDay() {
        // Midnight at the start of today in Joda's default time zone.
        return new DateTime().withTimeAtStartOfDay();
    }

    public void expandBottomSheet() {
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    /**
     * Fills the bottom sheet from one position, which must not be null. lastPingLabel is the text
     * for lastPingAgoText, not a time. With isRunning, fuel and
     * engine hours are hidden and fix time is shown. Otherwise idle duration and server time are
     * shown.
     */
    public void bindPosition(User user, Device device, String lastPingLabel, Position position,
                             boolean isRunning) {
        // The custom row appears if any one of the three keys exists, and then all three texts are
        // set whichever keys are present.
        if (position.attributesContainskey("mtCustom1") || position.attributesContainskey("mtCustom2") ||
                position.attributesContainskey("fuel")) {
            customLinearLayout.setVisibility(View.VISIBLE);
            customKey1.setText(position.getCustomString("mtCustom1", false));
            customKey2.setText(position.getCustomString("mtCustom2", false));
            txtFuel.setText(position.getCustomString("fuel", true));
        } else {
            customLinearLayout.setVisibility(View.GONE);
        }
        speed.setText(FormatUtils.formatSpeed(user, position, false));
        // Each toggle has three icons: a no-value icon when the attribute is absent, otherwise on
        // or off by its boolean value.
        ignitionToggle.setImageResource(position.attributesContainskey("ignition") ?
                position.getBooleanValue("ignition") ? R.drawable.ignition_on : R.drawable.ignition_off
                : R.drawable.ignition_no_value);
        batteryToggle.setImageResource(position.attributesContainskey("charge") ?
                position.getBooleanValue("charge") ? R.drawable.battery_charge : R.drawable.battery_discharge
                : R.drawable.battery_charge_no_value);
        acToggle.setImageResource(position.attributesContainskey("ac") ? (position.getBooleanValue("ac") ?
                R.drawable.ac_on : R.drawable.ac_off) : R.drawable.ac_no_value);
        // The lock icon is shown only for devices whose commandPermission is true.
        if(device.getBoolean("commandPermission")){
            makeViewVisible(lockToggle);
            lockToggle.setImageResource(position.attributesContainskey("blocked") ? position.getBooleanValue("blocked") ? R.drawable.locked : R.drawable.unlocked
                    : R.drawable.lock_no_value);
        }else {
            makeViewInvisible(lockToggle);
        }
        doorToggle.setImageResource(position.attributesContainskey("door") ? (position.getBooleanValue("door") ? R.drawable.door_open
                : R.drawable.door_close) : R.drawable.door_no_value);
        odometer.setText(FormatUtils.formatDistance(user, position, "totalDistance", true));
        distance.setText(FormatUtils.formatDistance(user, position, "todayDistance", false));
        // Running mode hides fuel and engine hours entirely.
        if (isRunning) {
            fuelAndEngineHoursContainer.setVisibility(View.GONE);
        } else {
            fuelAndEngineHoursContainer.setVisibility(View.VISIBLE);
            if (position.attributesContainskey("todayFuel")) {
                todayFuelContainer.setVisibility(View.VISIBLE);
                // Color, underline and click listener are reset here because the same views are
                // reused across binds, and an earlier Get Value bind would leave them underlined
                // and clickable.
                averageTodayFuel.setText("~ " + FormatUtils.formatFuel(user, position, "todayFuel", false));
                averageTodayFuel.setTextColor(ContextCompat.getColor(this, R.color.green_dark));
                averageTodayFuel.setPaintFlags(averageTodayFuel.getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
                averageTodayFuel.setOnClickListener(null);
            } else if (position.attributesContainskey("fuel")) {
                todayFuelContainer.setVisibility(View.VISIBLE);
                // With only a raw fuel reading, the underlined Get Value link asks the subclass
                // for today's figure through onDeviceSelected.
                averageTodayFuel.setText("Get Value");
                averageTodayFuel.setPaintFlags(averageTodayFuel.getPaintFlags() |
                        Paint.UNDERLINE_TEXT_FLAG);
                averageTodayFuel.setTextColor(ContextCompat.getColor(this, R.color.blue_dark));
                averageTodayFuel.setOnClickListener((view -> {
                    onDeviceSelected(device);
                }));
            } else {
                todayFuelContainer.setVisibility(View.GONE);
            }
            // todayHours and hours are passed on as milliseconds to the hour formatters.
            todayEngineHours.setText("" + formatTodayHours(position.getLong("todayHours")));
            totalEngineHours.setText("" + formatTotalHours(position.getLong("hours")));
        }
        lastPingAgoText.setText(lastPingLabel);
        if (isRunning) {
            lastPingAgo.setText("" + TimeAgo.using(position.getFixTime().getMillis()));
            this.lastPingTime.setText(FormatUtils.formatDateTime(timeZone, position.getFixTime()));
        } else {
            // The text is "Not found" when no idle time is known, and "Running" when the motion
            // attribute is true. Otherwise it tells how long ago the idle time began, worded by
            // the since_messages bundle in English, plus any duration detail that DurationUtils
            // returns.
            String lastAvailabilityText = "Not found";
            if (position.getIdleAtTime() != null) {
                if (position.getBooleanValue("motion")){
                    lastAvailabilityText = "Running";
                }else {
                    final TimeAgoMessages.Builder builder = new TimeAgoMessages.Builder();
                    builder.setInnerBundle(ResourceBundle.getBundle("since_messages", Locale.ENGLISH));
                    final TimeAgoMessages formatter = builder.build();
                    DateTime start = position.getIdleAtTime();
                    lastAvailabilityText = TimeAgo.using(start.getMillis(), formatter);
                    String details = DurationUtils.getDurationText(start, new DateTime());
                    if (details != null) {
                        lastAvailabilityText = lastAvailabilityText + details;
                    }
                }
            }
            lastPingAgo.setText(lastAvailabilityText);
            this.lastPingTime.setText(FormatUtils.formatDateTime(timeZone, position.getServerTime()));
        }
    }

    /**
     * peekHeightDp is in dp and is converted to pixels before use. state is a BottomSheetBehavior
     * state from the caller.
     */
    public void setBottomSheet(boolean isHideable, int state, int peekHeightDp) {
        // With peekHeightDp 0, as MapAllDevicesActivity passes, dpToPx gives 0 and a collapsed
        // sheet shows nothing.
        bottomSheetBehavior.setState(state);
        bottomSheetBehavior.setHideable(isHideable);
        bottomSheetBehavior.setPeekHeight(dpToPx(peekHeightDp));
    }

    public String formatTodayHours(long millis) {
        // Minutes are the remainder after whole hours, so 5,430,000 ms (90 minutes) gives 01h:
        // 30m. Hours do not wrap at 24 and %02d is only a minimum width, so 90,000,000 ms gives
        // 25h: 00m and 3,600,000,000 ms gives 1000h: 00m.
        return String.format("%02dh: %02dm",
                TimeUnit.MILLISECONDS.toHours(millis),
                TimeUnit.MILLISECONDS.toMinutes(millis) % TimeUnit.HOURS.toMinutes(1)
        );
    }

    public String formatTotalHours(long millis) {
        // Gives the same result as formatTodayHours for the same input.
        return String.format("%02dh: %02dm",
                TimeUnit.MILLISECONDS.toHours(millis),
                TimeUnit.MILLISECONDS.toMinutes(millis) % TimeUnit.HOURS.toMinutes(1)
        );
    }

    /**
     * Called when the Get Value link in the sheet is tapped.
     */
    protected abstract void onDeviceSelected(Device device);

    public void updateTimeZone(User user) {
        this.timeZone = FormatUtils.getTimeZone(user);
    }

    public void setLayoutResId(int layoutResId) {
        this.layoutResId = layoutResId;
    }

    /**
     * These callbacks do nothing here; a subclass overrides any it needs.
     */
    @Override
    public void onTripsLoaded(List<TripReport> trips) {

    }

    @Override
    public void onStopsUpdated(List<StopReport> stopReports) {
    }

    @Override
    public void onEventListReceived(List<Event> events) {

    }

    @Override
    public void onEventsLoaded(List<Event> events) {

    }

    @Override
    public void onStopDetailsLoaded(List<StopReport> stopReports) {
    }

    @Override
    public void onPositionsReceived(List<Position> position) {

    }

    @Override
    public void onRouteTripsLoaded(List<TripReport> tripReports) {
    }

    @Override
    public void onAlarmsLoaded(List<Event> events) {

    }

    @Override
    public void onPositionsChanged(List<Position> positions) {

    }

    @Override
    public void onSummariesLoaded(List<SummaryReport> summaryReports) {

    }

    @Override
    public void onTripReportsLoaded(List<TripReport> tripReports) {
    }

    @Override
    public void onSummaryReportsLoaded(List<SummaryReport> summaryReports) {

    }

    @Override
    public void onStopsLoaded(List<StopReport> stops) {
    }

    @Override
    public void onPositionsUpdated(List<Position> positions) {
    }
}
