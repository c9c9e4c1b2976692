/*
 * Shows the signed-in user's profile as one RecyclerView list, loads it from the server, and sends
 * edits back one field or one image at a time. onCreate builds the views and the adapter, and the
 * first window focus triggers initDataForNet. Its response is parsed into the inherited user
 * object and flattened by addRequestUserData into userEditInformation, a list in which each
 * position is one row. That method also counts the filled fields of three sections for the row
 * headers. Edits come back through onActivityResult or the wheel and birthday dialogs and are
 * written into user; saveData then compares them with the m-prefixed snapshot fields and posts
 * only what differs. Image edits register the file name with the server, upload the bitmap through
 * UploadTaskManager, and then patch a single row.
 */
package com.pelvonor.chat.modules.me;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.carbs.android.gregorianlunarcalendar.library.data.ChineseCalendar;
import cn.carbs.android.gregorianlunarcalendar.library.util.Util;
import cn.carbs.android.gregorianlunarcalendar.library.view.GregorianLunarCalendarView;

import com.alibaba.fastjson.JSON;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.renredex.imagepicker.AndroidImagePicker;
import com.pelvonor.chat.MyApplication;
import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.R;
import com.pelvonor.chat.base.BaseActivity;
import com.pelvonor.chat.refactor.pub.PopLoading;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.http.NormalPostRequest;
import com.pelvonor.chat.model.Tag;
import com.pelvonor.chat.model.User;
import com.pelvonor.chat.modules.me.adapter.EditInformationAdapter;
import com.pelvonor.chat.modules.me.task.BottomDialog;
import com.pelvonor.chat.modules.me.widget.RecycleViewDivider;
import com.pelvonor.chat.modules.room.manager.RoomController;
import com.pelvonor.chat.modules.speeddating.Helper.SpeedDatingCallBack;
import com.pelvonor.chat.modules.speeddating.Helper.SpeedDatingConstants;
import com.pelvonor.chat.task.UploadFileTask;
import com.pelvonor.chat.task.UploadTaskManager;
import com.pelvonor.chat.utils.OtherUtils;
import com.pelvonor.chat.utils.ToastUtils;
import com.pelvonor.chat.refactor.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is handed to EditInformationAdapter at construction, and its public upload and show
 * methods are the entry points for editing rows that need a picker or a dialog rather than a
 * separate screen.
 */
public class EditInformationMyActivity extends BaseActivity implements View.OnClickListener, EditInformationHost {
    /**
     * For detail fields, saveData sends the field name under EDIT_KEY and the new text under
     * EDIT_VALUE instead of a parameter named after the field; both share one HashMap, so each put
     * replaces the previous entry for that key.
     */
    public static final String EDIT_KEY = "key";
    public static final String EDIT_VALUE = "value";
    public static final String EDIT_KEY_DETAIL_HEIGHT = "height";
    public static final String EDIT_KEY_DETAIL_WEIGHT = "weight";
    public static final String EDIT_KEY_DETAIL_LOVE = "love";
    public static final String EDIT_KEY_DETAIL_SEX = "sex";
    public static final String EDIT_KEY_DETAIL_MATE = "mate";
    public static final String EDIT_KEY_DETAIL_MATE_REQUIRE = "mate_require";
    public static final String EDIT_KEY_NICKNAME = "nickname";
    public static final String EDIT_KEY_JOB = "job";
    public static final String EDIT_KEY_PROVINCE = "province";
    public static final String EDIT_KEY_CITY = "city";
    public static final String EDIT_KEY_PHONE = "phone";
    public static final String EDIT_KEY_PHONE_CODE = "code";
    public static final String EDIT_KEY_SIGN = "sign";
    public static final String EDIT_KEY_INTRODUCTION = "introduction";
    private static final String TAG = EditInformationMyActivity.class.getSimpleName();
    /**
     * Built once when the class loads, using the token stored at that moment. saveData assigns
     * this exact instance to its url variable as a marker for fields that need the update
     * endpoint, and then compares the two to swap in a freshly formatted URL.
     */
    public static final String _URL_UPDATE_USER_INFO_ = String.format("https://chat.service.example/user/update?p=android&v=%d&c=%s&token=%s&infos=", MyApplication.VERSION_CODE, MyApplication.CHANNEL_NAME, PreferenceManager.getInstance().getUserToken());
    /**
     * Set to true at construction and cleared after the first focused window, so the profile is
     * fetched once per activity instance and not again when a dialog or child screen returns
     * focus.
     */
    private boolean needRefresh = true;

    private EditInformationAdapter mEditInformationAdapter;
    private RecyclerView mEditinformationListview;
    private List<String> userOldEditInformation;
    /**
     * Row model given to the adapter, indexed by position: 0 is the total filled count, 1 the
     * personal header, 2 avatar, 3 cover, 4 room background, 5 nickname, 6 gender, 7 birthday
     * text, 8 height, 9 weight, 10 labels slot, 11 the friend header, 12 to 16 job, location,
     * phone, sign and introduction, 17 the emotion header, and 18 to 21 the mate, love, sex and
     * requirement details.
     */
    private List<String> userEditInformation;
    private PopupWindow popupWindow_birthday;
    /**
     * Position and new text of the last row changed in saveData; the success callback pushes this
     * pair to the adapter. It starts at -1, meaning no row.
     */
    int index = -1;
    String valuesContext = "";
    /**
     * The following strings are the last values known to be on the server. saveData treats any
     * difference from the matching user getter as an edit, and a snapshot of "" marks a field that
     * was blank, so filling it raises a section count.
     */
    private String mAvatar = "";
    private String mCoverBackground = "";
    private String mRoomBackground = "";
    private String mNickName = "";
    private String mSex = "";
    /**
     * Holds the formatted birthday text, not the numeric birthday, so setBirthday can tell whether
     * a birthday was shown before.
     */
    private String mAge = "";
    private String mHeight = "";
    private String mWeight = "";
    private ArrayList<Tag> mLabelList = new ArrayList<Tag>();
    private String mSign = "";
    private String mJob = "";
    private String mPhone = "";
    private String mIntroduction = "";
    private String mProvince = "";
    private String mCity = "";
    private String mEmotion = "";
    private String mLove = "";
    private String mSexLook = "";
    private String mRequire = "";
    private String mPhoneGift = "";
    /**
     * True when the server gender is 1. It selects the header string variant for position 1 and
     * removes the cover from the personal count in addRequestUserData.
     */
    private boolean mIsBoy = false;
    /**
     * Value of the "type" intent extra. When it is non-empty, the avatar, cover, room background
     * and birthday flows end with setResult(RESULT_OK) and finish() instead of updating the list.
     */
    public String actionType = "";

    /**
     * Filled-field counts for the personal rows (1 to 10 plus labels), the friend rows (12 to 16)
     * and the emotion rows (18 to 21). They are interpolated into the header strings at positions
     * 1, 11 and 17, and their sum is the total at position 0.
     */
    private int mPersonalNumber = 0;
    private int mFrendlNumber = 0;
    private int mEmotionNumber = 0;
    private double mTotalFinishedWrite = 0;
    /**
     * Verification code returned by the phone edit screen; saveData adds it to the request only
     * when it is non-empty.
     */
    private String phone_code = "";
    /**
     * Read by the avatar crop listener: a value above 0 builds the update URL carrying this id,
     * and 0 builds the create URL. The public upload entry points always pass 0.
     */
    private int oldFileId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_information_my);
        // initView must run first because initData attaches the adapter to the RecyclerView that
        // initView looks up.
        initView();
        initData();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The fetch waits for focus, not onCreate, so the loading popup is shown on a window that
        // is already attached. Clearing the flag afterwards stops a reload each time focus comes
        // back, for example after a picker or dialog closes.
        if (needRefresh && hasFocus) {
            initDataForNet();
            needRefresh = false;
        }
    }

    /**
     * Configures the shared top bar: bold title, back button, and a text-only right button that
     * opens settings; the left back text and the right image are hidden.
     */
    private void initView() {
        TextView title = (TextView) findViewById(R.id.title);
        title.getPaint().setFakeBoldText(true);
        title.setText(getResources().getString(R.string.edit_information_item_data_title));
        ((TextView) findViewById(R.id.topBarRightBtnTxt)).setText("设置");
        findViewById(R.id.backBtn).setOnClickListener(this);
        findViewById(R.id.topBarRightBtn).setOnClickListener(this);
        findViewById(R.id.top_left_back_txt).setVisibility(View.GONE);
        findViewById(R.id.topBarRightBtnImg).setVisibility(View.GONE);
        findViewById(R.id.topBarRightBtnTxt).setVisibility(View.VISIBLE);
        mEditinformationListview = (RecyclerView) findViewById(R.id.edit_information_list);
    }

    /**
     * The adapter is created with the inherited user field as it stands at this point; real data
     * reaches it later through updateApter in addRequestUserData.
     */
    private void initData() {
        userOldEditInformation = new ArrayList<>();
        userEditInformation = new ArrayList<>();
        actionType = getIntent().getStringExtra("type");
        mEditInformationAdapter = new EditInformationAdapter(this, user);
        mEditinformationListview.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL, OtherUtils.dpToPx(1), getResources().getColor(R.color.whiteD)));
        mEditinformationListview.setLayoutManager(new LinearLayoutManager(this));
        mEditinformationListview.setAdapter(mEditInformationAdapter);

        // Deep-link handling. "upload_avatar" opens the picker at once. For "set_birthday",
        // showBirthdayWindow does nothing while user is null, and the load response in
        // initDataForNet opens the window instead, because popupWindow_birthday is still null
        // then.
        actionType = getIntent().getStringExtra("type");
        if (actionType != null && actionType.length() > 0) {
            switch (actionType) {
                case "upload_avatar":
                    uploadAvatar();
                    break;
                case "set_birthday":
                    showBirthdayWindow();
                    break;
            }
        }
    }

    private void initDataForNet() {
        PopLoading.getInstance().setText("加载中").show(this);
        // The infos parameter lists, separated by "|", every field the screen reads; a field left
        // out here would come back empty in the parsed User and would count as unfilled.
        String params = "avatar_list|nickname|gender|birthday|birthday_type|sign|introduction|job|avatar|province|city|detail_phone|detail_height|detail_weight|detail_love|detail_sex|detail_mate|detail_mate_require|background|chat_background|room_background|tag_list|room_cover|phone_gift";
        String url = String.format("https://chat.service.example/user/info?p=android&v=%d&c=%s&token=%s&infos=" + params, MyApplication.VERSION_CODE, MyApplication.CHANNEL_NAME, PreferenceManager.getInstance().getUserToken());
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        try {
                            PopLoading.getInstance().hide(EditInformationMyActivity.this);
                            // Replaces the inherited user with the freshly parsed one. Any
                            // exception from parsing or from building rows is caught and printed,
                            // which leaves the list as it was, though the loading popup has
                            // already been hidden.
                            user = JSON.parseObject(jsonObject.toString(), User.class);
                            addRequestUserData(user);
                            // Second chance for the birthday deep link: the window opens here only
                            // if initData could not open it because user was still null.
                            if ("set_birthday".equals(actionType) && popupWindow_birthday == null) {
                                showBirthdayWindow();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        PopLoading.getInstance().hide(EditInformationMyActivity.this);
                    }
                });
        // Volley timeout settings: the first attempt waits 5000 ms, up to 3 retries follow, and
        // with a multiplier of 1 each retry adds the current timeout to itself, giving 10000,
        // 20000 and then 40000 ms.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        MySingleton.getInstance().getRequestQueue().add(jsonObjectRequest);
    }

    /**
     * Copies the server values into the snapshot fields, rebuilds the 22-entry row list, counts
     * the filled fields per section, writes the totals into the placeholder rows, and hands the
     * result to the adapter. The counters are not reset here, so each call adds to the existing
     * values.
     */
    private void addRequestUserData(User user) {
        if (user == null) {
            Log.e(TAG, "--------addRequestUserData----user == null");
            return;
        }
        // Clearing first keeps the fixed positions valid; appending onto an old list would shift
        // every index used by saveData and the upload callbacks.
        userEditInformation.clear();
        mAvatar = user.getAvatar();
        mCoverBackground = user.getRoom_cover();
        mRoomBackground = user.getRoom_background();
        mNickName = user.getNickname();
        int gender = user.getGender();
        // The birthday is an int in yyyyMMdd form, and being above 10000000 means it has eight
        // digits. For example, 19950307 splits into year 1995, month 3 and day 7, and
        // ChineseCalendar receives the zero-based month 2.
        if (user.getBirthday() > 10000000) {
            int birthday_year = Integer.parseInt(String.valueOf(user.getBirthday()).substring(0, 4));
            int birday_month = Integer.parseInt(String.valueOf(user.getBirthday()).substring(4, 6));
            int birday_day = Integer.parseInt(String.valueOf(user.getBirthday()).substring(6, 8));
            ChineseCalendar calendar = new ChineseCalendar(birthday_year, birday_month - 1, birday_day);
            // 802 / 803: lunar month and lunar day fields of ChineseCalendar
            int monthL = calendar.get(802);
            int dayL = calendar.get(803);
            // Birthday type 1 shows lunar month and day names with a lunar suffix; any other type
            // shows the Gregorian month and day built with format2Num.
            mAge = user.getBirthday_type() == 1
                    ? Util.getLunarNameOfMonth(monthL) + "月" + Util.getLunarNameOfDay(dayL) + "（农历）"
                    : OtherUtils.format2Num(birday_month) + "月" + OtherUtils.format2Num(birday_day) + "日";
        }
        mJob = user.getJob();
        mPhone = user.getPhone();
        mProvince = user.getProvince();
        mHeight = user.getDetail_height();
        mWeight = user.getDetail_weight();
        mCity = user.getCity();
        mSign = user.getSign();
        mPhone = user.getDetail_phone();
        mIntroduction = user.getIntroduction();
        mEmotion = user.getDetail_mate();
        mLove = user.getDetail_love();
        mSexLook = user.getDetail_sex();
        mRequire = user.getDetail_mate_require();
        mPhoneGift = user.getPhone_gift().getId();
        // Any gender other than 1 is handled as not a boy, including 0.
        mIsBoy = gender == 1;

        // Positions 0 and 1 are placeholders at first; they are overwritten once the counting loop
        // below has run.
        userEditInformation.add(String.valueOf("0"));
        userEditInformation.add(String.valueOf(mPersonalNumber));
        userEditInformation.add(mAvatar);
        userEditInformation.add(mCoverBackground);
        userEditInformation.add(mRoomBackground);
        userEditInformation.add(mNickName);
        // The gender is stored as its number, so an unset gender "0" is skipped by the count,
        // while 1 or any other non-zero value counts as filled.
        userEditInformation.add(String.valueOf(gender));
        userEditInformation.add(mAge);
        userEditInformation.add(mHeight);
        userEditInformation.add(mWeight);
        // Position 10 is left empty so that the label row keeps its slot and is never counted by
        // the loop; labels are counted separately from the tag list further down.
        userEditInformation.add("");
        userEditInformation.add(String.valueOf(mFrendlNumber));
        userEditInformation.add(mJob);
        userEditInformation.add(mProvince + " " + mCity);
        userEditInformation.add(mPhone);
        userEditInformation.add(mSign);
        userEditInformation.add(mIntroduction);
        userEditInformation.add(String.valueOf(mEmotionNumber));
        userEditInformation.add(mEmotion);
        userEditInformation.add(mLove);
        userEditInformation.add(mSexLook);
        userEditInformation.add(mRequire);

        // Walks positions 1 to 21, skipping the header rows 11 and 17, and counts the non-empty
        // values into their section. Personal rows also ignore the literal 秘密 and "0". Position 1
        // still holds the counter's text here, which is "0" on a first load, so it is skipped. For
        // example, an avatar, gender 1 and a nickname with everything else empty gives a personal
        // count of 3.
        for (int i = 1; i < userEditInformation.size(); i++) {
            if (i == 11 || i == 17) continue;
            if (i < 11) {
                if (!"".equals(userEditInformation.get(i)) && !"秘密".equals(userEditInformation.get(i)) && !userEditInformation.get(i).equals("0")) {
                    mPersonalNumber++;
                }
            } else if (i < 17) {
                if (!"".equals(userEditInformation.get(i)) && !userEditInformation.get(i).equals("0")) {
                    mFrendlNumber++;
                }
            } else {
                if (!"".equals(userEditInformation.get(i)) && !userEditInformation.get(i).equals("0")) {
                    mEmotionNumber++;
                }
            }
        }
        // For a boy, the cover row counted in the loop is removed again, so a boy's cover never
        // adds to the personal count.
        if (mIsBoy && !mCoverBackground.equals("")) {
            mPersonalNumber--;
        }

        // Any non-empty tag list adds exactly one to the personal count, however many tags it has.
        // The list returned by getTag_list must not be null here.
        if (user.getTag_list().size() > 0) {
            mLabelList = user.getTag_list();
            mPersonalNumber++;
        }

        // The total is kept in a double and cast to int for display; for example, personal 4,
        // friend 2 and emotion 1 show as "7".
        mTotalFinishedWrite = mPersonalNumber + mFrendlNumber + mEmotionNumber;
        userEditInformation.set(0, String.valueOf((int) mTotalFinishedWrite));
        if (!mIsBoy) {
            // Header text comes from format strings that take the personal count; which string is
            // used depends only on mIsBoy.
            userEditInformation.set(1, getString(R.string.edit_information_item_title_self, mPersonalNumber));
        } else {
            userEditInformation.set(1, getString(R.string.edit_information_item_title_boy, mPersonalNumber));
        }

        userEditInformation.set(11, getString(R.string.edit_information_item_title_friend, mFrendlNumber));
        userEditInformation.set(17, getString(R.string.edit_information_item_title_emotion, mEmotionNumber));

        mEditInformationAdapter.updateApter(userEditInformation, user);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backBtn:
                finish();
                break;
            // Opening settings also finishes this screen, so pressing back from settings does not
            // return here.
            case R.id.topBarRightBtn:
                startActivity(new Intent(this, SettingActivity.class));
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes match the row positions they edit (5 nickname, 10 labels, 12 job, 13
        // location, 14 phone, 15 sign, 16 introduction, 19 to 21 the details). Each case writes
        // the returned value into user and relies on saveData to find the difference. Cancelled
        // results are ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 5:
                    user.setNickname(data.getStringExtra("nickname"));
                    saveData();
                    break;
                case 10:
                    // Labels go through saveLabelData rather than saveData, because they are saved
                    // as one comma-separated tag value.
                    ArrayList<Tag> labelList = (ArrayList<Tag>) data.getSerializableExtra("label");
                    saveLabelData(labelList);
                    break;
                case 12:
                    user.setJob(data.getStringExtra("job"));
                    saveData();
                    break;
                case 13:
                    user.setProvince(data.getStringExtra("province"));
                    user.setCity(data.getStringExtra("city"));
                    saveData();
                    break;
                case 14:
                    user.setDetail_phone(data.getStringExtra("editphone"));
                    phone_code = data.getStringExtra("codephone");
                    // -1 is the default meaning the extra is absent. When a gift id is present it
                    // is stored as a string, and the adapter is refreshed from user before the
                    // phone number is saved.
                    if (data.getIntExtra("giftname", -1) != -1) {
                        user.getPhone_gift().setId("" + data.getIntExtra("giftname", -1));
                        updateGiftName();
                    }
                    saveData();
                    break;
                case 15:
                    user.setSign(data.getStringExtra("editor_content"));
                    saveData();
                    break;
                case 16:
                    user.setIntroduction(data.getStringExtra("editor_content"));
                    saveData();
                    break;
                case 19:
                    user.setDetail_love(data.getStringExtra("editor_content"));
                    saveData();
                    break;
                case 20:
                    user.setDetail_sex(data.getStringExtra("editor_content"));
                    saveData();
                    break;
                case 21:
                    user.setDetail_mate_require(data.getStringExtra("editor_content"));
                    saveData();
                    break;
                case 22:
                    // Code 22 carries no data; the new room background is fetched back from the
                    // server instead.
                    uploadSpeekBackground();
                    break;
                default:
                    break;
            }
        }
    }

    private void updateGiftName() {
        mEditInformationAdapter.updateApter(user);
    }

    /**
     * Diffs each editable field of user against its snapshot, collects the changed ones into one
     * parameter map, bumps the matching section count when a blank field becomes filled, and posts
     * the map. The adapter is refreshed only after the server accepts the save.
     */
    public void saveData() {
        if (!OtherUtils.isNetworkAvailable(this)) {
            ToastUtils.getInstance().showToast(this, "保存失败，当前网络不可用");
        } else {
            // With no loaded user, a reload is started instead and the pending edit is not sent.
            if (user == null) {
                initDataForNet();
            } else {
                // Default endpoint for the EDIT_KEY/EDIT_VALUE detail fields; any change to a
                // named field (nickname, job, province, city, sign, introduction) switches url to
                // the update marker instead.
                String url = String.format("https://chat.service.example/user/set?p=android&v=%d&c=%s&token=%s", MyApplication.VERSION_CODE, MyApplication.CHANNEL_NAME, PreferenceManager.getInstance().getUserToken());
                HashMap<String, String> params = new HashMap<String, String>();
                if (user != null) {
                    // Each block below follows the same pattern: add the parameter, set the row,
                    // record index and valuesContext, increment the section count only when the
                    // old snapshot was "", and then adopt the new value as the snapshot. For
                    // example, a nickname changing from "" to a new name adds 1 to the personal
                    // count; a change from one filled value to another leaves the counts alone.
                    if (!mNickName.equals(user.getNickname())) {
                        url = _URL_UPDATE_USER_INFO_;
                        params.put(EDIT_KEY_NICKNAME, user.getNickname());
                        userEditInformation.set(5, mNickName);
                        index = 5;
                        valuesContext = user.getNickname();
                        if (mNickName.equals("")) {
                            mPersonalNumber++;
                        }
                        mNickName = user.getNickname();
                    }
                    if (!mHeight.equals(user.getDetail_height())) {
                        params.put(EDIT_KEY, EDIT_KEY_DETAIL_HEIGHT);
                        params.put(EDIT_VALUE, user.getDetail_height());
                        userEditInformation.set(8, user.getDetail_height());
                        index = 8;
                        valuesContext = user.getDetail_height();
                        if (mHeight.equals("")) {
                            mPersonalNumber++;
                        }
                        mHeight = user.getDetail_height();
                    }
                    if (!mWeight.equals(user.getDetail_weight())) {
                        params.put(EDIT_KEY, EDIT_KEY_DETAIL_WEIGHT);
                        params.put(EDIT_VALUE, user.getDetail_weight());
                        userEditInformation.set(9, user.getDetail_weight());
                        index = 9;
                        valuesContext = user.getDetail_weight();
                        if (mWeight.equals("")) {
                            mPersonalNumber++;
                        }
                        mWeight = user.getDetail_weight();
                    }
                    if (!mJob.equals(user.getJob())) {
                        url = _URL_UPDATE_USER_INFO_;
                        params.put(EDIT_KEY_JOB, user.getJob());
                        userEditInformation.set(12, user.getJob());
                        index = 12;
                        valuesContext = user.getJob();
                        if (mJob.equals("")) {
                            mFrendlNumber++;
                        }
                        mJob = user.getJob();
                    }
                    // A province change by itself updates no row and no count; the row text and
                    // the friend count change only in the city block that follows.
                    if (!mProvince.equals(user.getProvince())) {
                        url = _URL_UPDATE_USER_INFO_;
                        params.put(EDIT_KEY_PROVINCE, user.getProvince());
                        mProvince = user.getProvince();
                    }
                    if (!mCity.equals(user.getCity())) {
                        url = _URL_UPDATE_USER_INFO_;
                        params.put(EDIT_KEY_CITY, user.getCity());
                        // The location row gets province and city joined, and the friend count
                        // goes up only when the old city was blank.
                        userEditInformation.set(13, user.getProvince() + user.getCity());
                        index = 13;
                        valuesContext = user.getProvince() + user.getCity();
                        if (mCity.equals("")) {
                            mFrendlNumber++;
                        }
                        mCity = user.getCity();
                    }
                    if (!mPhone.equals(user.getDetail_phone())) {
                        params.put(EDIT_KEY, EDIT_KEY_PHONE);
                        params.put(EDIT_VALUE, user.getDetail_phone());
                        // The code is sent only alongside a phone change and only when the phone
                        // screen returned a non-empty one.
                        if (!phone_code.isEmpty()) {
                            params.put(EDIT_KEY_PHONE_CODE, phone_code);
                        }
                        userEditInformation.set(14, user.getDetail_phone());
                        index = 14;
                        valuesContext = user.getDetail_phone();
                        if (mPhone.equals("")) {
                            mFrendlNumber++;
                        }
                        mPhone = user.getDetail_phone();
                    }
                    if (!mSign.equals(user.getSign())) {
                        url = _URL_UPDATE_USER_INFO_;
                        params.put(EDIT_KEY_SIGN, user.getSign());
                        userEditInformation.set(15, user.getSign());
                        index = 15;
                        valuesContext = user.getSign();
                        if (mSign.equals("")) {
                            mFrendlNumber++;
                        }
                        mSign = user.getSign();
                    }
                    if (!mIntroduction.equals(user.getIntroduction())) {
                        url = _URL_UPDATE_USER_INFO_;
                        params.put(EDIT_KEY_INTRODUCTION, user.getIntroduction());
                        userEditInformation.set(16, user.getIntroduction());
                        index = 16;
                        valuesContext = user.getIntroduction();
                        if (mIntroduction.equals("")) {
                            mFrendlNumber++;
                        }
                        mIntroduction = user.getIntroduction();
                    }
                    if (!mEmotion.equals(user.getDetail_mate())) {
                        params.put(EDIT_KEY, EDIT_KEY_DETAIL_MATE);
                        params.put(EDIT_VALUE, user.getDetail_mate());
                        userEditInformation.set(18, user.getDetail_mate());
                        index = 18;
                        valuesContext = user.getDetail_mate();
                        if (mEmotion.equals("")) {
                            mEmotionNumber++;
                        }
                        mEmotion = user.getDetail_mate();
                    }
                    if (!mLove.equals(user.getDetail_love())) {
                        params.put(EDIT_KEY, EDIT_KEY_DETAIL_LOVE);
                        params.put(EDIT_VALUE, user.getDetail_love());
                        userEditInformation.set(19, user.getDetail_love());
                        index = 19;
                        valuesContext = user.getDetail_love();
                        if (mLove.equals("")) {
                            mEmotionNumber++;
                        }
                        mLove = user.getDetail_love();
                    }
                    if (!mSexLook.equals(user.getDetail_sex())) {
                        params.put(EDIT_KEY, EDIT_KEY_DETAIL_SEX);
                        params.put(EDIT_VALUE, user.getDetail_sex());
                        userEditInformation.set(20, user.getDetail_sex());
                        index = 20;
                        valuesContext = user.getDetail_sex();
                        if (mSexLook.equals("")) {
                            mEmotionNumber++;
                        }
                        mSexLook = user.getDetail_sex();
                    }
                    if (!mRequire.equals(user.getDetail_mate_require())) {
                        params.put(EDIT_KEY, EDIT_KEY_DETAIL_MATE_REQUIRE);
                        params.put(EDIT_VALUE, user.getDetail_mate_require());
                        userEditInformation.set(21, user.getDetail_mate_require());
                        index = 21;
                        valuesContext = user.getDetail_mate_require();
                        if (mRequire.equals("")) {
                            mEmotionNumber++;
                        }
                        mRequire = user.getDetail_mate_require();
                    }
                    // Reference-equal strings are also equal, so this detects the marker and
                    // rebuilds the update URL with the token current at save time instead of the
                    // one captured at class load.
                    if (_URL_UPDATE_USER_INFO_.equals(url)) {
                        url = String.format("https://chat.service.example/user/update?p=android&v=%d&c=%s&token=%s&infos=", MyApplication.VERSION_CODE, MyApplication.CHANNEL_NAME, PreferenceManager.getInstance().getUserToken());
                    }
                    // If nothing differs from the snapshots, no request is sent and no loading
                    // popup appears.
                    if (!params.isEmpty()) {
                        PopLoading.getInstance().setText("正在保存").show(this);
                        NormalPostRequest normalPostRequest = new NormalPostRequest(url, new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(JSONObject jsonObject) {
                                PopLoading.getInstance().hide(EditInformationMyActivity.this);
                                // The success branch runs only when showErrorCode returns false
                                // for the response; otherwise the counts and snapshots already
                                // changed above are kept, but the rows are not refreshed.
                                if (!MySingleton.showErrorCode(EditInformationMyActivity.this, jsonObject)) {
                                    // The total is recomputed from the counters that were raised
                                    // before the request was sent; the three header rows and the
                                    // last changed row are then pushed to the adapter.
                                    mTotalFinishedWrite = mPersonalNumber + mFrendlNumber + mEmotionNumber;
                                    mEditInformationAdapter.updateApter(0, String.valueOf((int) mTotalFinishedWrite));
                                    if (!mIsBoy) {
                                        userEditInformation.set(1, getString(R.string.edit_information_item_title_self, mPersonalNumber));
                                    } else {
                                        userEditInformation.set(1, getString(R.string.edit_information_item_title_boy, mPersonalNumber));
                                    }
                                    mEditInformationAdapter.updateApter(11, getString(R.string.edit_information_item_title_friend, mFrendlNumber));
                                    mEditInformationAdapter.updateApter(17, getString(R.string.edit_information_item_title_emotion, mEmotionNumber));
                                    mEditInformationAdapter.updateApter(index, valuesContext);
                                    mEditInformationAdapter.notifyDataSetChanged();
                                    ToastUtils.getInstance().showToast(EditInformationMyActivity.this, "资料保存成功");
                                    // Marks the result as OK so that the screen which started this
                                    // one can tell the profile changed.
                                    setResult(Activity.RESULT_OK);
                                }
                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                PopLoading.getInstance().hide(EditInformationMyActivity.this);
                            }
                        }, params);
                        normalPostRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1f));
                        MySingleton.getInstance().getRequestQueue().add(normalPostRequest);
                    }
                } else {
                    ToastUtils.getInstance().showToast(this, "保存失败，当前网络不可用");
                }
            }
        }
    }

    /**
     * 上传头像
     */
    private AndroidImagePicker.OnImageCropCompleteListener onImageCropCompleteListener = new AndroidImagePicker.OnImageCropCompleteListener() {
        // Called by the image picker after cropping. It first tells the server the new file name
        // (create, or update when oldFileId is above 0), then uploads the bitmap through
        // UploadTaskManager, and only after the upload finishes does it update row 2 or finish the
        // activity.
        @Override
        public void onImageCropComplete(final Bitmap bmp, float ratio) {
            PopLoading.getInstance().setText("保存中").show(EditInformationMyActivity.this);
            // Both URL variants take the same four format arguments, with the file name from
            // UploadFileTask.getFileName(bmp) last; in update mode the old id is appended
            // literally after "id=". The same name later becomes mAvatar and the row value.
            String url = String.format("https://chat.service.example" + (oldFileId > 0 ? "/avatar/update?p=android&v=%d&c=%s&token=%s&filename=%s&id=" + oldFileId : "/avatar/create?p=android&v=%d&c=%s&token=%s&avatars=%s"), MyApplication.VERSION_CODE, MyApplication.CHANNEL_NAME, PreferenceManager.getInstance().getUserToken(), UploadFileTask.getFileName(bmp));
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject jsonObject) {
                            try {
                                UploadFileTask task = new UploadFileTask(EditInformationMyActivity.this, bmp);
                                UploadTaskManager.getInstance().addTask(task, new Runnable() {
                                    @Override
                                    public void run() {
                                        // In deep-link mode the activity returns RESULT_OK and
                                        // closes straight after the upload. Otherwise the row
                                        // update is posted with runOnUiThread, since it touches
                                        // the list, the adapter and the popup.
                                        if (actionType != null && actionType.length() > 0) {
                                            setResult(Activity.RESULT_OK);
                                            finish();
                                        } else {
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    PopLoading.getInstance().hide(EditInformationMyActivity.this);
                                                    // A first avatar raises the personal count and
                                                    // rewrites the header; replacing an existing avatar
                                                    // does not.
                                                    if (mAvatar.equals("")) {
                                                        if (!mIsBoy) {
                                                            userEditInformation.set(1, getString(R.string.edit_information_item_title_self, ++mPersonalNumber));
                                                        } else {
                                                            userEditInformation.set(1, getString(R.string.edit_information_item_title_boy, ++mPersonalNumber));
                                                        }
                                                    }
                                                    mAvatar = UploadFileTask.getFileName(bmp);
                                                    mEditInformationAdapter.updateApter(2, UploadFileTask.getFileName(bmp));
                                                    mEditInformationAdapter.notifyDataSetChanged();
                                                }
                                            });
                                        }
                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                            PopLoading.getInstance().hide(EditInformationMyActivity.this);
                        }
                    });
            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
            MySingleton.getInstance().getRequestQueue().add(jsonObjectRequest);
        }
    };


    /**
     * 更换头像
     */
    public void uploadAvatar() {
        // With a non-zero SpeedDatingState, the picker opens only once
        // SpeedDatingConstants.endDating reports success through its callback.
        if (MyApplication.SpeedDatingState == 0) {
            uploadAvatar(0);
        } else {
            SpeedDatingConstants.endDating(this, new SpeedDatingCallBack() {
                @Override
                public void endDatingSuccess() {
                    uploadAvatar(0);
                }
            });
        }
    }

    /**
     * Pauses the room camera if the user is in a room before the picker opens, then stores
     * oldFileId for the avatar listener to read when building its URL.
     */
    public void uploadAvatar(int oldFileId) {
        if (RoomController.getInstance().isInRoom()) {
            RoomController.getInstance().getRoomManager().pauseCamera();
        }
        this.oldFileId = oldFileId;
        AndroidImagePicker.getInstance().pickAndCrop(this, true, 1024, onImageCropCompleteListener);
    }

    /**
     * Handles the return from the room background screen by fetching only the room_background
     * field, then updating snapshot, user and row 4. A missing key raises a JSONException that is
     * only printed.
     */
    private void uploadSpeekBackground() {
        PopLoading.getInstance().setText("保存中").show(this);
        String url = String.format("https://chat.service.example/user/info?p=android&v=%d&c=%s&token=%s&infos=room_background", MyApplication.VERSION_CODE, MyApplication.CHANNEL_NAME, PreferenceManager.getInstance().getUserToken());
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        try {
                            String speekString = jsonObject.getString("room_background");
                            PopLoading.getInstance().hide(EditInformationMyActivity.this);
                            // The count is raised only when the previous room background was
                            // blank, in the same way the upload callbacks do it.
                            if (mRoomBackground.equals("")) {
                                if (!mIsBoy) {
                                    userEditInformation.set(1, getString(R.string.edit_information_item_title_self, ++mPersonalNumber));
                                } else {
                                    userEditInformation.set(1, getString(R.string.edit_information_item_title_boy, ++mPersonalNumber));
                                }
                            }
                            mRoomBackground = speekString;
                            // Writing the value back into user keeps the object the adapter holds
                            // consistent with the new snapshot.
                            user.setRoom_background(mRoomBackground);
                            mEditInformationAdapter.updateApter(4, speekString);
                            mEditInformationAdapter.notifyDataSetChanged();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        PopLoading.getInstance().hide(EditInformationMyActivity.this);
                    }
                });
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        MySingleton.getInstance().getRequestQueue().add(jsonObjectRequest);
    }

    /**
     * 更换封面图
     */
    public void uploadCover() {
        // Same speed-dating gate as uploadAvatar, but the picker is routed to the cover listener.
        if (MyApplication.SpeedDatingState == 0) {
            uploadCover(0);
        } else {
            SpeedDatingConstants.endDating(this, new SpeedDatingCallBack() {
                @Override
                public void endDatingSuccess() {
                    uploadCover(0);
                }
            });
        }
    }

    /**
     * Routes the crop result to the cover listener; the stored oldFileId is read only by the
     * avatar listener's URL.
     */
    public void uploadCover(int oldFileId) {
        if (RoomController.getInstance().isInRoom()) {
            RoomController.getInstance().getRoomManager().pauseCamera();
        }
        this.oldFileId = oldFileId;
        AndroidImagePicker.getInstance().pickAndCrop(this, true, 1024, onImageCropCompleteCoverListener);
    }

    private AndroidImagePicker.OnImageCropCompleteListener onImageCropCompleteCoverListener = new AndroidImagePicker.OnImageCropCompleteListener() {
        // Saves the cover under key room_cover through the generic key/value endpoint with the
        // user id and the generated file name, uploads the bitmap afterwards, then updates row 3
        // or finishes when in deep-link mode.
        @Override
        public void onImageCropComplete(final Bitmap bmp, float ratio) {
            PopLoading.getInstance().setText("保存中").show(EditInformationMyActivity.this);

            String url = "https://chat.service.example/user/set?p=android&v=%d&c=%s&token=%s&uid=%d&key=%s&value=%s";
            url = String.format(url, MyApplication.VERSION_CODE, MyApplication.CHANNEL_NAME, PreferenceManager.getInstance().getUserToken(), PreferenceManager.getInstance().getUserId(), "room_cover", UploadFileTask.getFileName(bmp));

            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject jsonObject) {
                            try {
                                UploadFileTask task = new UploadFileTask(EditInformationMyActivity.this, bmp);
                                UploadTaskManager.getInstance().addTask(task, new Runnable() {
                                    @Override
                                    public void run() {
                                        if (actionType != null && actionType.length() > 0) {
                                            setResult(Activity.RESULT_OK);
                                            finish();
                                        } else {
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {

                                                    PopLoading.getInstance().hide(EditInformationMyActivity.this);

                                                    // The personal count rises on a first cover for
                                                    // either gender here, although addRequestUserData
                                                    // leaves a boy's cover out of that count.
                                                    if (mCoverBackground.equals("")) {
                                                        if (!mIsBoy) {
                                                            userEditInformation.set(1, getString(R.string.edit_information_item_title_self, ++mPersonalNumber));
                                                        } else {
                                                            userEditInformation.set(1, getString(R.string.edit_information_item_title_boy, ++mPersonalNumber));
                                                        }
                                                    }
                                                    mCoverBackground = UploadFileTask.getFileName(bmp);
                                                    mEditInformationAdapter.updateApter(3, UploadFileTask.getFileName(bmp));
                                                    mEditInformationAdapter.notifyDataSetChanged();
                                                }
                                            });
                                        }
                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                            PopLoading.getInstance().hide(EditInformationMyActivity.this);
                        }
                    });
            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
            MySingleton.getInstance().getRequestQueue().add(jsonObjectRequest);
        }
    };

    /**
     * 更换房间背景
     */
    public void uploadCoverBackground() {
        // Same speed-dating gate as the other uploads, routed to the room background listener.
        if (MyApplication.SpeedDatingState == 0) {
            uploadCoverBackground(0);
        } else {
            SpeedDatingConstants.endDating(this, new SpeedDatingCallBack() {
                @Override
                public void endDatingSuccess() {
                    uploadCoverBackground(0);
                }
            });
        }
    }

    public void uploadCoverBackground(int oldFileId) {
        if (RoomController.getInstance().isInRoom()) {
            RoomController.getInstance().getRoomManager().pauseCamera();
        }
        this.oldFileId = oldFileId;
        AndroidImagePicker.getInstance().pickAndCrop(this, true, 1024, onImageCropCompleteCoverBgListener);
    }

    private AndroidImagePicker.OnImageCropCompleteListener onImageCropCompleteCoverBgListener = new AndroidImagePicker.OnImageCropCompleteListener() {
        // Same two-step flow as the cover listener, but the key is room_background and the row
        // updated is position 4.
        @Override
        public void onImageCropComplete(final Bitmap bmp, float ratio) {
            PopLoading.getInstance().setText("保存中").show(EditInformationMyActivity.this);

            String url = "https://chat.service.example/user/set?p=android&v=%d&c=%s&token=%s&uid=%d&key=%s&value=%s";
            url = String.format(url, MyApplication.VERSION_CODE, MyApplication.CHANNEL_NAME, PreferenceManager.getInstance().getUserToken(), PreferenceManager.getInstance().getUserId(), "room_background", UploadFileTask.getFileName(bmp));

            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject jsonObject) {
                            try {
                                UploadFileTask task = new UploadFileTask(EditInformationMyActivity.this, bmp);
                                UploadTaskManager.getInstance().addTask(task, new Runnable() {
                                    @Override
                                    public void run() {
                                        if (actionType != null && actionType.length() > 0) {
                                            setResult(Activity.RESULT_OK);
                                            finish();
                                        } else {
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {

                                                    PopLoading.getInstance().hide(EditInformationMyActivity.this);

                                                    if (mRoomBackground.equals("")) {
                                                        if (!mIsBoy) {
                                                            userEditInformation.set(1, getString(R.string.edit_information_item_title_self, ++mPersonalNumber));
                                                        } else {
                                                            userEditInformation.set(1, getString(R.string.edit_information_item_title_boy, ++mPersonalNumber));
                                                        }
                                                    }
                                                    mRoomBackground = UploadFileTask.getFileName(bmp);
                                                    mEditInformationAdapter.updateApter(4, UploadFileTask.getFileName(bmp));
                                                    mEditInformationAdapter.notifyDataSetChanged();
                                                }
                                            });
                                        }
                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                            PopLoading.getInstance().hide(EditInformationMyActivity.this);
                        }
                    });
            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
            MySingleton.getInstance().getRequestQueue().add(jsonObjectRequest);
        }
    };

    /**
     * Builds the birthday popup the first time and reuses it afterwards; nothing happens while
     * user is null. Confirming sends the chosen date and calendar type, then either finishes (deep
     * link) or refreshes row 7 through setBirthday.
     */
    public void showBirthdayWindow() {
        if (user != null) {
            if (popupWindow_birthday == null) {

                View root_view = getLayoutInflater().inflate(R.layout.dialog_calendar, null);
                // Taps on the dimmed full-screen background close the popup; the isFinishing check
                // avoids touching the window of an activity that is closing.
                root_view.findViewById(R.id.layout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!isFinishing()) {
                            popupWindow_birthday.dismiss();
                        }
                    }
                });
                // consume clicks on the date box so they don't reach the dismissing background
                root_view.findViewById(R.id.date_box).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                final RadioButton radioButton_lunar_calendar = (RadioButton) root_view.findViewById(R.id.radioButton_lunar_calendar);
                final RadioButton radioButton_gregorian_calendar = (RadioButton) root_view.findViewById(R.id.radioButton_gregorian_calendar);
                final GregorianLunarCalendarView mGLCView = (GregorianLunarCalendarView) root_view.findViewById(R.id.calendar_view);
                // Starts from today's date when no eight-digit birthday is stored; otherwise the
                // stored yyyyMMdd value is split, with the month made zero-based for Calendar.
                Calendar c = Calendar.getInstance();
                if (user.getBirthday() > 10000000) {
                    c.set(Integer.parseInt(String.valueOf(user.getBirthday()).substring(0, 4)), Integer.parseInt(String.valueOf(user.getBirthday()).substring(4, 6)) - 1, Integer.parseInt(String.valueOf(user.getBirthday()).substring(6, 8)));
                }
                radioButton_lunar_calendar.setChecked(user.getBirthday_type() == 1);
                radioButton_gregorian_calendar.setChecked(user.getBirthday_type() != 1);
                // The radio buttons and the calendar view start in the same mode; the second
                // argument is true for Gregorian, that is, for any birthday type other than 1.
                mGLCView.init(c, user.getBirthday_type() != 1);
                TextView textView_cancel = (TextView) root_view.findViewById(R.id.textView_cancel);
                textView_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!isFinishing()) {
                            popupWindow_birthday.dismiss();
                        }
                    }
                });
                TextView textView_ok = (TextView) root_view.findViewById(R.id.textView_ok);
                textView_ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The calendar's YEAR, MONTH and DAY_OF_MONTH are read as Gregorian fields
                        // whatever mode the picker shows, so the stored birthday is always a
                        // Gregorian date and only birthday_type records lunar or Gregorian
                        // display.
                        final GregorianLunarCalendarView.CalendarData calendarData = mGLCView.getCalendarData();
                        ChineseCalendar calendar = (ChineseCalendar) calendarData.getCalendar();
                        int yearG = calendar.get(Calendar.YEAR);
                        final int monthG = calendar.get(Calendar.MONTH) + 1;
                        int dayG = calendar.get(Calendar.DAY_OF_MONTH);
                        // The parts are concatenated into one int; the substring parsing elsewhere
                        // expects eight digits, with the month at positions 4 to 6 and the day at
                        // 6 to 8, as in 19950307.
                        user.setBirthday(Integer.parseInt(yearG + OtherUtils.format2Num(monthG) + OtherUtils.format2Num(dayG)));
                        user.setBirthday_type(radioButton_lunar_calendar.isChecked() ? 1 : 0);
                        PopLoading.getInstance().setText("保存中").show(EditInformationMyActivity.this);
                        // Birthday and type are appended after infos= as extra query parameters of
                        // a GET request, not posted as a body.
                        String params = "&birthday=" + user.getBirthday()
                                + "&birthday_type=" + user.getBirthday_type();
                        String url = String.format("https://chat.service.example/user/update?p=android&v=%d&c=%s&token=%s&infos=" + params, MyApplication.VERSION_CODE, MyApplication.CHANNEL_NAME, PreferenceManager.getInstance().getUserToken());
                        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null,
                                new Response.Listener<JSONObject>() {
                                    @Override
                                    public void onResponse(JSONObject jsonObject) {
                                        try {
                                            PopLoading.getInstance().hide(EditInformationMyActivity.this);
                                            // On an error response the popup stays open so the
                                            // user can try again; on success it is closed before
                                            // the deep-link check.
                                            if (!MySingleton.showErrorCode(EditInformationMyActivity.this, jsonObject)) {
                                                if (!isFinishing()) {
                                                    popupWindow_birthday.dismiss();
                                                }

                                                if (actionType != null && actionType.length() > 0) {
                                                    setResult(Activity.RESULT_OK);
                                                    finish();
                                                } else {
                                                    setBirthday();
                                                }
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                },
                                new Response.ErrorListener() {
                                    @Override
                                    public void onErrorResponse(VolleyError volleyError) {
                                        PopLoading.getInstance().hide(EditInformationMyActivity.this);
                                    }
                                });
                        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
                        MySingleton.getInstance().getRequestQueue().add(jsonObjectRequest);
                    }
                });
                final RadioGroup radioGroup = (RadioGroup) root_view.findViewById(R.id.radioGroup_calendar);
                // Switching the radio group only changes how the calendar view displays dates;
                // nothing is saved until OK is tapped.
                radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        if (radioButton_lunar_calendar.isChecked()) {
                            mGLCView.toLunarMode();
                        } else {
                            mGLCView.toGregorianMode();
                        }
                    }
                });
                // Full-screen and focusable so the background layout can catch dismiss taps. The
                // non-null background drawable lets the popup respond to back presses and outside
                // touches on older platform versions.
                popupWindow_birthday = new PopupWindow(root_view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                popupWindow_birthday.setFocusable(true);
                popupWindow_birthday.setBackgroundDrawable(new BitmapDrawable());
            }
            if (!isFinishing()) {
                popupWindow_birthday.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
            }
        }
    }

    /**
     * Rebuilds the display text for row 7 from user's birthday using the same lunar or Gregorian
     * rule as addRequestUserData, and raises the personal count when no birthday text existed
     * before. Birthdays with fewer than eight digits are ignored.
     */
    private void setBirthday() {
        if (user.getBirthday() > 10000000) {
            String showBirthdayStr = "";
            int birthday_year = Integer.parseInt(String.valueOf(user.getBirthday()).substring(0, 4));
            int birday_month = Integer.parseInt(String.valueOf(user.getBirthday()).substring(4, 6));
            int birday_day = Integer.parseInt(String.valueOf(user.getBirthday()).substring(6, 8));
            ChineseCalendar calendar = new ChineseCalendar(birthday_year, birday_month - 1, birday_day);
            int monthL = calendar.get(802);
            int dayL = calendar.get(803);
            showBirthdayStr = user.getBirthday_type() == 1
                    ? Util.getLunarNameOfMonth(monthL) + "月" + Util.getLunarNameOfDay(dayL) + "（农历）"
                    : OtherUtils.format2Num(birday_month) + "月" + OtherUtils.format2Num(birday_day) + "日";
            if (mAge.equals("")) {
                if (!mIsBoy) {
                    userEditInformation.set(1, getString(R.string.edit_information_item_title_self, ++mPersonalNumber));
                } else {
                    userEditInformation.set(1, getString(R.string.edit_information_item_title_boy, ++mPersonalNumber));
                }
            }
            userEditInformation.set(7, showBirthdayStr);
            mEditInformationAdapter.notifyDataSetChanged();
            mAge = showBirthdayStr;
        }
    }

    /**
     * Opens the height wheel. Entries carry a "cm" suffix that is split off before comparing, so
     * "175cm" matches a stored "175". The preselected index stays -1 when the height is empty or
     * no entry matches.
     */
    public void showUserHeightRange(String userHeight) {
        List<String> userWheelList = Arrays.asList(getResources().getStringArray(R.array.edit_information_item_height));
        int userHightIdex = -1;
        if (!userHeight.isEmpty()) {
            for (int i = 0; i < userWheelList.size(); i++) {
                String height = userWheelList.get(i).split("cm")[0];
                if (height.equals(userHeight)) {
                    userHightIdex = i;
                    break;
                }
            }
        }
        BottomDialog dialog = new BottomDialog(this, R.style.BottomDialog, userWheelList, userHeight, userHightIdex, getResources().getString(R.string.edit_information_dialog_height));
        dialog.setOnDialogClickListener(new BottomDialog.IOnDialogClickListener() {
            @Override
            public void onSaveListener(String item) {
                // The suffix is stripped before storing, so the value saveData compares and sends
                // has the same bare form as the server value.
                String height = item.split("cm")[0];
                user.setDetail_height(height);
                saveData();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Same as the height wheel, with the "kg" suffix stripped for matching and saving.
     */
    public void showUserWeightRange(String userWeight) {
        List<String> userWheelList = Arrays.asList(getResources().getStringArray(R.array.edit_information_item_weight));
        int userWeightIdex = -1;
        if (!userWeight.isEmpty()) {
            for (int i = 0; i < userWheelList.size(); i++) {
                String weight = userWheelList.get(i).split("kg")[0];
                if (weight.equals(userWeight)) {
                    userWeightIdex = i;
                    break;
                }
            }
        }
        BottomDialog dialog = new BottomDialog(this, R.style.BottomDialog, userWheelList, userWeight, userWeightIdex, getResources().getString(R.string.edit_information_dialog_weight));
        dialog.setOnDialogClickListener(new BottomDialog.IOnDialogClickListener() {
            @Override
            public void onSaveListener(String item) {
                String weight = item.split("kg")[0];
                user.setDetail_weight(weight);
                saveData();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Emotion entries are compared and saved as whole strings, since they carry no unit suffix.
     */
    public void showUserEmotionRange(String userEmotion) {
        List<String> userWheelList = Arrays.asList(getResources().getStringArray(R.array.edit_information_item_emotion));
        int userWeightIdex = -1;
        if (!userEmotion.isEmpty()) {
            for (int i = 0; i < userWheelList.size(); i++) {
                if (userWheelList.get(i).equals(userEmotion)) {
                    userWeightIdex = i;
                    break;
                }
            }
        }
        BottomDialog dialog = new BottomDialog(this, R.style.BottomDialog, userWheelList, userEmotion, userWeightIdex, getResources().getString(R.string.edit_information_dialog_emotion));
        dialog.setOnDialogClickListener(new BottomDialog.IOnDialogClickListener() {
            @Override
            public void onSaveListener(String item) {
                user.setDetail_mate(item);
                saveData();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Joins the tag names with commas, for example tags a, b and c become "a,b,c", while null or
     * empty becomes "". The result is sent as the tag value through the key/value endpoint.
     */
    private void saveLabelData(final ArrayList<Tag> labelList) {
        String idList = "";
        if (labelList == null || labelList.isEmpty()) {
            idList = "";
        } else {
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < labelList.size(); i++) {
                String str = labelList.get(i).getName() + ((i + 1) == labelList.size() ? "" : ",");
                stringBuilder.append(str);
            }
            idList = stringBuilder.toString();
        }

        String url = "https://chat.service.example/user/set?p=android&v=%d&c=%s&token=%s&uid=%d&key=%s&value=%s";
        url = String.format(url, MyApplication.VERSION_CODE, MyApplication.CHANNEL_NAME, PreferenceManager.getInstance().getUserToken(), PreferenceManager.getInstance().getUserId(), "tag", idList);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        try {
                            if (!MySingleton.showErrorCode(EditInformationMyActivity.this, jsonObject)) {

                                // Going from no labels to some raises the total and the personal
                                // count by one; the total is updated directly here rather than
                                // recomputed.
                                if (mLabelList.size() == 0) {
                                    mEditInformationAdapter.updateApter(0, String.valueOf((int) ++mTotalFinishedWrite));
                                    if (!mIsBoy) {
                                        userEditInformation.set(1, getString(R.string.edit_information_item_title_self, ++mPersonalNumber));
                                    } else {
                                        userEditInformation.set(1, getString(R.string.edit_information_item_title_boy, ++mPersonalNumber));
                                    }
                                }
                                // Saving an empty list takes one off the personal count; for
                                // example, three labels replaced by none lowers it by one.
                                if (labelList.size() == 0) {
                                    if (!mIsBoy) {
                                        userEditInformation.set(1, getString(R.string.edit_information_item_title_self, --mPersonalNumber));
                                    } else {
                                        userEditInformation.set(1, getString(R.string.edit_information_item_title_boy, --mPersonalNumber));
                                    }
                                }
                                // The new list becomes the snapshot the next save compares against
                                // for the empty and non-empty transitions.
                                mLabelList = labelList;

                                mEditInformationAdapter.updateApter(labelList);
                                mEditInformationAdapter.notifyDataSetChanged();
                                ToastUtils.getInstance().showToast(EditInformationMyActivity.this, "资料保存成功");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // Errors are only logged; no loading popup was shown for this request, so
                        // there is nothing to hide.
                        Log.e(TAG, "---------saveLabelData-----volleyError:" + volleyError);
                    }
                });
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        MySingleton.getInstance().getRequestQueue().add(jsonObjectRequest);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the avatar crop listener from the shared picker instance when the activity is
        // destroyed.
        AndroidImagePicker.getInstance().removeOnImageCropCompleteListener(onImageCropCompleteListener);
    }
}
