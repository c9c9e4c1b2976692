package com.pelvonor.chat.modules.me.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvonor.chat.databinding.ItemInviterLogBinding;
import com.pelvonor.chat.model.InviteLog;
import com.pelvonor.chat.utils.OtherUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The invite log of InviteActivity, one item_inviter_log row per invited user: avatar, nickname,
 * what the invitation earned, when, and the user's intro; the avatar opens that user's profile.
 */
public class InviteLogAdapter extends RecyclerView.Adapter<InviteLogAdapter.ViewHolder> {

    private final Context context;
    private final List<InviteLog> data = new ArrayList<>();

    public InviteLogAdapter(Context context) {
        this.context = context;
    }

    public void clear() {
        data.clear();
    }

    public void addAll(List<InviteLog> list) {
        data.addAll(list);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(ItemInviterLogBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        InviteLog item = data.get(position);
        holder.binding.avatar.setImageURI(OtherUtils.getFileUrl(item.avatar));
        holder.binding.avatar.setOnClickListener(v -> OtherUtils.lookUserInfo(context, item.to_uid));
        holder.binding.nickname.setText(item.nickname);
        holder.binding.income.setText(item.income_text);
        holder.binding.time.setText(item.created_at_text);
        holder.binding.intro.setText(item.intro);
        holder.binding.money.setText(item.money);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ItemInviterLogBinding binding;

        ViewHolder(ItemInviterLogBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
