package com.pelvonor.chat.modules.faction;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.pelvonor.chat.databinding.FragmentFactionUnderReviewBinding;

/**
 * What FactionActivity shows while the user's new faction waits for review (is_checked 0): the
 * fragment_faction_under_review page, with nothing to do until the review ends.
 */
public class FactionUnderReviewFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return FragmentFactionUnderReviewBinding.inflate(inflater, container, false).getRoot();
    }
}
