/*
 * Shows a paged, searchable list of squads, with an optional block of pending squad invitations
 * above it, both loaded by one Volley request. getDataFromServer fills inviteList and squadList,
 * then sets itemCount. The adapter uses itemCount alone to decide whether an invite header and
 * invite rows come first, and how each position maps into the two lists. Refresh, search and
 * refusing an invite restart at page 1, while scrolling to the end moves pageIndex on by one. Row
 * buttons carry their bean as a view tag, and one shared click listener routes each tap to an HTTP
 * action by view id.
 */
package com.pelvonor.chat.modules.faction;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.JsonObjectRequest;
import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.R;
import com.pelvonor.chat.customview.LoadMoreRecyclerView;
import com.pelvonor.chat.refactor.widget.NoDoubleClickListener;
import com.pelvonor.chat.refactor.pub.PopLoading;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.model.SquadListModel;
import com.pelvonor.chat.utils.ApiUtils;
import com.pelvonor.chat.refactor.util.JSONUtil;
import com.pelvonor.chat.utils.OtherUtils;

import java.util.ArrayList;
import java.util.List;

public class FactionListFragment extends Fragment {

    /**
     * Page length sent as pageSize; a page that returns fewer squads than this marks the end of
     * the list.
     */
    private static final int PAGE_SIZE = 50;

    private Activity activity;
    /**
     * Root view kept across onCreateView calls, so the layout is inflated and wired only once per
     * fragment instance.
     */
    private View view;
    private SwipeRefreshLayout refreshLayout;
    private LoadMoreRecyclerView recyclerView;
    private FactionLisAdapter adapter;
    /**
     * Replaced only when page 1 loads; later pages leave the invites as they are.
     */
    private List<SquadListModel.SquadInvitationBean> inviteList = new ArrayList<>();
    /**
     * Accumulates squads across pages and is cleared only when page 1 loads.
     */
    private List<SquadListModel.SquadListBean> squadList = new ArrayList<>();
    /**
     * One-based page number of the latest request; it is raised before a load-more request and
     * lowered again if that request fails.
     */
    private int pageIndex = 1;
    /**
     * Last searched keyword; because it starts empty, searching with an empty box does nothing
     * until some other keyword has been used.
     */
    private String kwd = "";
    private InputMethodManager imm;
    /**
     * Row total shown by the adapter, set only after a successful load: the squad count alone, or
     * the squad count plus the invite count plus one header row when invites exist.
     */
    private int itemCount;

    private Typeface typeface;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        activity = this.getActivity();
        // On a later call the cached view is returned as it is, so listeners and the adapter stay
        // bound to the first inflation.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_faction_list, container, false);
            typeface = Typeface.createFromAsset(activity.getAssets(), "DINCondensedBold.woff.ttf");
            imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            initView();
        }
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Shows the spinner directly because setRefreshing does not fire the refresh listener,
        // then loads page 1.
        refreshLayout.setRefreshing(true);
        getDataFromServer();
    }

    private void initView() {
        view.findViewById(R.id.createFactionButton).setOnClickListener(noDoubleClickListener);

        final android.widget.EditText searchBox = view.findViewById(R.id.searchBox);
        // Only the keyboard's search action is consumed; other actions return false so their
        // default handling still runs.
        searchBox.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                imm.hideSoftInputFromWindow(searchBox.getWindowToken(), 0);
                searchBox.clearFocus();
                String kwd = searchBox.getText().toString().trim();
                search(kwd);
                return true;
            }
            return false;
        });
        view.findViewById(R.id.searchButton).setOnClickListener(v -> {
            imm.hideSoftInputFromWindow(searchBox.getWindowToken(), 0);
            searchBox.clearFocus();
            String kwd = searchBox.getText().toString().trim();
            search(kwd);
        });

        refreshLayout = view.findViewById(R.id.refreshLayout);
        refreshLayout.setColorSchemeColors(0xfffd4c5c, 0xffffa940, 0xff00ffff, 0xff0000ff);
        // Pull to refresh restarts from page 1 and resets the load-more footer state before
        // loading.
        refreshLayout.setOnRefreshListener(() -> {
            pageIndex = 1;
            recyclerView.setStatus(LoadMoreRecyclerView.Status.STATUS_NONE);
            getDataFromServer();
        });

        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new FactionLisAdapter();
        recyclerView.setAdapter(adapter);
        // Load more asks for the next page; the response appends to squadList, and a failed
        // request steps pageIndex back.
        recyclerView.setOnLoaMoreListener(() -> {
            pageIndex++;
            getDataFromServer();
        });
    }

    /**
     * Reloads page 1 only when the trimmed keyword differs from the last one, so repeating the
     * same search starts no request.
     */
    private void search(String kwd) {
        if (!this.kwd.equals(kwd)) {
            this.kwd = kwd;
            refreshLayout.setRefreshing(true);
            pageIndex = 1;
            getDataFromServer();
        }
    }

    /**
     * Rows are laid out as an optional header at position 0, then the invites at positions 1 to
     * inviteList.size(), then the squads. With 2 invites and 5 squads, itemCount is 8: position 0
     * is the header, 1 and 2 are invites, and 3 to 7 are squads.
     */
    private class FactionLisAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private LayoutInflater inflater;

        FactionLisAdapter() {
            inflater = LayoutInflater.from(activity);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == ViewType.TYPE_INVITE_HEADER.ordinal()) {
                return new InviteListHeaderViewHolder(inflater.inflate(R.layout.faction_invite_list_header, parent, false));
            } else if (viewType == ViewType.TYPE_INVITE_LIST_ITEM.ordinal()) {
                return new InviteListViewHolder(inflater.inflate(R.layout.faction_invite_list_item, parent, false));
            }

            return new FactionListViewHolder(inflater.inflate(R.layout.faction_list_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof FactionListViewHolder) {
                FactionListViewHolder faction_holder = (FactionListViewHolder) holder;
                SquadListModel.SquadListBean bean;
                // itemCount equals squadList.size() only when no invites are shown, because
                // otherwise at least the header row is added. For example, with 2 invites,
                // position 3 maps to squad index 3 - 2 - 1 = 0.
                if (getItemCount() == squadList.size()) {
                    bean = squadList.get(position);
                } else {
                    // Skip the invite header and the invite rows above the faction list
                    bean = squadList.get(position - inviteList.size() - 1);
                }
                faction_holder.avatarView.setImageURI(OtherUtils.getFileUrl(bean.avatar));
                faction_holder.nameView.setText(bean.name);
                faction_holder.descView.setText(bean.desc);
                faction_holder.memberCountView.setText(String.valueOf(bean.users_count));

                // A squad already applied to gets a disabled button showing the applied text.
                if (bean.has_submitted) {
                    faction_holder.applyJoinButton.setEnabled(false);
                    faction_holder.applyJoinButton.setText(R.string.applied);
                } else {
                    faction_holder.applyJoinButton.setEnabled(true);
                    faction_holder.applyJoinButton.setText(R.string.apply_join);
                }

                // The tag lets the shared click listener find which squad was tapped.
                faction_holder.applyJoinButton.setTag(bean);

                // Hides the divider under the final row of the whole list.
                if (position == getItemCount() - 1) {
                    faction_holder.line.setVisibility(View.INVISIBLE);
                } else {
                    faction_holder.line.setVisibility(View.VISIBLE);
                }
            } else if (holder instanceof InviteListViewHolder) {
                InviteListViewHolder invite_holder = (InviteListViewHolder) holder;
                // Position 1 is the first invite, since the header occupies position 0.
                SquadListModel.SquadInvitationBean bean = inviteList.get(position - 1);
                invite_holder.avatarView.setImageURI(OtherUtils.getFileUrl(bean.avatar));
                invite_holder.textView.setText(bean.message);
                invite_holder.agreeButton.setTag(bean);
                invite_holder.refuseButton.setTag(bean);

                // The last invite shows line2 and hides the usual divider; indexOf finds the first
                // equal element in inviteList.
                if (inviteList.indexOf(bean) == inviteList.size() - 1) {
                    invite_holder.line2.setVisibility(View.VISIBLE);
                    invite_holder.line.setVisibility(View.INVISIBLE);
                } else {
                    invite_holder.line2.setVisibility(View.GONE);
                    invite_holder.line.setVisibility(View.VISIBLE);
                }
            }
        }

        /**
         * When invites are present, position 0 is the header and positions below inviteList.size()
         * + 1 are invites; every other position is a squad row.
         */
        @Override
        public int getItemViewType(int position) {
            int viewType = ViewType.TYPE_FACTION_LIST_ITEM.ordinal();
            if (getItemCount() != squadList.size()) {
                if (position < inviteList.size() + 1) {
                    viewType = position == 0 ? ViewType.TYPE_INVITE_HEADER.ordinal() : ViewType.TYPE_INVITE_LIST_ITEM.ordinal();
                }
            }

            return viewType;
        }

        /**
         * Returns the stored count rather than deriving it from the lists, so rows change only
         * after getDataFromServer recomputes it and notifies the adapter.
         */
        @Override
        public int getItemCount() {
            return itemCount;
        }
    }

    private class FactionListViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView avatarView;
        TextView nameView;
        TextView memberCountView;
        TextView descView;
        TextView applyJoinButton;
        View line;

        FactionListViewHolder(View view) {
            super(view);
            avatarView = view.findViewById(R.id.avatar);
            nameView = view.findViewById(R.id.name);
            memberCountView = view.findViewById(R.id.memberCount);
            // Member counts use the font loaded from assets in onCreateView.
            memberCountView.setTypeface(typeface);
            descView = view.findViewById(R.id.desc);
            applyJoinButton = view.findViewById(R.id.applyJoinButton);
            applyJoinButton.setOnClickListener(noDoubleClickListener);

            line = view.findViewById(R.id.line);
        }
    }

    private class InviteListHeaderViewHolder extends RecyclerView.ViewHolder {
        InviteListHeaderViewHolder(View view) {
            super(view);

            View moreButton = view.findViewById(R.id.moreButton);
            moreButton.setOnClickListener(noDoubleClickListener);
        }
    }

    private class InviteListViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView avatarView;
        TextView textView;
        View agreeButton;
        View refuseButton;
        View line;
        View line2;

        InviteListViewHolder(View view) {
            super(view);

            avatarView = view.findViewById(R.id.avatar);
            textView = view.findViewById(R.id.text);
            agreeButton = view.findViewById(R.id.agreeButton);
            refuseButton = view.findViewById(R.id.refuseButton);

            agreeButton.setOnClickListener(noDoubleClickListener);
            refuseButton.setOnClickListener(noDoubleClickListener);

            line = view.findViewById(R.id.line);
            line2 = view.findViewById(R.id.line2);
        }
    }

    /**
     * One instance is shared by every button in the fragment and its rows; it dispatches on view
     * id and reads the row's bean from the view tag set during binding.
     */
    private NoDoubleClickListener noDoubleClickListener = new NoDoubleClickListener(1000) {
        @Override
        public void onNoDoubleClick(View v) {
            switch (v.getId()) {
                case R.id.moreButton:
                    if (activity != null) {
                        // Started on the host activity, so the result is delivered to that
                        // activity with AGREE_INVITE_REQUEST_CODE.
                        activity.startActivityForResult(new Intent(activity, FactionInviteNoticeActivity.class), FactionActivity.AGREE_INVITE_REQUEST_CODE);
                    }
                    break;
                case R.id.agreeButton:
                    SquadListModel.SquadInvitationBean bean = (SquadListModel.SquadInvitationBean) v.getTag();
                    agreeInvite(bean);
                    break;
                case R.id.refuseButton:
                    bean = (SquadListModel.SquadInvitationBean) v.getTag();
                    refuseInvite(bean);
                    break;
                case R.id.applyJoinButton:
                    SquadListModel.SquadListBean squad = (SquadListModel.SquadListBean) v.getTag();
                    applyJoin(squad);
                    break;
                case R.id.createFactionButton:
                    // Also started on the host activity, so the result goes to that activity with
                    // CREATE_FACTION_REQUEST_CODE.
                    activity.startActivityForResult(new Intent(activity, CreateFactionActivity.class), CreateFactionActivity.CREATE_FACTION_REQUEST_CODE);
                    break;
            }
        }
    };

    /**
     * Sends a join request for the squad. On success it marks the bean as submitted in place and
     * redraws, so that row's button becomes disabled. The loading popup is hidden whether the
     * response succeeds, carries an error code or fails on the network.
     */
    private void applyJoin(SquadListModel.SquadListBean bean) {
        PopLoading.getInstance().setText(getString(R.string.pop_loading)).show(activity);
        String url = ApiUtils.getApiSquadSubmitJoinReq(bean.squad_id);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null, response -> {
            if (!MySingleton.showErrorCode(activity, response)) {
                bean.has_submitted = true;
                adapter.notifyDataSetChanged();
            }
            PopLoading.getInstance().hide(activity);
        }, error -> {
            MySingleton.showVolleyError(activity, error);
            PopLoading.getInstance().hide(activity);
        });
        // Volley starts with a 5 second timeout and retries up to 3 times; a backoff multiplier of
        // 1.0 doubles the timeout on each retry, giving 5, 10, 20 and 40 seconds.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5 * 1000, 3, 1.0f));
        MySingleton.getInstance().getRequestQueue().add(jsonObjectRequest);
    }

    /**
     * On success the list reloads from page 1, so both lists are fetched again.
     */
    private void refuseInvite(SquadListModel.SquadInvitationBean bean) {
        PopLoading.getInstance().setText(getString(R.string.pop_loading)).show(activity);
        String url = ApiUtils.getApiSquadRejectInvite(bean.event_id);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null, response -> {
            if (!MySingleton.showErrorCode(activity, response)) {
                pageIndex = 1;
                refreshLayout.setRefreshing(true);
                getDataFromServer();
            }
            PopLoading.getInstance().hide(activity);
        }, error -> {
            MySingleton.showVolleyError(activity, error);
            PopLoading.getInstance().hide(activity);
        });
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5 * 1000, 3, 1.0f));
        MySingleton.getInstance().getRequestQueue().add(jsonObjectRequest);
    }

    /**
     * On success this list is not reloaded here; the host FactionActivity is asked to fetch its
     * data again instead.
     */
    private void agreeInvite(SquadListModel.SquadInvitationBean bean) {
        PopLoading.getInstance().setText(getString(R.string.pop_loading)).show(activity);
        String url = ApiUtils.getApiSquadAcceptInvite(bean.event_id);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null, response -> {
            if (!MySingleton.showErrorCode(activity, response)) {
                if (activity instanceof FactionActivity) {
                    ((FactionActivity) activity).getDataFromServer();
                }
            }
            PopLoading.getInstance().hide(activity);
        }, error -> {
            MySingleton.showVolleyError(activity, error);
            PopLoading.getInstance().hide(activity);
        });
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5 * 1000, 3, 1.0f));
        MySingleton.getInstance().getRequestQueue().add(jsonObjectRequest);
    }

    private void getDataFromServer() {
        // Only page 1 also asks for squad_detail. For example, pageIndex 1 and kwd "a b" give
        // squad_detail|squad_list|squad_invitation&page=1&kwd=a%20b&pageSize=50, while page 2
        // leaves out the squad_detail part.
        String api = (pageIndex == 1 ? "squad_detail|" : "") + "squad_list|squad_invitation&page=" + pageIndex + "&kwd=" + Uri.encode(kwd) + "&pageSize=" + PAGE_SIZE;
        String url = ApiUtils.getApiUserInfo(api);
        JsonObjectRequest jsonRequest = new JsonObjectRequest(url, null, response -> {
            if (!MySingleton.showErrorCode(activity, response)) {
                // The fallback null is returned when the key is absent, but a JSON null value can
                // come back as the text null, so that text is ruled out too.
                String squad_detail = response.optString("squad_detail", null);
                if (squad_detail != null && !"null".equalsIgnoreCase(squad_detail)) {
                    // A present squad_detail hands off to the host activity and returns at once,
                    // leaving both lists and itemCount unchanged.
                    if (activity instanceof FactionActivity) {
                        ((FactionActivity) activity).getDataFromServer();
                        return;
                    }
                }
                SquadListModel list = JSONUtil.fromJSON(response, SquadListModel.class);
                // Page 1 replaces both lists; later pages only append squads.
                if (pageIndex == 1) {
                    squadList.clear();
                    inviteList.clear();

                    if (list.squad_invitation != null && list.squad_invitation.size() > 0) {
                        inviteList.addAll(list.squad_invitation);
                    }
                }

                // A full page keeps load-more on, while a shorter or empty page stops it. With
                // PAGE_SIZE 50, a page of 50 squads keeps STATUS_NORMAL and a page of 37 sets
                // STATUS_NO_MORE_DATA.
                LoadMoreRecyclerView.Status status = LoadMoreRecyclerView.Status.STATUS_NORMAL;
                if (list.squad_list != null && list.squad_list.size() > 0) {
                    squadList.addAll(list.squad_list);
                    if (list.squad_list.size() < PAGE_SIZE) {
                        status = LoadMoreRecyclerView.Status.STATUS_NO_MORE_DATA;
                    }
                } else {
                    status = LoadMoreRecyclerView.Status.STATUS_NO_MORE_DATA;
                }

                // Invites add one header row plus one row each
                itemCount = inviteList.isEmpty() ? squadList.size() : squadList.size() + inviteList.size() + 1;
                recyclerView.setStatus(status);
                adapter.notifyDataSetChanged();
            } else {
                // An error code on a later page steps pageIndex back, so the next load-more asks
                // for the same page again; page 1 is never lowered.
                if (pageIndex > 1) {
                    pageIndex--;
                }
            }
            // Reached on every path that does not return early, so the spinner and the load-more
            // footer are released.
            refreshLayout.setRefreshing(false);
            recyclerView.loadingComplete();
        }, error -> {
            MySingleton.showVolleyError(activity, error);
            if (pageIndex > 1) {
                pageIndex--;
            }
            refreshLayout.setRefreshing(false);
            recyclerView.loadingComplete();
        });
        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(5 * 1000, 3, 1.0f));
        MySingleton.getInstance().getRequestQueue().add(jsonRequest);
    }

    /**
     * The ordinals serve as the adapter's integer view types, so the order of these constants
     * fixes their values.
     */
    private enum ViewType {
        TYPE_FACTION_LIST_ITEM, TYPE_INVITE_HEADER, TYPE_INVITE_LIST_ITEM
    }
}
