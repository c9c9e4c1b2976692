/*
 * Shows the fans-club detail sheet for one user id: the header, up to three member avatars,
 * per-user club progress, the join/renew bar and the viewer's own rank card. `show(uid, activity,
 * created_in)` stores its arguments, resets views left over from the previous display, opens the
 * dialog and calls `getDataFromServer`. That method parses the response into `fansGroup` and fills
 * every section. Most click handlers read `fansGroup` with `!!`, so they depend on a fetch having
 * finished first. Joining and renaming each send their own request and fetch the data again on
 * success. The member-list button hands off to `FansGroupMemberListDialog`, which reopens this
 * dialog on dismiss while `shouldShowFansGroupDialog` is true.
 */
package com.pelvonor.chat.modules.room.widgets

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.core.text.HtmlCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest
import com.facebook.drawee.view.SimpleDraweeView
import com.pelvonor.chat.MyApplication
import com.pelvonor.chat.PreferenceManager
import com.pelvonor.chat.R
import com.pelvonor.chat.config.preference.ImageRes
import com.pelvonor.chat.http.MySingleton
import com.pelvonor.chat.model.FansGroup
import com.pelvonor.chat.modules.homepage.HomepageActivity
import com.pelvonor.chat.modules.room.manager.RoomController
import com.pelvonor.chat.modules.widgets.AlertDialog
import com.pelvonor.chat.modules.widgets.SelectDialog
import com.pelvonor.chat.refactor.base.DialogStyle
import com.pelvonor.chat.refactor.base.onClick
import com.pelvonor.chat.refactor.base.setWindowAttributes
import com.pelvonor.chat.refactor.constants.CreateInType
import com.pelvonor.chat.refactor.util.ImageLoader
import com.pelvonor.chat.utils.ApiUtils
import com.pelvonor.chat.utils.FontsUtil
import com.pelvonor.chat.refactor.util.JSONUtil
import com.pelvonor.chat.utils.OtherUtils
import com.pelvonor.chat.utils.ToastUtils
import kotlin.math.min

/**
 * The dialog is built once and reused; every public `show(...)` call resets visibility state and
 * fetches the data again rather than creating new views.
 */
class FansGroupDialog(context: Context) : AppCompatDialog(context) {
    companion object {
		/**
		 * Colours and bolds the part of `text` before the first occurrence of the `fans_exp`
		 * string. The `fans_exp` string itself and everything after it keep the default style. For
		 * example, a number followed by that string gets only the number styled. Text that does
		 * not contain the string is returned unchanged as a plain String.
		 */
		fun intimacyText(text: String, color: Int): CharSequence {
            val fansExp = MyApplication.getInstance().getString(R.string.fans_exp)
            val index = text.indexOf(fansExp)
            if (index != -1) {
                val spannable = SpannableString(text)
                // `ForegroundColorSpan` alone changes only the colour, so `updateDrawState` is
                // overridden to set the bold typeface as well.
                val span = object: ForegroundColorSpan(color) {
                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        ds.typeface = FontsUtil.getCenturyGothicBold()
                    }
                }
                spannable.setSpan(span, 0, index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                return spannable
            }
            return text
        }
	}

    /**
     * Request callbacks in `getDataFromServer` and `saveGroupName` use this constructor context
     * for error reporting.
     */
    private var mContext: Context = context
    /**
     * Created on the first member-list click and reused afterwards, so its listeners are attached
     * only once.
     */
    private var fansGroupMemberListDialog: FansGroupMemberListDialog? = null
    /**
     * Set by `show`; the member-list handler and the member list's dismiss listener dereference it
     * with `!!`.
     */
    var activity: Activity? = null
    /**
     * Club owner's user id. While it is empty, `getDataFromServer` returns without sending a
     * request. It is compared with the logged-in user's id to decide owner-only UI.
     */
    var uid: String = ""
    /**
     * Null until the first successful response; each later fetch replaces it, and handlers read it
     * when clicked, so they see the latest data.
     */
    private var fansGroup: FansGroup? = null
    /**
     * Passed on to the join request (only when non-empty) and to the member-list dialog.
     */
    var created_in: String = ""
    /**
     * 粉丝团名称是否处于编辑状态
     */
    private var editingGroupName = false
    /**
     * Backing list for `adapter`; it is cleared and refilled on every fetch before
     * `notifyDataSetChanged`.
     */
    private val userClubProgresses = mutableListOf<FansGroup.UserClubProgress>()
    /**
     * Read by `PrivilegeListAdapter`; like the progress list, it is replaced wholesale on each
     * fetch.
     */
    private val privileges = mutableListOf<FansGroup.Club.Prerogative>()
    
    /**
     * Used only by the name-edit toggle to show and hide the keyboard for `groupNameView`.
     */
    private val imm: InputMethodManager

    private val avatarView: ImageView
    private val groupNameView: EditText
    private val editGroupNameButton: TextView
    private val statusView: TextView
    private val nicknameView: TextView
    private val groupMemberCountView: TextView
    
    /**
     * These fill in reverse order: the first avatar from the response goes into `memberAvatar3`
     * and the third into `memberAvatar1`.
     */
    private val memberAvatar1: ImageView
    private val memberAvatar2: ImageView
    private val memberAvatar3: ImageView
    
    private val userClubLabel: TextView
    private val userClubProgressListView: RecyclerView
    private val adapter: UserClubProgressListAdapter

    private val joinButton: TextView
	private val endAtView: TextView
	
	private val bottomBar: View

    // region 用户排名信息区域
    private val selfLayout: ConstraintLayout
    /**
     * The rank card views below are bound by `setUserRankData`; the whole `selfLayout` is hidden
     * when the response carries no rank uid.
     */
    private val selfAvatarView: ImageView
    private val selfNicknameView: TextView
    private val rankImgView: ImageView
    private val rankTextView: TextView
    private val vipLevelView: ImageView
    private val wealthLevelView: ImageView
    private val hintView: TextView
    private val wardLevelIconView: ImageView
    private val fansGroupLevelView: ImageView
    private val fansGroupNameView: TextView
    private val levelFromView: TextView
    private val levelToView: TextView
    private val levelPercentView: TextView
    private val levelProgressView: ProgressBar
    // endregion

	var shouldShowFansGroupDialog: Boolean = false

    /**
     * Holder for a privilege row: an icon loaded by URL and a name.
     */
    private inner class PrivilegeListViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        val iconView: SimpleDraweeView
        val nameView: TextView

        init {
            iconView = itemView.findViewById(R.id.icon)
            nameView = itemView.findViewById(R.id.name)
        }
    }

    /**
     * Lists `privileges` one row per entry, inflating `fans_group_privilege_list_item`.
     */
    private inner class PrivilegeListAdapter: RecyclerView.Adapter<PrivilegeListViewHolder>() {
        private val inflater = LayoutInflater.from(context)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PrivilegeListViewHolder {
            return PrivilegeListViewHolder(inflater.inflate(R.layout.fans_group_privilege_list_item, parent, false))
        }

        override fun getItemCount(): Int {
            return privileges.size
        }

        override fun onBindViewHolder(holder: PrivilegeListViewHolder, position: Int) {
            val prerogative = privileges[position]
            // `pic` is turned into a loadable address by `OtherUtils.getFileUrl` before being
            // handed to the drawee view.
            holder.iconView.setImageURI(OtherUtils.getFileUrl(prerogative.pic))
            holder.nameView.text = prerogative.name
        }
    }

    private inner class UserClubProgressListViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        val nameView: TextView
        val progressTextView: TextView
        val progressView: ProgressBar

        init {
            nameView = itemView.findViewById(R.id.name)
            progressTextView = itemView.findViewById(R.id.progress_text)
            progressView = itemView.findViewById(R.id.progress)
        }
    }

    /**
     * Lists `userClubProgresses`, showing each entry's name, its styled progress text and a 0–100
     * bar.
     */
    private inner class UserClubProgressListAdapter: RecyclerView.Adapter<UserClubProgressListViewHolder>() {
        private val inflater = LayoutInflater.from(context)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UserClubProgressListViewHolder {
            return UserClubProgressListViewHolder(inflater.inflate(R.layout.fans_group_user_club_progress_list_item, parent, false))
        }

        override fun getItemCount(): Int {
            return userClubProgresses.size
        }

        override fun onBindViewHolder(holder: UserClubProgressListViewHolder, position: Int) {
            val progress = userClubProgresses[position]
            holder.nameView.text = progress.name
			// The progress text goes through `intimacyText`, so the part before the `fans_exp`
			// string is drawn grey and bold.
			holder.progressTextView.text = intimacyText(progress.progress_text, ResourcesCompat.getColor(context.resources, R.color.gray_9, null))
            // Percent is score/score_all×100, truncated; for example, score 30 of 120 gives 25.
            // Float division by a zero `score_all` yields Infinity or NaN. NaN converts to 0, and
            // Infinity converts to `Int.MAX_VALUE`, which the ProgressBar clamps to its max.
            holder.progressView.progress = (100 * (progress.score * 1.0f / progress.score_all)).toInt()
        }
    }

    /**
     * The constructor applies the bottom-sheet window style, binds every view, wires a shared
     * click listener and leaves `shouldShowFansGroupDialog` set to true.
     */
    init {
        setWindowAttributes(DialogStyle.STYLE_BOTTOM_DIALOG)
        // Overrides the width after the style is applied so the sheet spans the full screen width.
        window!!.attributes.width = WindowManager.LayoutParams.MATCH_PARENT
		setContentView(R.layout.dialog_fans_group)

        FontsUtil.getDINCondensedBoldWoff()

        val closeView = findViewById<View>(R.id.close)!!
        closeView.onClick {
            dismiss()
        }

        avatarView = findViewById(R.id.avatar)!!
        groupNameView = findViewById(R.id.groupName)!!
        editGroupNameButton = findViewById(R.id.editGroupNameButton)!!
        editGroupNameButton.typeface = FontsUtil.getCenturyGothicBold()
        statusView = findViewById(R.id.status)!!
        nicknameView = findViewById(R.id.nickname)!!
        groupMemberCountView = findViewById(R.id.groupMemberCount)!!
        groupMemberCountView.typeface = FontsUtil.getCenturyGothicRegular()
        memberAvatar1 = findViewById(R.id.memberAvatar1)!!
        memberAvatar2 = findViewById(R.id.memberAvatar2)!!
        memberAvatar3 = findViewById(R.id.memberAvatar3)!!
        userClubLabel = findViewById(R.id.userClubLabel)!!
        userClubProgressListView = findViewById(R.id.userClubProgressList)!!
    
		userClubProgressListView.layoutManager = LinearLayoutManager(context)
        
		// A single adapter instance is kept so that each fetch only refreshes its backing list.
		adapter = UserClubProgressListAdapter()
        userClubProgressListView.adapter = adapter
        joinButton = findViewById(R.id.joinButton)!!
        endAtView = findViewById(R.id.endAt)!!
		bottomBar = findViewById(R.id.bottomBar)!!

        imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

        uid = ""
        created_in = ""

        // One listener serves all clickable views and branches on the view id.
        val onClick = View.OnClickListener { view ->
            when (view.id) {
				R.id.joinButton -> {
					joinFansGroup()
				}
                R.id.membersLayout, R.id.next, R.id.ren,
                R.id.groupMemberCount, R.id.groupMemberCountHint -> {
					// Setting the flag here lets the member list's dismiss listener bring this
					// dialog back when the list closes.
					shouldShowFansGroupDialog = true
                    // The join callback fetches again only while this dialog is showing. The
                    // dismiss callback re-opens this dialog with the stored `uid`, `activity` and
                    // `created_in`.
                    if (fansGroupMemberListDialog == null) fansGroupMemberListDialog = FansGroupMemberListDialog(context).setOnJoinedFansGroupListener {
                        if (isShowing) {
                            getDataFromServer()
                        }
                    }.setOnDismissListener {
                        if (shouldShowFansGroupDialog) show(uid, activity!!, created_in)
                    }

                    // Both texts are filled only by a fetch, so an empty value means `fansGroup`
                    // may still be null. The handler stops here before the `!!` below.
                    if (groupNameView.text.toString().isEmpty() || groupMemberCountView.text.toString().isEmpty()) return@OnClickListener

                    // The member list replaces this dialog on screen; this dialog comes back
                    // through the dismiss listener above.
                    fansGroupMemberListDialog!!.show(uid, fansGroup!!, activity!!, created_in)
                    dismiss()
                }
                R.id.avatar -> {
                    // Opens the profile page of the club owner, not of the viewer.
                    context.startActivity(Intent(context, HomepageActivity::class.java).putExtra("uid", uid))
                }
            }
        }
        joinButton.setOnClickListener(onClick)
        findViewById<View>(R.id.membersLayout)!!.setOnClickListener(onClick)
        findViewById<View>(R.id.next)!!.setOnClickListener(onClick)
        findViewById<View>(R.id.ren)!!.setOnClickListener(onClick)
        groupMemberCountView.setOnClickListener(onClick)
        findViewById<View>(R.id.groupMemberCountHint)!!.setOnClickListener(onClick)
        avatarView.setOnClickListener(onClick)

        // region 用户排名信息区域
        selfLayout = findViewById(R.id.self_layout)!!
        selfAvatarView = findViewById(R.id.self_avatar)!!
        selfNicknameView = findViewById(R.id.self_nickname)!!
        rankImgView = findViewById(R.id.rankImg)!!
        rankTextView = findViewById(R.id.rankText)!!
        rankTextView.typeface = FontsUtil.getDINCondensedBoldWoff()
        vipLevelView = findViewById(R.id.vipLevel)!!
        wealthLevelView = findViewById(R.id.wealthLevel)!!
        hintView = findViewById(R.id.hint)!!
        wardLevelIconView = findViewById(R.id.wardLevelIcon)!!
        fansGroupLevelView = findViewById(R.id.fansGroupLevel)!!
        fansGroupNameView = findViewById(R.id.fansGroupName)!!
        levelFromView = findViewById(R.id.level_from)!!
        levelToView = findViewById(R.id.level_to)!!
        levelPercentView = findViewById(R.id.level_percent)!!
        levelProgressView = findViewById(R.id.level_progress)!!
        // endregion

		shouldShowFansGroupDialog = true
    }

    /**
     * Fetches the club detail for `uid` and binds it to all sections. A response that
     * `showErrorCode` flags as an error leaves the current views and `fansGroup` untouched.
     * Network errors are only reported. Requests use a 5 s timeout, 3 retries and a backoff
     * multiplier of 1.0.
     */
    internal fun getDataFromServer() {
        if (TextUtils.isEmpty(uid)) return

        val api = ApiUtils.getApiFansClubDetail("&uid=$uid")
        val request = JsonObjectRequest(api, null, input@ { response ->
            if (MySingleton.showErrorCode(mContext, response)) return@input

            fansGroup = JSONUtil.fromJSON(response, FansGroup::class.java)

            ImageLoader.displayImage(mContext, fansGroup!!.avatar, avatarView)

            groupNameView.setText(fansGroup!!.club.name.value)
            // These defaults are reapplied on every fetch because the dialog is reused and a
            // previous owner view may have dimmed the name.
            groupNameView.alpha = 1f
            statusView.visibility = View.GONE
            
            // Only the owner sees the review state: status 0 dims the name and shows
            // `review_fail`, and status 1 shows `reviewing`. Any other status leaves the label
            // hidden.
            if (isFansGroupAnchor()) {
                when (fansGroup!!.club.name.status) {
					0 -> {
						groupNameView.alpha = 0.6f
						statusView.setText(R.string.review_fail)
						statusView.visibility = View.VISIBLE
					}
					1 -> {
						groupNameView.alpha = 1f
						statusView.setText(R.string.reviewing)
						statusView.visibility = View.VISIBLE
					}
                }
            }
            
            nicknameView.text = fansGroup!!.nickname
            groupMemberCountView.text = fansGroup!!.club.member_count.toString()
            
            val userAvatars = fansGroup!!.club.member_avatar
            val max = 3
            // Caps the avatar count at 3; for example, 5 avatars give size 3 and 2 avatars give
            // size 2.
            val size = if (userAvatars.size > max) max else fansGroup!!.club.member_avatar.size
            if (size > 0) {
                fansGroup!!.club.member_avatar.forEachIndexed { index, avatar ->
                    if (index >= size) return@forEachIndexed

                    when (index) {
                        0 -> {
							// The frame depends on how many avatars are shown. With 3, the first
							// avatar gets `icon_fst_3rd`. With 1 or 2, it gets `icon_fst_2st`, so
							// the highest frame always sits on the last avatar displayed.
							val resource = if (size == max) R.drawable.icon_fst_3rd else R.drawable.icon_fst_2st
							memberAvatar3.setBackgroundResource(resource)
                            ImageLoader.displayImage(memberAvatar3.context, avatar, memberAvatar3)
                            memberAvatar3.visibility = View.VISIBLE
                        }
                        1 -> {
                            val resource = if (size == max) R.drawable.icon_fst_2st else R.drawable.icon_fst_1st
                            memberAvatar2.setBackgroundResource(resource)
                            ImageLoader.displayImage(memberAvatar2.context, avatar, memberAvatar2)
                            memberAvatar2.visibility = View.VISIBLE
                        }
                        2 -> {
                            memberAvatar1.setBackgroundResource(R.drawable.icon_fst_1st)
                            ImageLoader.displayImage(memberAvatar1.context, avatar, memberAvatar1)
                            memberAvatar1.visibility = View.VISIBLE
                        }
                    }
                }
            }
            
            privileges.clear()
            privileges.addAll(fansGroup!!.club.prerogative_list)

            userClubProgresses.clear()
            userClubProgresses.addAll(fansGroup!!.user_club_progress)
            // The progress section's label is hidden when the user has no club progress entries.
            userClubLabel.visibility = if (fansGroup!!.user_club_progress.isEmpty()) View.GONE else View.VISIBLE

            adapter.notifyDataSetChanged()

            // Re-registered on each fetch. The help text is parsed as compact HTML when clicked,
            // using whatever `fansGroup` holds at that moment.
            findViewById<View>(R.id.helpButton)?.setOnClickListener {
                val clubHelp = HtmlCompat.fromHtml(fansGroup!!.club.club_help.content, HtmlCompat.FROM_HTML_MODE_COMPACT)
                AlertDialog.Builder(context)
                    .setTitle(fansGroup!!.club.club_help.title)
                    .setMessageGravity(Gravity.START)
                    .setMessage(clubHelp)
                    .setButtonText(R.string.i_know)
                    .build()
                    .show()
            }

			joinButton.text = createJoinButtonText(fansGroup!!.club.join_price)
			endAtView.text = context.getString(R.string.end_at_, fansGroup!!.club.end_at)
			// The end date is relevant only to members, so it is shown only when `is_join` is 1.
			endAtView.visibility = if (fansGroup!!.club.is_join == 1) View.VISIBLE else View.GONE

            // The label is the `edit` string followed directly by `price_text`;
            // `editNameButtonText` styles everything from index 2 onward.
            editGroupNameButton.text = editNameButtonText(context.getString(R.string.edit) + fansGroup!!.club.name.price_text)
            var visibility: Int
            // The edit button is visible only to the owner, and only while the name is not under
            // review (status 1).
            when (isFansGroupAnchor()) {
                true -> {
                    when (fansGroup!!.club.name.status) {
                        1 -> {
                            visibility = View.GONE
                        }
                        else -> {
                            visibility = View.VISIBLE
                        }
                    }
                }
                else -> {
                    visibility = View.GONE
                }
            }
            editGroupNameButton.visibility = visibility
            // A non-editable name shows `not_editable_hint` and stops. Otherwise the button
            // toggles between editing and saving. The first click enables the field, puts the
            // cursor at the end, focuses it, opens the keyboard and switches the label to `save`.
            // The next click saves and reverses all of that. `editingGroupName` is kept across
            // fetches even though this listener is replaced.
            editGroupNameButton.setOnClickListener {
                if (fansGroup!!.club.name.is_editable == 0) {
                    AlertDialog.Builder(context)
                        .setTitle(R.string.clear_title)
                        .setMessage(fansGroup!!.club.name.not_editable_hint)
                        .setButtonText(R.string.i_know)
                        .build()
                        .show()
                    return@setOnClickListener
                }
                when (editingGroupName) {
                    true -> {
                        // Runs before the field is disabled; `saveGroupName` reads the field's
                        // current text and may reset it.
                        saveGroupName()

                        editingGroupName = false

                        groupNameView.isEnabled = false
                        imm.hideSoftInputFromWindow(groupNameView.windowToken, 0)
                        groupNameView.clearFocus()
                        editGroupNameButton.text = editNameButtonText(editGroupNameButton.context.getString(R.string.edit) + fansGroup!!.club.name.price_text)
                    }
                    else -> {
                        editingGroupName = true

                        groupNameView.isEnabled = true
                        groupNameView.setSelection(groupNameView.text.length)
                        groupNameView.requestFocus()
                        imm.showSoftInput(groupNameView, 0)
                        editGroupNameButton.text = editNameButtonText(editGroupNameButton.context.getString(R.string.save) + fansGroup!!.club.name.price_text)
                    }
                }
            }

            // Runs last because `setUserRankData` reads `fansGroup` for the club name.
            setUserRankData(fansGroup!!.user_rank)
        }, Response.ErrorListener { error ->
            MySingleton.showVolleyError(mContext, error)
        })
        request.retryPolicy = DefaultRetryPolicy(5 * 1000, 3, 1.0f)
        MySingleton.getInstance().requestQueue.add(request)
    }

    /**
     * Binds the viewer's rank card, or hides it when the rank has an empty uid.
     */
    private fun setUserRankData(model: FansGroup.UserRank) {
        if (TextUtils.isEmpty(model.uid)) {
            selfLayout.visibility = View.GONE
            return
        }
        selfLayout.visibility = View.VISIBLE
        ImageLoader.displayImage(selfAvatarView.context, model.avatar, selfAvatarView)
        selfNicknameView.text = model.nickname

        // Ranks "1" to "3" show a medal image and no text. Any other value clears the image and
        // shows the raw `sort` string.
        when (model.sort) {
            "1" -> {
                rankImgView.setImageResource(R.drawable.icon_fst_qmd_1st)
                rankTextView.text = ""
            }
            "2" -> {
                rankImgView.setImageResource(R.drawable.icon_fst_qmd_2st)
                rankTextView.text = ""
            }
            "3" -> {
                rankImgView.setImageResource(R.drawable.icon_fst_qmd_3rd)
                rankTextView.text = ""
            }
            else -> {
                rankImgView.setImageBitmap(null)
                rankTextView.text = model.sort
            }
        }

        when (model.vip_level > 0) {
            true -> vipLevelView.setImageResource(ImageRes.getVipLevel(model.vip_level.toString()))
            else -> vipLevelView.setImageBitmap(null)
        }

        // Levels past the end of the image table use its last entry; for example, with 50 images,
        // level 70 uses index 49.
        wealthLevelView.setImageResource(ImageRes.imageWealthRes[min(model.user_level, ImageRes.imageWealthRes.size - 1)])

        // Any non-zero ward value shows its icon; zero clears it.
        when (model.ward != 0) {
            true -> wardLevelIconView.setImageResource(ImageRes.getWardLevel(model.ward.toString()))
            else -> wardLevelIconView.setImageBitmap(null)
        }

        fansGroupLevelView.setImageResource(ImageRes.getFransGroupLevel(model.club_level))
        fansGroupNameView.text = fansGroup!!.club.name.value
        hintView.text = intimacyText(model.exp_text, ResourcesCompat.getColor(context.resources, R.color.red_FF4D81, null))
        levelFromView.text = "Lv." + model.club_level
        levelToView.text = "Lv." + model.club_next_level

        // Applied only when the percent string is non-empty. For example, "42.7" is shown as
        // "42.7%" and sets progress 42, because the value is parsed as a Double and then
        // truncated. An empty value keeps the previous text and progress.
        if (!TextUtils.isEmpty(model.club_level_percent)) {
            levelPercentView.text = model.club_level_percent + "%"
            val clubLevelPercent: Double = model.club_level_percent.toDouble()
            levelProgressView.progress = clubLevelPercent.toInt()
        }
    }

    /**
     * The viewer is treated as the owner when the logged-in user's id, as a string, equals `uid`.
     */
    private fun isFansGroupAnchor(): Boolean {
        return PreferenceManager.getInstance().userId.toString() == uid
    }

    /**
     * Styles the span from the first '(' through the last ')' in white, at 12dp, not fake-bold.
     * Text without both brackets is returned unstyled.
     */
    private fun createJoinButtonText(text: String): CharSequence {
        var index = text.indexOf("(")
        var lastIndex = text.lastIndexOf(")")
        if (index != -1 && lastIndex != -1) {
			val spannable = SpannableString(text)
			val span = object: ForegroundColorSpan(Color.WHITE) {
				override fun updateDrawState(ds: TextPaint) {
					super.updateDrawState(ds)
					ds.textSize = 12 * context.resources.displayMetrics.density
					// The shift is (12dp − 16dp)/2 in pixels; for example, at density 3 that is
					// (36 − 48)/2 = −6 px.
					ds.baselineShift = ((ds.textSize -16 * context.resources.displayMetrics.density) / 2).toInt()
					ds.isFakeBoldText = false
				}
			}
            spannable.setSpan(span, index, lastIndex + 1, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE)
            return spannable
        }
		return text
	}

    /**
     * Styles everything from index 2 to the end at 8dp in the red colour, not fake-bold. The first
     * two characters keep the button's own style. Only an empty string is returned unchanged.
     */
    private fun editNameButtonText(text: String): CharSequence {
        var lastIndex = text.length - 1
        if (lastIndex != -1) {
			val spannable = SpannableString(text)
            val color = ResourcesCompat.getColor(context.resources, R.color.red_FF4D81, null)
			val span = object: ForegroundColorSpan(color) {
				override fun updateDrawState(ds: TextPaint) {
					super.updateDrawState(ds)
					ds.textSize = 8 * context.resources.displayMetrics.density
					// Both terms are 8dp, so the shift always works out to 0.
					ds.baselineShift = ((ds.textSize -8 * context.resources.displayMetrics.density) / 2).toInt()
					ds.isFakeBoldText = false
				}
			}
            spannable.setSpan(span, 2, lastIndex + 1, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE)
            return spannable
        }
		return text
	}

	/**
	 * Does nothing until a fetch has filled `fansGroup`. It asks for confirmation with the club's
	 * renew title and content; only choice 1 sends the join request.
	 */
	private fun joinFansGroup() {
		if (fansGroup == null) return
		// Captured before the request, so the toast below uses `is_join` as it was before this
		// join or renewal.
		val mFansGroup = fansGroup!!
		val title = mFansGroup.club.renew_title
		val content = mFansGroup.club.renew_content

		SelectDialog.Builder(context)
			.setTitle(title)
			.setMessageGravity(Gravity.START)
			.setMessage(content)
			.setOnSelectedListener { which, _ ->
				if (which == 1) {
					// Disabled while the request is in flight to block repeat joins; both the
					// response and error paths re-enable it.
					joinButton.isEnabled = false
					var api = "&to_uid=$uid"
					if (!TextUtils.isEmpty(created_in)) api += "&created_in=$created_in"
					api = ApiUtils.getApiFansClubJoin(api)
					val request =
						JsonObjectRequest(api, null, { response ->
							if (!MySingleton.showErrorCode(
									activity,
									response,
									created_in,
									true
								)
							) {
								// 加入粉丝团成功后广播，显示动画
								try {
									val intent = Intent("fans_club_join")
									LocalBroadcastManager.getInstance(context)
										.sendBroadcast(intent)
									// Marks the room as joined and hides its join animation. The
									// visibility check therefore always resolves to GONE here. Any
									// exception in this block is swallowed so that the toast and
									// the refetch still run.
									RoomController.getInstance().roomManager.roomStateInfo.fans_club_isJoin = 1
									RoomController.getInstance().baseRoomHelper.liveRoomPresenter.widgetsHelper
										.setFansGroupJoinAnimationViewVisibility(if (RoomController.getInstance().roomManager.roomStateInfo.fans_club_isJoin == 1) View.GONE else View.VISIBLE)
								} catch (ignored: java.lang.Exception) {
								}
								// 弹出加入成功的 tip
								val endAt = response.optString("end_at", "")
								// Already-members get the renewal message with the returned
								// `end_at`; others get the join message.
								ToastUtils.getInstance().showToast(
									context,
									if (mFansGroup.club.is_join == 1) context.getString(
										R.string.renewals_fans_group_success,
										endAt
									) else context.getString(R.string.join_fans_group_success)
								)
								getDataFromServer()
							}
							joinButton.isEnabled = true
						}, { error ->
							MySingleton.showVolleyError(activity, error)
							joinButton.isEnabled = true
						})
					request.retryPolicy = DefaultRetryPolicy(5 * 1000, 3, 1.0f)
					MySingleton.getInstance().requestQueue.add(request)
				}
			}
			.build()
			.show()
	}

	/**
	 * Does nothing when the trimmed text equals the current name. A valid new name is sent with
	 * the edit button disabled until the reply. A failure, whether an error code or a network
	 * error, restores the old name. An invalid name is reverted at once with a hint toast.
	 */
	private fun saveGroupName() {
		val input = groupNameView.text.toString()
		val newGroupName = input.trim()
		val oldGroupName = fansGroup!!.club.name.value.toString()
		if (newGroupName != oldGroupName) {
			if (checkGroupName(newGroupName)) {
				// Writes back the trimmed value so the field shows exactly what is sent.
				groupNameView.setText(newGroupName)

				editGroupNameButton.isEnabled = false

				val api = ApiUtils.getApiFansClubEditName("&name=$newGroupName")
				val request = JsonObjectRequest(api, null, { response ->
					if (!MySingleton.showErrorCode(mContext, response)) {
						ToastUtils.getInstance().showToast(context, context.getString(R.string.save_success))
						// Fetching again picks up the new name's review status and edit state.
						getDataFromServer()
					} else {
						groupNameView.setText(oldGroupName)
					}

					editGroupNameButton.isEnabled = true
				}, { error ->
					MySingleton.showVolleyError(mContext, error)
					groupNameView.setText(oldGroupName)
					editGroupNameButton.isEnabled = true
				})
				request.retryPolicy = DefaultRetryPolicy(5 * 1000, 3, 1.0f)
				MySingleton.getInstance().requestQueue.add(request)
			} else {
				groupNameView.setText(oldGroupName)
				ToastUtils.getInstance().showToast(context, context.getString(R.string.check_fans_group_name_hint))
			}
		}
	}

	/**
	 * Accepts 2 or 3 characters, each either in the range U+4E00–U+9FA5 or an uppercase A–Z
	 * letter. For example, "ABC" passes, while "Ab" (lowercase) and "A" (too short) fail.
	 */
	private fun checkGroupName(groupName: String): Boolean {
		if (groupName.length < 2 || groupName.length > 3) return false

		var matchCount = 0
		groupName.forEach { c ->
			val isZh = c >= '\u4E00' && c <= '\u9FA5'
			val isEn = c >= 'A' && c <= 'Z'
			if (isZh || isEn) matchCount++
		}
		return matchCount == groupName.length
	}

	/**
	 * Defaults `created_in` to the fans-group-room value.
	 */
	fun show(uid: String, activity: Activity) {
        show(uid, activity, CreateInType.FANS_GROUP_ROOM.value)
    }

    /**
     * The state must be stored before `getDataFromServer`, which reads `uid`. The reset clears
     * owner-only controls, the avatars and the end date left from a previous display. The dialog
     * then opens at once and is filled in when the response arrives.
     */
    fun show(uid: String, activity: Activity, created_in: String) {
        this.uid = uid
        this.activity = activity
        this.created_in = created_in
        
        statusView.visibility = View.GONE
        editGroupNameButton.setText(R.string.edit)
        editGroupNameButton.visibility = View.GONE
        
        groupNameView.isEnabled = false
        
        memberAvatar1.visibility = View.GONE
		memberAvatar2.visibility = View.GONE
		memberAvatar3.visibility = View.GONE

		endAtView.visibility = View.GONE

		// The join/renew bar is shown only to viewers who are not the owner.
		bottomBar.visibility =if (!isFansGroupAnchor()) View.VISIBLE else View.GONE

        getDataFromServer()

        super.show()
    }

	/**
	 * The no-argument `show()` does nothing, so the dialog can only be opened through the
	 * overloads that supply a uid.
	 */
	@Deprecated("")
	override fun show() {
	}

	/**
	 * Clears the flag before dismissing, so the member list's dismiss listener does not reopen
	 * this dialog; then it closes both dialogs.
	 */
	fun setFansGroupMemberListDialogDismiss() {
		shouldShowFansGroupDialog = false
		fansGroupMemberListDialog?.dismiss()
		dismiss()
	}
}
