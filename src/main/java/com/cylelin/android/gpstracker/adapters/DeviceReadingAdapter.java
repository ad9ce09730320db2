/*
 * Edits a list of fuel readings in place: each DeviceFuelReading gets one row with a volume field,
 * a reading field and a cancel button. Typed text goes to per-row text watchers built from this
 * adapter and the item, and parseNumber turns that text into a number. The cancel button reports
 * the row's layout position to the OnCancelListener.
 */
package com.cylelin.android.gpstracker.adapters;

import android.text.TextWatcher;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.millitrek.atrack.gpstracker.R;
import com.cylelin.android.gpstracker.mvp.model.DeviceFuelReading;

import java.util.ArrayList;

public class DeviceReadingAdapter extends BaseQuickAdapter<DeviceFuelReading, BaseViewHolder> {
    private OnCancelListener listener;

    /**
     * Blank or whitespace-only text gives 0.0, matching show, which displays 0 as blank. Any other
     * text goes to Double.parseDouble, which throws NumberFormatException for input such as "12a".
     */
    final double parseNumber(CharSequence text) {
        String trimmedInput = toTrimmedString(text);
        return trimmedInput.isEmpty() ? 0.0 : Double.parseDouble(trimmedInput);
    }

    private String toTrimmedString(CharSequence input) {
        return input.toString().trim();
    }

    public DeviceReadingAdapter(OnCancelListener listener) {
        // The adapter starts with an empty list, so rows appear only as items are added.
        super(R.layout.list_item_device_reading, new ArrayList<>());
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, DeviceFuelReading item) {
        show(helper.getView(R.id.txtVolume), item.getVolume(), new VolumeTextWatcher(this, item));

        show(helper.getView(R.id.txtReading), item.getReading(), new ReadingTextWatcher(this, item));

        // The position is read when the button is clicked, not at bind time, so it stays current
        // after earlier rows are removed.
        helper.getView(R.id.cancel).setOnClickListener(v -> listener.onCancel(helper.getLayoutPosition()));

    }

    /**
     * A reused row drops the watcher of the item it showed before, then shows this item's value (0 as blank).
     */
    private void show(EditText view, double value, TextWatcher watcher) {
        // The view's tag holds its current watcher so the next bind can find and remove it. The
        // text is set before the new watcher is added, so filling the field does not fire that
        // watcher for this item.
        view.removeTextChangedListener((TextWatcher) view.getTag());
        view.setText(value == 0 ? "" : String.valueOf(value));
        view.setTag(watcher);
        view.addTextChangedListener(watcher);
    }

    /**
     * Receives the layout position of the row whose cancel button was tapped.
     */
    public interface OnCancelListener {
        void onCancel(int position);
    }
}
