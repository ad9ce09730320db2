/*
 * PointsTransactionPresenter's fetch calls showProgress first, then one of three show methods,
 * then retryLoad after a result or an error. showError is redeclared abstract, so implementers
 * must handle it.
 */
package com.cylelin.android.gpstracker.presentation.view;

import com.cylelin.android.gpstracker.mvp.model.PointsTransaction;

import java.util.List;

public interface PointsTransactionView extends BaseView {
    void showAllTransactions(List<PointsTransaction> transactions);

    void showUserTransactions(List<PointsTransaction> transactions);

    void showDeviceTransactions(List<PointsTransaction> transactions);

    void showTransactionList(List<PointsTransaction> transactions);

    void showProgress();

    void retryLoad();

    @Override
    void showError(String title, String message);
}
