/*
 * Holds one user's profile together with account, room, level, payment and display settings as a
 * mutable, serializable bean in which nearly every member is a plain field with a getter and a
 * setter. Only three methods carry logic: equals and hashCode identify a user purely by uid, and
 * getAvatar_list picks the first non-empty of three photo lists. Many fields hold further User
 * objects (guard, follow, friend, live, nearby and one-to-one lists), so one instance can carry a
 * tree of users, and Java serialization writes that whole tree. Some list fields start as empty
 * ArrayLists while others start null, so callers must know which is which before touching them.
 */
package com.pelvonor.chat.model;

import com.pelvonor.chat.modules.me.editprofile.MyTagBean;
import com.pelvonor.chat.modules.room.model.SkillList;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Implements Serializable without declaring a serialVersionUID, so the runtime derives one from
 * the class structure, and changing its fields or non-private methods makes previously serialized
 * User objects fail to read back with InvalidClassException. Every non-null object reachable from
 * a field, including list elements and nested beans such as Photo, Vip_data or AvatarStateBean,
 * must itself be Serializable, or writing a User throws NotSerializableException.
 */
public class User implements Serializable {
    /**
     * Sole identity of a User: equals and hashCode read only this value. It stays 0 for objects
     * built by either constructor until setUid runs, and all such objects compare equal to one
     * another.
     */
    private int uid;
    private String token; // 敏感接口传参
    private String im_token; // 聊天的时候用
    private String nickname; //呢称
    /**
     * 0, the int default, is neither of the two coded values; it is what a User holds until
     * setGender runs, so readers should treat it as unset.
     */
    private int gender; //1男 2女
    private String avatar;
    /**
     * No initializer, so getAvatar_status returns null until a status object is set.
     */
    private AvatarStateBean avatar_status;//审核状态
    /**
     * Last resort of getAvatar_list. Unlike the two preferred lists it is returned even when empty
     * or null, so that getter yields null only if this field was set to null and both other lists
     * were null or empty.
     */
    private ArrayList<Photo> avatar_list = new ArrayList<>();
    /**
     * Second choice of getAvatar_list. It has a setter but no getter of its own, so its contents
     * are visible only through getAvatar_list, and only while avatars is null or empty.
     */
    private ArrayList<Photo> avatar_list_v2 = new ArrayList<>();
    /**
     * First choice of getAvatar_list. Any non-empty list stored here hides both other avatar lists
     * from that getter.
     */
    private ArrayList<Photo> avatars = new ArrayList<>();

    /**
     * Kept as text, unlike the int flags such as is_auth, so it must be compared with equals
     * rather than ==, and it is null until set.
     */
    private String is_real_person;

    public String getIs_real_person() {
        return is_real_person;
    }

    public void setIs_real_person(String is_real_person) {
        this.is_real_person = is_real_person;
    }

    public AvatarStateBean getAvatar_status() {
        return avatar_status;
    }

    public void setAvatar_status(AvatarStateBean avatar_status) {
        this.avatar_status = avatar_status;
    }

    private String video_chat_jia_text;
    private String voice_chat_jia_text;

    public String getVideo_chat_jia_text() {
        return video_chat_jia_text;
    }

    public void setVideo_chat_jia_text(String video_chat_jia_text) {
        this.video_chat_jia_text = video_chat_jia_text;
    }

    public String getVoice_chat_jia_text() {
        return voice_chat_jia_text;
    }

    public void setVoice_chat_jia_text(String voice_chat_jia_text) {
        this.voice_chat_jia_text = voice_chat_jia_text;
    }

    /**
     * Reads accost_msg_id, which is declared further down the class; in Java, field order in the
     * class body does not matter to methods.
     */
    public String getAccost_msg_id() {
        return accost_msg_id;
    }

    public void setAccost_msg_id(String accost_msg_id) {
        this.accost_msg_id = accost_msg_id;
    }

    private String title_alias;//大神头衔

    /**
     * Stored as an int with no lower bound; it is 0 until set, and any arithmetic on it by callers
     * is not checked here.
     */
    public int getVideo_chat_free_times() {
        return video_chat_free_times;
    }

    public void setVideo_chat_free_times(int video_chat_free_times) {
        this.video_chat_free_times = video_chat_free_times;
    }

    private int video_chat_free_times;

    private String created_at;

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    /**
     * Stored as text, unlike the long balances coins and money, so any arithmetic on it needs
     * parsing first, and a null or non-numeric value must be handled by the caller.
     */
    private String sys_money;

    public String getSys_money() {
        return sys_money;
    }

    public void setSys_money(String sys_money) {
        this.sys_money = sys_money;
    }

    /**
     * Independent of wealth_level and live_level; nothing in this class keeps these level fields
     * in step.
     */
    private int rich_level;

    public int getRich_level() {
        return rich_level;
    }

    public void setRich_level(int rich_level) {
        this.rich_level = rich_level;
    }

    private String accost_msg_id;

    public String getDating_cover() {
        return dating_cover;
    }

    public void setDating_cover(String dating_cover) {
        this.dating_cover = dating_cover;
    }

    private String dating_cover;

    public int getUid() {
        return uid;
    }

    /**
     * Changing uid changes hashCode, so a User already stored in a HashSet or used as a HashMap
     * key must be removed before this call and re-added after it, or later lookups will miss it.
     */
    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getIm_token() {
        return im_token;
    }

    public void setIm_token(String im_token) {
        this.im_token = im_token;
    }

    private String tls_sign; // 腾讯iMSDK 的 PUSHTOKEN

    public String getTls_sign() {
        return tls_sign;
    }

    public void setTls_sign(String tls_sign) {
        this.tls_sign = tls_sign;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    /**
     * A single image string kept apart from the avatar lists; getAvatar_list never falls back to
     * it, even when all three lists are empty.
     */
    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    // 优先返回 avatars，其次 avatar_list_v2，都为空时返回 avatar_list
    public ArrayList<Photo> getAvatar_list() {
        // The null test comes first so that a null list is skipped instead of throwing on size().
        // Example: avatars empty, avatar_list_v2 holding two photos and avatar_list holding five
        // gives back the two-photo list. The list returned is the stored object itself, not a
        // copy, so edits by the caller change this User.
        if(avatars != null && avatars.size() > 0) {
            return avatars;
        }
        // Reached only when avatars is null or empty; it uses the same null-then-size test.
        if(avatar_list_v2 != null && avatar_list_v2.size() > 0) {
            return avatar_list_v2;
        }
        // Returned without any check, so the result may be empty, or null after
        // setAvatar_list(null).
        return avatar_list;
    }

    /**
     * Stores the caller's list reference, so later changes the caller makes to that list show
     * through getAvatar_list whenever this list is the one chosen.
     */
    public void setAvatar_list(ArrayList<Photo> avatar_list) {
        this.avatar_list = avatar_list;
    }

    /**
     * Accepts null; getAvatar_list then skips straight to avatar_list whenever avatars is also
     * null or empty.
     */
    public void setAvatar_list_v2(ArrayList<Photo> avatar_list_v2) {
        this.avatar_list_v2 = avatar_list_v2;
    }

    /**
     * Setting an empty list or null here hands priority back to avatar_list_v2 in getAvatar_list.
     */
    public void setAvatars(ArrayList<Photo> avatars) {
        this.avatars = avatars;
    }

    /**
     * Accepts any User, including subclasses, and compares only uid; nickname, avatar and every
     * other field are ignored. For example, new User("a", "x").equals(new User("b", "y")) is true
     * because both uids are 0. A null argument gives false because instanceof is false for null.
     */
    @Override
    public boolean equals(Object obj) {
        if(obj instanceof User) {
            return uid == ((User) obj).getUid();
        }
        return false;
    }

    @Override
    public int hashCode() {
        return uid;
    }

    /**
     * Stored on its own; nothing here derives it from birthday, so the two can disagree.
     */
    private int age;

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    private String sign; // 签名
    private String introduction; // 介绍
    /**
     * Kept as a long, while sys_money and income are Strings, so the balances of this class do not
     * share one numeric type.
     */
    private long coins; // 秀币
    private long money; // 钻石

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public long getCoins() {
        return coins;
    }

    public void setCoins(long coins) {
        this.coins = coins;
    }

    public long getMoney() {
        return money;
    }

    public void setMoney(long money) {
        this.money = money;
    }

    /**
     * Both room fields are plain strings set independently; an id without a matching name, or the
     * reverse, is not prevented.
     */
    private String in_room; // 所在的房间id
    private String in_room_text; // 所在的房间名称

    public String getIn_room() {
        return in_room;
    }

    public void setIn_room(String in_room) {
        this.in_room = in_room;
    }

    public String getIn_room_text() {
        return in_room_text;
    }

    public void setIn_room_text(String in_room_text) {
        this.in_room_text = in_room_text;
    }

    private Vip_data vip_data;

    public Vip_data getVip_data() {
        return vip_data;
    }

    public void setVip_data(Vip_data vip_data) {
        this.vip_data = vip_data;
    }

    private Ward_data ward_data; //守护数据

    public Ward_data getWard_data() {
        return ward_data;
    }

    public void setWard_data(Ward_data ward_data) {
        this.ward_data = ward_data;
    }

    /**
     * Has no initializer and no setter in this class, so getWard_level_data returns null unless
     * the field is filled some other way, and callers must null-check it.
     */
    private ArrayList<Ward_level_data> ward_level_data; // the guard levels one can open

    public ArrayList<Ward_level_data> getWard_level_data() {
        return ward_level_data;
    }

    /**
     * Nothing in this class converts with it. Callers that divide by it must handle 0, its value
     * before setRmb_rate runs.
     */
    private long rmb_rate; // points per yuan of a withdrawal

    public long getRmb_rate() {
        return rmb_rate;
    }

    public void setRmb_rate(long rmb_rate) {
        this.rmb_rate = rmb_rate;
    }

    /**
     * Like ward_level_data, only a getter is declared, so this starts and may stay null.
     */
    private Video auth_video; // the verification video

    public Video getAuth_video() {
        return auth_video;
    }

    /**
     * Kept as text and never recomputed from ward_list.size(), so the count and the list can
     * differ.
     */
    private String ward_count; //守护人数 多少人守护

    public String getWard_count() {
        return ward_count;
    }

    public void setWard_count(String ward_count) {
        this.ward_count = ward_count;
    }

    /**
     * Holds full User objects, so each guard entry carries its own lists too. Java serialization
     * keeps shared references, so a User that appears in several lists is written once and read
     * back as one object.
     */
    private ArrayList<User> ward_list = new ArrayList<>(); //守护列表  谁守护了

    public ArrayList<User> getWard_list() {
        return ward_list;
    }

    public void setWard_list(ArrayList<User> ward_list) {
        this.ward_list = ward_list;
    }

    /**
     * Text count that this class never checks against to_ward_list.
     */
    private String to_ward_count; //守护数量 多少人被守护

    public String getTo_ward_count() {
        return to_ward_count;
    }

    public void setTo_ward_count(String to_ward_count) {
        this.to_ward_count = to_ward_count;
    }

    /**
     * Starts as an empty list, so reading it needs no null check until a setter passes null.
     */
    private ArrayList<User> to_ward_list = new ArrayList<>(); // 被守护的列表

    public ArrayList<User> getTo_ward_list() {
        return to_ward_list;
    }

    public void setTo_ward_list(ArrayList<User> to_ward_list) {
        this.to_ward_list = to_ward_list;
    }

    /**
     * Null until set; there is no default object.
     */
    private Today_stat today_stat; //今日秀币，在主播页面时获得的秀币

    public Today_stat getToday_stat() {
        return today_stat;
    }

    public void setToday_stat(Today_stat today_stat) {
        this.today_stat = today_stat;
    }

    /**
     * Null until set, like vip_data; the two VIP fields are independent.
     */
    private Vip_level_data vip_level_data; // vip信息，涉及折扣等

    public Vip_level_data getVip_level_data() {
        return vip_level_data;
    }

    public void setVip_level_data(Vip_level_data vip_level_data) {
        this.vip_level_data = vip_level_data;
    }

    /**
     * Null until set; callers must check it before reading the online-visibility data.
     */
    private ViewNew view_new; //能否看用户是否在线 （新）

    public ViewNew getView_new() {
        return view_new;
    }

    public void setView_new(ViewNew view_new) {
        this.view_new = view_new;
    }

    private String view_at_text; // 在哪里看过用户某某某

    public String getView_at_text() {
        return view_at_text;
    }

    public void setView_at_text(String view_at_text) {
        this.view_at_text = view_at_text;
    }

    /**
     * The wealth group spans five fields of three types (int level and progress, String percent,
     * long coins still needed); none is computed from another here, so each must be set by whoever
     * fills the object.
     */
    private int wealth_level; // 用户等级
    public int getWealth_level() {
        return wealth_level;
    }

    public void setWealth_level(int wealth_level) {
        this.wealth_level = wealth_level;
    }

    private int wealth_next_level_progress; // 距离下一级
    public int getWealth_next_level_progress() {
        return wealth_next_level_progress;
    }

    public void setWealth_next_level_progress(int wealth_next_level_progress) {
        this.wealth_next_level_progress = wealth_next_level_progress;
    }

    /**
     * Plain int with no relation enforced to wealth_level; a value below the current level is not
     * rejected.
     */
    private int wealth_next_level;

    public int getWealth_next_level() {
        return wealth_next_level;
    }

    public void setWealth_next_level(int wealth_next_level) {
        this.wealth_next_level = wealth_next_level;
    }

    /**
     * Kept as text although the progress values are ints, so turning it into a number needs
     * parsing.
     */
    private String wealth_level_percent; // 升级经验百分比

    public String getWealth_level_percent() {
        return wealth_level_percent;
    }

    public void setWealth_level_percent(String wealth_level_percent) {
        this.wealth_level_percent = wealth_level_percent;
    }

    /**
     * Long, matching coins, so it can be compared with getCoins without widening.
     */
    private long wealth_next_level_need_coins; //  还需要秀币

    public long getWealth_next_level_need_coins() {
        return wealth_next_level_need_coins;
    }

    public void setWealth_next_level_need_coins(long wealth_next_level_need_coins) {
        this.wealth_next_level_need_coins = wealth_next_level_need_coins;
    }

    /**
     * Starts empty and is independent of photo_count; the count field is not updated when this
     * list changes.
     */
    private ArrayList<Photo> photo_list = new ArrayList<>();

    public ArrayList<Photo> getPhoto_list() {
        return photo_list;
    }

    public void setPhoto_list(ArrayList<Photo> photo_list) {
        this.photo_list = photo_list;
    }

    /**
     * Independent of video_count, in the same way photo_list is independent of photo_count.
     */
    private ArrayList<Video> video_list = new ArrayList<>();

    public ArrayList<Video> getVideo_list() {
        return video_list;
    }

    public void setVideo_list(ArrayList<Video> video_list) {
        this.video_list = video_list;
    }

    /**
     * The three domain strings are stored separately; nothing here joins them with paths or checks
     * their format.
     */
    private String domain;// 图片服务器域名

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    private String vip_server_domain;// vip上传的服务器域名

    public String getVip_server_domain() {
        return vip_server_domain;
    }

    public void setVip_server_domain(String vip_server_domain) {
        this.vip_server_domain = vip_server_domain;
    }

    private String file_domain;// 文件服务器域名

    public String getFile_domain() {
        return file_domain;
    }

    public void setFile_domain(String file_domain) {
        this.file_domain = file_domain;
    }

    /**
     * Stored as an int and read together with birthday_type by callers; this class does not
     * interpret either value.
     */
    private int birthday; // 生日

    public int getBirthday() {
        return birthday;
    }

    public void setBirthday(int birthday) {
        this.birthday = birthday;
    }

    private int birthday_type; // 生日类型

    public int getBirthday_type() {
        return birthday_type;
    }

    public void setBirthday_type(int birthday_type) {
        this.birthday_type = birthday_type;
    }

    /**
     * An int flag, while the face and real-name flags further down are Strings, so the auth checks
     * of this class compare different types.
     */
    private int is_auth; //是否身份认证

    public void setIs_auth(int is_auth) {
        this.is_auth = is_auth;
    }

    public int getIs_auth() {
        return is_auth;
    }

    private int is_fav; //是否收藏

    public void setIs_fav(int is_fav) {
        this.is_fav = is_fav;
    }

    public int getIs_fav() {
        return is_fav;
    }

    /**
     * Starts empty; setTag_system_category fills a separate list of another element type.
     */
    private ArrayList<Tag> tag_list = new ArrayList<>(); // 标签信息

    public ArrayList<Tag> getTag_list() {
        return tag_list;

    }

    public void setTag_list(ArrayList<Tag> tag_list) {
        this.tag_list = tag_list;
    }

    /**
     * Starts empty, so callers can iterate it without a null check.
     */
    private ArrayList<String> display_contact = new ArrayList<>(); // 可显示联系方式
    public ArrayList<String> getDisplay_contact() {
        return display_contact;
    }

    public void setDisplay_contact(ArrayList<String> display_contact) {
        this.display_contact = display_contact;
    }

    /**
     * The three Contact_gift fields (qq, wechat, phone) are separate objects, each null until set.
     */
    private Contact_gift qq_gift; // qq礼物信息

    public Contact_gift getQq_gift() {
        return qq_gift;
    }

    public void setQq_gift(Contact_gift qq_gift) {
        this.qq_gift = qq_gift;
    }

    private Contact_gift wechat_gift; // 微信礼物信息

    public Contact_gift getWechat_gift() {
        return wechat_gift;
    }

    public void setWechat_gift(Contact_gift wechat_gift) {
        this.wechat_gift = wechat_gift;
    }

    private Contact_gift phone_gift; // 电话礼物信息

    public Contact_gift getPhone_gift() {
        return phone_gift;
    }

    public void setPhone_gift(Contact_gift phone_gift) {
        this.phone_gift = phone_gift;
    }

    /**
     * The detail_* values are all free-form Strings; height and weight are not stored as numbers,
     * so any comparison needs parsing.
     */
    private String detail_height; // 详细信息 身高

    public String getDetail_height() {
        return detail_height;
    }

    public void setDetail_height(String detail_height) {
        this.detail_height = detail_height;
    }

    private String detail_love; // 详细信息 喜欢

    public String getDetail_love() {
        return detail_love;
    }

    public void setDetail_love(String detail_love) {
        this.detail_love = detail_love;
    }

    private String detail_sex; // 对自己情感观看法

    public String getDetail_sex() {
        return detail_sex;
    }

    public void setDetail_sex(String detail_sex) {
        this.detail_sex = detail_sex;
    }

    /**
     * Stored as text while uid is an int, so comparing it with a user's uid needs a conversion.
     */
    private String staff_uid; // 客服

    public String getStaff_uid() {
        return staff_uid;
    }

    public void setStaff_uid(String staff_uid) {
        this.staff_uid = staff_uid;
    }

    private String detail_mate; // 详细信息 理想伴侣

    public String getDetail_mate() {
        return detail_mate;
    }

    public void setDetail_mate(String detail_mate) {
        this.detail_mate = detail_mate;
    }

    private String detail_mate_require; // 详细信息 理想要求

    public String getDetail_mate_require() {
        return detail_mate_require;
    }

    public void setDetail_mate_require(String detail_mate_require) {
        this.detail_mate_require = detail_mate_require;
    }

    private String detail_phone; // 详细信息 电话

    public String getDetail_phone() {
        return detail_phone;
    }

    public void setDetail_phone(String detail_phone) {
        this.detail_phone = detail_phone;
    }

    private String detail_qq; // qq

    public String getDetail_qq() {
        return detail_qq;
    }

    public void setDetail_qq(String detail_qq) {
        this.detail_qq = detail_qq;
    }

    private String detail_wechat; // 详细信息 微信号

    public String getDetail_wechat() {
        return detail_wechat;
    }

    public void setDetail_wechat(String detail_wechat) {
        this.detail_wechat = detail_wechat;
    }

    private String detail_weight; // 体重

    public String getDetail_weight() {
        return detail_weight;
    }

    public void setDetail_weight(String detail_weight) {
        this.detail_weight = detail_weight;
    }

    private String constellation; // 星座

    public void setConstellation(String constellation) {
        this.constellation = constellation;
    }

    public String getConstellation() {
        return constellation;
    }

    private String province; // 省

    public void setProvince(String province) {
        this.province = province;
    }

    public String getProvince() {
        return province;
    }

    private String city; // 市

    public void setCity(String city) {
        this.city = city;
    }

    public String getCity() {
        return city;
    }

    /**
     * Starts empty and is independent of dynamic_count.
     */
    private ArrayList<Dynamic> dynamic_list = new ArrayList<>(); //动态列表

    public void setDynamic_list(ArrayList<Dynamic> dynamic_list) {
        this.dynamic_list = dynamic_list;
    }

    public ArrayList<Dynamic> getDynamic_list() {
        return dynamic_list;
    }

    /**
     * Starts empty, while job is a single String kept alongside it; nothing links the two.
     */
    private ArrayList<Job> job_list = new ArrayList<>(); //职业信息列表

    public ArrayList<Job> getJob_list() {
        return job_list;
    }

    public void setJob_list(ArrayList<Job> job_list) {
        this.job_list = job_list;
    }

    private String job; // 职业

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }

    private String phone; // 手机号

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * The only nested bean created at construction, so getAuth is non-null on a fresh User;
     * setAuth(null) removes that guarantee.
     */
    private Auth auth = new Auth(); //身份认证

    public Auth getAuth() {
        return auth;
    }

    public void setAuth(Auth auth) {
        this.auth = auth;
    }

    /**
     * Starts empty; it holds plain strings, not structured bank records.
     */
    private ArrayList<String> auth_bank_list = new ArrayList<>(); //银行卡信息列表

    public ArrayList<String> getAuth_bank_list() {
        return auth_bank_list;
    }

    public void setAuth_bank_list(ArrayList<String> auth_bank_list) {
        this.auth_bank_list = auth_bank_list;
    }

    /**
     * Null until set; callers must check it before reading the user's chat and live settings.
     */
    private User_setting user_setting; //用户设置信息（私信表白，一对一，转播等）

    public User_setting getUser_setting() {
        return user_setting;
    }

    public void setUser_setting(User_setting user_setting) {
        this.user_setting = user_setting;
    }

    /**
     * Live level and progress ints are set independently of each other and of the wealth fields.
     */
    private int live_level; //直播等级值
    private int live_next_level_progress; //距离下一级

    public int getLive_level() {
        return live_level;
    }

    public void setLive_level(int live_level) {
        this.live_level = live_level;
    }

    public int getLive_next_level_progress() {
        return live_next_level_progress;
    }

    public void setLive_next_level_progress(int live_next_level_progress) {
        this.live_next_level_progress = live_next_level_progress;
    }

    /**
     * Reads live_next_level_need_money, which is declared just below its accessors.
     */
    public long getLive_next_level_need_money() {
        return live_next_level_need_money;
    }

    public void setLive_next_level_need_money(long live_next_level_need_money) {
        this.live_next_level_need_money = live_next_level_need_money;
    }

    /**
     * A long like wealth_next_level_need_coins; neither is derived from the level fields.
     */
    private long live_next_level_need_money; //升级要多少

    private String room_notice; //临时消息显示公告

    public String getRoom_notice() {
        return room_notice;
    }

    public void setRoom_notice(String room_notice) {
        this.room_notice = room_notice;
    }

    private String room_notice_content; //临时消息显示公告内容

    public String getRoom_notice_content() {
        return room_notice_content;
    }

    public void setRoom_notice_content(String room_notice_content) {
        this.room_notice_content = room_notice_content;
    }

    private String room_cover; //房间封面

    public String getRoom_cover() {
        return room_cover;
    }

    public void setRoom_cover(String room_cover) {
        this.room_cover = room_cover;
    }

    private String room_type; //房间类型

    public String getRoom_type() {
        return room_type;
    }

    public void setRoom_type(String room_type) {
        this.room_type = room_type;
    }

    private String room_background; //房间背景图

    public String getRoom_background() {
        return room_background;
    }

    public void setRoom_background(String room_background) {
        this.room_background = room_background;
    }

    /**
     * Holds JSON as raw text, per its comment; this class never parses or validates it.
     */
    private String room_enter_cover; // 房间进场动画封面 json

    public String getRoom_enter_cover() {
        return room_enter_cover;
    }

    public void setRoom_enter_cover(String room_enter_cover) {
        this.room_enter_cover = room_enter_cover;
    }

    /**
     * Starts empty. It holds full User objects, so each entry can carry nested lists of its own.
     */
    private ArrayList<User> live_list = new ArrayList<>(); //正在直播用户信息

    public ArrayList<User> getLive_list() {
        return live_list;
    }

    public void setLive_list(ArrayList<User> live_list) {
        this.live_list = live_list;
    }

    /**
     * Starts empty; a separate list from live_list, not a subset that this class maintains.
     */
    private ArrayList<User> live_list_history = new ArrayList<>(); //历史直播用户信息

    public ArrayList<User> getLive_list_history() {
        return live_list_history;
    }

    public void setLive_list_history(ArrayList<User> live_list_history) {
        this.live_list_history = live_list_history;
    }

    /**
     * Starts empty, so it can be iterated without a null check.
     */
    private ArrayList<User> invite_user = new ArrayList<>(); //邀请用户信息

    public ArrayList<User> getInvite_user() {
        return invite_user;
    }

    public void setInvite_user(ArrayList<User> invite_user) {
        this.invite_user = invite_user;
    }

    /**
     * Starts empty; distance_text on each entry is whatever was set on that User.
     */
    private ArrayList<User> near = new ArrayList<>(); //附近用户

    public ArrayList<User> getNear() {
        return near;
    }

    public void setNear(ArrayList<User> near) {
        this.near = near;
    }

    /**
     * Plain count, independent of the length of any list held here.
     */
    private int online_count; //直播主播数量

    public int getOnline_count() {
        return online_count;
    }

    public void setOnline_count(int online_count) {
        this.online_count = online_count;
    }

    /**
     * An int state code with no range check; 0 is also its unset value.
     */
    private int state; //直播状态

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * Separate from in_black further down; the two are set and read independently.
     */
    private int is_black; //是否黑名单

    public int getIs_black() {
        return is_black;
    }

    public void setIs_black(int is_black) {
        this.is_black = is_black;
    }

    private RoomAnnounce ann; //主播个人公告信息

    public RoomAnnounce getAnn() {
        return ann;
    }

    public void setAnn(RoomAnnounce ann) {
        this.ann = ann;
    }

    /**
     * Long amount kept separate from money and coins.
     */
    private long rmb; //用户主播可提现金额

    public long getRmb() {
        return rmb;
    }

    public void setRmb(long rmb) {
        this.rmb = rmb;
    }

    /**
     * Null until set.
     */
    private WithdrawInfo withdraw_info; //用户主播提现相关信息（提现百分比，到账时间）

    public WithdrawInfo getWithdraw_info() {
        return withdraw_info;
    }

    public void setWithdraw_info(WithdrawInfo withdraw_info) {
        this.withdraw_info = withdraw_info;
    }

    /**
     * Plain int; no bounds are applied.
     */
    private int relation_score; // 用户关系值信息
    private Msg_top_ann msg_top_ann; // 用户主播最新公告信息

    public int getRelation_score() {
        return relation_score;
    }

    public void setRelation_score(int relation_score) {
        this.relation_score = relation_score;
    }

    public Msg_top_ann getMsg_top_ann() {
        return msg_top_ann;
    }

    public void setMsg_top_ann(Msg_top_ann msg_top_ann) {
        this.msg_top_ann = msg_top_ann;
    }

    private String last_online_at_text; //上线文本 用户X小时等之前

    public String getLast_online_at_text() {
        return last_online_at_text;
    }

    public void setLast_online_at_text(String last_online_at_text) {
        this.last_online_at_text = last_online_at_text;
    }

    /**
     * Not recomputed from dynamic_list.
     */
    private int dynamic_count; // 动态数量

    public int getDynamic_count() {
        return dynamic_count;
    }

    public void setDynamic_count(int dynamic_count) {
        this.dynamic_count = dynamic_count;
    }

    private int video_count; // 视频数量
    private int photo_count; // 照片数量

    public int getVideo_count() {
        return video_count;
    }

    public void setVideo_count(int video_count) {
        this.video_count = video_count;
    }

    public int getPhoto_count() {
        return photo_count;
    }

    public void setPhoto_count(int photo_count) {
        this.photo_count = photo_count;
    }

    /**
     * These three counts are stored as given and are not kept equal to the sizes of fav_list,
     * follow_list and friend_list.
     */
    private int fav_count; // 收藏数量
    private int follow_count; // 关注数量
    private int friend_count; // 朋友数量

    public int getFav_count() {
        return fav_count;
    }

    public void setFav_count(int fav_count) {
        this.fav_count = fav_count;
    }

    public int getFollow_count() {
        return follow_count;
    }

    public void setFollow_count(int follow_count) {
        this.follow_count = follow_count;
    }

    public int getFriend_count() {
        return friend_count;
    }

    public void setFriend_count(int friend_count) {
        this.friend_count = friend_count;
    }

    /**
     * The three relation lists all start empty and are set independently, so a User can appear in
     * more than one.
     */
    private ArrayList<User> fav_list = new ArrayList<>(); // 收藏用户列表
    private ArrayList<User> follow_list = new ArrayList<>(); // 关注用户列表
    private ArrayList<User> friend_list = new ArrayList<>(); // 朋友用户列表

    public ArrayList<User> getFav_list() {
        return fav_list;
    }

    public void setFav_list(ArrayList<User> fav_list) {
        this.fav_list = fav_list;
    }

    public ArrayList<User> getFollow_list() {
        return follow_list;
    }

    public void setFollow_list(ArrayList<User> follow_list) {
        this.follow_list = follow_list;
    }

    public ArrayList<User> getFriend_list() {
        return friend_list;
    }

    public void setFriend_list(ArrayList<User> friend_list) {
        this.friend_list = friend_list;
    }

    private String background; //房间背景

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    private String chat_background;// 用户聊天背景 对于自己而言

    public String getChat_background() {
        return chat_background;
    }

    public void setChat_background(String chat_background) {
        this.chat_background = chat_background;
    }

    private PayConfig pay_config;//支付相关配置

    public PayConfig getPay_config() {
        return pay_config;
    }

    public void setPay_config(PayConfig pay_config) {
        this.pay_config = pay_config;
    }

    /**
     * The permission flags are ints with no range check; 0 is both the default and a possible set
     * value.
     */
    private int can_lock;  //是否可以锁定房间
    private int can_stop_live; //是否可以封停 审核测试

    public int getCan_lock() {
        return can_lock;
    }

    public void setCan_lock(int can_lock) {
        this.can_lock = can_lock;
    }

    public int getCan_stop_live() {
        return can_stop_live;
    }

    public void setCan_stop_live(int can_stop_live) {
        this.can_stop_live = can_stop_live;
    }

    private int is_new; //是否新主播

    public int getIs_new() {
        return is_new;
    }

    public void setIs_new(int is_new) {
        this.is_new = is_new;
    }

    private String remark_name; //备注名称

    public String getRemark_name() {
        return remark_name;
    }

    public void setRemark_name(String remark_name) {
        this.remark_name = remark_name;
    }

    /**
     * Null until set.
     */
    private DisplayConfig display_config; // 显示配置 付费用户

    public DisplayConfig getDisplay_config() {
        return display_config;
    }

    public void setDisplay_config(DisplayConfig display_config) {
        this.display_config = display_config;
    }



    /**
     * Starts empty; the strings are stored in whatever order they were set.
     */
    private ArrayList<String> last_pay_list = new ArrayList<>(); // 用户上次充值支付渠道

    public ArrayList<String> getLast_pay_list() {
        return last_pay_list;
    }

    public void setLast_pay_list(ArrayList<String> last_pay_list) {
        this.last_pay_list = last_pay_list;
    }

    private int dating_time_display; //约会时间显示

    public int getDating_time_display() {
        return dating_time_display;
    }

    public void setDating_time_display(int dating_time_display) {
        this.dating_time_display = dating_time_display;
    }

    /**
     * Null until set.
     */
    private SysConfig sys_config;

    public SysConfig getSys_config() {
        return sys_config;
    }

    public void setSys_config(SysConfig sys_config) {
        this.sys_config = sys_config;
    }

    /**
     * Int flag set independently of button_text and prize_text, which stay null until set.
     */
    private int is_show; // 是否显示首充礼包

    public int getIs_show() {
        return is_show;
    }

    public void setIs_show(int is_show) {
        this.is_show = is_show;
    }

    private String button_click;//分享点击后跳转

    public String getButton_click() {
        return button_click;
    }

    public void setButton_click(String button_click) {
        this.button_click = button_click;
    }

    private String button_text; // 按钮文字

    public String getButton_text() {
        return button_text;
    }

    public void setButton_text(String button_text) {
        this.button_text = button_text;
    }

    private String prize_text; // 首充礼包内容

    public String getPrize_text() {
        return prize_text;
    }

    public void setPrize_text(String prize_text) {
        this.prize_text = prize_text;
    }

    /**
     * Long score, unrelated to coins and money.
     */
    private long score; //转盘积分 用户圈子积分


    public long getScore() {
        return score;
    }

    public void setScore(long score) {
        this.score = score;
    }

    /**
     * Null until set.
     */
    private ShowCaptcha show_captcha;// 用户登录等显示验证码

    public ShowCaptcha getShow_captcha() {
        return show_captcha;
    }

    public void setShow_captcha(ShowCaptcha show_captcha) {
        this.show_captcha = show_captcha;
    }

    /**
     * Has no initializer, so getWhite_domain returns null until set, and callers must check for
     * null before calling contains on it.
     */
    private Set<String> white_domain; // 白名单域名

    public Set<String> getWhite_domain() {
        return white_domain;
    }

    public void setWhite_domain(Set<String> white_domain) {
        this.white_domain = white_domain;
    }

    /**
     * Declared here, while its accessors sit further down.
     */
    private String exp;

    private ZegoData zego_data;

    public ZegoData getZego_data() {
        return zego_data;
    }

    public void setZego_data(ZegoData zego_data) {
        this.zego_data = zego_data;
    }

    /**
     * Invite code and notice count are both Strings; the count needs parsing before arithmetic.
     */
    private String inviter_number; // 邀请码
    private String new_notice_count; // 新公告


    public String getInviter_number() {
        return inviter_number;
    }

    public void setInviter_number(String inviter_number) {
        this.inviter_number = inviter_number;
    }

    public String getNew_notice_count() {
        return new_notice_count;
    }

    public void setNew_notice_count(String new_notice_count) {
        this.new_notice_count = new_notice_count;
    }

    public String getExp() {
        return exp;
    }

    public void setExp(String exp) {
        this.exp = exp;
    }

    private String income;  // 收入

    public String getIncome() {
        return income;
    }

    public void setIncome(String income) {
        this.income = income;
    }

    /**
     * The getter widens the type to List but returns the stored ArrayList itself, while the setter
     * only accepts an ArrayList, so a List of another kind, such as one from Arrays.asList, must
     * be copied into an ArrayList before it can be set.
     */
    private ArrayList<LevelModel> wealth_level_list = new ArrayList<>(); //用户财富等级列表

    public List<LevelModel> getWealth_level_list() {
        return wealth_level_list;
    }

    public void setWealth_level_list(ArrayList<LevelModel> wealth_level_list) {
        this.wealth_level_list = wealth_level_list;
    }

    /**
     * Same ArrayList-in, List-out pattern as wealth_level_list.
     */
    private ArrayList<LevelModel> live_level_list = new ArrayList<>(); //用户直播等级列表

    public List<LevelModel> getLive_level_list() {
        return live_level_list;
    }

    public void setLive_level_list(ArrayList<LevelModel> live_level_list) {
        this.live_level_list = live_level_list;
    }

    /**
     * Starts empty; the getter exposes the stored list itself, so callers can modify it.
     */
    private ArrayList<PayTypeListBean> pay_type_list = new ArrayList<>(); //支持支付类型

    public List<PayTypeListBean> getPay_type_list() {
        return pay_type_list;
    }

    public void setPay_type_list(ArrayList<PayTypeListBean> pay_type_list) {
        this.pay_type_list = pay_type_list;
    }

    /**
     * Null until set.
     */
    private SplashAd splash_ad; //主页广告

    public SplashAd getSplash_ad() {
        return splash_ad;
    }

    public void setSplash_ad(SplashAd splash_ad) {
        this.splash_ad = splash_ad;
    }

    private String lucky_wheel; // 转盘等级

    public String getLucky_wheel() {
        return lucky_wheel;
    }

    public void setLucky_wheel(String lucky_wheel) {
        this.lucky_wheel = lucky_wheel;
    }

    /**
     * A String flag, compared with equals by callers.
     */
    private String is_police; // 是否是特殊身份认证用户

    public String getIs_police() {
        return is_police;
    }

    public void setIs_police(String is_police) {
        this.is_police = is_police;
    }

    private IndexDating index_dating;

    public IndexDating getIndex_dating() {
        return index_dating;
    }

    public void setIndex_dating(IndexDating index_dating) {
        this.index_dating = index_dating;
    }

    /**
     * Stored as text, so a remaining count needs parsing before it is compared or decremented.
     */
    private String auth_rest_times; // 实名认证次数

    public String getAuth_rest_times() {
        return auth_rest_times;
    }

    public void setAuth_rest_times(String auth_rest_times) {
        this.auth_rest_times = auth_rest_times;
    }

    private String banks_picture;

    public String getBanks_picture() {
        return banks_picture;
    }

    public void setBanks_picture(String banks_picture) {
        this.banks_picture = banks_picture;
    }

    /**
     * Null until set.
     */
    private PetData pet_data; // 宠物属性

    public PetData getPet_data() {
        return pet_data;
    }

    public void setPet_data(PetData pet_data) {
        this.pet_data = pet_data;
    }

    private String ward_discountable; // 是否可用守护折扣

    public String getWard_discountable() {
        return ward_discountable;
    }

    public void setWard_discountable(String ward_discountable) {
        this.ward_discountable = ward_discountable;
    }

    private int can_send_invite;

    public int getCan_send_invite() {
        return can_send_invite;
    }

    public void setCan_send_invite(int can_send_invite) {
        this.can_send_invite = can_send_invite;
    }

    /**
     * Starts empty; the getter returns the live list, so adding to it changes this User's roles.
     */
    private ArrayList<String> role = new ArrayList<>();

    public List<String> getRole() {
        return role;
    }

    public void setRole(ArrayList<String> role) {
        this.role = role;
    }

    private String squad_name; // 战队名字

    public String getSquad_name() {
        return squad_name;
    }

    public void setSquad_name(String squad_name) {
        this.squad_name = squad_name;
    }

    /**
     * voice_sign and voice_sign_status are set independently; the status is not derived from the
     * presence of a signature.
     */
    private VoiceSign voice_sign; // 语音签名

    public VoiceSign getVoice_sign() {
        return voice_sign;
    }

    public void setVoice_sign(VoiceSign voice_sign) {
        this.voice_sign = voice_sign;
    }

    /**
     * The push and play prefix and suffix strings are stored separately; nothing here concatenates
     * them into a stream address.
     */
    private String live_push_prefix; //主播多人连麦 拉流
    private String live_push_suffix; //主播多人连麦

    public String getLive_push_prefix() {
        return live_push_prefix;
    }

    public void setLive_push_prefix(String live_push_prefix) {
        this.live_push_prefix = live_push_prefix;
    }

    public String getLive_push_suffix() {
        return live_push_suffix;
    }

    public void setLive_push_suffix(String live_push_suffix) {
        this.live_push_suffix = live_push_suffix;
    }

    private String live_play_prefix; //主播多人连麦
    private String live_play_suffix; //主播多人连麦

    public String getLive_play_prefix() {
        return live_play_prefix;
    }

    public void setLive_play_prefix(String live_play_prefix) {
        this.live_play_prefix = live_play_prefix;
    }

    public String getLive_play_suffix() {
        return live_play_suffix;
    }

    public void setLive_play_suffix(String live_play_suffix) {
        this.live_play_suffix = live_play_suffix;
    }

    private String live_audio_suffix; //主播多人连麦直播截音频流

    public String getLive_audio_suffix() {
        return live_audio_suffix;
    }

    public void setLive_audio_suffix(String live_audio_suffix) {
        this.live_audio_suffix = live_audio_suffix;
    }

     private int voice_sign_status; //语音签名状态

    public int getVoice_sign_status() {
        return voice_sign_status;
    }

    public void setVoice_sign_status(int voice_sign_status) {
        this.voice_sign_status = voice_sign_status;
    }

    /**
     * Null until set; club_name and club_level below are separate Strings, not read from this
     * object.
     */
    private FansClubPick club_pick; // 粉丝团数据

    public FansClubPick getClub_pick() {
        return club_pick;
    }

    public void setClub_pick(FansClubPick club_pick) {
        this.club_pick = club_pick;
    }

    /**
     * All three pk fields are Strings, so a star count needs parsing before arithmetic.
     */
    private String pk_level_name; //pk等级名称
    private String pk_level_icon; //pk等级图标
    private String pk_level_star; //pk等级星级

    public String getPk_level_name() {
        return pk_level_name;
    }

    public void setPk_level_name(String pk_level_name) {
        this.pk_level_name = pk_level_name;
    }

    public String getPk_level_icon() {
        return pk_level_icon;
    }

    public void setPk_level_icon(String pk_level_icon) {
        this.pk_level_icon = pk_level_icon;
    }

    public String getPk_level_star() {
        return pk_level_star;
    }

    public void setPk_level_star(String pk_level_star) {
        this.pk_level_star = pk_level_star;
    }

    /**
     * String flag; null until set.
     */
    private String is_stealth; // 是否隐身

    public String getIs_stealth() {
        return is_stealth;
    }

    public void setIs_stealth(String is_stealth) {
        this.is_stealth = is_stealth;
    }

    private String club_name; // 粉丝团名
    private String club_level; // 粉丝团等级

    public String getClub_name() {
        return club_name;
    }

    public void setClub_name(String club_name) {
        this.club_name = club_name;
    }

    public String getClub_level() {
        return club_level;
    }

    public void setClub_level(String club_level) {
        this.club_level = club_level;
    }

    private String ward_sign_img; // 守护标签

    public String getWard_sign_img() {
        return ward_sign_img;
    }

    public void setWard_sign_img(String ward_sign_img) {
        this.ward_sign_img = ward_sign_img;
    }


    /**
     * Sets only nickname and avatar. uid stays 0, so such a User equals every other User whose uid
     * is 0 and hashes to 0, and the initialized list fields still start empty.
     */
    public User(String nickname, String avatar) {
        this.nickname = nickname;
        this.avatar = avatar;
    }

    /**
     * Leaves every field at its declared initializer: the initialized list fields start empty,
     * auth holds a new Auth, and everything else is 0, false or null.
     */
    public User() {
    }

    /**
     * Preformatted text; no numeric distance is stored alongside it.
     */
    private String distance_text; // 距离信息，*公里

    public String getDistance_text() {
        return distance_text;
    }

    public void setDistance_text(String distance_text) {
        this.distance_text = distance_text;
    }

    /**
     * The presence flags (in dating, in live, online) are Strings set independently, so more than
     * one can hold a true-like value at once.
     */
    private String is_in_dating; // 是否在约聊中

    public String getIs_in_dating() {
        return is_in_dating;
    }

    public void setIs_in_dating(String is_in_dating) {
        this.is_in_dating = is_in_dating;
    }

    private String is_in_live; // 是否在直播间
    private String is_online; // 是否在线

    public String getIs_in_live() {
        return is_in_live;
    }

    public void setIs_in_live(String is_in_live) {
        this.is_in_live = is_in_live;
    }

    public String getIs_online() {
        return is_online;
    }

    public void setIs_online(String is_online) {
        this.is_online = is_online;
    }

    /**
     * The show and is video-verification flags are separate Strings; neither is derived from the
     * other.
     */
    private String show_video_verification;

    public String getShow_video_verification() {
        return show_video_verification;
    }

    public void setShow_video_verification(String show_video_verification) {
        this.show_video_verification = show_video_verification;
    }

    private String is_video_verification;

    public String getIs_video_verification() {
        return is_video_verification;
    }

    public void setIs_video_verification(String is_video_verification) {
        this.is_video_verification = is_video_verification;
    }

    private String reg_date; // 用户注册时间

    public String getReg_date() {
        return reg_date;
    }

    public void setReg_date(String reg_date) {
        this.reg_date = reg_date;
    }

    /**
     * Int with the default 0, so a User on which setChannel_check never ran reads as the first of
     * the coded values in its comment.
     */
    private int channel_check; // 渠道审核 0审核 1正常

    public int getChannel_check() {
        return channel_check;
    }

    public void setChannel_check(int channel_check) {
        this.channel_check = channel_check;
    }

    /**
     * Starts empty; the getter returns it as a List, and the setter requires an ArrayList.
     */
    private ArrayList<SkillList.SkillListBean> skill_list = new ArrayList<>(); // 预约技能列表

    public List<SkillList.SkillListBean> getSkill_list() {
        return skill_list;
    }

    public void setSkill_list(ArrayList<SkillList.SkillListBean> skill_list) {
        this.skill_list = skill_list;
    }

    /**
     * GameList has no import here, so it resolves from this class's own package.
     */
    private ArrayList<GameList.GameListBean> game_list = new ArrayList<>(); // 选择的游戏列表

    public List<GameList.GameListBean> getGame_list() {
        return game_list;
    }

    public void setGame_list(ArrayList<GameList.GameListBean> game_list) {
        this.game_list = game_list;
    }

    /**
     * Int interval with no check; 0, its default, is passed through unchanged to anything that
     * uses it.
     */
    private int dating_always_interval; // 约聊 扣费间隔

    public int getDating_always_interval() {
        return dating_always_interval;
    }

    public void setDating_always_interval(int dating_always_interval) {
        this.dating_always_interval = dating_always_interval;
    }

    private String chat_accost_state; // 是否开启私信表白

    public String getChat_accost_state() {
        return chat_accost_state;
    }

    public void setChat_accost_state(String chat_accost_state) {
        this.chat_accost_state = chat_accost_state;
    }

    private String demand_gift_show_state; // 是否展示点播礼物赠送

    public String getDemand_gift_show_state() {
        return demand_gift_show_state;
    }

    public void setDemand_gift_show_state(String demand_gift_show_state) {
        this.demand_gift_show_state = demand_gift_show_state;
    }

    /**
     * Null until set.
     */
    private InviterStatConfig inviter_stat_config;

    public InviterStatConfig getInviter_stat_config() {
        return inviter_stat_config;
    }

    public void setInviter_stat_config(InviterStatConfig inviter_stat_config) {
        this.inviter_stat_config = inviter_stat_config;
    }

    private String avatar_blur; // 头像是否模糊

    public String getAvatar_blur() {
        return avatar_blur;
    }

    public void setAvatar_blur(String avatar_blur) {
        this.avatar_blur = avatar_blur;
    }

    public String getTitle_alias() {
        return title_alias;
    }

    public void setTitle_alias(String title_alias) {
        this.title_alias = title_alias;
    }

    /**
     * Int, unlike coins, which is a long, so large values are not shared between the two types
     * without widening.
     */
    private int view_coins;

    public int getView_coins() {
        return view_coins;
    }

    public void setView_coins(int view_coins) {
        this.view_coins = view_coins;
    }

    private String is_accost_city; // 是否同一城市私信

    public String getIs_accost_city() {
        return is_accost_city;
    }

    public void setIs_accost_city(String is_accost_city) {
        this.is_accost_city = is_accost_city;
    }

    private String accost_msg_content; // 预设的一句话

    public String getAccost_msg_content() {
        return accost_msg_content;
    }

    public void setAccost_msg_content(String accost_msg_content) {
        this.accost_msg_content = accost_msg_content;
    }

    /**
     * A separate value from token and im_token; each is set on its own.
     */
    private String access_token; // 详情页分享

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }



    /**
     * year_income is text, and year_income_arr has no initializer, so getYear_income_arr returns
     * null until set, unlike most list fields here.
     */
    private String year_income; // 用户年收入
    private ArrayList<String> year_income_arr; // 年抽成数组

    public String getYear_income() {
        return year_income;
    }

    public void setYear_income(String year_income) {
        this.year_income = year_income;
    }

    public ArrayList<String> getYear_income_arr() {
        return year_income_arr;
    }

    public void setYear_income_arr(ArrayList<String> year_income_arr) {
        this.year_income_arr = year_income_arr;
    }

    /**
     * Both auth flags are Strings, while is_auth is an int.
     */
    private String is_auth_face; // 是否脸认证
    private String is_auth_real_name; // 是否实名认证

    public String getIs_auth_face() {
        return is_auth_face;
    }

    public void setIs_auth_face(String is_auth_face) {
        this.is_auth_face = is_auth_face;
    }

    public String getIs_auth_real_name() {
        return is_auth_real_name;
    }

    public void setIs_auth_real_name(String is_auth_real_name) {
        this.is_auth_real_name = is_auth_real_name;
    }

    /**
     * Stored as text, so the count needs parsing before it is compared.
     */
    private String accost_msg_count; // 可私信次数

    public String getAccost_msg_count() {
        return accost_msg_count;
    }

    public void setAccost_msg_count(String accost_msg_count) {
        this.accost_msg_count = accost_msg_count;
    }

    private String need_improve_info; // 用户需要完成的资料

    public String getNeed_improve_info() {
        return need_improve_info;
    }

    public void setNeed_improve_info(String need_improve_info) {
        this.need_improve_info = need_improve_info;
    }

    private String im_server_send; // 1:自定义礼物

    public String getIm_server_send() {
        return im_server_send;
    }

    public void setIm_server_send(String im_server_send) {
        this.im_server_send = im_server_send;
    }

    /**
     * Int flag; 0 is both the default and a possible set value.
     */
    private int is_fresh; // 是否是新人

    public int getIs_fresh() {
        return is_fresh;
    }

    public void setIs_fresh(int is_fresh) {
        this.is_fresh = is_fresh;
    }

    /**
     * Starts empty; the setter takes an ArrayList while the getter hands it back as a List.
     */
    private ArrayList<MyTagBean> tag_system_category = new ArrayList<>(); // 标签

    public List<MyTagBean> getTag_system_category() {
        return tag_system_category;
    }

    public void setTag_system_category(ArrayList<MyTagBean> tag_system_category) {
        this.tag_system_category = tag_system_category;
    }

    private String mate;

    public String getMate() {
        return mate;
    }

    public void setMate(String mate) {
        this.mate = mate;
    }

    private String status;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * index_live and index_live_list are two separate IndexLive objects, both null until set, and
     * each has its own list and next_time.
     */
    private IndexLive index_live;

    public IndexLive getIndex_live() {
        return index_live;
    }

    public void setIndex_live(IndexLive index_live) {
        this.index_live = index_live;
    }

    private IndexLive index_live_list;

    public IndexLive getIndex_live_list() {
        return index_live_list;
    }

    public void setIndex_live_list(IndexLive index_live_list) {
        this.index_live_list = index_live_list;
    }

    private IndexNear index_near;

    public IndexNear getIndex_near() {
        return index_near;
    }

    public void setIndex_near(IndexNear index_near) {
        this.index_near = index_near;
    }

    /**
     * Declared as a List with no initializer, so it is null until set, and any List implementation
     * can be stored.
     */
    private List<VoiceRoom> voice_room_list;

    public List<VoiceRoom> getVoice_room_list() {
        return voice_room_list;
    }

    public void setVoice_room_list(List<VoiceRoom> voice_room_list) {
        this.voice_room_list = voice_room_list;
    }

    /**
     * Independent of is_black above; the two flags are not kept in step.
     */
    private int in_black;

    public int getIn_black() {
        return in_black;
    }

    public void setIn_black(int in_black) {
        this.in_black = in_black;
    }

    private int is_staff;

    public int getIs_staff() {
        return is_staff;
    }

    public void setIs_staff(int is_staff) {
        this.is_staff = is_staff;
    }

    /**
     * live_start_at and start_at are separate longs, both 0 until set; neither is derived from
     * state_at, which is text.
     */
    private long live_start_at;

    public long getLive_start_at() {
        return live_start_at;
    }

    public void setLive_start_at(long live_start_at) {
        this.live_start_at = live_start_at;
    }

    private String state_at;

    public String getState_at() {
        return state_at;
    }

    public void setState_at(String state_at) {
        this.state_at = state_at;
    }

    /**
     * A String room id kept apart from in_room; the two are not synchronized.
     */
    private String room_id;

    public String getRoom_id() {
        return room_id;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    /**
     * Both gift log counts are text and are not recomputed from the sizes of gift_log_list and
     * send_gift_log_list.
     */
    private String gift_log_count;

    public String getGift_log_count() {
        return gift_log_count;
    }

    public void setGift_log_count(String gift_log_count) {
        this.gift_log_count = gift_log_count;
    }

    private String send_gift_log_count;

    public String getSend_gift_log_count() {
        return send_gift_log_count;
    }

    public void setSend_gift_log_count(String send_gift_log_count) {
        this.send_gift_log_count = send_gift_log_count;
    }

    /**
     * The received and sent gift log lists have no initializer, so both are null until set.
     */
    private List<GiftLogList.GiftLogListBean> gift_log_list;

    public List<GiftLogList.GiftLogListBean> getGift_log_list() {
        return gift_log_list;
    }

    public void setGift_log_list(List<GiftLogList.GiftLogListBean> gift_log_list) {
        this.gift_log_list = gift_log_list;
    }

    private List<GiftLogList.GiftLogListBean> send_gift_log_list;

    public List<GiftLogList.GiftLogListBean> getSend_gift_log_list() {
        return send_gift_log_list;
    }

    public void setSend_gift_log_list(List<GiftLogList.GiftLogListBean> send_gift_log_list) {
        this.send_gift_log_list = send_gift_log_list;
    }

    /**
     * Text count, so it needs parsing before arithmetic.
     */
    private String view_count;

    public String getView_count() {
        return view_count;
    }

    public void setView_count(String view_count) {
        this.view_count = view_count;
    }

    /**
     * Int price, 0 until set; the type differs from the long coin balance.
     */
    private int video_chat_price; //视频聊天价格

    public int getVideo_chat_price() {
        return video_chat_price;
    }

    public void setVideo_chat_price(int video_chat_price) {
        this.video_chat_price = video_chat_price;
    }

    /**
     * Starts empty. Like the other User lists, it nests full User objects that are serialized with
     * the parent.
     */
    private ArrayList<User> list_1to1 = new ArrayList<>(); //一对一主播列表

    public ArrayList<User> getList_1to1() {
        return list_1to1;
    }

    public void setList_1to1(ArrayList<User> list_1to1) {
        this.list_1to1 = list_1to1;
    }

    private long start_at;

    public long getStart_at() {
        return start_at;
    }

    public void setStart_at(long start_at) {
        this.start_at = start_at;
    }

    /**
     * Single stored URL; it is not built from the live_play prefix and suffix fields.
     */
    private String live_play_url;

    public String getLive_play_url() {
        return live_play_url;
    }

    public void setLive_play_url(String live_play_url) {
        this.live_play_url = live_play_url;
    }

    /**
     * Stored unsplit; callers that split it must handle null and empty values. For example,
     * "a,b".split(",") gives two entries, while "".split(",") gives one empty entry.
     */
    private String live_list_config; //直播列表的页面类型，逗号分隔

    public String getLive_list_config() {
        return live_list_config;
    }

    public void setLive_list_config(String live_list_config) {
        this.live_list_config = live_list_config;
    }

    /**
     * index_live and index_live_list of user/info: the users shown and when to ask again (seconds).
     */
    public static class IndexLive implements Serializable {
        /**
         * 0 until set; nothing here validates it, so zero or negative values pass through
         * unchanged.
         */
        private int next_time;
        /**
         * Starts null, unlike User's own list fields, and accepts any List implementation. Because
         * the class is static, an IndexLive holds no hidden reference to an enclosing User, so
         * serializing it writes only next_time and these listed users.
         */
        private List<User> list;

        public int getNext_time() {
            return next_time;
        }

        public void setNext_time(int next_time) {
            this.next_time = next_time;
        }

        public List<User> getList() {
            return list;
        }

        public void setList(List<User> list) {
            this.list = list;
        }
    }
}
