/*
 * An ArrayAdapter of IMessage rows. getView inflates the layout id given at construction only when
 * there is no row to recycle. It caches that row's ViewHolder in the view tag and lets the message
 * fill it through showMessage. getLastVisiblePosition reports -1 until setListView has been
 * called.
 */
package com.tencent.qcloud.timchat.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.pelvonor.chat.R;
import com.pelvonor.chat.common.im.IInterface.IMessage;

import java.util.List;

/**
 * Rows of the old chat list (item_message). Each message binds itself into the row's ViewHolder
 * through showMessage; the adapter keeps the list view so messages can ask whether the last row
 * is on screen.
 */
public class ChatAdapter extends ArrayAdapter<IMessage> {

    private final int resourceId;
    private ListView listView;

    public ChatAdapter(Context context, int resource, List<IMessage> objects) {
        super(context, resource, objects);
        // Kept here so getView can inflate the same layout id the adapter was built with.
        resourceId = resource;
    }

    public void setListView(ListView listView) {
        this.listView = listView;
    }

    /**
     * Position of the last row on screen, or -1 before the adapter is attached to a list.
     */
    public int getLastVisiblePosition() {
        // Messages can use this to tell whether the list is scrolled to its end.
        return listView == null ? -1 : listView.getLastVisiblePosition();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        ViewHolder viewHolder;
        if (view == null) {
            // attachToRoot is false because the ListView adds the row itself, and an AdapterView
            // refuses addView.
            view = LayoutInflater.from(getContext()).inflate(resourceId, parent, false);
            viewHolder = new ViewHolder(view);
            // Storing the holder in the tag lets recycled rows skip every findViewById.
            view.setTag(viewHolder);
        } else {
            // Assumes convertView is one of this adapter's rows, so its tag is a ViewHolder.
            viewHolder = (ViewHolder) view.getTag();
        }
        IMessage message = getItem(position);
        // A null item leaves a recycled row showing its previous message.
        if (message != null) {
            // The message must reset every view it uses, since the row may last have shown another
            // kind of message.
            message.showMessage(viewHolder, getContext());
        }
        return view;
    }

    /** The views of one chat row that the message classes touch. */
    public static class ViewHolder {
        public RelativeLayout leftMessage;
        public RelativeLayout rightMessage;
        public View leftPanel;
        public View rightPanel;
        public ProgressBar sending;
        public ImageView error;
        public TextView errorAdText;
        public TextView timestamp;
        public TextView systemMessage;
        public TextView leftPayStatus;
        public TextView rightPayStatus;
        public ImageView leftPayIcon;
        public ImageView rightPayIcon;
        public TextView evaluate;
        public ConstraintLayout customLayout;

        /**
         * findViewById returns null for an id the layout lacks, and that field stays null.
         */
        public ViewHolder(View view) {
            leftMessage = view.findViewById(R.id.leftMessage);
            rightMessage = view.findViewById(R.id.rightMessage);
            leftPanel = view.findViewById(R.id.leftPanel);
            rightPanel = view.findViewById(R.id.rightPanel);
            sending = view.findViewById(R.id.sending);
            error = view.findViewById(R.id.sendError);
            errorAdText = view.findViewById(R.id.error_ad_text);
            timestamp = view.findViewById(R.id.timestamp);
            systemMessage = view.findViewById(R.id.systemMessage);
            leftPayStatus = view.findViewById(R.id.leftPayStatus);
            rightPayStatus = view.findViewById(R.id.rightPayStatus);
            leftPayIcon = view.findViewById(R.id.leftPayIcon);
            rightPayIcon = view.findViewById(R.id.rightPayIcon);
            evaluate = view.findViewById(R.id.evaluate);
            customLayout = view.findViewById(R.id.customLayout);
        }
    }
}
