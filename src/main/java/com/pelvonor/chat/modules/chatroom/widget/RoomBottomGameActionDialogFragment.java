/*
 * Shows a bottom sheet that loads the user's mini games from the server and lays them out four per
 * row. The request goes out once the view exists. Its answer is dropped if the binding was
 * cleared, if the fragment is detached, or if MySingleton.showErrorCode returns true for it.
 * Tapping a cell dismisses the sheet and routes the cell's string: one starting with "http" goes
 * to H5 as a link, and any other non-empty one opens the quick-match dialog with it as the game
 * type.
 */
package com.pelvonor.chat.modules.chatroom.widget;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import com.android.volley.toolbox.JsonObjectRequest;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.pelvonor.chat.common.H5;
import com.pelvonor.chat.databinding.DialogFragmentRoomBottomGameActionBinding;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.modules.main.MiniGameList;
import com.pelvonor.chat.modules.main.QuickGameDialogFragment;
import com.pelvonor.chat.refactor.util.JSONUtil;
import com.pelvonor.chat.utils.ApiUtils;

import java.util.List;

/**
 * The games sheet of a room's bottom bar: the mini games of user/info mini_game_list in a grid of
 * four. A game with a link opens its page (H5 decides page or dialog); one without opens the quick
 * match for its type.
 */
public class RoomBottomGameActionDialogFragment extends BottomSheetDialogFragment {

    private DialogFragmentRoomBottomGameActionBinding binding;

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        if (dialog.getWindow() != null) {
            // the room behind stays undimmed, as with the other bottom-bar sheets
            dialog.getWindow().setDimAmount(0f);
        }
        return dialog;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DialogFragmentRoomBottomGameActionBinding.inflate(inflater, container, false);
        binding.recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String url = ApiUtils.getApiUserInfo("mini_game_list");
        JsonObjectRequest request = new JsonObjectRequest(url, null, response -> {
            if (binding == null || !isAdded() || MySingleton.showErrorCode(getActivity(), response)) {
                return;
            }
            // A missing mini_game_list field parses as an empty array and gives an empty grid.
            // Only a null parse leaves the adapter unset.
            List<MiniGameList> games = JSONUtil.INSTANCE.fromJSONArray(response.optString("mini_game_list", "[]"), MiniGameList.class);
            if (games != null) {
                binding.recyclerView.setAdapter(new MenuAdapter(this::onGameClicked, games));
            }
        }, error -> MySingleton.showVolleyError(getActivity(), error));
        MySingleton.getInstance().addToRequestQueue(request);
    }

    /**
     * Returns kotlin.Unit so it can serve as MenuAdapter's Kotlin callback. The sheet is dismissed
     * even for an empty string, which then does nothing more.
     */
    private kotlin.Unit onGameClicked(String linkOrType) {
        dismiss();
        if (TextUtils.isEmpty(linkOrType)) {
            return kotlin.Unit.INSTANCE;
        }
        if (linkOrType.startsWith("http")) {
            H5.INSTANCE.url(linkOrType);
        } else {
            // The dialog is shown through the manager that holds this sheet, so dismissing the
            // sheet does not take it away.
            QuickGameDialogFragment.Companion.newInstance(linkOrType).show(getParentFragmentManager(), "QuickGameDialogFragment");
        }
        return kotlin.Unit.INSTANCE;
    }

    @Override
    public void onDestroyView() {
        // A network answer that arrives after this point sees null and returns without touching
        // the destroyed view.
        binding = null;
        super.onDestroyView();
    }
}
