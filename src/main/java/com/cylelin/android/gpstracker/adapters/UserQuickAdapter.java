/*
 * Binds user rows showing identity, disabled state and, when present, creation and expiration
 * times formatted for the current user. The listener given at construction fixes whether every row
 * shows two action buttons, which send the bound user to the primary or the secondary callback.
 * Because visibility is set in both branches, recycled rows never keep a previous user's state.
 */
package com.cylelin.android.gpstracker.adapters;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.millitrek.atrack.gpstracker.R;
import com.cylelin.android.gpstracker.listeners.DeviceActionListener;
import com.cylelin.android.gpstracker.mvp.model.User;
import com.cylelin.android.gpstracker.utils.CollectionUtils;
import com.cylelin.android.gpstracker.utils.FormatUtils;

import java.util.List;

public class UserQuickAdapter extends BaseQuickAdapter<User, BaseViewHolder> {
    private User currentUser;
    private DeviceActionListener listener;

    public UserQuickAdapter(User currentUser, List<User> data, DeviceActionListener<User> listener) {
        super(R.layout.list_item_users, data);
        this.currentUser = currentUser;
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, User item) {
        helper.setText(R.id.txtName, "Name: " + item.getName())
                .setText(R.id.txtEmail, "Email: " + item.getEmail())
                .setText(R.id.txtUserName, "Username: " + item.getUsername())
                .setText(R.id.txtDisabled, "Account Disabled: " + (item.isDisabled() ? "YES" : "NO"))
                .setText(R.id.txtMobileNumber, "Mobile: " + item.getPhone());
        // The time is shown only when CollectionUtils reports it as not empty; otherwise the view
        // is hidden rather than left with old text.
        if (!CollectionUtils.isEmpty(item.getCreationTime())) {
            helper.setVisible(R.id.txtCreation, true);
            helper.setText(R.id.txtCreation, "Creation Time: " + FormatUtils.formatTime(currentUser, item.getCreationTime()));
        } else {
            helper.setVisible(R.id.txtCreation, false);
        }
        if (!CollectionUtils.isEmpty(item.getExpirationTime())) {
            helper.setVisible(R.id.txtExpiration, true);
            helper.setText(R.id.txtExpiration, "Expiration Time: " + FormatUtils.formatTime(currentUser, item.getExpirationTime()));
        } else {
            helper.setVisible(R.id.txtExpiration, false);
        }
        // The listener is only set in the constructor, so all rows either show buttons or hide
        // them; the first button calls the primary action and the second calls the secondary
        // action.
        if (listener != null) {
            helper.getView(R.id.buttonsContainer).setVisibility(View.VISIBLE);
            helper.getView(R.id.btnUpdate).setOnClickListener(v -> {
                listener.onPrimaryAction(item);
            });
            helper.getView(R.id.btnUpdate1).setOnClickListener(v -> {
                listener.onSecondaryAction(item);
            });
        } else {
            helper.getView(R.id.buttonsContainer).setVisibility(View.GONE);
        }
    }
}
