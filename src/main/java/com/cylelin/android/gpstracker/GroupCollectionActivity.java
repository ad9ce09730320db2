/*
 * Shows groups as an expandable two-level list and edits them through one dialog. load asks the
 * presenter, onGroupsLoaded builds the tree, and every create or rename ends in
 * presenter.saveGroup. The adapter reports row taps, menu taps and per-group adds back through
 * OnGroupActionListener. The toolbar add button uses the same onAddClick with no parent.
 */
package com.cylelin.android.gpstracker;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.millitrek.atrack.gpstracker.R;
import com.cylelin.android.gpstracker.adapters.GroupExpandableItemAdapter;
import com.cylelin.android.gpstracker.di.component.ActivityComponent;
import com.cylelin.android.gpstracker.holders.DialogMultiTextViewHolder;
import com.cylelin.android.gpstracker.mvp.model.Group;
import com.cylelin.android.gpstracker.mvp.model.GroupLevel0Item;
import com.cylelin.android.gpstracker.utils.PermissionUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Groups on two levels: a top-level group expands to its branches. Add creates a group, a group's add
 * creates a branch of it; a tap on a row or its menu renames it.
 */
public class GroupCollectionActivity extends CollectionActivity implements GroupExpandableItemAdapter.OnGroupActionListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupToolbar(toolbar, "All Groups", null, true);
        // Read-only users get no top-level add button.
        if (PermissionUtils.isReadonly(user))
            makeViewGone(buttonAdd);
        else
            buttonAdd.setOnClickListener(view -> onAddClick(null));
    }

    @Override
    protected void inject(ActivityComponent component) {
        component.inject(this);
    }

    @Override
    protected void load() {
        presenter.loadGroups();
    }

    @Override
    public void onGroupsLoaded(List<Group> groups) {
        // Groups with groupId 0 are the top level; a group under one of them is its branch.
        LinkedHashMap<Long, GroupLevel0Item> topLevel = new LinkedHashMap<>();
        for (Group group : groups)
            if (group.getGroupId() == 0) topLevel.put(group.getId(), new GroupLevel0Item(group));
        // This second pass lets a branch listed before its parent still land under it. Example: A
        // (id 1, groupId 0), B (id 2, groupId 1) and C (id 3, groupId 2) show as A with branch B.
        // C has no top-level parent, so it is not shown.
        for (Group group : groups)
            if (topLevel.containsKey(group.getGroupId())) topLevel.get(group.getGroupId()).addSubItem(group);
        // Top-level groups keep the order they arrived in, because the map is a LinkedHashMap.
        recyclerView.setAdapter(new GroupExpandableItemAdapter(new ArrayList<MultiItemEntity>(topLevel.values()), this));
    }

    @Override
    public void onGroupClick(Group group) {
        showGroupDialog(group);
    }

    @Override
    public void onGroupMenuClick(Group group, View v) {
        showGroupDialog(group);
    }

    /**
     * A new group under parent, or a top-level one when parent is null.
     */
    @Override
    public void onAddClick(Group parent) {
        Group group = new Group();
        if (parent != null) group.setGroupId(parent.getId());
        showGroupDialog(group);
    }

    private void showGroupDialog(Group group) {
        View view = getLayoutInflater().inflate(R.layout.dialog_double_txt_submit, null);
        DialogMultiTextViewHolder holder = new DialogMultiTextViewHolder(view);
        AlertDialog dialog = new AlertDialog.Builder(this).setView(view).create();
        setTextValue(holder.getFirstLabel(), "Group Name");
        setTextValue(holder.getFirstInput(), group.getName());
        makeViewGone(holder.getSecondLabel());
        makeViewGone(holder.getSecondInput());
        // Id 0 marks a group not yet on the server, as built by onAddClick.
        setTextValue(holder.getSubmitText(), group.getId() == 0 ? "Create Group" : "Update Group");
        holder.getSubmitButton().setOnClickListener(v -> {
            // The name is written into the same Group object the dialog was opened with, parent id
            // included, and that object is what gets saved.
            group.setName(readText(holder.getFirstInput()));
            presenter.saveGroup(group);
            dialog.dismiss();
        });
        dialog.show();
    }
}
