/*
 * Hosts the faction screens and picks one of three fragments from the user's squad detail on the
 * server. A null detail shows the faction list, an unchecked detail shows the under-review screen,
 * and otherwise the user's own faction is shown, with its name as title and the more button
 * visible. getDataFromServer is the single refresh path: it runs on create, after a successful
 * exit or dissolve, and on results from the create and invite flows. The more button offers
 * dissolve for rank 201 and exit for any other rank, and each is confirmed in a SelectDialog
 * before its request is sent. The loading overlay also acts as a gate, because a response is
 * applied only while it is visible.
 */
package com.pelvonor.chat.modules.faction;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.JsonObjectRequest;
import com.pelvonor.chat.R;
import com.pelvonor.chat.base.BaseActivity;
import com.pelvonor.chat.refactor.pub.PopLoading;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.model.SquadDetailModel;
import com.pelvonor.chat.modules.widgets.BSheetDialog;
import com.pelvonor.chat.modules.widgets.SelectDialog;
import com.pelvonor.chat.utils.ApiUtils;
import com.pelvonor.chat.refactor.util.JSONUtil;
import com.pelvonor.chat.utils.OtherUtils;
import com.pelvonor.chat.utils.ToastUtils;

public class FactionActivity extends BaseActivity {
    /**
     * Request code for the invite flow; a RESULT_OK result with this code reloads the detail.
     */
    public static final int AGREE_INVITE_REQUEST_CODE = 101;

    private FactionListFragment factionListFragment;
    private FactionUnderReviewFragment factionUnderReviewFragment;
    private MyFactionFragment myFactionFragment;

    private View loadingLayout;
    private ImageView loadingImgView;
    private TextView titleView;
    private View moreButton;

    /**
     * Latest squad detail, null when the user has no faction. The more button that reads it is
     * shown only when it is non-null.
     */
    private SquadDetailModel.SquadDetailBean data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the value is already in place while the base activity is
        // created.
        custom_status_bar = false;
        super.onCreate(savedInstanceState);

        if (mainView != null) {
            mainView.setFitsSystemWindows(false);
        }
        setWindowAttributes();
        setContentView(R.layout.activity_faction);

        initView();
        getDataFromServer();
    }

    @Override
    public void setStatusBarStyle(int statusBarColor, boolean applyLollipop, boolean applyMankind) {

    }

    @Override
    public void setStatusBarColor(int color) {

    }

    @Override
    protected void initStatusBar() {
    }

    @Override
    public void hideStatusBar() {
    }

    @Override
    public void showStatusBar() {
    }

    private void initView() {
        // 处理沉浸式
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            View topLine = findViewById(com.pelvonor.chat.refactor.R.id.topLine);
            // The top line's height matches the status bar, keeping the content below it.
            topLine.getLayoutParams().height = OtherUtils.getStatusBarHeight(this);
        }

        findViewById(R.id.backButton).setOnClickListener(v -> onBackPressed());
        loadingLayout = findViewById(R.id.loadingLayout);
        loadingImgView = findViewById(R.id.loadingImg);
        titleView = findViewById(androidx.media.R.id.title);
        moreButton = findViewById(R.id.moreButton);
        moreButton.setOnClickListener(v -> {
            BSheetDialog.Builder builder = BSheetDialog.Builder(FactionActivity.this);

            // Rank 201 gets the dissolve item with id 2, and any other rank gets the exit item
            // with id 3.
            if (data.rank == 201) {
                builder.addItem(2, "解散帮派", -177060);
            } else {
                builder.addItem(3, "退出帮派", -177060);
            }

            // These ids must match the ones passed to addItem above.
            builder.setOnItemClickListener(itemId -> {
                if (itemId == 2) { // 解散帮派
                    destroyFaction();
                } else if (itemId == 3) {
                    exitFaction();
                }
            });

            BSheetDialog dialog = builder.build();
            dialog.show();
        });

        // The three fragments are created once, and each reload replaces the container with one of
        // these same instances.
        factionListFragment = new FactionListFragment();
        factionUnderReviewFragment = new FactionUnderReviewFragment();
        myFactionFragment = new MyFactionFragment();
    }

    /**
     * 退出帮派
     */
    private void exitFaction() {
        SelectDialog.Builder(FactionActivity.this)
                .setTitle("退出帮派")
                .setMessage("您确定要退出帮派吗？(  退出后24小时内无法加入新的帮派)")
                .setOnSelectedListener(new SelectDialog.OnSelectedListener() {
                    @Override
                    public void onSelected(int which, boolean is_check) {
                        // A choice of 0 closes the dialog without sending a request.
                        if (which == 0) {
                            return;
                        }
                        String api = ApiUtils.getApiSquadExitSquad();
                        JsonObjectRequest request = new JsonObjectRequest(api, null, response -> {
                            if (!MySingleton.showErrorCode(FactionActivity.this, response)) {
                                ToastUtils.getInstance().showToast(FactionActivity.this, "退出帮派成功");
                                // The reload swaps the container to the faction list, because the
                                // detail becomes null once the user has left.
                                getDataFromServer();
                            }
                            // The popup is hidden on both outcomes of the request.
                            PopLoading.getInstance().hide(FactionActivity.this);
                        }, error -> {
                            MySingleton.showVolleyError(FactionActivity.this, error);
                            PopLoading.getInstance().hide(FactionActivity.this);
                        });

                        request.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1f));
                        MySingleton.getInstance().getRequestQueue().add(request);
                    }
                })
                .build()
                .show();
    }

    /**
     * 解散帮派
     */
    private void destroyFaction() {
        SelectDialog.Builder(FactionActivity.this)
                .setTitle("解散帮派")
                .setMessage("您确定要解散帮派吗？( 当前帮派成员将不再拥有帮派徽章标识)")
                .setOnSelectedListener(new SelectDialog.OnSelectedListener() {
                    @Override
                    public void onSelected(int which, boolean is_check) {
                        // A choice of 0 closes the dialog without sending a request.
                        if (which == 0) {
                            return;
                        }
                        String api = ApiUtils.getApiSquadDestroySquad();
                        JsonObjectRequest request = new JsonObjectRequest(api, null, response -> {
                            if (!MySingleton.showErrorCode(FactionActivity.this, response)) {
                                ToastUtils.getInstance().showToast(FactionActivity.this, "解散帮派成功");
                                // The reload shows the screen that matches the detail after the
                                // faction is dissolved.
                                getDataFromServer();
                            }
                            // The popup is hidden on both outcomes of the request.
                            PopLoading.getInstance().hide(FactionActivity.this);
                        }, error -> {
                            MySingleton.showVolleyError(FactionActivity.this, error);
                            PopLoading.getInstance().hide(FactionActivity.this);
                        });

                        request.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1f));
                        MySingleton.getInstance().getRequestQueue().add(request);
                    }
                })
                .build()
                .show();
    }

    /**
     * 获取帮派详情
     */
    public void getDataFromServer() {
        // Showing the overlay here opens the gate that the response handler checks below.
        loadingLayout.setVisibility(View.VISIBLE);
        loadingImgView.setImageResource(R.drawable.loading_img_anim);
        ((AnimationDrawable) loadingImgView.getDrawable()).start();

        String api = ApiUtils.getApiUserInfo("squad_detail");
        JsonObjectRequest request = new JsonObjectRequest(api, null, response -> {
            if (!MySingleton.showErrorCode(FactionActivity.this, response)) {

                // A response that arrives after an earlier one has already hidden the overlay is
                // ignored until the next call shows it again.
                if (loadingLayout.getVisibility() == View.VISIBLE) {
                    SquadDetailModel model = JSONUtil.fromJSON(response, SquadDetailModel.class);
                    data = model.squad_detail;
                    if (model.squad_detail == null) {
                        // replace removes whichever fragment a previous load placed in the
                        // container.
                        getSupportFragmentManager().beginTransaction().replace(R.id.container, factionListFragment).commit();
                        titleView.setText(R.string.faction);

                        moreButton.setVisibility(View.GONE);
                    } else if (model.squad_detail.is_checked == 0) {
                        getSupportFragmentManager().beginTransaction().replace(R.id.container, factionUnderReviewFragment).commit();
                        titleView.setText(R.string.faction);

                        moreButton.setVisibility(View.GONE);
                    } else {
                        Bundle bundle = new Bundle();
                        // The whole detail is passed to the fragment as a serializable argument
                        // under "data".
                        bundle.putSerializable("data", model.squad_detail);
                        myFactionFragment.setArguments(bundle);

                        getSupportFragmentManager().beginTransaction().replace(R.id.container, myFactionFragment).commit();
                        titleView.setText(model.squad_detail.name);

                        moreButton.setVisibility(View.VISIBLE);
                    }

                    ((AnimationDrawable) loadingImgView.getDrawable()).stop();
                    // Clearing the image after stopping drops the animation drawable from the
                    // view.
                    loadingImgView.setImageBitmap(null);
                    loadingLayout.setVisibility(View.GONE);
                }
            }
        }, error -> {
            // On a network error the overlay stays visible and animating, so a later successful
            // response will still be applied.
            MySingleton.showVolleyError(FactionActivity.this, error);
        });

        request.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1f));
        MySingleton.getInstance().getRequestQueue().add(request);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both a successful faction creation and an accepted invite lead to the same full reload.
        if (requestCode == CreateFactionActivity.CREATE_FACTION_REQUEST_CODE && resultCode == CreateFactionActivity.CREATE_FACTION_SUCCESS_RESULT_CODE) { // 创建帮派成功
            getDataFromServer();
        } else if (requestCode == AGREE_INVITE_REQUEST_CODE && resultCode == Activity.RESULT_OK) { // 接受帮派邀请
            getDataFromServer();
        }
    }
}
