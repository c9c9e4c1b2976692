/*
 * Builds the view for each marquee row from a RoomRoadEntity. It inflates a RelativeLayout row,
 * then loads the entity's image asynchronously. Once the bitmap arrives, the row's text is set to
 * a spannable built from the entity and that bitmap. Until then, or if loading fails or is
 * cancelled, the text view keeps its layout default.
 */
package com.pelvonor.chat.customview.MarqueeView;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvonor.chat.R;
import com.pelvonor.chat.modules.chatroom.model.chatEntity.RoomRoadEntity;
import com.pelvonor.chat.utils.OtherUtils;
import com.pelvonor.common.image.LoadImgListener;

public class PaoDaoViewMF extends MarqueeFactory<RelativeLayout, RoomRoadEntity> {

    /**
     * Created once from the constructor's context and reused for every row.
     */
    private LayoutInflater inflater;

    public PaoDaoViewMF(Context mContext) {
        super(mContext);
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public RelativeLayout generateMarqueeItemView(final RoomRoadEntity data) {
        // No parent is passed, so the root's XML layout params are not applied at inflation time.
        RelativeLayout mView = (RelativeLayout) inflater.inflate(R.layout.paodao_view, null);
        final TextView tv_paodao_content = (TextView) mView.findViewById(R.id.tv_paodao_content);
        // The text is filled in only from the completion callback, which is why data and the text
        // view are final and captured here.
        OtherUtils.loadImage(mContext, data.getImgUrl(), null, new LoadImgListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view) {

            }

            @Override
            public void onLoadingComplete(String imageUri, View view, final Bitmap loadedImage) {
                SpannableStringBuilder spannable = data.getSpannableString(mContext, loadedImage);
                tv_paodao_content.setText(spannable);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
            }
        });

        // The row is returned at once, before the image load has finished.
        return mView;
    }
}
