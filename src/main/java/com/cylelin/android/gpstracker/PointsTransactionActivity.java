/*
 * Shows a list of points transactions for a date-and-time range that the user picks. Each time the
 * activity resumes, it attaches the presenter and opens a filter sheet. Choosing the month option
 * there opens a range date picker. Its callback builds local-time start and end DateTimes and then
 * opens a range time picker. onTimeSet adds the hours and minutes, rejects spans over 100 days,
 * and sets up the presenter's user, fetch-all flag and dates before fetching. fromDate and toDate
 * are shared by the two picker callbacks, so onTimeSet relies on onDateSet having set them first;
 * the presenter is detached again in onStop.
 */
package com.cylelin.android.gpstracker;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.borax12.materialdaterangepicker.date.DatePickerDialog;
import com.borax12.materialdaterangepicker.time.RadialPickerLayout;
import com.borax12.materialdaterangepicker.time.TimePickerDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.millitrek.atrack.gpstracker.R;
import com.cylelin.android.gpstracker.adapters.PointsTransactionQuickAdapter;
import com.cylelin.android.gpstracker.di.component.AppComponent;
import com.cylelin.android.gpstracker.di.component.PointsTransactionComponent;
import com.cylelin.android.gpstracker.di.module.ActivityModule;
import com.cylelin.android.gpstracker.fragments.FilterFragment;
import com.cylelin.android.gpstracker.mvp.model.PointsTransaction;
import com.cylelin.android.gpstracker.mvp.model.User;
import com.cylelin.android.gpstracker.mvp.model.utils.AppStates;
import com.cylelin.android.gpstracker.presentation.presenter.PointsTransactionPresenter;
import com.cylelin.android.gpstracker.presentation.view.PointsTransactionView;
import com.cylelin.android.gpstracker.utils.FormatUtils;
import com.cylelin.android.gpstracker.utils.PermissionUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import javax.inject.Inject;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.Duration;

public class PointsTransactionActivity extends BaseActivity implements PointsTransactionView, DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener {
    @Inject
    public User user;
    @Inject
    public Gson gson;
    @Inject
    public AppStates appStates;
    @Inject
    public PointsTransactionPresenter presenter;
    Toolbar toolbar;
    RecyclerView recyclerView;
    FloatingActionButton buttonAdd;
    PointsTransactionQuickAdapter adapter;
    /**
     * Holds the User passed in as an extra, or null if none was passed; when set, only that user's
     * transactions are fetched instead of the logged-in user's.
     */
    User selectedUser;

    /**
     * Null until a date range is picked; onDateSet writes both and onTimeSet then replaces their
     * hour and minute.
     */
    DateTime fromDate = null;
    DateTime toDate = null;
    private List<String> typesList = new ArrayList<>();
    private List<String> actionsList = new ArrayList<>();
    private String defaultType, defaultAction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collection);
        ButterKnife.bind(this);

        setupToolbar(toolbar, "Transaction History", null, true);
        AppComponent appComponent = ((GPSTrackerApplication) getApplication()).getAppComponent();
        PointsTransactionComponent.Builder builder = PointsTransactionComponent.builder();
        builder.appComponent(appComponent);
        builder.activityModule(new ActivityModule());
        // Injection must finish before setupUser and attachPresenter, which read the injected
        // user and presenter.
        builder.build().inject(this);
        setupUser(appComponent, user);

        makeViewGone(buttonAdd);
        // The extra decides both the title and, later in loadTransactions, whose transactions are
        // fetched.
        selectedUser = getExtraObject(gson, User.class);
        setToolbarTitle(selectedUser != null ? "User Transactions" : "Transaction History");

        // Basic setups
        defaultType = "USER_MAIDEN_POINTS";
        defaultAction = "ADD";

        typesList.add("USER_MAIDEN");
        typesList.add("USER_MAIDEN_POINTS");
        typesList.add("USER_REVIVAL");
        typesList.add("USER_REVIVAL_POINTS");
        typesList.add("DEVICE_MAIDEN");
        typesList.add("DEVICE_MAIDEN_POINTS");
        typesList.add("DEVICE_REVIVAL");
        typesList.add("DEVICE_REVIVAL_POINTS");

        actionsList.add("ADD");
        actionsList.add("DEDUCT");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.points_transaction_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_time:
                showFilterDialog();
                return true;
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onStop detaches the presenter, so each return attaches it again.
        attachPresenter();
        // The sheet opens on every resume, including the first start, so the range is always
        // chosen before anything is loaded.
        showFilterDialog();

    }

    private void showFilterDialog()
    {
        FilterFragment filterFragment = FilterFragment.newInstance();
        filterFragment.setDateFormat(FormatUtils.getDateFormat(user));
        filterFragment.setCancelable(true);
        filterFragment.setOnFilterClickListener(new FilterFragment.OnFilterClickListener() {
            @Override
            public void onMonthClick(View v) {
                // The sheet is closed before the date picker opens, so the two are never shown at
                // the same time.
                filterFragment.dismiss();
                showDatePicker();
            }
        });
        showBottomFragment(filterFragment);
    }
    private void attachPresenter() {
        this.presenter.attachView(this);
    }

    final void showDatePicker() {
        Calendar now = Calendar.getInstance();
        final DatePickerDialog dpd = DatePickerDialog.newInstance(this, now.get(Calendar.YEAR),
                now.get(Calendar.MONTH),
                now.get(Calendar.DAY_OF_MONTH)
        );
        // Keeps the picker on screen through a pause instead of letting it close itself.
        dpd.dismissOnPause(false);
        dpd.setThemeDark(false);
        dpd.setYearRange(2017, 2030);
        dpd.show(getFragmentManager(), "Datepickerdialog");
    }

    private void showTimePicker() {
        Calendar calendar = Calendar.getInstance();
        // Setting HOUR to 0 with AM_PM set to AM makes HOUR_OF_DAY 0, so the start time opens at
        // 00:00 while the end time opens at the current time.
        calendar.set(Calendar.HOUR, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.set(Calendar.AM_PM, Calendar.AM);

        Calendar endCalendar = Calendar.getInstance();
        TimePickerDialog tpd = TimePickerDialog.newInstance(this, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), false,
                endCalendar.get(Calendar.HOUR_OF_DAY), endCalendar.get(Calendar.MINUTE));
        tpd.dismissOnPause(false);
        tpd.show(getFragmentManager(), "Timepickerdialog");
    }

    private void showTransactions(List<PointsTransaction> transactions, int tansactionLayout) {
        // Each result builds a new layout manager and adapter, replacing the previous list instead
        // of updating it.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PointsTransactionQuickAdapter(this, transactions, user, tansactionLayout);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
            }
        });
        adapter.openLoadAnimation();
        recyclerView.setAdapter(adapter);
    }

    private void loadTransactions(DateTime fromDate, DateTime toDate) {
        // Type and action filters are cleared before each fetch, so only the user and date range
        // narrow the results.
        presenter.setTypeFilter(null);
        presenter.setActionFilter(null);
        presenter.resetFilters();
        // A passed-in user is always fetched alone; otherwise fetch-all is switched on only when
        // the logged-in user has admin access.
        if (selectedUser != null) {
            presenter.setUser(selectedUser);
            presenter.setFetchAll(false);
        } else {
            presenter.setUser(user);
            presenter.setFetchAll(PermissionUtils.hasAdminAccess(user));
        }
        presenter.setFromDate(fromDate);
        presenter.setToDate(toDate);
        presenter.fetch();
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int month, int dayOfMonth, int yearEnd, int monthEnd, int dayOfMonthEnd) {
        // Picker months start at 0 and Joda months start at 1, so a picker month of 0 becomes
        // January (1).
        fromDate = new DateTime(year, month + 1, dayOfMonth, 0, 0, 0, DateTimeZone.forTimeZone(TimeZone.getDefault()));
        // The end is set to 00:01, so picking the same day for both ends still gives an end after
        // the start.
        toDate = new DateTime(yearEnd, monthEnd + 1, dayOfMonthEnd, 0, 1, 0, DateTimeZone.forTimeZone(TimeZone.getDefault()));
        // When the start is after the end, the time picker is not opened, and nothing is loaded
        // until a new range is picked.
        if (fromDate.getMillis() > toDate.getMillis())
            showMessage("From date is larger than To date!");
        else {
            showTimePicker();
        }
    }

    @Override
    public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute, int hourOfDayEnd, int minuteEnd) {
        // Only the hour and minute are replaced, so the end's 00:01 from onDateSet becomes the
        // chosen end time.
        fromDate = fromDate.withHourOfDay(hourOfDay);
        fromDate = fromDate.withMinuteOfHour(minute);
        toDate = toDate.withHourOfDay(hourOfDayEnd);
        toDate = toDate.withMinuteOfHour(minuteEnd);
        // getStandardDays counts whole 24-hour periods and drops any remainder: from 00:00 on day
        // 1 to 23:59 on day 101 counts as 100 and is allowed, but ending at 00:00 on day 102
        // counts as 101 and is rejected.
        long days = new Duration(fromDate, toDate).getStandardDays();
        if (days > 100)
            showMessage("Can't fetch data more than 100 days");
        else
            loadTransactions(fromDate, toDate);
    }

    //view

    @Override
    public void showTransactionList(List<PointsTransaction> transactions) {
        // All four list callbacks show their results with the same item layout.
        showTransactions(transactions, R.layout.list_item_points_transactions);
    }

    @Override
    public void retryLoad() {
        // A retry only hides the progress dialog; the user must pick a range again before anything
        // is fetched.
        hideProgress();
    }

    @Override
    public void showError(String title, String errorMessage) {
        showErrorDialog(title, errorMessage);
    }

    @Override
    public void showProgress() {
        // progressDialog is inherited from BaseActivity.
        progressDialog.show();
    }

    @Override
    public void showAllTransactions(List<PointsTransaction> transactions) {
        showTransactions(transactions, R.layout.list_item_points_transactions);
    }

    @Override
    public void showUserTransactions(List<PointsTransaction> transactions) {
        showTransactions(transactions, R.layout.list_item_points_transactions);
    }

    @Override
    public void showDeviceTransactions(List<PointsTransaction> transactions) {
        showTransactions(transactions, R.layout.list_item_points_transactions);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // This pairs with attachPresenter in onResume, so presenter results never reach a stopped
        // activity.
        presenter.detachView();
    }
}
