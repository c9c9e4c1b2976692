/*
 * Tab view for the live-list tab row: a label with a 16dp remote icon and a rounded mask, styled
 * from a menu child's style colors. setData and setSelect each store their value and redraw
 * through updateUI only when it changes. updateUI sets the text, icon and mask color. It then
 * animates the label to 1.167x scale, bold text, full opacity and a visible mask when selected.
 * When not selected, it animates back to 1x scale, 0.4 opacity and a hidden mask. isSelected is
 * overridden to return this view's own flag.
 */
package com.pelvonor.chat.modules.index;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.pelvonor.chat.MyApplication;
import com.pelvonor.chat.R;
import com.pelvonor.chat.model.SystemSkinModel;
import com.pelvonor.chat.refactor.util.ImageLoader;
import com.pelvonor.chat.utils.OtherUtils;

public class LiveIndexTabView extends ConstraintLayout {
    private Context context;
    private SystemSkinModel.Menu.Children data;
    /**
     * This view's own selection flag, separate from the View selected state; it is read through
     * the isSelected override.
     */
    private boolean selected;

    private TextView nameView;
    private View maskView;
    private int iconSize;

    public LiveIndexTabView(Context context) {
        this(context, null);
    }

    public LiveIndexTabView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveIndexTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A minimum height of 32dp, converted with the screen density.
        setMinimumHeight((int) (32 * getResources().getDisplayMetrics().density));
        this.context = context;
        // The side length, in pixels, of the square the icon bitmap is scaled to.
        iconSize = OtherUtils.dpToPx(16);
        LayoutInflater.from(context).inflate(R.layout.live_index_tab_view, this, true);
        nameView = findViewById(R.id.name);
        maskView = findViewById(R.id.mask);
        // When isXiaoXinDong is true the mask starts hidden.
        if (MyApplication.getInstance().isXiaoXinDong()) {
            maskView.setVisibility(GONE);
        }
        setFocusable(true);
        setClickable(true);
    }

    private void updateUI() {
        // Nothing is drawn until setData has been called; a setSelect call made earlier only
        // stores the flag.
        if (data != null) {
            nameView.setText(data.getStyle().getLabel());
            loadIcon(data.getStyle().getIcon());
            // Uses the selected background color for the mask if there is one, or else the
            // selected text color.
            if (this.data.getStyle().getBackground_selected_color() != null) {
                maskView.setBackground(getBg(data.getStyle().getBackground_selected_color()));
            } else {
                maskView.setBackground(getBg(data.getStyle().getText_selected_color()));
            }

            if (isSelected()) {
                // Color.parseColor throws on a null or malformed string, so the style's color
                // fields must hold valid color strings.
                nameView.setTextColor(Color.parseColor(data.getStyle().getText_selected_color()));
                nameView.getPaint().setFakeBoldText(true);
                // Cancels any running scale animation, so fast toggles cannot leave the label
                // stuck in an earlier state.
                nameView.animate().cancel();
                // Opacity and mask visibility change only when the 100ms scale animation ends.
                nameView.animate().scaleY(1.167f).scaleX(1.167f).setInterpolator(new LinearInterpolator()).withEndAction(() -> {
                    nameView.setAlpha(1f);
                    maskView.setVisibility(View.VISIBLE);
                }).setDuration(100).start();
            } else {
                nameView.setTextColor(Color.parseColor(data.getStyle().getText_normal_color()));
                nameView.getPaint().setFakeBoldText(false);
                nameView.animate().cancel();
                nameView.animate().scaleY(1).scaleX(1).setInterpolator(new LinearInterpolator()).setDuration(100).withEndAction(() -> {
                    nameView.setAlpha(0.4f);
                    maskView.setVisibility(View.INVISIBLE);
                }).start();
            }
        }

    }

    /**
     * The loaded bitmap is scaled to iconSize square and shown to the left of the label. Its
     * bounds are set because setCompoundDrawables draws only drawables that have bounds. A null
     * image leaves the current icon unchanged.
     */
    private void loadIcon(String url) {
        ImageLoader.INSTANCE.loadImage(context, url, loadedImage -> {
            if (loadedImage != null) {
                Bitmap bitmap = Bitmap.createScaledBitmap(loadedImage, iconSize, iconSize, true);
                Drawable drawable = new BitmapDrawable(context.getResources(), bitmap);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                nameView.setCompoundDrawables(drawable, null, null, null);
            }
            return null;
        });
    }

    public void setData(SystemSkinModel.Menu.Children data) {
        // Uses equals, so passing an equal data object again does not redraw.
        if (this.data == null || !this.data.equals(data)) {
            this.data = data;
            updateUI();
        }
    }

    public void setSelect(boolean select) {
        if (this.selected != select) {
            this.selected = select;
            updateUI();
        }
    }

    /**
     * Overrides View.isSelected with this view's own flag; the View selected state is left
     * untouched.
     */
    @Override
    public boolean isSelected() {
        return selected;
    }

    public GradientDrawable getBg(String color) {

        //创建drawable
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        // A radius of 100px makes the background a full pill for any view up to 200px tall.
        drawable.setCornerRadius(100);
        drawable.setColor(Color.parseColor(color));
        return drawable;
    }
}
