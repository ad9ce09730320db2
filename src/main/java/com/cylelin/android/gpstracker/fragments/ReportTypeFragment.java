/*
 * Bottom sheet that takes its title from the "data" string argument, lists the "ex_data" strings
 * and hands the tapped string to the listener. The arguments go in through newInstance, so they
 * survive recreation by the system; the listener is a plain field that must be set again, and a
 * tap without it throws NullPointerException.
 */
package com.cylelin.android.gpstracker.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.millitrek.atrack.gpstracker.R;
import com.cylelin.android.gpstracker.adapters.StringQuickAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom sheet of report types: the title comes in the "data" argument, the types in "ex_data".
 */
public class ReportTypeFragment extends BottomSheetDialogFragment {
    private OnItemSelectedListener listener;

    /**
     * Pass a non-null bundle: onCreateView reads it without a null check.
     */
    public static ReportTypeFragment newInstance(Bundle arguments) {
        ReportTypeFragment fragment = new ReportTypeFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list, container, false);
        ((TextView) view.findViewById(R.id.listTitle)).setText(getArguments().getString("data"));
        // A missing "ex_data" list gives an empty sheet instead of a crash; a missing "data"
        // leaves the title blank.
        List<String> items = getArguments().getStringArrayList("ex_data");
        StringQuickAdapter adapter = new StringQuickAdapter(items != null ? items : new ArrayList<>());
        // The adapter's item at the tapped position is the string passed on.
        adapter.setOnItemClickListener((quickAdapter, row, position) -> listener.onItemSelected(adapter.getItem(position)));
        ((RecyclerView) view.findViewById(R.id.list)).setAdapter(adapter);
        return view;
    }

    public interface OnItemSelectedListener {
        void onItemSelected(String item);
    }
}
