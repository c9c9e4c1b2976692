/*
 * Drives the profile-editing list, in which every row has a fixed position: its title comes from a
 * string array resource, and getItemViewType maps each position to one of five row layouts.
 * Per-row values come from a string list that the host supplies through updateApter, indexed by
 * the same position, along with a user model and a tag list for the label row. A click on any row
 * except the progress row goes to startItemActivity, which dispatches by position either to a host
 * method or to an editor screen started for result through the host. Until the first updateApter
 * call the value list is empty, so rows show their defaults and clicks are ignored.
 */
package com.pelvonor.chat.modules.me.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.R;
import com.pelvonor.chat.model.Tag;
import com.pelvonor.chat.model.User;
import com.pelvonor.chat.modules.me.EditInformationHost;
import com.pelvonor.chat.modules.me.EditInformationEditorActivity;
import com.pelvonor.chat.modules.me.EditInformationJobActivity;
import com.pelvonor.chat.modules.me.EditInformationLabelActivity;
import com.pelvonor.chat.modules.me.EditInformationNicknameActivity;
import com.pelvonor.chat.modules.me.EditInformationPhoneActivity;
import com.pelvonor.chat.modules.me.EditInformationProvinceActivity;
import com.pelvonor.chat.modules.me.GameActivity;
import com.pelvonor.chat.modules.me.SkillActivity;
import com.pelvonor.chat.utils.OtherUtils;
import com.pelvonor.chat.refactor.util.Log;
import com.tencent.qcloud.timchat.ui.ChatBackgroundActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 编辑资料Activity的Adapter
 */

public class EditInformationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = EditInformationAdapter.class.getSimpleName();
    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder; any unknown code falls through to the progress layout.
     */
    private static final int EDIT_INFORMATION_PROGRESS = 0;
    private static final int EDIT_INFORMATION_TITLE = 1;
    private static final int EDIT_INFORMATION_DATA = 2;
    private static final int EDIT_INFORMATION_DATA_LARGE = 3;
    private static final int EDIT_INFORMATION_DATA_LABEL = 4;

    /**
     * Row positions in the string array, used as case labels in startItemActivity. PERSONAL,
     * TALENT_AND_SKILL, FRIEND and LOOCKED (1, 11, 14, 20) are the positions getItemViewType
     * renders as section titles.
     */
    public static final int EDIT_INFORMATION_ITEM_PROGRESS = 0;
    public static final int EDIT_INFORMATION_ITEM_PERSONAL = 1;
    public static final int EDIT_INFORMATION_ITEM_HEAD_PORTRAIT = 2;

    public static final int EDIT_INFORMATION_ITEM_COVER_MAP = 3;
    /**
     * Position 4 opens the chat background screen, but that screen is started with request code 25
     * (the SPEEK_BG value), not 4.
     */
    public static final int EDIT_INFORMATION_ITEM_COVER_BG = 4;
    public static final int EDIT_INFORMATION_ITEM_NICKNAME = 5;
    public static final int EDIT_INFORMATION_ITEM_SEX = 6;
    public static final int EDIT_INFORMATION_ITEM_AGE = 7;
    public static final int EDIT_INFORMATION_ITEM_HEIGHT = 8;
    public static final int EDIT_INFORMATION_ITEM_WEIGHT = 9;
    /**
     * Position 10 is the only row that getItemViewType gives the tag grid layout.
     */
    public static final int ME_EDIT_LABEL = 10;
    public static final int EDIT_INFORMATION_ITEM_TALENT_AND_SKILL = 11;
    public static final int EDIT_INFORMATION_ITEM_SKILL = 12;
    public static final int EDIT_INFORMATION_ITEM_GAME = 13;
    public static final int EDIT_INFORMATION_ITEM_FRIEND = 14;
    public static final int EDIT_INFORMATION_ITEM_JOB = 15;
    public static final int EDIT_INFORMATION_ITEM_LOCATION = 16;
    public static final int EDIT_INFORMATION_ITEM_PHONE = 17;
    public static final int EDIT_INFORMATION_ITEM_SIGN = 18;
    public static final int EDIT_INFORMATION_ITEM_SELF_INTRODUCTION = 19;
    public static final int EDIT_INFORMATION_ITEM_LOOCKED = 20;
    public static final int EDIT_INFORMATION_ITEM_EMOTION = 21;
    public static final int EDIT_INFORMATION_ITEM_LOVE = 22;
    public static final int EDIT_INFORMATION_ITEM_SEXS = 23;
    public static final int EDIT_INFORMATION_ITEM_REQUIRE = 24;
    public static final int EDIT_INFORMATION_ITEM_SPEEK_BG = 25;

    /**
     * Host that every click is routed through, both for its own pickers and for
     * startActivityForResult, so results come back to it.
     */
    private EditInformationHost activity; // 编辑资料页面的Activity

    /**
     * The host's application context; it is used for resources and for building the explicit
     * intents that the host then starts.
     */
    private Context mContext; // 应用上下文

    /**
     * Row titles, whose length fixes the row count. The array is mutable, and onBindViewHolder may
     * overwrite the title at index 4.
     */
    private final String[] mEditInformationList; // 资料列表

    /**
     * Values aligned one-to-one with the title positions. When it is non-empty, every bind and
     * click reads get(position), so it must be at least as long as the title array.
     */
    private List<String> mEditInformationUser; // note:服务器返回的数据资料

    private User user; // 用户模型

    /**
     * Tags shown in the label row grid and sent to the label editor; updateApter replaces the
     * reference rather than copying the tags in.
     */
    private ArrayList<Tag> mEditInformationLabel = new ArrayList<>(); // 标签列表

    public EditInformationAdapter(EditInformationHost activity, User user) {
        this.mContext = activity.getApplicationContext();
        this.activity = activity;
        // Titles are loaded once here, and the value list starts empty, so the first binds show
        // only titles and default placeholders.
        this.mEditInformationList = mContext.getResources().getStringArray(R.array.edit_information_item);
        mEditInformationUser = new ArrayList<>();
        this.user = user;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each layout attaches its click listener once, at creation. The listener reads
        // getAdapterPosition at click time, so a recycled holder always reports its current row.
        LayoutInflater layoutInflater;
        switch (viewType) {
            case EDIT_INFORMATION_TITLE:
                layoutInflater = LayoutInflater.from(parent.getContext());
                View titleView = layoutInflater.inflate(R.layout.activity_edit_information_item_title, parent, false);
                final TitleViewHolder titleViewHolder = new TitleViewHolder(titleView);
                titleViewHolder.titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // getAdapterPosition can return -1 while a layout change is pending;
                        // startItemActivity then falls to its default case and does nothing.
                        startItemActivity(titleViewHolder.getAdapterPosition());
                    }
                });
                return titleViewHolder;
            case EDIT_INFORMATION_DATA:
                layoutInflater = LayoutInflater.from(parent.getContext());
                View dataView = layoutInflater.inflate(R.layout.activity_edit_information_item_data, parent, false);
                final DataViewHolder dataViewHolder = new DataViewHolder(dataView);
                dataViewHolder.dataView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startItemActivity(dataViewHolder.getAdapterPosition());
                    }
                });
                return dataViewHolder;
            case EDIT_INFORMATION_DATA_LARGE:
                layoutInflater = LayoutInflater.from(parent.getContext());
                View largeDataView = layoutInflater.inflate(R.layout.activity_edit_information_item_data_large, parent, false);
                final DataViewLargeHolder dataViewLargeHolder = new DataViewLargeHolder(largeDataView);
                dataViewLargeHolder.dataLargeView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startItemActivity(dataViewLargeHolder.getAdapterPosition());
                    }
                });
                return dataViewLargeHolder;
            case EDIT_INFORMATION_DATA_LABEL:
                layoutInflater = LayoutInflater.from(parent.getContext());
                View labelView = layoutInflater.inflate(R.layout.activity_edit_information_item_data_label, parent, false);
                final LabelViewHolder labelViewHolder = new LabelViewHolder(labelView);
                labelViewHolder.labelView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startItemActivity(labelViewHolder.getAdapterPosition());
                    }
                });
                return labelViewHolder;
            // The progress layout, the only one without a click listener, so the completion row
            // cannot be tapped.
            default:
                layoutInflater = LayoutInflater.from(parent.getContext());
                View progressView = layoutInflater.inflate(R.layout.activity_edit_information_item_progress, parent, false);
                return new ProgressViewHolder(progressView);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Neither list can be null through the shown methods unless updateApter is passed null;
        // the guard leaves the holder unbound in that case.
        if (mEditInformationList == null || mEditInformationUser == null) {
            return;
        }

        int type = getItemViewType(position);
        switch (type) {
            case EDIT_INFORMATION_TITLE:
                // Before data arrives, the section title comes from the resource; afterwards it
                // comes from the value list at the same position.
                if (mEditInformationUser.size() == 0) {
                    ((TitleViewHolder) holder).titleText.setText(mEditInformationList[position]);
                } else {
                    ((TitleViewHolder) holder).titleText.setText(mEditInformationUser.get(position));
                }
                break;
            case EDIT_INFORMATION_DATA:
                final DataViewHolder dataViewHolder = (DataViewHolder) holder;
                // Holders are recycled across rows, so every bind first resets the subtitle,
                // image, value text, visibility and arrow icon. Without this, a holder reused from
                // the sex row or the hidden row 3 would keep that row's look.
                dataViewHolder.subTitle.setVisibility(View.GONE);
                dataViewHolder.simpleDraweeView.setVisibility(View.GONE);
                dataViewHolder.titleEdit.setVisibility(View.VISIBLE);
                dataViewHolder.dataView.setVisibility(View.VISIBLE);
                dataViewHolder.arrows.setImageResource(R.drawable.jinruxiaojiantou);
                ViewGroup.LayoutParams layoutParams = dataViewHolder.dataView.getLayoutParams();
                // Positions 2 to 4 are the image rows: they are taller (60 against 48), show the
                // drawee instead of the value text, and load an image only when a non-empty value
                // path exists.
                if (position > 1 && position < 5) {
                    layoutParams.height = OtherUtils.dpToPx(60);
                    dataViewHolder.dataView.setLayoutParams(layoutParams);
                    dataViewHolder.simpleDraweeView.setVisibility(View.VISIBLE);
                    dataViewHolder.titleEdit.setVisibility(View.GONE);
                    if (mEditInformationUser.size() != 0 && !mEditInformationUser.get(position).equals("")) {
                        dataViewHolder.simpleDraweeView.setImageURI(OtherUtils.getFileUrl(mEditInformationUser.get(position)));
                    }

                    // Row 3 is hidden by setting its height to dpToPx(0) and making it GONE,
                    // either when the channel check is non-zero, or when the channel check is 0,
                    // the stored gender is 1 and the user's is_show is 0.
                    if (position == 3) {
                        if (PreferenceManager.getInstance().getChannelCheck() == 0) {
                            if (PreferenceManager.getInstance().getUserGender() == 1 && user != null && user.getIs_show() == 0) {
                                ViewGroup.LayoutParams layout = dataViewHolder.dataView.getLayoutParams();
                                layout.height = OtherUtils.dpToPx(0);
                                dataViewHolder.dataView.setLayoutParams(layout);
                                dataViewHolder.dataView.setVisibility(View.GONE);
                                // Hiding row 3 also swaps the title of row 4 in the shared array;
                                // the new title shows whenever row 4 is bound after this point.
                                mEditInformationList[4] = mContext.getResources().getString(R.string.edit_information_item_boy_speek_bg);
                            }
                        } else {
                            ViewGroup.LayoutParams layout = dataViewHolder.dataView.getLayoutParams();
                            layout.height = OtherUtils.dpToPx(0);
                            dataViewHolder.dataView.setLayoutParams(layout);
                            dataViewHolder.dataView.setVisibility(View.GONE);
                            mEditInformationList[4] = mContext.getResources().getString(R.string.edit_information_item_boy_speek_bg);
                        }
                    }


                } else {
                    // Every other data row gets the standard height back, which undoes a zero
                    // height left on a recycled holder.
                    layoutParams.height = OtherUtils.dpToPx(48);
                    dataViewHolder.dataView.setLayoutParams(layoutParams);
                }
                dataViewHolder.titleName.setText(mEditInformationList[position]);
                // A value counts as missing when the list is empty or the entry is null, empty,
                // the fixed placeholder string, or "0".
                if (mEditInformationUser.size() != 0 && mEditInformationUser.get(position) != null
                        && !mEditInformationUser.get(position).equals("") && !mEditInformationUser.get(position).equals("\u79d8\u5bc6")
                        && !mEditInformationUser.get(position).equals("0")) {
                    dataViewHolder.titleEdit.setText(mEditInformationUser.get(position));
                } else {
                    // Fallback text for a missing value: blank for the image rows 0 to 4, the
                    // "add" string for the phone row 17, and the "select" prompt for everything
                    // else. For example, a weight of "0" shows the select prompt.
                    if (position < 5) {
                        dataViewHolder.titleEdit.setText("");
                    } else if (position == 17) {
                        dataViewHolder.titleEdit.setText(mContext.getResources().getString(R.string.edit_information_item_add));
                    } else {
                        dataViewHolder.titleEdit.setText(mContext.getResources().getString(R.string.edit_information_item_defaultselect));
                    }
                }
                // 性别选择不可编辑
                if (position == 6) {
                    // Row 6 replaces its value text with a not-editable note, and its arrow
                    // becomes a gender icon: "2" selects the woman icon and any other value the
                    // man icon. startItemActivity has no case for 6, so tapping this row does
                    // nothing.
                    dataViewHolder.subTitle.setVisibility(View.VISIBLE);
                    dataViewHolder.subTitle.setText(mContext.getString(R.string.edit_information_item_sex_notedit));
                    dataViewHolder.titleEdit.setText("");
                    if (mEditInformationUser.size() != 0) {
                        dataViewHolder.arrows.setImageResource(mEditInformationUser.get(position).equals("2")
                                ? R.drawable.user_home_zhuye_woman_icon : R.drawable.user_home_zhuye_man_icon);
                    }
                }
                break;
            case EDIT_INFORMATION_DATA_LARGE:
                final DataViewLargeHolder dataViewLargeHolder = (DataViewLargeHolder) holder;
                dataViewLargeHolder.largeTitleName.setText(mEditInformationList[position]);
                // Large rows hold long text: a missing value (empty list, null, empty, or "0")
                // shows the edit prompt and hides the body text; otherwise the prompt is cleared
                // and the text goes in subContent.
                if (mEditInformationUser.size() == 0 || mEditInformationUser.get(position) == null
                        || mEditInformationUser.get(position).equals("") || mEditInformationUser.get(position).equals("0")) {
                    dataViewLargeHolder.subContent.setVisibility(View.GONE);
                    dataViewLargeHolder.largeTitleEdit.setText(mContext.getResources().getString(R.string.edit_information_item_defaultedit));
                } else {
                    dataViewLargeHolder.largeTitleEdit.setText("");
                    dataViewLargeHolder.subContent.setVisibility(View.VISIBLE);
                    dataViewLargeHolder.subContent.setText(mEditInformationUser.get(position));
                }
                break;
            case EDIT_INFORMATION_DATA_LABEL:
                final LabelViewHolder labelViewHolder = (LabelViewHolder) holder;
                labelViewHolder.labelText.setText(mEditInformationList[position]);
                // A fresh tag adapter and grid manager are built on every bind, taking whatever
                // tag list reference the field holds at that moment.
                EditInformationLabelAdapter editInformationLabelAdapter = new EditInformationLabelAdapter(mContext, mEditInformationLabel, activity);
                // Each grid row has 25 spans, and every tag asks for its name length plus 2. A
                // 3-character tag takes 5 spans, so five fit on a row.
                GridLayoutManager grildLayoutManager = new GridLayoutManager(mContext, 25);
                grildLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        int length = mEditInformationLabel.get(position).getName().length();
                        // Names of length 4 and 5 both come out at 6 spans. A 5-character name
                        // becomes 4 + 2 = 6 instead of 7, so four such tags still fit on a row (24
                        // of 25 spans).
                        if (length == 5) {
                            length = length - 1;
                        }
                        return length + 2;
                    }
                });
                labelViewHolder.labelGrildView.setLayoutManager(grildLayoutManager);
                labelViewHolder.labelGrildView.setAdapter(editInformationLabelAdapter);
                // The action text depends only on whether any tags exist: the select prompt when
                // there are none, the modify prompt otherwise.
                if (mEditInformationLabel.size() == 0) {
                    labelViewHolder.labelEdit.setText(mContext.getResources().getString(R.string.edit_information_item_defaultselect));
                } else {
                    labelViewHolder.labelEdit.setText(mContext.getResources().getString(R.string.edit_information_item_fix));
                }
                break;
            default:
                ProgressViewHolder progressViewHolder = (ProgressViewHolder) holder;
                // The completion row's height is set to dpToPx(0) on every bind, yet its text and
                // bar are still filled below.
                ViewGroup.LayoutParams orderLayoutParams = progressViewHolder.progressView.getLayoutParams();
                orderLayoutParams.height = OtherUtils.dpToPx(0);
                progressViewHolder.progressView.setLayoutParams(orderLayoutParams);
                if (mEditInformationUser.size() == 0) {
                    progressViewHolder.progressText.setText(mEditInformationList[position]);
                } else {
                    // The value at position 0 must be an integer string, or parseInt throws. It is
                    // scaled against 20 to get a percentage: 15 gives (int)(15 / 20.0 * 100) = 75.
                    int num = Integer.parseInt(mEditInformationUser.get(position));
                    progressViewHolder.progressText.setText(mContext.getString(R.string.edit_information_item_data_perfection,
                            (int) (num / 20.0 * 100)));
                    // The raw count, not the percentage, goes to the progress bar.
                    progressViewHolder.progressBar.setProgress(num);
                }
                break;
        }
    }

    @Override
    public int getItemCount() {
        // The row count comes from the resource titles, not from the value list, so rows exist
        // even before any data is loaded.
        return mEditInformationList.length;
    }

    private void startItemActivity(int position) {
        // Clicks are dropped until updateApter has supplied values, and also for a position past
        // the title array or when there is no host, because every case below may read
        // get(position).
        if (mEditInformationUser == null || mEditInformationUser.size() == 0
                || position >= mEditInformationList.length || activity == null) {
            Log.e(TAG, "-------------------startItemActivity ---------------------mEditInformationList = null || activity = null");
            return;
        }
        switch (position) {
            case EDIT_INFORMATION_ITEM_HEAD_PORTRAIT: // 头像
                activity.uploadAvatar();
                break;
            case EDIT_INFORMATION_ITEM_COVER_MAP: // 封面
                activity.uploadCover();
                break;
            case EDIT_INFORMATION_ITEM_COVER_BG: // 聊天背景
                Intent backIntent = new Intent(mContext, ChatBackgroundActivity.class);
                backIntent.putExtra("type", "speek");
                // Except for the chat background (code 25), each request code equals the row
                // position it came from, so the host can map a result back to the row to update.
                activity.startActivityForResult(backIntent, 25);
                break;
            case EDIT_INFORMATION_ITEM_NICKNAME: // 昵称
                Intent nicknameIntent = new Intent(mContext, EditInformationNicknameActivity.class);
                // Editors that start with the current value receive it as an extra under the key
                // that the row's editor reads.
                nicknameIntent.putExtra("nickname", mEditInformationUser.get(position));
                activity.startActivityForResult(nicknameIntent, 5);
                break;
            case EDIT_INFORMATION_ITEM_AGE: // 年龄
                activity.showBirthdayWindow();
                break;
            case EDIT_INFORMATION_ITEM_HEIGHT: // 身高
                activity.showUserHeightRange(mEditInformationUser.get(position));
                break;
            case EDIT_INFORMATION_ITEM_WEIGHT: // 体重
                activity.showUserWeightRange(mEditInformationUser.get(position));
                break;
            case ME_EDIT_LABEL:
                Intent labelIntent = new Intent(mContext, EditInformationLabelActivity.class);
                // The current tag list is passed in whole, so the label editor starts from the
                // tags now shown.
                labelIntent.putExtra("label", mEditInformationLabel);
                activity.startActivityForResult(labelIntent, 10);
                break;
            case EDIT_INFORMATION_ITEM_SKILL: // 才艺技能
                activity.startActivityForResult(new Intent(mContext, SkillActivity.class)
                        .putExtra("uid", String.valueOf(PreferenceManager.getInstance().getUserId())), 12);
                break;
            case EDIT_INFORMATION_ITEM_GAME: // 常玩游戏
                activity.startActivityForResult(new Intent(mContext, GameActivity.class)
                        .putExtra("uid", String.valueOf(PreferenceManager.getInstance().getUserId())), 13);
                break;
            case EDIT_INFORMATION_ITEM_JOB: // 工作
                Intent jobIntent = new Intent(mContext, EditInformationJobActivity.class);
                jobIntent.putExtra("job", mEditInformationUser.get(position));
                activity.startActivityForResult(jobIntent, 15);
                break;
            case EDIT_INFORMATION_ITEM_LOCATION: // 所在地
                activity.startActivityForResult(new Intent(mContext, EditInformationProvinceActivity.class), 16);
                break;
            case EDIT_INFORMATION_ITEM_PHONE: // 绑定手机号
                Intent phoneIntent = new Intent(mContext, EditInformationPhoneActivity.class);
                phoneIntent.putExtra("editphone", mEditInformationUser.get(position));
                // The gift id is added only when a user model is present; the phone editor then
                // gets the current phone value alone.
                if (user != null) {
                    phoneIntent.putExtra("giftphone", user.getPhone_gift().getId());
                }
                activity.startActivityForResult(phoneIntent, 17);
                break;
            case EDIT_INFORMATION_ITEM_SIGN: // 个性签名
                // Sign, introduction, and the three later text rows share one editor screen; the
                // editor_type extra picks the mode, and the current text is sent under a key equal
                // to that mode name.
                Intent signIntent = new Intent(mContext, EditInformationEditorActivity.class);
                signIntent.putExtra("editor_type", "editor_sign");
                signIntent.putExtra("editor_sign", mEditInformationUser.get(position));
                activity.startActivityForResult(signIntent, 18);
                break;
            case EDIT_INFORMATION_ITEM_SELF_INTRODUCTION: // 自我介绍
                Intent introductionIntent = new Intent(mContext, EditInformationEditorActivity.class);
                introductionIntent.putExtra("editor_type", "editor_introduction");
                introductionIntent.putExtra("editor_introduction", mEditInformationUser.get(position));
                activity.startActivityForResult(introductionIntent, 19);
                break;
            case EDIT_INFORMATION_ITEM_EMOTION: // 情感状态
                activity.showUserEmotionRange(mEditInformationUser.get(position));
                break;
            case EDIT_INFORMATION_ITEM_LOVE: // 思爱编辑
                Intent loveIntent = new Intent(mContext, EditInformationEditorActivity.class);
                loveIntent.putExtra("editor_type", "editor_love");
                loveIntent.putExtra("editor_love", mEditInformationUser.get(position));
                activity.startActivityForResult(loveIntent, 22);
                break;
            case EDIT_INFORMATION_ITEM_SEXS: // 约爱编辑
                Intent sexsIntent = new Intent(mContext, EditInformationEditorActivity.class);
                sexsIntent.putExtra("editor_type", "editor_sexs");
                sexsIntent.putExtra("editor_sexs", mEditInformationUser.get(position));
                activity.startActivityForResult(sexsIntent, 23);
                break;
            case EDIT_INFORMATION_ITEM_REQUIRE: // 需求编辑
                Intent requireIntent = new Intent(mContext, EditInformationEditorActivity.class);
                requireIntent.putExtra("editor_type", "editor_require");
                requireIntent.putExtra("editor_require", mEditInformationUser.get(position));
                activity.startActivityForResult(requireIntent, 24);
                break;
            default:
                break;
        }
    }

    /**
     * Full refresh: the previously held list is emptied, then the given list is kept by reference,
     * not copied, so later changes to it show on the next bind. Tags come from the user only when
     * one is given, otherwise the old tags stay.
     */
    public void updateApter(List<String> mEditInformationUser, User user) {
        this.mEditInformationUser.clear();
        this.mEditInformationUser = mEditInformationUser;
        this.user = user;
        if (user != null) {
            mEditInformationLabel = user.getTag_list();
        }
        notifyDataSetChanged();
    }

    /**
     * Replaces only the user model, without notifying, so rows already shown keep their old state
     * until rebound.
     */
    public void updateApter(User user) {
        this.user = user;
    }

    /**
     * Overwrites one row value in place. It throws if the position is outside the current list,
     * for example before the first full refresh, and the caller must notify the change itself.
     */
    public void updateApter(int position, String str) {
        mEditInformationUser.set(position, str);
    }

    /**
     * Swaps the tag list reference without notifying; the label row picks it up on its next bind.
     */
    public void updateApter(ArrayList<Tag> mEditInformationLabel) {
        this.mEditInformationLabel = mEditInformationLabel;
    }

    @Override
    public int getItemViewType(int position) {
        // Position decides the layout: 0 is the progress row, 10 the tag grid, 1, 11, 14 and 20
        // section titles, 18, 19, 22, 23 and 24 long text, and every other position a standard
        // data row.
        if (position == 0) {
            return EDIT_INFORMATION_PROGRESS;
        } else if (position == 10) {
            return EDIT_INFORMATION_DATA_LABEL;
        } else if (position == 1 || position == 11 || position == 14 || position == 20) {
            return EDIT_INFORMATION_TITLE;
        } else if (position == 18 || position == 19 || position == 22 || position == 23 || position == 24) {
            return EDIT_INFORMATION_DATA_LARGE;
        } else {
            return EDIT_INFORMATION_DATA;
        }
    }

    static class TitleViewHolder extends RecyclerView.ViewHolder {
        View titleView;
        TextView titleText;

        public TitleViewHolder(View v) {
            super(v);
            this.titleView = v;
            titleText = v.findViewById(R.id.edit_information_item_title);
        }
    }

    /**
     * Standard row: name, value text, optional subtitle, circular image for the image rows, and a
     * trailing icon that the sex row reuses for gender.
     */
    static class DataViewHolder extends RecyclerView.ViewHolder {
        View dataView;
        TextView titleName;
        TextView titleEdit;
        TextView subTitle;
        SimpleDraweeView simpleDraweeView;
        ImageView arrows;

        public DataViewHolder(View v) {
            super(v);
            this.dataView = v;
            this.titleName = v.findViewById(R.id.edit_information_item_name);
            this.titleEdit = v.findViewById(R.id.edit_information_item_edit);
            this.subTitle = v.findViewById(R.id.edit_information_item_subtitle);
            this.simpleDraweeView = v.findViewById(R.id.edit_information_item_image_cicle);
            this.arrows = v.findViewById(R.id.edit_information_item_arrow);
        }
    }

    /**
     * Row for long text, showing either an edit prompt or the full body text below the name.
     */
    static class DataViewLargeHolder extends RecyclerView.ViewHolder {
        View dataLargeView;
        TextView largeTitleName;
        TextView largeTitleEdit;
        TextView subContent;

        public DataViewLargeHolder(View v) {
            super(v);
            this.dataLargeView = v;
            largeTitleName = v.findViewById(R.id.edit_information_item_large_name);
            largeTitleEdit = v.findViewById(R.id.edit_information_item_large_edit);
            subContent = v.findViewById(R.id.edit_information_item_large_subcontent);
        }
    }

    /**
     * Tag row whose inner RecyclerView receives a new grid adapter on each bind.
     */
    static class LabelViewHolder extends RecyclerView.ViewHolder {
        View labelView;
        TextView labelText;
        TextView labelEdit;
        RecyclerView labelGrildView;

        public LabelViewHolder(View v) {
            super(v);
            this.labelView = v;
            labelText = v.findViewById(R.id.edit_information_item_label_name);
            labelEdit = v.findViewById(R.id.edit_information_item_label_edit);
            labelGrildView = v.findViewById(R.id.edit_information_item_label_grild);
        }
    }

    /**
     * Completion row, holding percentage text and a bar fed with the raw count.
     */
    static class ProgressViewHolder extends RecyclerView.ViewHolder {
        View progressView;
        TextView progressText;
        ProgressBar progressBar;

        public ProgressViewHolder(View v) {
            super(v);
            this.progressView = v;
            progressText = v.findViewById(R.id.data_perfection);
            progressBar = v.findViewById(R.id.data_perfection_progress);
        }
    }
}
