/*
 * Shows the signed-in user's profile as one scrolling list and sends each edit to the server. On
 * the first window focus it fetches the user, caches every field, counts the filled rows of each
 * section and hands a flat string list, one entry per row, to EditInformationAdapter. Editors
 * reached through onActivityResult or the dialogs write the new value into user and call saveData,
 * which compares user against the caches and posts what changed. Avatar and cover go through the
 * image picker, a file upload and a second request; the birthday goes through a calendar popup. A
 * non-empty "type" launch extra opens one editor at once and makes its successful save finish with
 * RESULT_OK.
 */
package com.pelvonor.chat.modules.me;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.carbs.android.gregorianlunarcalendar.library.data.ChineseCalendar;
import cn.carbs.android.gregorianlunarcalendar.library.util.Util;
import cn.carbs.android.gregorianlunarcalendar.library.view.GregorianLunarCalendarView;

import com.alibaba.fastjson.JSON;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.JsonObjectRequest;
import com.renredex.imagepicker.AndroidImagePicker;
import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.R;
import com.pelvonor.chat.base.BaseActivity;
import com.pelvonor.chat.refactor.pub.PopLoading;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.http.NormalPostRequest;
import com.pelvonor.chat.modules.im.IMManager;
import com.pelvonor.chat.model.Tag;
import com.pelvonor.chat.model.User;
import com.pelvonor.chat.modules.me.adapter.EditInformationAdapter;
import com.pelvonor.chat.modules.me.task.BottomDialog;
import com.pelvonor.chat.utils.ApiUtils;
import com.pelvonor.chat.utils.OtherUtils;
import com.pelvonor.chat.utils.ToastUtils;
import com.pelvonor.chat.refactor.util.UploadFileUtil;
import com.pelvonor.chat.refactor.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class EditInformationActivity extends BaseActivity implements View.OnClickListener, EditInformationHost {
    private static final String TAG = EditInformationActivity.class.getSimpleName();
    private RecyclerView mEditinformationListview;
    private EditInformationAdapter mEditInformationAdapter;
    /**
     * Cleared after the first fetch, so later focus changes, such as returning from an editor
     * screen, do not reload the whole profile.
     */
    private boolean needRefresh = true;
    /**
     * Row model by position: 0 total count, 1 personal heading, 2 avatar, 3 cover, 4 room
     * background, 5 nickname, 6 gender, 7 birthday text, 8 height, 9 weight, 10 empty, 11 skill
     * heading, 12 and 13 "设置", 14 friend heading, 15 job, 16 location, 17 phone, 18 sign, 19
     * introduction, 20 emotion heading, 21 mate, 22 love, 23 sex view, 24 mate requirement. Most
     * request codes in onActivityResult use the same number as the row they edit.
     */
    private List<String> userEditInformation;
    /**
     * Built on first use and reused afterwards; initDataForNet also treats a non-null value as
     * "the picker has already been opened".
     */
    private PopupWindow popupWindow_birthday;
    /**
     * Row index and new text of the last field saveData changed; the save callback refreshes just
     * this row. Stays -1 until a field changes.
     */
    int index =-1;
    String valuesContext ="";
    //个人资料
    private String mAvatar = "";
    /**
     * These caches hold each value as last loaded or saved, and saveData sends a field only when
     * user differs from its cache.
     */
    private String mCoverBackground = "";
    private String mRoomBackground = "";
    private String mNickName = "";
    /**
     * Holds the formatted birthday text shown in row 7, not a number; empty until a birthday above
     * 10000000 is loaded or saved.
     */
    private String mAge = "";
    private String mHeight = "";
    private String mWeight = "";
    private ArrayList<Tag> mLabelList = new ArrayList<>();
    //交友资料
    private String mSign = "";
    private String mJob = "";
    private String mQQ = "";
    private String mWeChat = "";
    private String mPhone = "";
    private String mIntroduction = "";
    private String mProvince = "";
    private String mCity = "";
    //情感资料
    private String mEmotion = "";
    private String mLove = "";
    private String mSexLook = "";
    private String mRequire = "";
    /**
     * True only when gender is 1; it picks which heading string row 1 uses and whether a set cover
     * counts toward the personal total.
     */
    private boolean mIsBoy = false;

    /**
     * Taken from the "type" extra. When it is non-empty, a successful avatar, cover or birthday
     * save finishes the screen instead of updating the rows.
     */
    public String actionType = "";


    //编辑条目标题统计数据信息
    private int mPersonalNumber = 0;//个人资料
    /**
     * Filled-row counts per section, rebuilt from scratch in addRequestUserData and then raised
     * one at a time as single fields are saved.
     */
    private int mSkillNumber = 0 ;//技能与爱好数
    private int mFrendlNumber = 0;// 交友资料数
    private int mEmotionNumber = 0;// 情感资料数
    /**
     * Sum of the personal, friend and emotion counts; the skill count is left out. Kept as a
     * double but always cast to int before it is shown in row 0.
     */
    private double mTotalFinishedWrite = 0;
    //组名
    public static final String EDIT_KEY  = "key";
    /**
     * Parameter names for the set endpoint: the body carries key set to one of the field names
     * below and value set to its new text.
     */
    public static final String EDIT_VALUE  = "value";
    public static final String EDIT_KEY_NICKNAME = "nickname";//昵称
    public static final String EDIT_KEY_QQ = "qq";//QQ号
    public static final String EDIT_KEY_WECHAT = "wechat";//微信号
    public static final String EDIT_KEY_PHONE = "phone";//手机号
    public static final String EDIT_KEY_INTRODUCTION = "introduction";//自我介绍
    public static final String EDIT_KEY_CITY = "city";//城市
    public static final String EDIT_KEY_PROVINCE = "province";//省份
    public static final String EDIT_KEY_SIGN = "sign";//个性签名
    public static final String EDIT_KEY_DETAIL_MATE = "mate";//寻求的组名
    public static final String EDIT_KEY_DETAIL_LOVE = "love";//爱好组名
    public static final String EDIT_KEY_DETAIL_SEX  = "sex";//情感观组名
    public static final String EDIT_KEY_DETAIL_MATE_REQUIRE = "mate_require";//交友要求组名
    public static final String EDIT_KEY_DETAIL_HEIGHT = "height";
    public static final String EDIT_KEY_DETAIL_WEIGHT = "weight";
    public static final String EDIT_KEY_JOB = "job";        //职业
    public static final String EDIT_KEY_PHONE_CODE = "code";     //验证码

    /**
     * Verification code returned by the phone editor; saveData adds it to the request only when
     * the phone number changed and the code is non-empty.
     */
    private String phone_code = "";       //验证码

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_information_my);
        // initView must come first, because initData attaches the adapter to the RecyclerView that
        // initView looks up.
        initView();
        initData();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The fetch waits for the first focus gain, so it starts once the window is showing and
        // can display the loading popup over it.
        if (needRefresh && hasFocus) {
            initDataForNet();
            needRefresh = false;
        }
    }

    private void initView() {
        TextView title = (TextView) findViewById(androidx.media.R.id.title);
        title.getPaint().setFakeBoldText(true);
        title.setText(getResources().getString(R.string.edit_information_item_data_title));

        TextView tvRightTitle = (TextView) findViewById(R.id.tv_right_title);
        tvRightTitle.setText("设置");

        findViewById(R.id.btn_back).setOnClickListener(this);
        // Same literal id as the settings case in onClick; both must stay equal for the tap to
        // reach that case.
        findViewById(2131299491).setOnClickListener(this);

        // The shared title bar is reused: search and share are hidden, and the right-hand text
        // shows the settings entry.
        findViewById(R.id.image_search).setVisibility(View.GONE);
        findViewById(R.id.tv_phone_share).setVisibility(View.GONE);
        findViewById(R.id.tv_right_title).setVisibility(View.VISIBLE);

        mEditinformationListview = (RecyclerView) findViewById(R.id.edit_information_list);
    }

    private void initData() {
        userEditInformation = new ArrayList<>();
        actionType = getIntent().getStringExtra("type");
        mEditInformationAdapter = new EditInformationAdapter(this, user);
        mEditinformationListview.setLayoutManager(new LinearLayoutManager(this));
        mEditinformationListview.setAdapter(mEditInformationAdapter);
        actionType = getIntent().getStringExtra("type");
        // set_birthday is posted so the popup is shown against an attached decor view. On a first
        // launch user is still null there, so showBirthdayWindow returns early and the fetch
        // callback opens it later. upload_avatar opens the picker straight away.
        if (actionType != null && actionType.length() > 0) {
            switch (actionType) {
                case "set_birthday": {
                    getWindow().getDecorView().post(this::showBirthdayWindow);
                }
                break;
                case "upload_avatar": {
                    uploadAvatar();
                }
                break;
            }
        }
    }

    private void initDataForNet() {
        PopLoading.getInstance().setText("加载中").show(this);
        // One request asks for every field the rows, counters and dialogs need, joined with "|".
        String url = ApiUtils.getApiUserInfo("avatar_list|nickname|gender|birthday|birthday_type|sign|introduction|job|avatar|province|city|detail_qq|detail_wechat|detail_phone|detail_height|detail_weight|detail_love|detail_sex|detail_mate|detail_mate_require|background|chat_background|room_background|tag_list|room_cover|qq_gift|wechat_gift|phone_gift|is_show|skill_list|game_list");
        JsonObjectRequest JsonObjectRequest = new JsonObjectRequest(url, null,
                response -> {
                    try {
                        PopLoading.getInstance().hide(EditInformationActivity.this);
                        // The whole response is parsed into a new User that replaces user. Parse
                        // or fill errors are only printed, and the loading popup is already hidden
                        // by then.
                        user = JSON.parseObject(response.toString(), User.class);
                        addRequestUserData(user);
                        // The birthday picker asked for by the launch type opens once the
                        // user is loaded, not again on a later reload.
                        if ("set_birthday".equals(actionType) && popupWindow_birthday == null) {
                            showBirthdayWindow();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                },
                //出错错误监听
                error -> {
                    PopLoading.getInstance().hide(EditInformationActivity.this);
                });
        // Volley's DefaultRetryPolicy starts with a 5000 ms timeout and retries up to 3 times,
        // each time adding timeout times 1.0, so the waits are 5, 10, 20 and 40 seconds. The other
        // requests in this class use the same policy.
        JsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        MySingleton.getInstance().getRequestQueue().add(JsonObjectRequest);
    }

    private void addRequestUserData(User userData) {
        if (userData == null) {
            Log.e(TAG, "--------addRequestUserData----user == null");
            return;
        }
        // Counters and rows are reset so that a reload counts from zero instead of adding to the
        // totals from the previous load.
        mPersonalNumber = 0;//个人资料
        mSkillNumber = 0;//技能与爱好数
        mFrendlNumber = 0;// 交友资料数
        mEmotionNumber = 0;// 情感资料数
        mTotalFinishedWrite = 0;
        userEditInformation.clear();
        mAvatar = userData.getAvatar();
        mCoverBackground = userData.getRoom_cover();
        mRoomBackground = userData.getRoom_background();
        mNickName = userData.getNickname();
        int gender = userData.getGender();
        // Birthday is an int in yyyymmdd form; above 10000000 means eight digits. For 19950307 the
        // substrings give year 1995, month 3 and day 7, and ChineseCalendar takes the month
        // zero-based, so it gets 2. Otherwise mAge is left as it was.
        if (userData.getBirthday() > 10000000) {
            int year = Integer.parseInt(String.valueOf(userData.getBirthday()).substring(0, 4));
            int month = Integer.parseInt(String.valueOf(userData.getBirthday()).substring(4, 6));
            int day = Integer.parseInt(String.valueOf(userData.getBirthday()).substring(6, 8));
            ChineseCalendar gc = new ChineseCalendar(year, month-1, day);
            int lunar_month = gc.get(802);
            int lunar_day = gc.get(803);
            // birthday_type 1 shows the lunar month and day names from the calendar library with a
            // lunar marker; any other type shows the Gregorian month and day run through
            // OtherUtils.format2Num.
            mAge = (userData.getBirthday_type() == 1)?Util.getLunarNameOfMonth(lunar_month) + "月" + Util.getLunarNameOfDay(lunar_day) + "（农历）":
                    OtherUtils.format2Num(month) + "月" + OtherUtils.format2Num(day) + "日";
        }

        mJob = userData.getJob();
        mPhone = userData.getPhone();
        mProvince = userData.getProvince();
        mHeight = userData.getDetail_height();
        mWeight = userData.getDetail_weight();
        mCity = userData.getCity();
        mSign = userData.getSign();
        mQQ = userData.getDetail_qq();
        mWeChat = userData.getDetail_wechat();
        mPhone = userData.getDetail_phone();
        mIntroduction = userData.getIntroduction();
        mEmotion = userData.getDetail_mate();
        mLove = userData.getDetail_love();
        mSexLook = userData.getDetail_sex();
        mRequire = userData.getDetail_mate_require();
        mIsBoy = (gender == 1);
        // Rows are appended in the fixed order listed at the field; the entries at 0, 1, 11, 14
        // and 20 are placeholders that are overwritten once counting is done. Gender goes in as
        // its number text.
        userEditInformation.add("0");//完善资料度
        userEditInformation.add(String.valueOf(mPersonalNumber));
        userEditInformation.add(mAvatar);
        userEditInformation.add(mCoverBackground);
        userEditInformation.add(mRoomBackground);
        userEditInformation.add(mNickName);
        userEditInformation.add(String.valueOf(gender));
        userEditInformation.add(mAge);
        userEditInformation.add(mHeight);//身高
        userEditInformation.add(mWeight);//体重
        userEditInformation.add("");
        userEditInformation.add("");
        userEditInformation.add("设置");
        userEditInformation.add("设置");
        userEditInformation.add(String.valueOf(mFrendlNumber));
        userEditInformation.add(mJob);
        // Province and city share one row, joined with a space.
        userEditInformation.add(mProvince + " " + mCity);
        userEditInformation.add(mPhone);
        userEditInformation.add(mSign);
        userEditInformation.add(mIntroduction);
        userEditInformation.add(String.valueOf(mEmotionNumber));
        userEditInformation.add(mEmotion);
        userEditInformation.add(mLove);
        userEditInformation.add(mSexLook);
        userEditInformation.add(mRequire);

        // Headings 11, 14 and 20 are skipped, and 12 and 13 fall into neither branch. Rows 1 to 10
        // count as personal, 15 to 19 as friend and 21 to 24 as emotion. An empty value or "0" is
        // never counted, and "秘密" is not counted in the first two sections. Row 1 still holds "0"
        // and row 10 is empty, so neither adds anything.
        for (int i=1;i < userEditInformation.size();i++){
            if (i == 11 || i ==14 ||i ==20){
                continue;
            }
            if (i < 11){
                // Example: avatar and nickname set, gender 2 and height "秘密" give three personal
                // points: avatar, nickname and gender text "2".
                if ("".equals(userEditInformation.get(i)) || "秘密".equals(userEditInformation.get(i)) || userEditInformation.get(i).equals("0")){
                }else {
                    mPersonalNumber++;
                }
            }else if (i >= 14){
                if (i < 20){//交友资料
                    if ("".equals(userEditInformation.get(i)) || "秘密".equals(userEditInformation.get(i))|| userEditInformation.get(i).equals("0")){
                    }else {
                        mFrendlNumber++;
                    }
                }else {//情感资料
                    if ("".equals(userEditInformation.get(i))|| userEditInformation.get(i).equals("0")){
                    }else {
                        mEmotionNumber ++;
                    }
                }
            }
        }
        // For gender 1 a set cover is taken back out of the personal count. For example, avatar,
        // cover, nickname and gender "1" first give 4, then 3.
        if (mIsBoy){
            if (!mCoverBackground.equals("")){
                mPersonalNumber--;
            }
        }
        // A non-empty tag list adds one personal point. Skills and games each add one to the skill
        // count, so it ranges from 0 to 2 and never enters the total.
        if (userData.getTag_list().size() > 0) {
            mLabelList = userData.getTag_list();
            mPersonalNumber++;
        }
        if (userData.getSkill_list().size() > 0) {
            mSkillNumber++;
        }
        if (userData.getGame_list().size() > 0) {
            mSkillNumber++;
        }
        // Example: personal 5, friend 3 and emotion 2 put "10" in row 0.
        mTotalFinishedWrite = mPersonalNumber + mFrendlNumber+mEmotionNumber;// 完善资料度;
        userEditInformation.set(0, String.valueOf((int) mTotalFinishedWrite));
        // Row 1's heading text comes from one of two format strings, chosen by gender, each filled
        // in with the personal count.
        if (!mIsBoy) {
            userEditInformation.set(1, getString(R.string.edit_information_item_title_self, mPersonalNumber));
        }else {
            userEditInformation.set(1, getString(R.string.edit_information_item_title_boy, mPersonalNumber));
        }
        userEditInformation.set(11, getString(R.string.edit_information_item_title_skill, mSkillNumber));
        userEditInformation.set(14, getString(R.string.edit_information_item_title_friend, mFrendlNumber));
        userEditInformation.set(20, getString(R.string.edit_information_item_title_emotion, mEmotionNumber));
        // The adapter receives the full row list and the user object together, so each row can
        // read both its text and the user's details.
        mEditInformationAdapter.updateApter(userEditInformation, userData);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            // Opening settings also finishes this screen, so going back from settings does not
            // return here.
            case 2131299491://设置
                startActivity(new Intent(this, SettingActivity.class));
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled editors change nothing; only RESULT_OK results are read.
        if (resultCode==RESULT_OK){
            switch (requestCode){
                case 10://个性标签
                    try {
                        // The unchecked cast and a missing data intent both end in the catch,
                        // which only prints the error.
                        ArrayList<Tag> labellist = (ArrayList<Tag>) data.getSerializableExtra("label");
                        saveLabelData(labellist);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    break;
                case 5://昵称修改回来
                    // The nickname is written only into user, its cache and row 5; no request is
                    // sent from here.
                    user.setNickname(data.getStringExtra("nickname"));
                    mNickName = user.getNickname();
                    userEditInformation.set(5, mNickName);
                    mEditInformationAdapter.updateApter(5, mNickName);
                    mEditInformationAdapter.notifyDataSetChanged();
                    break;
                case 15://职业
                    user.setJob(data.getStringExtra(EDIT_KEY_JOB));
                    saveData();
                    break;
                case 16://所在地
                    user.setProvince(data.getStringExtra("province"));
                    user.setCity(data.getStringExtra("city"));
                    saveData();
                    break;
                case 17://手机
                    user.setDetail_phone(data.getStringExtra("editphone"));  //手机号码
                    // Stored for the saveData call two lines below, which sends it together with
                    // the new number.
                    phone_code = data.getStringExtra("codephone");          //验证码
                    // -1 is the default for a missing extra, so the phone gift id is changed only
                    // when the editor returned one; it is stored as text and the adapter gets the
                    // whole user again.
                    if (data.getIntExtra("giftname", -1) != -1){
                        user.getPhone_gift().setId(data.getIntExtra("giftname", -1) +"");  //手机号礼物
                        updateGiftName();
                    }
                    saveData();
                    break;
                case 18://个性签名
                    user.setSign(data.getStringExtra("editor_content"));
                    saveData();
                    break;
                case 19://自我介绍
                    user.setIntroduction(data.getStringExtra("editor_content"));
                    saveData();
                    break;
                case 22://对另一半爱好的要求
                    user.setDetail_love(data.getStringExtra("editor_content"));
                    saveData();
                    break;
                case 23://对自己情感观看法
                    user.setDetail_sex(data.getStringExtra("editor_content"));
                    saveData();
                    break;
                case 24://对另一半的要求
                    user.setDetail_mate_require(data.getStringExtra("editor_content"));
                    saveData();
                    break;
                // Skill and game editors return nothing usable here, so both lists are fetched
                // again just to recount row 11.
                case 12:
                case 13:
                    updateSkillListGameList();
                    break;
                // The room background value itself is not in the result; uploadSpeekBackground
                // reads it back from the server.
                case 25://上传包间背景
                    uploadSpeekBackground();
                    break;
            }
        }
    }

    private void updateSkillListGameList() {
        String url = ApiUtils.getApiUserInfo("skill_list|game_list");
        JsonObjectRequest JsonObjectRequest = new JsonObjectRequest(url, null,
                response -> {
                    if (!MySingleton.showErrorCode(this, response)) {
                        // optJSONArray returns null for a missing key, and null or empty lists add
                        // nothing, so the count is 0, 1 or 2. Row 0 is untouched because the total
                        // leaves skills out.
                        JSONArray skill_list = response.optJSONArray("skill_list");
                        JSONArray game_list = response.optJSONArray("game_list");
                        mSkillNumber = 0;//技能与爱好数
                        if (skill_list != null && skill_list.length() > 0) {
                            mSkillNumber++;
                        }
                        if (game_list != null && game_list.length() > 0) {
                            mSkillNumber++;
                        }
                        mEditInformationAdapter.updateApter(11, getString(R.string.edit_information_item_title_skill, mSkillNumber));
                        mEditInformationAdapter.notifyDataSetChanged();
                    }
                },
                //出错错误监听
                error -> MySingleton.showVolleyError(this, error));
        JsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        MySingleton.getInstance().addToRequestQueue(JsonObjectRequest);
    }

    private void updateGiftName() {
        mEditInformationAdapter.updateApter(user);
    }

    /**
     * Compares each cached field with the edited user and posts what changed. The caches and
     * section counters are updated before the request is sent, so a later call will not see the
     * same change again. The success callback only pushes the new counters and the last changed
     * row to the adapter; a failed save fetches the user again, so rows, caches and counters go
     * back to what the server holds.
     */
    public void saveData() {
        // Without a network the save stops before any cache is touched, so the next call still
        // sees the same difference.
        if (!OtherUtils.isNetworkAvailable(this)){
            ToastUtils.getInstance().showToast(this,"保存失败，当前网络不可用");
            return;
        }
        // With no user loaded there is nothing to compare, so a reload runs instead of a save.
        if (null == user){
            initDataForNet();
            return;
        }
        String apiUrl = ApiUtils.getApiUserSet();
        HashMap<String, String> postParams = new HashMap<String, String>();
        if (user==null){
            ToastUtils.getInstance().showToast(this,"保存失败，当前网络不可用");
            return;
        }
        // Each block follows one pattern: post the field, write its row, remember the row for the
        // callback, raise its section count if the old value was empty (or "秘密" for height, weight
        // and job), then refresh the cache. The counters only rise here.
        if (!mHeight.equals(user.getDetail_height())) {
            // EDIT_KEY and EDIT_VALUE are single map entries, so only one key/value field fits in
            // a request. Every caller in this class changes one such field before each call.
            postParams.put(EDIT_KEY,EDIT_KEY_DETAIL_HEIGHT);//身高
            postParams.put(EDIT_VALUE, user.getDetail_height());
            userEditInformation.set(8, user.getDetail_height());
            index = 8;
            valuesContext = user.getDetail_height();
            if (mHeight.equals("") ||"秘密".equals(mHeight)){
                mPersonalNumber++;
            }
            mHeight = user.getDetail_height();
        }
        if (!mWeight.equals(user.getDetail_weight())) {
            postParams.put(EDIT_KEY,EDIT_KEY_DETAIL_WEIGHT);//体重
            postParams.put(EDIT_VALUE, user.getDetail_weight());
            userEditInformation.set(9, user.getDetail_weight());
            index = 9;
            valuesContext = user.getDetail_weight();
            if (mWeight.equals("") ||"秘密".equals(mWeight)){
                mPersonalNumber++;
            }
            mWeight = user.getDetail_weight();
        }
        if (!mJob.equals(user.getJob())) {
            postParams.put(EDIT_KEY,EDIT_KEY_JOB);//职业
            postParams.put(EDIT_VALUE, user.getJob());
            userEditInformation.set(15, user.getJob());
            index = 15;
            valuesContext = user.getJob();
            if (mJob.equals("") ||"秘密".equals(mJob)){
                mFrendlNumber++;
            }
            mJob = user.getJob();
        }
        // Province and city are posted to the update endpoint under their own keys instead of
        // key/value. Only a changed city rewrites row 16, with province and city joined with no
        // space.
        if (!mProvince.equals(user.getProvince())){
            apiUrl = ApiUtils.getApiUserUpdate();
            postParams.put(EDIT_KEY_PROVINCE, user.getProvince());
            mProvince = user.getProvince();
        }
        if (!mCity.equals(user.getCity())) {
            apiUrl = ApiUtils.getApiUserUpdate();
            postParams.put(EDIT_KEY_CITY, user.getCity());
            userEditInformation.set(16, user.getProvince() + user.getCity());//城市
            index = 16;
            valuesContext = user.getProvince() + user.getCity();
            // Example: an empty city changed to a real one raises the friend count once; a later
            // change between two cities raises nothing.
            if (mCity.equals("")) {
                mFrendlNumber++;
            }
            mCity = user.getCity();
        }
        if (!mPhone.equals(user.getDetail_phone())) {
            postParams.put(EDIT_KEY,EDIT_KEY_PHONE);//手机号
            postParams.put(EDIT_VALUE, user.getDetail_phone());
            // The code goes out only when the phone editor returned one with the number.
            if (!phone_code.isEmpty()){
                postParams.put(EDIT_KEY_PHONE_CODE, phone_code); //验证码
            }
            userEditInformation.set(17, user.getDetail_phone());
            index = 17;
            valuesContext = user.getDetail_phone();
            if(mPhone.equals("")){
                mFrendlNumber++;
            }
            mPhone = user.getDetail_phone();
        }
        if (!mSign.equals(user.getSign())) {
            postParams.put(EDIT_KEY,EDIT_KEY_SIGN);//个性签名
            postParams.put(EDIT_VALUE, user.getSign());
            userEditInformation.set(18, user.getSign());
            index = 18;
            valuesContext = user.getSign();
            if(mSign.equals("")){
                mFrendlNumber++;
            }
            mSign = user.getSign();
        }
        if (!mIntroduction.equals(user.getIntroduction())){
            postParams.put(EDIT_KEY,EDIT_KEY_INTRODUCTION);//自我介绍
            postParams.put(EDIT_VALUE, user.getIntroduction());
            userEditInformation.set(19, user.getIntroduction());
            index = 19;
            valuesContext = user.getIntroduction();
            if (mIntroduction.equals("")){
                mFrendlNumber++;
            }
            mIntroduction = user.getIntroduction();
        }
        if (!mEmotion.equals(user.getDetail_mate())){
            postParams.put(EDIT_KEY,EDIT_KEY_DETAIL_MATE);//寻求
            postParams.put(EDIT_VALUE, user.getDetail_mate());
            userEditInformation.set(21, user.getDetail_mate());
            index = 21;
            valuesContext = user.getDetail_mate();
            if (mEmotion.equals("")){
                mEmotionNumber++;
            }
            mEmotion = user.getDetail_mate();
        }
        if (!mLove.equals(user.getDetail_love())){
            postParams.put(EDIT_KEY,EDIT_KEY_DETAIL_LOVE);//爱好
            postParams.put(EDIT_VALUE, user.getDetail_love());
            userEditInformation.set(22, user.getDetail_love());
            index = 22;
            valuesContext = user.getDetail_love();
            if (mLove.equals("")){
                mEmotionNumber++;
            }
            mLove = user.getDetail_love();
        }
        if (!mSexLook.equals(user.getDetail_sex())){
            postParams.put(EDIT_KEY,EDIT_KEY_DETAIL_SEX);//情感观
            postParams.put(EDIT_VALUE, user.getDetail_sex());
            userEditInformation.set(23, user.getDetail_sex());
            index = 23;
            valuesContext = user.getDetail_sex();
            if (mSexLook.equals("")){
                mEmotionNumber++;
            }
            mSexLook = user.getDetail_sex();
        }
        if (!mRequire.equals(user.getDetail_mate_require())){
            postParams.put(EDIT_KEY,EDIT_KEY_DETAIL_MATE_REQUIRE);//交友要求
            postParams.put(EDIT_VALUE, user.getDetail_mate_require());
            userEditInformation.set(24, user.getDetail_mate_require());
            index = 24;
            valuesContext = user.getDetail_mate_require();
            if (mRequire.equals("")){
                mEmotionNumber++;
            }
            mRequire = user.getDetail_mate_require();
        }
        // Nothing differed from the caches, so no request and no loading popup.
        if (postParams.isEmpty()){
            return;
        }
        PopLoading.getInstance().setText("正在保存").show(this);
        // Success pushes the recounted total, the friend and emotion headings and the changed row
        // to the adapter, and sets row 1 in the list before notifying. setResult tells the caller
        // that something was saved.
        NormalPostRequest mJsonForCoinRequest = new NormalPostRequest(apiUrl, response -> {
            PopLoading.getInstance().hide(this);
            if (!MySingleton.showErrorCode(EditInformationActivity.this, response)) {
                mTotalFinishedWrite = mPersonalNumber+ mFrendlNumber+mEmotionNumber;
                mEditInformationAdapter.updateApter(0, String.valueOf((int) mTotalFinishedWrite));
                if (!mIsBoy) {
                    userEditInformation.set(1, getString(R.string.edit_information_item_title_self, mPersonalNumber));
                }else {
                    userEditInformation.set(1, getString(R.string.edit_information_item_title_boy, mPersonalNumber));
                }
                mEditInformationAdapter.updateApter(14, getString(R.string.edit_information_item_title_friend, mFrendlNumber));
                mEditInformationAdapter.updateApter(20, getString(R.string.edit_information_item_title_emotion, mEmotionNumber));
                mEditInformationAdapter.updateApter(index,valuesContext);
                mEditInformationAdapter.notifyDataSetChanged();
                ToastUtils.getInstance().showToast(this, "资料保存成功");
                setResult(RESULT_OK);
            } else {
                // The caches were already moved to the new values, so on an error response or a
                // failed request the user is fetched again to bring caches, counters and rows back
                // to what the server holds.
                initDataForNet();
            }
        }, error -> {
            PopLoading.getInstance().hide(this);
            ToastUtils.getInstance().showToast(this, "保存失败");
            initDataForNet();
        }, postParams);
        mJsonForCoinRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        MySingleton.getInstance().getRequestQueue().add(mJsonForCoinRequest);
    }

    public void uploadAvatar() {
        // The listener stays registered with the picker singleton until onDestroy removes it.
        AndroidImagePicker.getInstance().pickAndCrop(this, true, 1080, onImageCropCompleteListener);
    }

    private AndroidImagePicker.OnImageCropCompleteListener onImageCropCompleteListener = new AndroidImagePicker.OnImageCropCompleteListener() {
        @Override
        public void onImageCropComplete(Bitmap bmp, float ratio) {
            PopLoading.getInstance().setText("正在保存").show(EditInformationActivity.this);

            try {
                // The timestamp keeps every temporary file name distinct within the app cache
                // directory.
                File file = new File(getCacheDir(), "temp_edit_user_info_avatar" + System.currentTimeMillis() + ".jpg");
                FileOutputStream out = new FileOutputStream(file);
                bmp.compress(Bitmap.CompressFormat.JPEG, 90, out);
                try {
                    out.flush();
                    out.close();
                } catch (Exception ignored) {
                }

                int width = bmp.getWidth();
                int height = bmp.getHeight();
                // The bitmap is checked only after it is written: either side under 1080 pixels
                // rejects the image with a toast and no upload.
                if (width < 1080 || height < 1080) {
                    ToastUtils.getInstance().showToast(getString(R.string.image_crop_size_too_small));
                    PopLoading.getInstance().hide(EditInformationActivity.this);
                    return;
                }

                // The upload callback deletes the temporary file first. It must return a value, so
                // every path ends with return null.
                UploadFileUtil.INSTANCE.newUploadTask().addFile(file).start(uploadResponse -> {
                    file.delete();
                    if (uploadResponse != null) {
                        // The first entry of the upload result is the stored image's name, which
                        // is then sent to the avatar endpoint in the avatars parameter.
                        String avatar = uploadResponse.getData().get(0);
                        String url = ApiUtils.getApiAvatarCreate("&avatars=" + avatar);
                        JsonObjectRequest JsonObjectRequest = new JsonObjectRequest(url, null, response -> {
                            try {
                                PopLoading.getInstance().hide(EditInformationActivity.this);
                                if (!MySingleton.showErrorCode(EditInformationActivity.this, response)) {
                                    if (actionType != null && actionType.length() > 0) {
                                        setResult(RESULT_OK);
                                        finish();
                                    } else {
                                        runOnUiThread(() -> {
                                            PopLoading.getInstance().hide(EditInformationActivity.this);
                                            // Only the first avatar adds a personal point;
                                            // replacing an existing one leaves the count as it is.
                                            if (mAvatar.equals("")){//没有头像，设置头像后就加分
                                                if (!mIsBoy){
                                                    userEditInformation.set(1, getString(R.string.edit_information_item_title_self, ++mPersonalNumber));
                                                }else {
                                                    userEditInformation.set(1, getString(R.string.edit_information_item_title_boy, ++mPersonalNumber));
                                                }
                                            }

                                            mAvatar = avatar;
                                            mEditInformationAdapter.updateApter(2, mAvatar);
                                            mEditInformationAdapter.notifyDataSetChanged();
                                            // The new avatar also goes to the chat layer and to
                                            // user, so other screens reading either see it.
                                            IMManager.INSTANCE.setAvatar(mAvatar);
                                            user.setAvatar(mAvatar);
                                        });
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }, volleyError -> PopLoading.getInstance().hide(EditInformationActivity.this));
                        JsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
                        MySingleton.getInstance().getRequestQueue().add(JsonObjectRequest);
                    } else {
                        PopLoading.getInstance().hide(EditInformationActivity.this);
                        ToastUtils.getInstance().showToast(EditInformationActivity.this, "未知错误，保存失败");
                    }
                    return null;
                });
            } catch (Throwable e) {
                PopLoading.getInstance().hide(EditInformationActivity.this);
                ToastUtils.getInstance().showToast(EditInformationActivity.this, "未知错误，保存失败");
            }
        }
    };

    private void uploadSpeekBackground() {
        PopLoading.getInstance().setText("保存中").show(this);
        // Only the room background field is fetched; the image was saved by the screen that
        // returned request code 25.
        String url = ApiUtils.getApiUserInfo("room_background");
        JsonObjectRequest JsonObjectRequest = new JsonObjectRequest(url, null, response -> {
            try {
                String room_background = response.getString("room_background");
                PopLoading.getInstance().hide(EditInformationActivity.this);
                // As with the avatar, a room background counts once, only when there was none
                // before.
                if (mRoomBackground.equals("")){//没有房间背景，设置后就加分
                    if (!mIsBoy){
                        userEditInformation.set(1, getString(R.string.edit_information_item_title_self, ++mPersonalNumber));
                    }else {
                        userEditInformation.set(1, getString(R.string.edit_information_item_title_boy, ++mPersonalNumber));
                    }
                }
                mRoomBackground = room_background;
                user.setRoom_background(mRoomBackground);
                mEditInformationAdapter.updateApter(4, room_background);
                mEditInformationAdapter.notifyDataSetChanged();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }, error -> PopLoading.getInstance().hide(EditInformationActivity.this));
        JsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        MySingleton.getInstance().getRequestQueue().add(JsonObjectRequest);
    }

    private AndroidImagePicker.OnImageCropCompleteListener onImageCropCompleteCoverListener = new AndroidImagePicker.OnImageCropCompleteListener() {
        @Override
        public void onImageCropComplete(Bitmap bmp, float ratio) {
            PopLoading.getInstance().setText("正在保存").show(EditInformationActivity.this);
            try {
                File file = new File(getCacheDir(), "temp_edit_userinfo_room_cover" + System.currentTimeMillis() + ".png");
                FileOutputStream out = new FileOutputStream(file);
                bmp.compress(Bitmap.CompressFormat.JPEG, 90, out);
                try {
                    out.flush();
                    out.close();
                } catch (Exception ignored) {
                }

                int width = bmp.getWidth();
                int height = bmp.getHeight();
                if (width < 1080 || height < 1080) {
                    ToastUtils.getInstance().showToast(getString(R.string.image_crop_size_too_small));
                    PopLoading.getInstance().hide(EditInformationActivity.this);
                    return;
                }

                UploadFileUtil.INSTANCE.newUploadTask().addFile(file).start(uploadResponse -> {
                    file.delete();
                    if (uploadResponse != null) {
                        String cover = uploadResponse.getData().get(0);
                        // The cover is saved with the set endpoint, passing the stored user id,
                        // key room_cover and the uploaded name in the query string, not in a post
                        // body.
                        String url = ApiUtils.getApiUserSet("&uid=" + PreferenceManager.getInstance().getUserId() + "&key=room_cover&value=" + cover);
                        JsonObjectRequest JsonObjectRequest = new JsonObjectRequest(url, null, response -> {
                            try {
                                PopLoading.getInstance().hide(EditInformationActivity.this);
                                if (!MySingleton.showErrorCode(EditInformationActivity.this, response)) {
                                    if (actionType != null && actionType.length() > 0) {
                                        setResult(RESULT_OK);
                                        finish();
                                    } else {
                                        runOnUiThread(() -> {
                                            PopLoading.getInstance().hide(EditInformationActivity.this);
                                            // A first cover adds one personal point here, and row
                                            // 3 shows the new cover.
                                            if (mCoverBackground.equals("")){//没有封面，设置后就加分
                                                if (!mIsBoy){
                                                    userEditInformation.set(1, getString(R.string.edit_information_item_title_self, ++mPersonalNumber));
                                                }else {
                                                    userEditInformation.set(1, getString(R.string.edit_information_item_title_boy, ++mPersonalNumber));
                                                }
                                            }
                                            mCoverBackground = cover;
                                            mEditInformationAdapter.updateApter(3, cover);
                                            mEditInformationAdapter.notifyDataSetChanged();
                                        });
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }, volleyError -> PopLoading.getInstance().hide(EditInformationActivity.this));
                        JsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
                        MySingleton.getInstance().getRequestQueue().add(JsonObjectRequest);
                    } else {
                        PopLoading.getInstance().hide(EditInformationActivity.this);
                        ToastUtils.getInstance().showToast(EditInformationActivity.this, "未知错误，保存失败");
                    }
                    return null;
                });
            } catch (Throwable e) {
                PopLoading.getInstance().hide(EditInformationActivity.this);
                ToastUtils.getInstance().showToast(EditInformationActivity.this, "未知错误，保存失败");
            }
        }
    };

    public void uploadCover() {
        // Same picker call as the avatar with one extra true argument and the cover listener.
        AndroidImagePicker.getInstance().pickAndCrop(this, true, 1080, onImageCropCompleteCoverListener, true);
    }


    /**
     * 生日选择
     */
    public void showBirthdayWindow() {
        // Nothing to show before the user is loaded; the fetch callback opens the popup later if
        // the launch type asks for it.
        if (user == null) {
            return;
        }
        if (popupWindow_birthday == null) {
            View view = getLayoutInflater().inflate(R.layout.dialog_calendar, null);
            // Tapping outside the date box closes the popup, while the empty listener on the box
            // takes taps inside it, so they never reach the outer layout.
            view.findViewById(R.id.layout).setOnClickListener(outerLayout -> {
                if (!isFinishing()) {
                    popupWindow_birthday.dismiss();
                }
            });
            view.findViewById(R.id.date_box).setOnClickListener(v -> {
            });
            RadioButton radioButtonLunarCalendar = (RadioButton) view.findViewById(R.id.radioButton_lunar_calendar);
            RadioButton radioButtonGregorianCalendar = (RadioButton) view.findViewById(R.id.radioButton_gregorian_calendar);
            final GregorianLunarCalendarView calendarView = (GregorianLunarCalendarView) view.findViewById(R.id.calendar_view);
            // Defaults to today unless the stored birthday has eight digits, read with the same
            // substrings as addRequestUserData.
            Calendar selectedDate = Calendar.getInstance();
            if (user.getBirthday() > 10000000) {
                selectedDate.set(Integer.parseInt(String.valueOf(user.getBirthday()).substring(0, 4)), Integer.parseInt(String.valueOf(user.getBirthday()).substring(4, 6)) - 1, Integer.parseInt(String.valueOf(user.getBirthday()).substring(6, 8)));
            }
            radioButtonLunarCalendar.setChecked(user.getBirthday_type() == 1);
            radioButtonGregorianCalendar.setChecked(user.getBirthday_type() != 1);
            // The lunar radio is checked for type 1 and the calendar is started in the matching
            // mode, so it opens on the user's current setting.
            calendarView.init(selectedDate, user.getBirthday_type() != 1);
            TextView textViewCancel = (TextView) view.findViewById(R.id.textView_cancel);
            textViewCancel.setOnClickListener(v -> {
                if (!isFinishing()) {
                    popupWindow_birthday.dismiss();
                }
            });
            TextView textViewOk = (TextView) view.findViewById(R.id.textView_ok);
            textViewOk.setOnClickListener(v -> {
                ChineseCalendar chineseCalendar = (ChineseCalendar) calendarView.getCalendarData().getCalendar();
                int nYear = chineseCalendar.get(Calendar.YEAR);
                int nMonth = chineseCalendar.get(Calendar.MONTH) + 1;
                int nDay = chineseCalendar.get(Calendar.DAY_OF_MONTH);
                // The birthday is stored as the year followed by the formatted month and day,
                // parsed as one int. The substring(0,4), (4,6) and (6,8) reads elsewhere need
                // exactly eight digits in that order.
                user.setBirthday(Integer.parseInt(nYear + OtherUtils.format2Num(nMonth) + OtherUtils.format2Num(nDay)));
                // Type 1 means the lunar radio was checked and 0 means Gregorian; both values go
                // to the update endpoint in the query string.
                user.setBirthday_type(radioButtonLunarCalendar.isChecked() ? 1 : 0);
                PopLoading.getInstance().setText("保存中").show(this);
                String url = ApiUtils.getApiUserUpdate("&birthday=" + user.getBirthday() + "&birthday_type=" + user.getBirthday_type());
                JsonObjectRequest JsonObjectRequest = new JsonObjectRequest(url, null, response -> {
                    try {
                        PopLoading.getInstance().hide(EditInformationActivity.this);
                        if (!MySingleton.showErrorCode(EditInformationActivity.this, response)) {
                            if (!isFinishing()) {
                                popupWindow_birthday.dismiss();
                            }
                            // A birthday launch type finishes with RESULT_OK; otherwise row 7 is
                            // updated in place.
                            if (actionType != null && actionType.length() > 0) {
                                setResult(RESULT_OK);
                                finish();
                            } else {
                                setBirthday();
                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }, error -> PopLoading.getInstance().hide(EditInformationActivity.this));
                JsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
                MySingleton.getInstance().getRequestQueue().add(JsonObjectRequest);
            });
            RadioGroup radioButton_Date = (RadioGroup) view.findViewById(R.id.radioGroup_calendar);
            // Switching radios only changes how the calendar shows dates; the chosen type is read
            // from the radio again when OK is pressed.
            radioButton_Date.setOnCheckedChangeListener((group, checkedId) -> {
                if (radioButtonLunarCalendar.isChecked()) {
                    calendarView.toLunarMode();
                } else {
                    calendarView.toGregorianMode();
                }
            });
            // Full-screen and focusable, so the whole screen sits under the popup's own layout and
            // its tap handlers.
            popupWindow_birthday = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow_birthday.setFocusable(true);
            popupWindow_birthday.setBackgroundDrawable(new ColorDrawable());
        }
        // Showing a popup while the activity is finishing is skipped.
        if (!isFinishing()) {
            popupWindow_birthday.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }
    }

    private void setBirthday() {
        // Rebuilds the row 7 text from the saved birthday exactly as addRequestUserData does, and
        // adds one personal point only when no birthday text was shown before.
        if (user.getBirthday() > 10000000) {
            int year = Integer.parseInt(String.valueOf(user.getBirthday()).substring(0, 4));
            int month = Integer.parseInt(String.valueOf(user.getBirthday()).substring(4, 6));
            int day = Integer.parseInt(String.valueOf(user.getBirthday()).substring(6, 8));
            ChineseCalendar gc = new ChineseCalendar(year, month - 1, day);
            int lunar_month = gc.get(802);
            int lunar_day = gc.get(803);
            String age = (user.getBirthday_type() == 1)?Util.getLunarNameOfMonth(lunar_month) + "月" + Util.getLunarNameOfDay(lunar_day) + "（农历）":
                    OtherUtils.format2Num(month) + "月" + OtherUtils.format2Num(day) + "日";
            if (mAge.equals("")){
                if (!mIsBoy){
                    userEditInformation.set(1, getString(R.string.edit_information_item_title_self, ++mPersonalNumber));
                }else {
                    userEditInformation.set(1, getString(R.string.edit_information_item_title_boy, ++mPersonalNumber));
                }
            }
            userEditInformation.set(7, age);
            mEditInformationAdapter.notifyDataSetChanged();
            mAge = age;
        }
    }

    public void showUserHeightRange(String height) {
        // Entries are matched by the text before "cm": an entry such as "170cm" gives "170". An
        // empty height or no match passes position -1, and the dialog gets an empty title.
        List<String> list = Arrays.asList(getResources().getStringArray(R.array.edit_information_item_height));
        int position = -1;
        if (height.isEmpty()) {
            position = -1;
        } else {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).split("cm")[0].equals(height)) {
                    position = i;
                    break;
                }
            }
        }

        final BottomDialog dialog = new BottomDialog(this,
                R.style.BottomDialog,
                list,
                height,
                position,
                ""
        );
        dialog.setOnDialogClickListener(itemText -> {
            // The unit suffix is dropped before the value is stored, so user and the cache keep
            // the bare number text that the list lookup above compares against.
            String s = itemText.split("cm")[0];
            user.setDetail_height(s);
            saveData();
            dialog.dismiss();
        });
        dialog.show();
    }

    public void showUserWeightRange(String weight) {
        // Same matching as the height dialog, but the text before "kg" is compared.
        List<String> list = Arrays.asList(getResources().getStringArray(R.array.edit_information_item_weight));
        int position = -1;
        if (weight.isEmpty()) {
            position = -1;
        } else {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).split("kg")[0].equals(weight)) {
                    position = i;
                    break;
                }
            }
        }

        final BottomDialog dialog = new BottomDialog(this,
                R.style.BottomDialog,
                list,
                weight,
                position,
                ""
        );
        dialog.setOnDialogClickListener(itemText -> {
            String s = itemText.split("kg")[0];
            user.setDetail_weight(s);
            saveData();
            dialog.dismiss();
        });
        dialog.show();
    }

    public void showUserEmotionRange(String emotion) {
        List<String> list = Arrays.asList(getResources().getStringArray(R.array.edit_information_item_emotion));
        int position = -1;
        if (emotion.isEmpty()) {
            position = -1;
        } else {
            for (int i = 0; i < list.size(); i++) {
                // Emotion entries are compared whole, with no unit to strip, and the selection is
                // stored as the mate field, which fills row 21.
                if (list.get(i).equals(emotion)) {
                    position = i;
                    break;
                }
            }
        }

        final BottomDialog dialog = new BottomDialog(this,
                R.style.BottomDialog,
                list,
                emotion,
                position,
                getResources().getString(R.string.edit_information_dialog_emotion)
                );
        dialog.setOnDialogClickListener(itemText -> {
            user.setDetail_mate(itemText);
            saveData();
            dialog.dismiss();
        });
        dialog.show();
    }



    //保存标签
    private void saveLabelData(final ArrayList<Tag> labellist) {
        // Names are joined with commas and no trailing comma, so tags A, B and C give "A,B,C"; a
        // null or empty list sends an empty value.
        String labelname = "";
        if (labellist != null && !labellist.isEmpty()) {
            StringBuilder s = new StringBuilder();
            for (int i = 0; i < labellist.size(); i++) {
                s.append(labellist.get(i).getName()).append((i + 1) == labellist.size() ? "" : ",");
            }
            labelname = s.toString();
        }
        // Tags go through the set endpoint in the query string with the stored user id and key
        // tag.
        String apiUrl = ApiUtils.getApiUserSet("&uid=" + PreferenceManager.getInstance().getUserId() + "&key=tag&value=" + labelname);
        JsonObjectRequest mJsonObjectRequest = new JsonObjectRequest(apiUrl,null,
                response -> {
                    try{
                        if (!MySingleton.showErrorCode(this, response)) {
                            // Going from no tags to some raises both the total in row 0 and the
                            // personal count; saving an empty list lowers the personal count
                            // alone.
                            if (mLabelList.size() == 0) {
                                mEditInformationAdapter.updateApter(0, String.valueOf((int) (mTotalFinishedWrite += 1)));
                                if (!mIsBoy){
                                    userEditInformation.set(1, getString(R.string.edit_information_item_title_self, ++mPersonalNumber));
                                }else {
                                    userEditInformation.set(1, getString(R.string.edit_information_item_title_boy, ++mPersonalNumber));
                                }
                            }
                            if (labellist != null && labellist.size() == 0) {
                               if (!mIsBoy){
                                   userEditInformation.set(1, getString(R.string.edit_information_item_title_self, --mPersonalNumber));
                               }else {
                                   userEditInformation.set(1, getString(R.string.edit_information_item_title_boy, --mPersonalNumber));
                               }
                            }
                            // The cached list takes whatever came back from the editor, and the
                            // adapter receives the same list for its tag row.
                            mLabelList = labellist;
                            mEditInformationAdapter.updateApter(labellist);
                            mEditInformationAdapter.notifyDataSetChanged();
                            ToastUtils.getInstance().showToast(EditInformationActivity.this, "资料保存成功");
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                },
                volleyError -> {
                    // Failures are only logged; the rows and counters keep their earlier values
                    // and no toast is shown.
                    Log.e(TAG, "---------saveLabelData-----volleyError:" + String.valueOf(volleyError));
                });
        mJsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        MySingleton.getInstance().getRequestQueue().add(mJsonObjectRequest);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the avatar listener is removed from the picker singleton, so the picker no longer
        // holds that callback, which points back to this finished activity.
        AndroidImagePicker.getInstance().removeOnImageCropCompleteListener(onImageCropCompleteListener);
    }
}
