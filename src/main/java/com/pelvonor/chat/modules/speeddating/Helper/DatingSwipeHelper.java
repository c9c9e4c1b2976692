/*
 * Reacts to swipe events on dating cards held in DatingCardAdapter view holders. While a card is
 * dragged, it fades the card and reveals a like or dislike badge depending on direction. Once a
 * card is swiped away, it resets those alphas, stops the holder's loading animations and video,
 * and reports the direction to a SwipeCallBack.
 */
package com.pelvonor.chat.modules.speeddating.Helper;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.ItemTouchHelper;

import com.pelvonor.chat.modules.speeddating.adapter.DatingCardAdapter;
import com.pelvonor.chat.modules.speeddating.model.JoinDating;
import com.pelvonor.chat.modules.speeddating.widgets.cardswipelayout.OnSwipeListener;

public class DatingSwipeHelper implements OnSwipeListener<JoinDating> {

    private Context mContext;
    private SwipeCallBack mCallBack;

    public DatingSwipeHelper(Context context, SwipeCallBack callBack) {
        mContext = context;
        mCallBack = callBack;
    }

    /**
     * The absolute ratio drives both effects. At ratio 0.5 the card alpha is 1 - 0.5 * 0.2 = 0.9
     * and the badge alpha is 0.5, so at |ratio| 1 the card bottoms out at 0.8.
     */
    @Override
    public void onSwiping(RecyclerView.ViewHolder viewHolder, float ratio, int direction) {
        // The cast requires the RecyclerView to use DatingCardAdapter holders; any other holder
        // type throws ClassCastException.
        DatingCardAdapter.MyViewHolder myHolder = (DatingCardAdapter.MyViewHolder) viewHolder;
        viewHolder.itemView.setAlpha(1 - Math.abs(ratio) * 0.2f);
        if (direction == ItemTouchHelper.LEFT) {
            myHolder.dislikeImageView.setAlpha(Math.abs(ratio));
        } else if (direction == ItemTouchHelper.RIGHT) {
            myHolder.likeImageView.setAlpha(Math.abs(ratio));
        } else {
            myHolder.dislikeImageView.setAlpha(0f);
            myHolder.likeImageView.setAlpha(0f);
        }
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, JoinDating dating, int direction) {
        DatingCardAdapter.MyViewHolder myHolder = (DatingCardAdapter.MyViewHolder) viewHolder;
        // Holders are recycled, so without this reset a reused card would keep the faded look and
        // a visible badge.
        viewHolder.itemView.setAlpha(1f);
        myHolder.dislikeImageView.setAlpha(0f);
        myHolder.likeImageView.setAlpha(0f);
        myHolder.loadingDrawable.stop();
        myHolder.loadingDotDrawable.stop();
        myHolder.plVideoTextureView.stopPlayback();
        // mCallBack is not null-checked here or in the constructor, so a callback must be
        // supplied.
        mCallBack.onSwiped(direction);
    }

    @Override
    public void onSwipedClear() {
    }

    /**
     * Receives the ItemTouchHelper direction constant of the completed swipe.
     */
    public interface SwipeCallBack {
        void onSwiped(int direction);
    }

}
