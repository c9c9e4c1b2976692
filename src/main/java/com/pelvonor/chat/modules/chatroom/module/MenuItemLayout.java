/*
 * Builds one icon view for the room's expandable activity menu: it inflates the item layout and
 * loads the icon from the asset host joined with the icon path.
 */
package com.pelvonor.chat.modules.chatroom.module;

import android.app.Activity;
import android.net.Uri;
import android.view.View;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.R;
import com.pelvonor.chat.model.RoomIcon;
import com.pelvonor.chat.utils.ApiUtils;

public class MenuItemLayout {
    private Activity activity;

    private View root_view;
    private SimpleDraweeView imageButtonExtend;
    public MenuItemLayout(final Activity context, final RoomIcon menuEntry) {
        this.activity = context;
        // Inflated with no parent, so the caller must add getView() to a container itself;
        // RoomActivityList inserts it into its foldable list.
        root_view =  context.getLayoutInflater().inflate(R.layout.floating_vertical_menu_item_layout, null);
        imageButtonExtend = (SimpleDraweeView)root_view.findViewById(R.id.imageView);
        // Passing the old controller lets Fresco reuse it, and animated icons start playing as
        // soon as they load.
        imageButtonExtend.setController(Fresco.newDraweeControllerBuilder()
                .setUri(Uri.parse(ApiUtils.getAssetHost()+menuEntry.getIcon()))
                .setAutoPlayAnimations(true)
                .setOldController(imageButtonExtend.getController())
                .build());
    }


    public View getView(){
        return root_view;
    }
}
