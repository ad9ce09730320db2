/*
 * Renders date-interval choices and switches each row between two arrangements inside one item
 * view, depending on the interval mode. A CUSTOM interval shows only its description, in an
 * indented text view. Every other mode shows the description above a separator line, followed by a
 * "from - to" time range.
 */
package com.cylelin.android.gpstracker.adapters;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.millitrek.atrack.gpstracker.R;
import com.cylelin.android.gpstracker.mvp.model.CustomDateTimeInterval;
import com.cylelin.android.gpstracker.mvp.model.DATE_INTERVAL_MODE;

import java.util.List;

public class DateIntervalQuickAdapter extends BaseQuickAdapter<CustomDateTimeInterval, BaseViewHolder> {

    public DateIntervalQuickAdapter(List<CustomDateTimeInterval> data) {
        super(R.layout.list_item_date_intervals, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CustomDateTimeInterval item) {
        // Both branches set the visibility of every toggled view because rows are recycled.
        // Without that, a row last used for a CUSTOM item would keep its time text hidden when
        // reused for another mode.
        if (item.getDateIntervalMode().equals(DATE_INTERVAL_MODE.CUSTOM)) {
                helper.getView(R.id.txtTimeDesc).setVisibility(View.GONE);
                helper.getView(R.id.horizontal_line_1).setVisibility(View.GONE);
                helper.getView(R.id.txtDescription).setVisibility(View.GONE);
                helper.getView(R.id.txtDescriptionWithMargin).setVisibility(View.VISIBLE);
                helper.setText(R.id.txtDescriptionWithMargin, item.getDescription());
        } else {
            helper.setText(R.id.txtDescription, item.getDescription());
            helper.getView(R.id.txtTimeDesc).setVisibility(View.VISIBLE);
            helper.getView(R.id.txtDescription).setVisibility(View.VISIBLE);
            helper.getView(R.id.txtDescriptionWithMargin).setVisibility(View.GONE);
            helper.getView(R.id.horizontal_line_1).setVisibility(View.VISIBLE);
            // For example, a from text of "08:00" and a to text of "10:00" give "08:00 - 10:00".
            helper.setText(R.id.txtTimeDesc, item.getFromDesc() + " - " + item.getToDesc());
        }
    }
}
