/*
 * Binds notification rules to list rows. Each row shows the type name, looked up through the host
 * activity, an optional alarm list, an optional calendar name, and YES/NO values for all devices
 * and for the web, SMS, mail and FCM channels.
 */
package com.cylelin.android.gpstracker.adapters;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.millitrek.atrack.gpstracker.R;
import com.cylelin.android.gpstracker.NotificationCollectionActivity;
import com.cylelin.android.gpstracker.mvp.model.Calendar;
import com.cylelin.android.gpstracker.mvp.model.Notification;
import com.cylelin.android.gpstracker.utils.CollectionUtils;
import com.cylelin.android.gpstracker.utils.IconUtils;

import java.util.LinkedHashMap;
import java.util.List;

public class NotificationQuickAdapter extends BaseQuickAdapter<Notification, BaseViewHolder> {

    /**
     * Calendars keyed by id and used only to show the name of a notification's calendar.
     */
    private LinkedHashMap<Long, Calendar> calendars;

    public NotificationQuickAdapter(List<Notification> notifications, LinkedHashMap<Long, Calendar> calendars) {
        super(R.layout.list_item_notifications, notifications);
        this.calendars = calendars;
    }

    @Override
    protected void convert(BaseViewHolder holder, Notification item) {
        // mContext is cast to NotificationCollectionActivity, so this adapter only works inside
        // that activity.
        holder.setText(R.id.txtName, ((NotificationCollectionActivity) mContext).getNotificationTypeName(IconUtils.mapNotificationType(item.getType())));

        // Setting Alarms as sub txt if present
        String alarms = item.getString("alarms");
        TextView txtAlarmTypes = holder.getView(R.id.txtAlarmTypes);
        // A null or empty alarms value hides the line; GONE also frees its space in the row.
        if (CollectionUtils.isEmpty(alarms)) {
            txtAlarmTypes.setVisibility(View.GONE);
        } else {
            txtAlarmTypes.setVisibility(View.VISIBLE);
            txtAlarmTypes.setText("( " + alarms + " )");
        }

        // Setting Calendar if present
        TextView txtCalendar = holder.getView(R.id.txtCalendar);
        // An id of zero means no calendar. An id not found in the map also hides the line, so get
        // is never called for a missing key.
        if (item.getCalendarId() == 0 || !calendars.containsKey(item.getCalendarId())) {
            txtCalendar.setVisibility(View.GONE);
        } else {
            txtCalendar.setVisibility(View.VISIBLE);
            txtCalendar.setText("Calendar: " + calendars.get(item.getCalendarId()).getName());
        }

        holder.setText(R.id.txtAllDevices, "All Devices: " + formatYesNo(item.getAlways()));
        holder.setText(R.id.txtWeb, "Web: " + formatYesNo(item.getWeb()));
        holder.setText(R.id.txtSMS, "SMS: " + formatYesNo(item.getSms()));
        holder.setText(R.id.txtMail, "Mail: " + formatYesNo(item.getMail()));
        holder.setText(R.id.txtFirebase, "FCM: " + formatYesNo(item.getFirebase()));
    }

    private String formatYesNo(boolean condition) {
        return condition ? "YES" : "NO";
    }

}
