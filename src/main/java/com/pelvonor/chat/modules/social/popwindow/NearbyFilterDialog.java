/*
 * Shows a modal filter dialog for the nearby list that offers gender, online-time and age choices
 * built from the select entries of a NearConfig. show builds the dialog once and hides every
 * option. It then makes visible and labels only the options present in the config, and checks the
 * one whose position equals the entry's index string. Clicks write the chosen position back into
 * the matching entry, found through the view tag, and the confirm button hands the config to the
 * listener and dismisses. show must run before any click, since onClick relies on the dialog and
 * config it stores.
 */
package com.pelvonor.chat.modules.social.popwindow;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.pelvonor.chat.R;
import com.pelvonor.chat.model.NearConfig;
import com.pelvonor.chat.utils.OtherUtils;

import java.util.List;

public class NearbyFilterDialog implements View.OnClickListener {

    /**
     * Created lazily by show and cleared by dismiss, so a later show builds a fresh dialog and
     * looks up the views again.
     */
    protected Dialog win;

    private RadioButton rb_gender_1;
    private RadioButton rb_gender_2;
    private RadioButton rb_gender_3;

    private RadioButton rb_time1;
    private RadioButton rb_time2;
    private RadioButton rb_time3;
    private RadioButton rb_time4;

    private RadioButton rb_age1;
    private RadioButton rb_age2;
    private RadioButton rb_age3;
    private RadioButton rb_age4;

    private Context mContext;
    private NearbyFilterListener mListener;

    private NearConfig nearConfig;
    /**
     * Assigned the same object as nearConfig in show, so every click edits the caller's config
     * directly rather than a copy.
     */
    private NearConfig newNearConfig;


    public void show(Context context, NearbyFilterListener mListener, NearConfig nearConfig) {
        this.mContext = context;
        this.mListener = mListener;
        this.nearConfig = nearConfig;
        this.newNearConfig = nearConfig;

        // A reused dialog skips this block and keeps its views and listeners from the earlier
        // show.
        if (win == null) {
            View root_view = LayoutInflater.from(context).inflate(R.layout.dialog_nearby_filter, null);
            win = new Dialog(context, R.style.dialog);
            win.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // Requesting no title has to happen before setContentView, which is why it precedes it
            // here.
            win.requestWindowFeature(Window.FEATURE_NO_TITLE);
            win.setContentView(root_view);
            // Touching outside does not close the dialog, so the user ends it through the confirm
            // button or the back key.
            win.setCanceledOnTouchOutside(false);

            rb_gender_1 = root_view.findViewById(R.id.tv_gender_1);
            rb_gender_2 = root_view.findViewById(R.id.tv_gender_2);
            rb_gender_3 = root_view.findViewById(R.id.tv_gender_3);

            rb_time1 = root_view.findViewById(R.id.tv_time1);
            rb_time2 = root_view.findViewById(R.id.tv_time2);
            rb_time3 = root_view.findViewById(R.id.tv_time3);
            rb_time4 = root_view.findViewById(R.id.tv_time4);

            rb_age1 = root_view.findViewById(R.id.tv_age1);
            rb_age2 = root_view.findViewById(R.id.tv_age2);
            rb_age3 = root_view.findViewById(R.id.tv_age3);
            rb_age4 = root_view.findViewById(R.id.tv_age4);

            // Every option starts hidden so that only choices supplied by the config become
            // visible in the loop below.
            rb_gender_1.setVisibility(View.GONE);
            rb_gender_2.setVisibility(View.GONE);
            rb_gender_3.setVisibility(View.GONE);
            rb_time1.setVisibility(View.GONE);
            rb_time2.setVisibility(View.GONE);
            rb_time3.setVisibility(View.GONE);
            rb_time4.setVisibility(View.GONE);
            rb_age1.setVisibility(View.GONE);
            rb_age2.setVisibility(View.GONE);
            rb_age3.setVisibility(View.GONE);
            rb_age4.setVisibility(View.GONE);

            rb_gender_1.setOnClickListener(this);
            rb_gender_2.setOnClickListener(this);
            rb_gender_3.setOnClickListener(this);
            rb_time1.setOnClickListener(this);
            rb_time2.setOnClickListener(this);
            rb_time3.setOnClickListener(this);
            rb_time4.setOnClickListener(this);
            rb_age1.setOnClickListener(this);
            rb_age2.setOnClickListener(this);
            rb_age3.setOnClickListener(this);
            rb_age4.setOnClickListener(this);

            // Section headers and groups are hidden too and are shown again only for entry names
            // the config contains.
            win.findViewById(R.id.v_select_gender).setVisibility(View.GONE);
            win.findViewById(R.id.tv_label_time).setVisibility(View.GONE);
            win.findViewById(R.id.rg_time).setVisibility(View.GONE);
            win.findViewById(R.id.tv_lable_age).setVisibility(View.GONE);
            win.findViewById(R.id.rg_age).setVisibility(View.GONE);

            win.findViewById(R.id.tv_ok).setOnClickListener(this);
        }

        // Entries are matched by name ignoring case; a name other than gender, online_in or
        // age_range is skipped.
        if (nearConfig.getSelect() != null) {
            for (int i = 0; i < nearConfig.getSelect().size(); i++) {
                NearConfig.SelcetEntry entry = nearConfig.getSelect().get(i);
                List<NearConfig.SelcetEntry.EntryOBject> datas = entry.getData();
                if (entry.getName().equalsIgnoreCase("gender")) {
                    if (datas != null && datas.size() > 0) {
                        win.findViewById(R.id.v_select_gender).setVisibility(View.VISIBLE);
                        for (int a = 0; a < datas.size(); a++) {
                            boolean isSelect = false;
                            // The selected option is the one whose position, as a string, equals
                            // the entry's index; with two gender values and index "1", a is 1 on
                            // the second pass, so rb_gender_2 is checked and iv_gendor2 is marked
                            // selected.
                            if (entry.getIndex().equalsIgnoreCase(String.valueOf(a))) {
                                isSelect = true;
                            }
                            RadioButton rb_gender;
                            // Positions 0 and 1 get their own buttons and every later position
                            // reuses the third, so a fourth value would overwrite its text.
                            if (a == 0) {
                                rb_gender = rb_gender_1;
                            } else if (a == 1) {
                                rb_gender = rb_gender_2;
                            } else {
                                rb_gender = rb_gender_3;
                            }
                            rb_gender.setVisibility(View.VISIBLE);
                            rb_gender.setText(datas.get(a).getKey());

                            // Each gender option has a paired image whose selected state mirrors
                            // the radio check.
                            int selectGenerResId = a == 0 ? R.id.iv_gendor1 : a == 1 ? R.id.iv_gendor2 : R.id.iv_gendor3;
                            ImageView imageView = win.findViewById(selectGenerResId);
                            imageView.setVisibility(View.VISIBLE);

                            imageView.setSelected(isSelect);
                            rb_gender.setChecked(isSelect);
                            // The tag holds the position of the entry in the select list
                            rb_gender.setTag(i);
                        }
                    }
                } else if (entry.getName().equalsIgnoreCase("online_in")) {
                    win.findViewById(R.id.tv_label_time).setVisibility(View.VISIBLE);
                    win.findViewById(R.id.rg_time).setVisibility(View.VISIBLE);
                    // Time options map positions 0 to 2 to their own buttons and send any later
                    // position to the fourth; unlike gender, no image is paired.
                    for (int a = 0; a < datas.size(); a++) {
                        boolean isSelect = false;
                        if (entry.getIndex().equalsIgnoreCase(String.valueOf(a))) {
                            isSelect = true;
                        }
                        RadioButton rb_gender;
                        if (a == 0) {
                            rb_gender = rb_time1;
                        } else if (a == 1) {
                            rb_gender = rb_time2;
                        } else if (a == 2) {
                            rb_gender = rb_time3;
                        } else {
                            rb_gender = rb_time4;
                        }
                        rb_gender.setVisibility(View.VISIBLE);
                        rb_gender.setText(datas.get(a).getKey());

                        rb_gender.setChecked(isSelect);
                        rb_gender.setTag(i);
                    }
                } else if (entry.getName().equalsIgnoreCase("age_range")) {
                    win.findViewById(R.id.tv_lable_age).setVisibility(View.VISIBLE);
                    win.findViewById(R.id.rg_age).setVisibility(View.VISIBLE);

                    // Age options follow the same position-to-button mapping as the time options,
                    // with position 3 and above on the fourth button.
                    for (int a = 0; a < datas.size(); a++) {
                        boolean isSelect = false;
                        if (entry.getIndex().equalsIgnoreCase(String.valueOf(a))) {
                            isSelect = true;
                        }
                        RadioButton rb_gender;
                        if (a == 0) {
                            rb_gender = rb_age1;
                        } else if (a == 1) {
                            rb_gender = rb_age2;
                        } else if (a == 2) {
                            rb_gender = rb_age3;
                        } else {
                            rb_gender = rb_age4;
                        }
                        rb_gender.setVisibility(View.VISIBLE);
                        rb_gender.setText(datas.get(a).getKey());

                        rb_gender.setChecked(isSelect);
                        rb_gender.setTag(i);
                    }
                }
            }
        }

        // The dialog is shown only for an Activity context that is not finishing; any other
        // context leaves it built but hidden.
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            win.show();
        }
    }

    @Override
    public void onClick(View v) {
        // Views without a tag, such as the confirm button, leave tag at -1; the option buttons
        // carry the entry position set in show.
        int tag = -1;
        if (v.getTag() != null) {
            tag = ((Integer) v.getTag()).intValue();
        }
        switch (v.getId()) {
            case R.id.tv_gender_1:
                // The index written is the option's position as a string, matching how show
                // compares it, so reopening with this config checks the same button.
                newNearConfig.getSelect().get(tag).setIndex("0");
                // The paired images are updated here since their selected state is not tied to the
                // radio buttons.
                win.findViewById(R.id.iv_gendor1).setSelected(true);
                win.findViewById(R.id.iv_gendor2).setSelected(false);
                break;
            case R.id.tv_gender_2:
                newNearConfig.getSelect().get(tag).setIndex("1");
                win.findViewById(R.id.iv_gendor1).setSelected(false);
                win.findViewById(R.id.iv_gendor2).setSelected(true);
                break;
            case R.id.tv_gender_3:
                newNearConfig.getSelect().get(tag).setIndex("2");
                break;
            // Confirm passes the edited config to the listener before closing; with no listener
            // the choices still remain in the config object.
            case R.id.tv_ok: {
                if (mListener != null) {
                    mListener.updateData(newNearConfig);
                }
                dismiss();
                break;
            }

            case R.id.tv_time1:
                newNearConfig.getSelect().get(tag).setIndex("0");
                break;
            case R.id.tv_time2:
                newNearConfig.getSelect().get(tag).setIndex("1");
                break;
            case R.id.tv_time3:
                newNearConfig.getSelect().get(tag).setIndex("2");
                break;
            case R.id.tv_time4:
                newNearConfig.getSelect().get(tag).setIndex("3");
                break;

            case R.id.tv_age1:
                newNearConfig.getSelect().get(tag).setIndex("0");
                break;
            case R.id.tv_age2:
                newNearConfig.getSelect().get(tag).setIndex("1");
                break;
            case R.id.tv_age3:
                newNearConfig.getSelect().get(tag).setIndex("2");
                break;
            case R.id.tv_age4:
                newNearConfig.getSelect().get(tag).setIndex("3");
                break;


        }
    }

    private void dismiss() {
        // Closing is skipped when the activity found for the stored context is finishing. On
        // success the dialog and context are released, so the next show rebuilds everything.
        if (win != null && mContext != null && !OtherUtils.scanForActivity(mContext).isFinishing()) {
            win.dismiss();
            win = null;
            mContext = null;
        }
    }

    /**
     * Receives the config after the user confirms; it is the same object passed to show, now
     * holding the chosen indexes.
     */
    public interface NearbyFilterListener {
        void updateData(NearConfig nearConfig);
    }
}
