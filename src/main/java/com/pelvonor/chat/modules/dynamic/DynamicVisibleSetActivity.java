/*
 * Builds four visibility options and shows them in one flat row list through an adapter with three
 * row types; each partial option carries four group rows and a friend-picker row. Two lists are
 * kept side by side: parents holds the options for checking and for the result, and rows holds
 * what is shown, with an option's children spliced in after it while expanded. The binders call
 * onChooseClick to expand, collapse or check an option, and onAllFriendClick to start the friend
 * picker. onActivityResult writes the picker's answer into the row that started it. Back returns
 * the checked option, or the first one if none is checked.
 */
package com.pelvonor.chat.modules.dynamic;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvonor.chat.R;
import com.pelvonor.chat.base.BaseActivity;
import com.pelvonor.chat.databinding.ActivityDynamicVisibleSetBinding;
import com.pelvonor.chat.model.User;
import com.pelvonor.chat.modules.dynamic.adapter.binder.DynamicVisibleAllFriendBinder;
import com.pelvonor.chat.modules.dynamic.adapter.binder.DynamicVisibleChildBinder;
import com.pelvonor.chat.modules.dynamic.adapter.binder.DynamicVisibleParentBinder;
import com.pelvonor.chat.modules.dynamic.adapter.item.DynamicVisibleAllFriendItem;
import com.pelvonor.chat.modules.dynamic.adapter.item.DynamicVisibleChildItem;
import com.pelvonor.chat.modules.dynamic.adapter.item.DynamicVisibleParentItem;
import com.pelvonor.common.view.adapter.BaseItemBinder;
import com.pelvonor.common.view.adapter.BaseViewHolderMulti;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Who may see a new moment (DynamicAddActivity, extra and result "visibleItem"): everyone, only
 * me, the chosen groups/friends, or all but the chosen groups/friends. The two partial options
 * open to their groups (fav_list, follow_list, friend_list, invite_user, sent as
 * permission[type]=*) and a hand-picked friend list (ChooseAllFriendActivity). Leaving the screen
 * hands the chosen option back with VISIBLE_SET_RESULT_CODE.
 */
public class DynamicVisibleSetActivity extends BaseActivity {

    /**
     * Lets onActivityResult pick out the friend picker's answer.
     */
    private static final int CHOOSE_FRIENDS_REQUEST_CODE = 1;
    /**
     * Group keys, in the same order as the names built in groups.
     */
    private static final String[] GROUP_TYPES = {"fav_list", "follow_list", "friend_list", "invite_user"};

    /**
     * The four options in display order; choose keeps at most one of them checked.
     */
    private final List<DynamicVisibleParentItem> parents = new ArrayList<>();
    /**
     * Displayed rows: the parents plus the children of any expanded parent. getItemViewType reads
     * the row kinds from here.
     */
    private final List<Object> rows = new ArrayList<>();
    private RowAdapter adapter;
    /**
     * The friend-picker row waiting for an answer; it is cleared on every result, so a later
     * result cannot reach an old row.
     */
    private DynamicVisibleAllFriendItem choosingFor;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityDynamicVisibleSetBinding binding = ActivityDynamicVisibleSetBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Null when the caller passes no earlier choice; buildOptions then keeps its defaults.
        buildOptions((DynamicVisibleParentItem) getIntent().getSerializableExtra("visibleItem"));
        adapter = new RowAdapter();
        binding.lvDynamicVisibleSet.setLayoutManager(new LinearLayoutManager(this));
        binding.lvDynamicVisibleSet.setAdapter(adapter);
    }

    private void buildOptions(DynamicVisibleParentItem chosen) {
        // The first option starts checked, so with nothing passed in the screen opens on it.
        parents.add(new DynamicVisibleParentItem(getString(R.string.text_public), true, "所有人可见"));
        parents.add(new DynamicVisibleParentItem(getString(R.string.text_private), false, "仅自己可见"));
        // Each partial option gets its own fresh child list from groups, so choices under one
        // never touch the other.
        parents.add(new DynamicVisibleParentItem(getString(R.string.part_visible), false, "选中的人可见", true, groups(false)));
        parents.add(new DynamicVisibleParentItem(getString(R.string.let_who_cant_see), false, "选中的人不可见", true, groups(true)));
        if (chosen != null) {
            // The option chosen before comes back with its group and friend choices.
            for (int i = 0; i < parents.size(); i++) {
                DynamicVisibleParentItem p = parents.get(i);
                // Every option is unchecked first, so only a matching passed option ends up
                // checked.
                p.setCheck(false);
                if (p.getName().equals(chosen.getName())) {
                    chosen.setCheck(true);
                    // Starts collapsed, because rows at first holds only the parents.
                    chosen.setShowChild(false);
                    // The passed object itself takes the slot, keeping its own children and
                    // selected friends. It is matched by display name only.
                    parents.set(i, chosen);
                }
            }
        }
        rows.addAll(parents);
    }

    /**
     * red is true only for the children of the exclusion option and is handed unchanged to every
     * child row and to the friend row.
     */
    private List<Object> groups(boolean red) {
        // Names must line up with GROUP_TYPES index by index; both hold four entries.
        List<String> names = Arrays.asList(getString(R.string.fav), getString(R.string.fans), getString(R.string.friend), getString(R.string.student));
        List<Object> children = new ArrayList<>();
        for (int i = 0; i < GROUP_TYPES.length; i++) {
            children.add(new DynamicVisibleChildItem(names.get(i), false, "", red, GROUP_TYPES[i]));
        }
        // The friend-picker row always comes last among the children.
        children.add(new DynamicVisibleAllFriendItem(red));
        return children;
    }

    private DynamicVisibleParentItem checkedParent() {
        for (DynamicVisibleParentItem p : parents) if (p.isCheck()) return p;
        // Fallback when none is checked, for example after a passed option matched no name or
        // choose unchecked everything.
        return parents.get(0);
    }

    @Override
    public void onBackPressed() {
        Intent result = new Intent();
        // Returns the checked option object under the same extra key it came in with.
        result.putExtra("visibleItem", checkedParent());
        setResult(DynamicAddActivity.VISIBLE_SET_RESULT_CODE, result);
        // The result is set before super, because super finishes the activity.
        super.onBackPressed();
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the picker's request with result code 101, data and a pending row counts; anything
        // else leaves the row unchanged.
        if (requestCode == CHOOSE_FRIENDS_REQUEST_CODE && resultCode == 101 && data != null && choosingFor != null) {
            ArrayList<User> users = (ArrayList<User>) data.getSerializableExtra("checkList");
            choosingFor.setSelectUsers(users == null ? new ArrayList<>() : users);
            // A null list becomes empty, and the row counts as checked only when at least one
            // friend was picked.
            choosingFor.setCheck(users != null && !users.isEmpty());
            adapter.notifyDataSetChanged();
        }
        choosingFor = null;
    }

    private final DynamicVisibleParentBinder.OnChooseClick onChooseClick = new DynamicVisibleParentBinder.OnChooseClick() {
        @Override
        public void onClick(int addPosition, DynamicVisibleParentItem item) {
            List<Object> children = item.getChildItems();
            if (children == null || children.isEmpty()) return;
            // The same child objects are inserted and later removed, so their check states and
            // picks survive collapsing.
            if (item.isShowChild()) {
                rows.addAll(addPosition, children);
                adapter.notifyItemRangeInserted(addPosition, children.size());
            } else {
                rows.removeAll(children);
                adapter.notifyItemRangeRemoved(addPosition, children.size());
            }
        }

        @Override
        public void choose(DynamicVisibleParentItem item, boolean isCheck) {
            // Checks only the given option. With isCheck false none stays checked, and
            // checkedParent then falls back to the first option.
            for (DynamicVisibleParentItem p : parents) p.setCheck(p == item && isCheck);
            // Full refresh, because the check state of every option may have changed.
            adapter.notifyDataSetChanged();
        }
    };

    private final DynamicVisibleAllFriendBinder.OnAllFriendClick onAllFriendClick = item -> {
        choosingFor = item;
        Intent intent = new Intent(this, ChooseAllFriendActivity.class);
        // Sends a copy of the current picks, so the row's own list changes only when a result
        // comes back.
        intent.putExtra("chooseList", new ArrayList<>(item.getSelectUsers()));
        startActivityForResult(intent, CHOOSE_FRIENDS_REQUEST_CODE);
    };

    /** Rows of three kinds, each drawn by its binder. */
    private class RowAdapter extends RecyclerView.Adapter<BaseViewHolderMulti> {
        /**
         * The order must match view types 0, 1 and 2 from getItemViewType, which index this list
         * in onCreateViewHolder and onBindViewHolder.
         */
        private final List<BaseItemBinder<?>> binders = Arrays.asList(
                new DynamicVisibleParentBinder(onChooseClick),
                new DynamicVisibleChildBinder(),
                new DynamicVisibleAllFriendBinder(onAllFriendClick));

        @Override
        public int getItemViewType(int position) {
            Object row = rows.get(position);
            if (row instanceof DynamicVisibleParentItem) return 0;
            if (row instanceof DynamicVisibleChildItem) return 1;
            // Any other row is the friend-picker row.
            return 2;
        }

        @NonNull
        @Override
        public BaseViewHolderMulti onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return binders.get(viewType).onCreateViewHolder(parent);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(@NonNull BaseViewHolderMulti holder, int position) {
            ((BaseItemBinder<Object>) binders.get(holder.getItemViewType())).onBindViewHolder(holder, rows.get(position));
        }

        @Override
        public int getItemCount() {
            return rows.size();
        }
    }
}
