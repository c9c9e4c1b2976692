/*
 * Gives activities a fixed app bar with a title, a back button and two right-hand buttons, and
 * places each screen's content in the space below it. onCreate sets up the bar's frame layout, and
 * every setContentView overload then funnels into the View form. That form swaps the single
 * content view inside baseLayout, using one shared LayoutParams object. setTransparentAppBar edits
 * that object so content can run up under the bar. setFragment wraps fragments in a container that
 * becomes the content.
 */
package com.pelvonor.chat.base;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.pelvonor.chat.R;
import com.pelvonor.chat.refactor.util.ScreenUtil;

public abstract class AppBarActivity extends RootActivity {

    private ConstraintLayout baseLayout;
    private ConstraintLayout appBar;
    private TextView titleView;
    private ImageView backButton;
    private ImageView rightImageButton;
    private TextView rightTextButton;

    /**
     * Shared by every content view. Width MATCH_PARENT and height 0 mean the height comes from the
     * top and bottom constraints, so content fills from the bar's bottom (or the parent's top when
     * transparent) to the parent's bottom.
     */
    private ConstraintLayout.LayoutParams contentLayoutParams;
    private View contentView;
    /**
     * The view last added by setExtraButtonLayout, kept so the next call can remove it.
     */
    private View extraButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // super.setContentView makes the frame the window content; this class's override would add
        // it to baseLayout instead, which is still null here.
        super.setContentView(R.layout.activity_app_bar);

        baseLayout = findViewById(R.id.baseLayout);

        contentLayoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, 0);
        contentLayoutParams.topToBottom = R.id.appBar;
        contentLayoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;

        appBar = findViewById(R.id.appBar);
        // From KitKat on the window is laid out behind the status bar, so the bar is pushed down
        // by the status bar's height to stay visible.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ConstraintLayout.LayoutParams barLayoutParams = (ConstraintLayout.LayoutParams) appBar.getLayoutParams();
            barLayoutParams.topMargin = ScreenUtil.getStatusBarHeight(this);

            appBar.setLayoutParams(barLayoutParams);
        }

        initBaseView();
    }

    private void initBaseView() {
        titleView = findViewById(R.id.title);
        backButton = findViewById(R.id.backButton);
        backButton.setOnClickListener(v -> onBackPressed());

        rightImageButton = findViewById(R.id.rightImageButton);
        rightImageButton.setOnClickListener(v -> onRightButtonClick());

        rightTextButton = findViewById(R.id.rightTextButton);
        rightTextButton.setOnClickListener(v -> onRightButtonClick());
    }

    @Override
    protected void setWindowAttributes() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                // Only the status bar is drawn over here; RootActivity's version also lays content
                // out under the navigation bar.
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                getWindow().setStatusBarColor(Color.TRANSPARENT);
                // This runs after the setSystemUiVisibility call above, which replaces all flags,
                // and then ORs in the light-status-bar flag so icons draw dark on M and later.
                setStatusBarIconAndTextStyle(StatusBarIconAndTextStyle.DARK);
            }else {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
        }
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        // Inflated with no parent, so the layout's root params are dropped and contentLayoutParams
        // is used instead.
        View view = LayoutInflater.from(this).inflate(layoutResID, null, false);
        setContentView(view);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        // params is ignored; the content always gets contentLayoutParams.
        setContentView(view);
    }

    @Override
    public void setContentView(View view) {
        if (contentView != null) {
            baseLayout.removeView(contentView);
        }
        // Index 0 puts the content first among baseLayout's children, so the app bar and anything
        // added later draw on top of it.
        baseLayout.addView(view, 0, contentLayoutParams);
        contentView = view;
    }

    @Override
    public void setTitle(int titleId) {
        setTitle(getString(titleId));
    }

    @Override
    public void setTitle(CharSequence title) {
        // titleView is set in onCreate, so calling this earlier throws a NullPointerException.
        super.setTitle(title);
        titleView.setText(title);
    }

    public void setTransparentAppBar(boolean transparent) {
        // Example: transparent=true gives topToBottom UNSET and topToTop PARENT_ID, so content
        // starts at the top of baseLayout beneath the bar; false restores the constraint under the
        // bar.
        contentLayoutParams.topToBottom = transparent ? ConstraintLayout.LayoutParams.UNSET : R.id.appBar;
        contentLayoutParams.topToTop = transparent? ConstraintLayout.LayoutParams.PARENT_ID : ConstraintLayout.LayoutParams.UNSET;
        if (contentView != null) {
            contentView.setLayoutParams(contentLayoutParams);
        }
    }

    /**
     * Shows the fragment as the content under the app bar, in a contentLayout container that is
     * made the content view the first time.
     */
    public void setFragment(Fragment fragment) {
        // A second call finds the container and only swaps the fragment. Content set another way
        // has no such id, so it is replaced by a new container.
        if (findViewById(R.id.contentLayout) == null) {
            FrameLayout container = new FrameLayout(this);
            container.setId(R.id.contentLayout);
            setContentView(container);
        }
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.contentLayout, fragment)
                .commit();
    }

    /**
     * Puts a screen's own button at the end of the app bar, centred vertically, in place of an
     * earlier one.
     */
    public void setExtraButtonLayout(View button) {
        if (extraButton != null) {
            appBar.removeView(extraButton);
        }
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        params.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
        params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
        appBar.addView(button, params);
        extraButton = button;
    }

    /**
     * Shared by both right buttons; does nothing unless a subclass overrides it.
     */
    protected void onRightButtonClick() {

    }

    public TextView getTitleView() {
        return titleView;
    }

    public ImageView getBackButton() {
        return backButton;
    }

    public ConstraintLayout getAppBar() {
        return appBar;
    }

    public ImageView getRightImageButton() {
        return rightImageButton;
    }

    public TextView getRightTextButton() {
        return rightTextButton;
    }
}
