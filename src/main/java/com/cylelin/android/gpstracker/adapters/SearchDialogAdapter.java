/*
 * Binds search results of a single model type, chosen by the class given at construction: users,
 * devices, drivers, or devices paired with their last position. When a search text is set, each
 * shown string is passed through a highlight helper that marks it with a configured color. Rows
 * alternate background colors by position. User and device rows can show two action buttons. If a
 * listener is set, every row also reports clicks and long clicks, along with the search context
 * set through the chained setters.
 */
package com.cylelin.android.gpstracker.adapters;

import android.os.Build;
import android.text.SpannableStringBuilder;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.millitrek.atrack.gpstracker.R;
import com.cylelin.android.gpstracker.listeners.ItemActionListener;
import com.cylelin.android.gpstracker.listeners.SearchContext;
import com.cylelin.android.gpstracker.mvp.model.BaseModel;
import com.cylelin.android.gpstracker.mvp.model.Device;
import com.cylelin.android.gpstracker.mvp.model.DeviceCumPosition;
import com.cylelin.android.gpstracker.mvp.model.Driver;
import com.cylelin.android.gpstracker.mvp.model.User;

import ir.mirrajabi.searchdialog.StringsHelper;

import java.util.List;

public class SearchDialogAdapter<T extends BaseModel> extends BaseQuickAdapter<T, BaseViewHolder> {

    /**
     * Decides which branch convert uses for every item, so each item is cast to this class and all
     * items must be of it.
     */
    private Class<T> modelClass;
    private SearchContext searchContext;
    private ItemActionListener listener;
    private String searchText;
    /**
     * Nothing in this class changes it; with it true, highlighting depends only on whether a
     * search text is set.
     */
    private boolean highlightEnabled = true;
    /**
     * When true, user and device rows hide their action button container; driver and
     * device-position rows never touch it.
     */
    private boolean hideActions = false;
    /**
     * Only switches the ID view to visible; when false the view keeps whatever visibility the
     * layout or a previous binding gave it.
     */
    private boolean showId;

    public SearchDialogAdapter(List<T> data, int layoutResId, Class<T> modelClass, boolean hideActions, boolean showId) {
        super(layoutResId, data);
        this.modelClass = modelClass;
        this.hideActions = hideActions;
        this.showId = showId;
    }

    /**
     * From API 23 the theme-aware overload is used with a null theme; older versions fall back to
     * the single-argument form, which is the only one available there.
     */
    private int resolveColor(int id) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            return mContext.getResources().getColor(id, null);
        return mContext.getResources().getColor(id);
    }

    /**
     * Passes the target, the current search text and the resolved highlight color to the search
     * dialog library; callers only reach this when the search text is not null.
     */
    private SpannableStringBuilder highlight(String target) {
        return StringsHelper.highlightLCS(target, getSearchText(), resolveColor(R.color.searchDialogResultHighlightColor));
    }

    /**
     * Returns this so it can be chained with setSearchText; the context is handed unchanged to
     * every listener callback.
     */
    public SearchDialogAdapter setSearchContext(SearchContext searchContext) {
        this.searchContext = searchContext;
        return this;
    }

    /**
     * Setting null turns highlighting off for rows bound afterwards; rows already on screen change
     * only when they are bound again.
     */
    public SearchDialogAdapter setSearchText(String searchText) {
        this.searchText = searchText;
        return this;
    }

    /**
     * Every row first gets its background, then type-specific text, then click wiring. Casts use
     * the configured model class, so a mismatched item throws a ClassCastException.
     */
    @Override
    protected void convert(BaseViewHolder helper, T item) {
        // Layout position parity alternates colors: positions 0, 2 and 4 get the solitude color,
        // while 1, 3 and 5 get the ghost color.
        if(helper.getLayoutPosition() % 2 == 0)
            helper.itemView.setBackgroundColor(resolveColor(R.color.white_solitude));
        else
            helper.itemView.setBackgroundColor(resolveColor(R.color.white_ghost));
        // Plain and highlighted paths set the same six views with the same captions; only the
        // highlight wrapping differs.
        if (modelClass.equals(User.class)) {
            if (searchText == null || !highlightEnabled)
                helper.setText(R.id.txtName, "Name: " + ((User) item).getName())
                        .setText(R.id.txtEmail, "Email: " + ((User) item).getEmail())
                        .setText(R.id.txtUserName, "Username: " + ((User) item).getUsername())
                        .setText(R.id.txtUserLimit, "User Limit: " + ((User) item).getUserLimit())
                        .setText(R.id.txtDeviceLimit, "Device Limit: " + ((User) item).getDeviceLimit())
                        .setText(R.id.txtMobileNumber, "Mobile: " + ((User) item).getPhone());
            else
                helper.setText(R.id.txtName, highlight("Name: " + ((User) item).getName()))
                        .setText(R.id.txtEmail, highlight("Email: " + ((User) item).getEmail()))
                        .setText(R.id.txtUserName, highlight("Username: " + ((User) item).getUsername()))
                        .setText(R.id.txtUserLimit, highlight("User Limit: " + ((User) item).getUserLimit()))
                        .setText(R.id.txtDeviceLimit, highlight("Device Limit: " + ((User) item).getDeviceLimit()))
                        .setText(R.id.txtMobileNumber, highlight("Mobile: " + ((User) item).getPhone()));
            if (hideActions) helper.getView(R.id.buttonsContainer).setVisibility(View.GONE);
            else {
                helper.getView(R.id.buttonsContainer).setVisibility(View.VISIBLE);
                // 1 = first action button, 2 = second action button
                helper.getView(R.id.btnUpdate).setOnClickListener(v -> {
                    // The position is read when the click happens, not at bind time, so it matches
                    // the row's current place even after items shift. The listener null check is
                    // also done at click time.
                    if (listener != null) listener.onActionClick(searchContext, item, helper.getLayoutPosition(), 1);
                });
                helper.getView(R.id.btnUpdate1).setOnClickListener(v -> {
                    if (listener != null) listener.onActionClick(searchContext, item, helper.getLayoutPosition(), 2);
                });
            }
        } else if (modelClass.equals(Device.class)) {
            // The ID text is always filled below, but it only shows when this flag made it
            // visible.
            if (showId) {
                helper.getView(R.id.txtId).setVisibility(View.VISIBLE);
            }
            if (searchText == null || !highlightEnabled)
                helper.setText(R.id.txtName, ((Device) item).getName())
                        .setText(R.id.txtDeviceContact, "VTS: " + ((Device) item).getPhone())
                        .setText(R.id.txtIMEI, "IMEI: " + ((Device) item).getUniqueId())
                        .setText(R.id.txtDeviceModel, "Model: " + ((Device) item).getModel())
                        .setText(R.id.txtVehicleCategory, "Category: " + ((Device) item).getCategory())
                        .setText(R.id.txtContact, "Contact: " + ((Device) item).getContact())
                        .setText(R.id.txtId, "ID: " + ((Device) item).getId());
            else
                helper.setText(R.id.txtName, highlight(((Device) item).getName()))
                        .setText(R.id.txtDeviceContact, highlight("VTS: " + ((Device) item).getPhone()))
                        .setText(R.id.txtDeviceModel, highlight("Model: " + ((Device) item).getModel()))
                        .setText(R.id.txtIMEI, highlight("IMEI: " + ((Device) item).getUniqueId()))
                        .setText(R.id.txtVehicleCategory, highlight("Category: " + ((Device) item).getCategory()))
                        .setText(R.id.txtContact, highlight("Contact: " + ((Device) item).getContact()))
                        .setText(R.id.txtId, highlight("ID: " + ((Device) item).getId()));
            if (hideActions) helper.getView(R.id.buttonsContainer).setVisibility(View.GONE);
            else {
                helper.getView(R.id.buttonsContainer).setVisibility(View.VISIBLE);
                helper.getView(R.id.btnUpdate).setOnClickListener(v -> {
                    if (listener != null) listener.onActionClick(searchContext, item, helper.getLayoutPosition(), 1);
                });
                helper.getView(R.id.btnUpdate1).setOnClickListener(v -> {
                    if (listener != null) listener.onActionClick(searchContext, item, helper.getLayoutPosition(), 2);
                });
            }
        } else if (modelClass.equals(Driver.class)) {
            // Driver rows have no action buttons and show only a name and the unique identifier.
            if (searchText == null || !highlightEnabled)
                helper.setText(R.id.txtName, ((Driver) item).getName())
                        .setText(R.id.txtDescription, "Identifier: " + ((Driver) item).getUniqueId());
            else
                helper.setText(R.id.txtName, highlight(((Driver) item).getName()))
                        .setText(R.id.txtDescription, highlight("Identifier: " + ((Driver) item).getUniqueId()));
        } else if (modelClass.equals(DeviceCumPosition.class)) {
            if (searchText == null || !highlightEnabled) {
                helper.setText(R.id.txtName, ((DeviceCumPosition) item).getDevice().getName());
                // A device may have no known position; the address view is then set to empty so
                // that a recycled row does not keep an earlier address.
                if (((DeviceCumPosition) item).getPosition() != null) {
                    helper.setText(R.id.txtPingAddress, "" + ((DeviceCumPosition) item).getPosition().getAddress());
                }else{
                    helper.setText(R.id.txtPingAddress, "");
                }
            }
            else {
                helper.setText(R.id.txtName, highlight(((DeviceCumPosition) item).getDevice().getName()));
                if (((DeviceCumPosition) item).getPosition() != null) {
                    helper.setText(R.id.txtPingAddress, highlight("" + ((DeviceCumPosition) item).getPosition().getAddress()));
                }else{
                    helper.setText(R.id.txtPingAddress, "");
                }
            }
        }

        // Row click handlers are attached only if a listener exists when the row is bound, so
        // setListener must be called before binding for rows to respond. Binding again replaces
        // the previous handlers.
        if (listener != null) {
            helper.itemView.setOnClickListener(v -> listener.onItemClick(searchContext, item, helper.getLayoutPosition()));
            // Returning true consumes the long press, so the ordinary click handler does not also
            // fire for the same gesture.
            helper.itemView.setOnLongClickListener(v -> {
                listener.onItemLongClick(searchContext, item, helper.getLayoutPosition());
                return true;
            });
        }
    }

    /**
     * Used for both row clicks and action buttons; a raw listener type is accepted.
     */
    public void setListener(ItemActionListener listener) {
        this.listener = listener;
    }

    /**
     * The highlight helper reads the search text through this getter.
     */
    public String getSearchText() {
        return searchText;
    }
}
