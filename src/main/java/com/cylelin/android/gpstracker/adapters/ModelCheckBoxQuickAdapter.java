/*
 * Shows a filterable list of checkable models of several types, each labelled in a way that
 * depends on its type, and reports each check or uncheck to a selection listener as a Permission.
 * One shared Permission, given by the caller, is filled with the item's class and id on each
 * toggle, so setPermission and setListener must both be called before any box changes. The ids
 * passed through setSelectedIds decide which boxes show as checked. filter narrows the shown list
 * from a full copy taken at construction.
 */
package com.cylelin.android.gpstracker.adapters;

import android.text.TextUtils;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.millitrek.atrack.gpstracker.R;
import com.cylelin.android.gpstracker.mvp.model.Attribute;
import com.cylelin.android.gpstracker.mvp.model.BaseModel;
import com.cylelin.android.gpstracker.mvp.model.Calendar;
import com.cylelin.android.gpstracker.mvp.model.Command;
import com.cylelin.android.gpstracker.mvp.model.Device;
import com.cylelin.android.gpstracker.mvp.model.Driver;
import com.cylelin.android.gpstracker.mvp.model.Geofence;
import com.cylelin.android.gpstracker.mvp.model.Group;
import com.cylelin.android.gpstracker.mvp.model.ManagedUser;
import com.cylelin.android.gpstracker.mvp.model.Notification;
import com.cylelin.android.gpstracker.mvp.model.Permission;
import com.cylelin.android.gpstracker.mvp.model.User;
import com.cylelin.android.gpstracker.utils.CollectionUtils;
import com.cylelin.android.gpstracker.utils.SelectionListener;

import java.util.ArrayList;
import java.util.List;

public class ModelCheckBoxQuickAdapter<T extends BaseModel> extends BaseQuickAdapter<T, BaseViewHolder> {

    private SelectionListener listener;
    /**
     * A single instance is reused for every toggle and its class and id are overwritten before
     * each callback, so a listener that keeps the reference sees later toggles change it.
     */
    private Permission permission;
    /**
     * Only read here, never changed, so after a callback it is up to the caller to update this
     * list.
     */
    private List<Long> selectedIds = new ArrayList<>();
    /**
     * The same list the base adapter displays; filter rewrites its contents in place.
     */
    private List<T> items;
    /**
     * Snapshot of the constructor's items and the source that every filter searches.
     */
    private List<T> allItems;

    public ModelCheckBoxQuickAdapter(List<T> items) {
        super(R.layout.list_item_checkbox, items);
        this.items = items;
        allItems = new ArrayList<>();
        allItems.addAll(items);
    }

    @Override
    protected void convert(BaseViewHolder helper, T item) {

        helper.setText(R.id.heading, getLabel(item));
        CheckBox checkBox = helper.getView(R.id.circleCheckBox);
        // The new listener replaces the one left by a recycled row before setChecked runs.
        // setChecked then only fires it in a state the guards ignore (checked with the id already
        // selected, or unchecked with the id absent), so binding a row never reports a change.
        checkBox.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            // User items are reported with the ManagedUser class; every other item uses its own
            // runtime class.
            permission.setPropertyClass(item.getClass().equals(User.class) ? ManagedUser.class : item.getClass());
            permission.setPropertyId(item.getId());
            if (isChecked) {
                // Only a real change from selectedIds reaches the listener; checking an id already
                // selected, or unchecking one that is not selected, is silent.
                if (!selectedIds.contains(item.getId()))
                listener.onChecked(permission);
            } else {
                if (selectedIds.contains(item.getId()))
                listener.onUnchecked(permission);
            }
        });
        checkBox.setChecked(selectedIds.contains(item.getId()));
    }

    public void setPermission(Permission permission) {
        this.permission = permission;
    }

    public void setListener(SelectionListener listener) {
        this.listener = listener;
    }

    /**
     * Matches the exact runtime class, so subclasses fall through. Any type not listed gets a null
     * label.
     */
    private String getLabel(T item) {
        String label = null;
        if (item.getClass().equals(Device.class)) {
            label = ((Device) item).getName();
        } else if (item.getClass().equals(User.class)) {
            label = ((User) item).getName();
        } else if (item.getClass().equals(Group.class)) {
            Group group = (Group) item;
            // A group with a nonzero groupId is labelled as a branch and one with zero as a
            // company. For example, groupId 5 with name "North" gives "Branch: North".
            if (group.getGroupId() != 0) {
                label = "Branch: " + group.getName();
            } else {
                label = "Company: " + group.getName();
            }
        } else if (item.getClass().equals(Geofence.class)) {
            Geofence geofence = (Geofence) item;
            // The calendar name and the description are each added on a new line in parentheses,
            // and only when they are not null.
            label = geofence.getName() + (geofence.getCalendarName() != null ? ("\n ( " + geofence.getCalendarName() + " )") : "")
                    + (geofence.getDescription() != null ? ("\n (" + geofence.getDescription() + ")") : "");
        } else if (item.getClass().equals(Notification.class)) {
            Notification notification = (Notification) item;
            label = notification.getShowName() + (notification.getCalendarName() != null ? ("\n ( " + notification.getCalendarName() + " )") : "")
                    + (notification.getString("alarms") != null ? ("\n ( " + notification.getString("alarms") + " )") : "")
                    + getNotificatorsLabel(notification);
        } else if (item.getClass().equals(Driver.class)) {
            label = ((Driver) item).getName();
        }else if (item.getClass().equals(Calendar.class)) {
            label = ((Calendar) item).getName();
        }else if (item.getClass().equals(Attribute.class)) {
            Attribute attribute = (Attribute) item;
            label = attribute.getAttribute() + (attribute.getDescription() != null ? ( " (" + attribute.getDescription() + ")") : "");
        }else if (item.getClass().equals(Command.class)) {
            label = ((Command) item).getDescription();
        }
        return label;
    }

    /**
     * Returns "" when there are no notificators. Otherwise the channels come from the four boolean
     * flags in a fixed order; for example, mail and web set gives "\n ( Mail,Web )".
     */
    private String getNotificatorsLabel(Notification notification) {
        if (notification.getNotificators() != null && !notification.getNotificators().isEmpty()) {
            notification.getNotificatorsTypes();
            List<String> channels = new ArrayList<>();
            if (notification.getFirebase()) {
                channels.add("FCM");
            }
            if (notification.getMail()) {
                channels.add("Mail");
            }
            if (notification.getSms()) {
                channels.add("SMS");
            }
            if (notification.getWeb()) {
                channels.add("Web");
            }
            return "\n ( " + CollectionUtils.join(channels, ",") + " )";
        } else {
            return "";
        }
    }

    private boolean matchesFilter(String name, CharSequence filterString) {
        // An empty or null label never matches.
        if (CollectionUtils.isEmpty(name)) {
            return false;
        }
        name = name.toLowerCase();
        return name.contains(filterString);
    }

    /**
     * Rebuilds the shown list from allItems: an empty or null query restores everything, otherwise
     * items whose label contains the query are kept. The list is cleared and refilled, not
     * replaced, because the base adapter holds this same reference.
     */
    public void filter(CharSequence filterString) {

        ArrayList matches = new ArrayList<>();
        if (!TextUtils.isEmpty(filterString)) {
            // Search the full list so that a shorter query brings back earlier matches
            for (T item : allItems) {
                if (matchesFilter(getLabel(item), filterString)) {
                    matches.add(item);
                }
            }
        } else {
            matches.addAll(allItems);
        }
        items.clear();
        items.addAll(matches);
        notifyDataSetChanged();
        // Clearing here is harmless because the items were already copied into the shown list.
        matches.clear();
    }

    public void setSelectedIds(List<Long> selectedIds) {
        // The reference is kept, so any later change the caller makes to this list affects check
        // states at the next bind.
        this.selectedIds = selectedIds;
    }
}
