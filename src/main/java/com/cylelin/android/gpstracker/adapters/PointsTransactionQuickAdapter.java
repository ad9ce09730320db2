/*
 * Renders a history of points transactions. Each row colours and signs the amount by transaction
 * type, turns the purpose code into a readable message, and formats the time for the user. A
 * detail panel with rate, old points and remarks is shown only to admins, or to managers on
 * transactions they performed themselves. Colours are looked up through the dialog passed in.
 */
package com.cylelin.android.gpstracker.adapters;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.millitrek.atrack.gpstracker.R;
import com.cylelin.android.gpstracker.DashboardBaseDialog;
import com.cylelin.android.gpstracker.mvp.model.PointsTransaction;
import com.cylelin.android.gpstracker.mvp.model.User;
import com.cylelin.android.gpstracker.utils.FormatUtils;
import com.cylelin.android.gpstracker.utils.PermissionUtils;

import java.util.HashMap;
import java.util.List;

public class PointsTransactionQuickAdapter extends BaseQuickAdapter<PointsTransaction, BaseViewHolder> {

    private User user;
    /**
     * Maps purpose codes to the text shown in each row; filled once in the constructor.
     */
    private HashMap<String, String> purposeMessages;

    /**
     * Used only to look up colour resources.
     */
    private DashboardBaseDialog resolver;

    /**
     * The caller picks the layout, which must contain every view id used in convert.
     */
    public PointsTransactionQuickAdapter(DashboardBaseDialog activity, List<PointsTransaction> pointsTransactions, User user, int layoutId) {
        super(layoutId, pointsTransactions);

        purposeMessages = new HashMap<>();

        this.user = user;
        resolver = activity;

        purposeMessages.put("USER_MAIDEN", "Point deducted for new user");
        purposeMessages.put("USER_MAIDEN_POINTS", "New User Points");
        purposeMessages.put("USER_REVIVAL", "Points deducted for user renewal");
        purposeMessages.put("USER_REVIVAL_POINTS", "User renewal Points");
        purposeMessages.put("DEVICE_MAIDEN", "Point deducted for new device");
        purposeMessages.put("DEVICE_MAIDEN_POINTS", "New Device Points");
        purposeMessages.put("DEVICE_REVIVAL", "Points deducted for device renewal");
        purposeMessages.put("DEVICE_REVIVAL_POINTS", "Device renewal Points");
    }

    @Override
    protected void convert(BaseViewHolder helper, PointsTransaction item) {

        // Admins see details on every row. A manager whose id is 7 sees them only where actionById
        // is 7.
        boolean showProperties = PermissionUtils.isAdmin(user) || (PermissionUtils.isManager(user) && item.getActionById() == user.getId());
        String sign = "";
        // Only ADD and DEDUCT set colours and a sign; any other type leaves the sign empty and
        // does not touch the text colours.
        switch (item.getType()) {
            case "ADD":
                ((TextView) helper.getView(R.id.txtPoints)).setTextColor(resolver.resolveColor(R.color.green_dark));
                ((TextView) helper.getView(R.id.txtTransactionPurpose)).setTextColor(resolver.resolveColor(R.color.green_dark));
                ((TextView) helper.getView(R.id.txtTransactionTime)).setTextColor(resolver.resolveColor(R.color.green_dark));
                sign = "+";
                break;
            case "DEDUCT":
                ((TextView) helper.getView(R.id.txtPoints)).setTextColor(resolver.resolveColor(R.color.red));
                ((TextView) helper.getView(R.id.txtTransactionPurpose)).setTextColor(resolver.resolveColor(R.color.red));
                ((TextView) helper.getView(R.id.txtTransactionTime)).setTextColor(resolver.resolveColor(R.color.red));
                sign = "-";
                break;
        }

        helper.setText(R.id.txtTransactionPurpose, "" + purposeMessages.get(item.getPurpose()));
        // For example, DEDUCT with 5 points shows "-5".
        helper.setText(R.id.txtPoints, sign + item.getPoints());
        helper.setText(R.id.txtTransactionTime, FormatUtils.formatUserTime(user, item.getTransactionTime()));

        LinearLayout actionProperties = helper.getView(R.id.actionProperties);
        // Every optional view is set to VISIBLE or GONE on each bind, so a recycled row never
        // keeps the previous transaction's panel state.
        if (showProperties) {
            actionProperties.setVisibility(View.VISIBLE);
            helper.setVisible(R.id.actionProperties, true);
            helper.setText(R.id.txtRate, "Rate : " + item.getRate());

            TextView txtOldPoints = helper.getView(R.id.txtOldPoints);
            // The old points line appears only when the attribute exists, and it is read as a
            // long.
            if (item.attributesContainskey("oldPoints")) {
                txtOldPoints.setVisibility(View.VISIBLE);
                txtOldPoints.setText("Old Points : " + item.getLong("oldPoints"));
            } else {
                txtOldPoints.setVisibility(View.GONE);
            }

            TextView txtRemarks = helper.getView(R.id.txtRemarks);
            if (item.attributesContainskey("remarks")) {
                txtRemarks.setVisibility(View.VISIBLE);
                txtRemarks.setText("Remarks : " + item.getString("remarks"));
            } else {
                txtRemarks.setVisibility(View.GONE);
            }
        } else {
            actionProperties.setVisibility(View.GONE);
        }
    }
}
