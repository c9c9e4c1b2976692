/*
 * Shows the photos of one moment as image cells and works as both a RecyclerView adapter and a
 * ListView-style ListAdapter over one shared photo list. setData fills that list and notifies both
 * kinds of observer. onBindViewHolder and getView both draw a cell through bind, which prefers a
 * photo's cover over its file. In the RecyclerView form, a tapped cell goes through openViewer,
 * which hands PhotoViewerActivity every photo's URL and the tapped index.
 */
package com.pelvonor.chat.modules.dynamic.adapter;

import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.databinding.DynamicListPhotoItemBinding;
import com.pelvonor.chat.model.Photo;
import com.pelvonor.chat.modules.me.PhotoViewerActivity;
import com.pelvonor.chat.utils.OtherUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The photos of one moment (dynamic_list_photo_item cells). Two kinds of host use it: the older
 * feeds put it in a NoScrollGridView (no-argument constructor, the grid's own item click opens the
 * viewer), the current feeds put it in a RecyclerView with a grid layout manager (constructor with
 * the RecyclerView; a tapped cell opens PhotoViewerActivity on that photo).
 */
public class DynamicListPhotoAdapter extends RecyclerView.Adapter<DynamicListPhotoAdapter.ViewHolder> implements ListAdapter {

    private final ArrayList<Photo> data = new ArrayList<>();
    private final Context context;
    /**
     * ListView-side observers, kept by hand because RecyclerView.Adapter only notifies its own
     * observers; setData is the one place they are told of a change.
     */
    private final List<DataSetObserver> observers = new ArrayList<>();

    public DynamicListPhotoAdapter() {
        this(null, null);
    }

    public DynamicListPhotoAdapter(Context context, RecyclerView recyclerView) {
        this.context = context;
    }

    public void setData(List<Photo> list) {
        data.clear();
        if (list != null) data.addAll(list);
        notifyDataSetChanged();
        // Iterating over a copy means an observer that unregisters itself inside onChanged cannot
        // break the loop with a concurrent modification.
        for (DataSetObserver o : new ArrayList<>(observers)) o.onChanged();
    }

    /**
     * Returns the backing list itself, so changes made through it reach neither kind of observer
     * until setData or a notify call.
     */
    public ArrayList<Photo> getData() {
        return data;
    }

    // RecyclerView form

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(DynamicListPhotoItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        bind(holder.binding, position);
        // The position is read when the tap happens, not when the cell is bound, so later inserts
        // or removals still point at the right photo; a holder that is being removed gives -1,
        // which openViewer rejects.
        holder.itemView.setOnClickListener(v -> openViewer(v.getContext(), holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    // GridView form

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The binding is kept in the root view's tag, so a recycled convertView reuses its
        // inflated cell instead of inflating a new one; getItemViewType, inherited from
        // RecyclerView.Adapter, returns 0, which matches the single view type below.
        DynamicListPhotoItemBinding binding;
        if (convertView == null) {
            binding = DynamicListPhotoItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            binding.getRoot().setTag(binding);
        } else {
            binding = (DynamicListPhotoItemBinding) convertView.getTag();
        }
        bind(binding, position);
        return binding.getRoot();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Photo getItem(int position) {
        return data.get(position);
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public boolean isEmpty() {
        return data.isEmpty();
    }

    @Override
    public boolean areAllItemsEnabled() {
        return true;
    }

    @Override
    public boolean isEnabled(int position) {
        return true;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        observers.add(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        observers.remove(observer);
    }

    private void bind(DynamicListPhotoItemBinding binding, int position) {
        // Example: a cover of "" or null falls back to the filename, while any other cover is
        // shown instead of the file.
        Photo photo = data.get(position);
        // A video moment shows its cover; a photo shows the file itself.
        String file = photo.getCover() != null && !photo.getCover().isEmpty() ? photo.getCover() : photo.getFilename();
        OtherUtils.displayImage(binding.getRoot().getContext(), OtherUtils.getFileUrl(file), binding.img);
    }

    /**
     * The viewer always gets the filenames, never the covers, for all photos in list order; "id"
     * is the index within that list.
     */
    private void openViewer(Context from, int position) {
        if (position < 0 || position >= data.size()) return;
        ArrayList<String> list = new ArrayList<>();
        for (Photo p : data) list.add(OtherUtils.getFileUrl(p.getFilename()));
        // The no-argument constructor leaves context null, so the tapped view's own context starts
        // the activity.
        Context c = context != null ? context : from;
        Intent intent = new Intent(c, PhotoViewerActivity.class);
        intent.putExtra("id", position);
        intent.putExtra("uid", PreferenceManager.getInstance().getUserId());
        intent.putExtra("flag", "dynamiclist");
        intent.putStringArrayListExtra("photo_list", list);
        c.startActivity(intent);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final DynamicListPhotoItemBinding binding;

        ViewHolder(DynamicListPhotoItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
