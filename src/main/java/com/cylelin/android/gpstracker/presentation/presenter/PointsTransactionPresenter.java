/*
 * Fetches points transactions for one request built from state the setters hold: range, type and
 * action filters, the chosen user and the fetchAll flag. fetch shows progress, sends the request
 * and picks one of three view methods by fetchAll and by whether the chosen user is the signed-in
 * one.
 */
package com.cylelin.android.gpstracker.presentation.presenter;

import com.cylelin.android.gpstracker.mvp.model.User;
import com.cylelin.android.gpstracker.network.ApiService;
import com.cylelin.android.gpstracker.presentation.view.PointsTransactionView;
import com.cylelin.android.gpstracker.utils.DateUtils;

import org.joda.time.DateTime;

import java.util.List;

import javax.inject.Inject;

/**
 * Points transactions over a time range: one user's, or every user's (fetchAll, admins).
 */
public class PointsTransactionPresenter extends RxPresenter<PointsTransactionView> {
    private final ApiService api;
    /**
     * The injected user, never reassigned; fetch compares its id with the chosen user's to tell
     * the own list from another user's.
     */
    private final User signedIn;
    private User user;
    private boolean fetchAll;
    private DateTime from;
    private DateTime to;
    /**
     * A null list means no filter is sent; resetFilters nulls both lists.
     */
    private List<String> types;
    private List<String> actions;

    @Inject
    public PointsTransactionPresenter(ApiService api, User user) {
        this.api = api;
        this.signedIn = user;
        this.user = user;
    }

    public void setTypeFilter(List<String> types) {
        this.types = types;
    }

    public void setActionFilter(List<String> actions) {
        this.actions = actions;
    }

    public void resetFilters() {
        types = null;
        actions = null;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public void setFetchAll(boolean fetchAll) {
        this.fetchAll = fetchAll;
    }

    public void setFromDate(DateTime from) {
        this.from = from;
    }

    public void setToDate(DateTime to) {
        this.to = to;
    }

    public void fetch() {
        view.showProgress();
        // With fetchAll the user id is null and the flag is TRUE; otherwise the user's id is sent
        // and the flag is null. from and to are formatted as set, so set them before fetch.
        call(api.getPointsTransactions(fetchAll ? null : user.getId(), DateUtils.format(from), DateUtils.format(to),
                fetchAll ? Boolean.TRUE : null, types, actions).toObservable(), transactions -> {
            // The third argument of call runs after the result or the error while a view is
            // attached, so retryLoad follows both outcomes.
            if (fetchAll) view.showAllTransactions(transactions);
            else if (user.getId() == signedIn.getId()) view.showTransactionList(transactions);
            else view.showUserTransactions(transactions);
        }, () -> view.retryLoad());
    }
}
