/*
 * Shows the commands passed to setCommands as rows in a bottom sheet and hands the tapped Command
 * to the listener. Both setters have to run before the view is created, because the adapter is
 * built in onCreateView and a tap with no listener throws NullPointerException. The list and
 * listener are plain fields, not arguments, so they are lost if the system recreates the fragment.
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
import com.cylelin.android.gpstracker.adapters.DeviceCommandsQuickAdapter;
import com.cylelin.android.gpstracker.mvp.model.Command;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom sheet listing the saved commands of a device; a tap hands the command to the listener.
 */
public class CommandSendFragment extends BottomSheetDialogFragment {
    /**
     * Starts as an empty list, so the sheet shows no rows if setCommands is never called.
     */
    private List<Command> commands = new ArrayList<>();
    private OnCommandSelectedListener listener;

    public static CommandSendFragment newInstance() {
        return new CommandSendFragment();
    }

    public void setCommands(List<Command> commands) {
        this.commands = commands;
    }

    public void setOnCommandSelectedListener(OnCommandSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list, container, false);
        ((TextView) view.findViewById(R.id.listTitle)).setText("Send Command");
        DeviceCommandsQuickAdapter adapter = new DeviceCommandsQuickAdapter(commands);
        // The lambda reads the commands field when the row is tapped, so it must still be the list
        // the adapter shows; swapping it after the view exists can match a row to the wrong
        // command.
        adapter.setOnItemClickListener((quickAdapter, row, position) -> listener.onCommandSelected(commands.get(position)));
        ((RecyclerView) view.findViewById(R.id.list)).setAdapter(adapter);
        return view;
    }

    public interface OnCommandSelectedListener {
        void onCommandSelected(Command command);
    }
}
