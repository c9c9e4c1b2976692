/*
 * Collects a new user's profile (nickname, avatar, job, birthday, and either height or income
 * depending on gender) and saves it before sending the user on. Each picker writes its choice into
 * a TextView and into the shared params map, then calls updateSubmitEnabled, which turns the
 * finish button on only when every required field is filled. Submitting runs a fixed chain: if a
 * cropped image was picked, it is uploaded and the avatar is set with updateAvatar, then request
 * saves params. After a save, the user goes either to name authentication or to MainActivity.
 */
package com.pelvonor.chat.modules

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.lifecycle.Lifecycle
import com.pelvonor.chat.MyApplication
import com.pelvonor.chat.R
import com.pelvonor.chat.UserHelper
import com.pelvonor.chat.base.BaseActivity
import com.pelvonor.chat.databinding.ActivityPerfectInformationBinding
import com.pelvonor.chat.http.TorvaliaApiService
import com.pelvonor.chat.model.Photo
import com.pelvonor.chat.model.User
import com.pelvonor.chat.modules.main.MainActivity
import com.pelvonor.chat.modules.me.AuthNameActivity
import com.pelvonor.chat.modules.me.EditInformationJobActivity
import com.pelvonor.chat.modules.me.editprofile.SelectBirthdayDialog
import com.pelvonor.chat.modules.me.task.BottomDialog
import com.pelvonor.chat.refactor.base.onClick
import com.pelvonor.chat.refactor.constants.FileDirs
import com.pelvonor.chat.refactor.manager.PreferenceManager
import com.pelvonor.chat.refactor.pub.PopLoading
import com.pelvonor.chat.refactor.troll.BaseResponse
import com.pelvonor.chat.refactor.troll.RetrofitManager
import com.pelvonor.chat.refactor.util.JSONUtil
import com.pelvonor.chat.refactor.util.NetSubscriber
import com.pelvonor.chat.refactor.util.UploadFileUtil
import cn.carbs.android.gregorianlunarcalendar.library.data.ChineseCalendar
import cn.carbs.android.gregorianlunarcalendar.library.util.Util
import com.pelvonor.chat.utils.OtherUtils
import com.pelvonor.chat.utils.ToastUtils
import com.renredex.imagepicker.AndroidImagePicker
import java.io.File
import java.io.FileOutputStream

class PerfectInformationActivity : BaseActivity() {

    companion object {
        /**
         * Starts this screen with a plain intent and no flags or extras.
         */
        fun to(context: Context) {
            context.startActivity(Intent(context, PerfectInformationActivity::class.java))
        }
    }

    private lateinit var binding: ActivityPerfectInformationBinding
    private var nickname: String? = null // 用户昵称
    private var avatar: String? = null // 用户头像
    private var tmpFile: File? = null // 本地头像文件
    /**
     * Holds the birthday value and its type from SelectBirthdayDialog; the initial (0, 0) gets an
     * empty display from getBirthday.
     */
    private var birthdayPair : Pair<Int, Int> = Pair(0, 0) // 用户生日
    /**
     * Gathers only fields the user changed, keyed by the server field names; request sends the
     * whole map in one call.
     */
    private val params: MutableMap<String, Any> = mutableMapOf()
    /**
     * Starts empty and is filled by getIncomeArray; until that reply arrives, the income dialog
     * has no entries.
     */
    private var incomeArray = arrayListOf<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPerfectInformationBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()
        // Swipe-back is off and onBackPressed does nothing, so this screen can only be left
        // through the finish flow.
        setSwipeBackEnable(false)
        getIncomeArray()
    }

    private fun initView() {
        onClick(binding.ivAvatar) { selectAvatar() }
        onClick(binding.vJob) { job() }
        onClick(binding.vBirthday) { birthday() }
        onClick(binding.vHeight) { detailHeight() }
        onClick(binding.vIncome) { annualIncome() }
        binding.etNickname.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Every keystroke in the nickname re-checks whether the form can be submitted.
                updateSubmitEnabled()
            }

        })
        onClick(binding.tvBtnFinish, action = { submit() })

        // A gender value of 1 shows the income row and hides height; any other value does the
        // reverse, and updateSubmitEnabled checks the same condition.
        if (PreferenceManager.getInstance().userGender == 1) {
            binding.groupHeight.visibility = View.GONE
            binding.groupIncome.visibility = View.VISIBLE
        } else {
            binding.groupHeight.visibility = View.VISIBLE
            binding.groupIncome.visibility = View.GONE
        }
    }

    /**
     * 满足提交条件
     */
    private fun updateSubmitEnabled() {
        // The avatar counts as present if a local crop exists or avatar already holds a value.
        // Only the visible one of income or height is required.
        val isEnabled = !(binding.tvBirthday.text.isNullOrEmpty()
                || binding.etNickname.text.toString().isEmpty()
                || binding.tvJob.text.isNullOrEmpty()
                || (tmpFile == null && avatar.isNullOrEmpty())
                || if (PreferenceManager.getInstance().userGender == 1) binding.tvIncome.text.isNullOrEmpty()
                else binding.tvHeight.text.isNullOrEmpty())

        binding.tvBtnFinish.isEnabled = isEnabled

    }

    /**
     * 提交用户信息
     */
    private fun submit()  {
        PopLoading.setText("")
                .isColours(true).show(this)

        // Adds the nickname only when the typed text differs from the nickname field.
        if (binding.etNickname.text.toString() != nickname) {
            params["nickname"] = binding.etNickname.text.toString()
        }

        // With no new local file but an existing avatar value, the upload and updateAvatar steps
        // are skipped and only the profile is saved.
        if (tmpFile == null && !avatar.isNullOrEmpty()) {
            request()
        } else {
            val uploadTask = UploadFileUtil.newUploadTask()
            uploadTask.addFile(tmpFile!!)
                .start { result ->
                    if (result != null) {
                        // The local copy is kept until the profile is saved, so a retry can upload
                        // it again.
                        // With no URL in the result, the profile is still saved without changing
                        // the avatar.
                        if (result.data.isNullOrEmpty()) {
                            request()
                        } else {
                            // The first entry of the upload result is taken as the uploaded
                            // image's address and sent as an image Photo.
                            val photo = result.data[0] as String
                            updateAvatar(arrayListOf(Photo("image", photo)))
                        }
                    } else {
                        // A null upload result only hides the loading popup, with no message,
                        // leaving the form ready for another try.
                        PopLoading.hide()
                    }
                }
        }
    }

    /**
     * 更新用户头像
     */
    private fun updateAvatar(avatars: ArrayList<Photo>) {
        // The photo list is sent as JSON; if serialisation yields null, an empty string is sent
        // instead.
        val params = mutableMapOf(Pair("avatars", JSONUtil.toJSON(avatars) ?: ""))
        RetrofitManager.performRequest(RetrofitManager.getService(TorvaliaApiService::class.java)!!.setAvatars(params),
            object : NetSubscriber<BaseResponse<String>>() {
                override fun onNextEvent(response: BaseResponse<String>) {
                    // The profile is saved only after the avatar call succeeds; on error the chain
                    // stops and a toast shows the message.
                    request()
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    ToastUtils.getInstance().showToast(e.message)
                    PopLoading.hide()
                }
            }, true, this, Lifecycle.Event.ON_DESTROY)
    }

    /**
     * Final step of the submit chain; it is reached from submit directly or after the avatar is
     * set.
     */
    private fun request() {
        RetrofitManager.performRequest(RetrofitManager.getService(TorvaliaApiService::class.java)!!.updateUserInfo(params),
            object : NetSubscriber<BaseResponse<String>>() {
                override fun onNextEvent(response: BaseResponse<String>) {
                    PopLoading.hide()
                    // The cropped file is removed only after a successful save.
                    tmpFile?.delete()
                    // 女性用户且未进行人脸认证时跳转到认证页面
                    if (!UserHelper.getInstance().isAuthFace && UserHelper.getInstance().isWomen) {
                        AuthNameActivity.startActivity(this@PerfectInformationActivity, true, true, true)
                        supportFinishAfterTransition()
                    } else {
                        toMainActivity()
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    ToastUtils.getInstance().showToast(e.message)
                    PopLoading.hide()
                }
            }, true, this, Lifecycle.Event.ON_DESTROY)
    }

    private fun getIncomeArray() {
        // Asks for the income option list only. A failure is passed to the base handler and leaves
        // incomeArray empty.
        RetrofitManager.performRequest(RetrofitManager.getService(TorvaliaApiService::class.java)!!
            .getUserInfo(mutableMapOf(Pair("infos", "year_income_arr"))),
            object : NetSubscriber<BaseResponse<User>>() {
                override fun onNextEvent(response: BaseResponse<User>) {
                    response.data?.let { user ->
                        incomeArray = user.year_income_arr
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                }
            }, true, this, Lifecycle.Event.ON_DESTROY)

    }

    /**
     * 选择头像
     */
    private fun selectAvatar() {
        AndroidImagePicker.getInstance().pickAndCrop(
            this,
            true,
            if (PreferenceManager.getInstance().userGender == 1) 300 else 720
        ) { bitmap, _ ->
            try {
                val cropSize = AndroidImagePicker.getInstance().cropSize
                // Images smaller than the crop size in either dimension are rejected before any
                // file is written, so tmpFile keeps its earlier value.
                if (bitmap.width < cropSize || bitmap.height < cropSize) {
                    ToastUtils.getInstance().showToast(getString(R.string.image_crop_size_too_small, "$cropSize", "$cropSize"))
                    return@pickAndCrop
                }
                binding.ivAvatar.setImageBitmap(bitmap)
                val fos: FileOutputStream
                // A fixed name in the cache directory means each new pick overwrites the previous
                // crop.
                tmpFile = File(FileDirs.cacheDir, "temp_edit_user_info_avatar.jpg")
                fos = FileOutputStream(tmpFile)
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos)
                // Errors on flush or close are only logged; the file path is still kept in
                // tmpFile.
                try {
                    fos.flush()
                    fos.close()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                updateSubmitEnabled()
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 选择身高
     */
    private fun detailHeight() {
        val heightArray = resources.getStringArray(R.array.edit_information_item_height).toList()
        // Matches the list entry whose part before "cm" equals the shown height, e.g. entry
        // "170cm" matches text "170". If nothing matches, find gives null and indexOf(null) gives
        // -1.
        val selectIndex = if ((binding.tvHeight.text?.length ?: 0) > 0) heightArray.indexOf(
            heightArray.find {
                it.split("cm".toRegex())[0] == binding.tvHeight.text
            }
        ) else -1
        val heightDialog = BottomDialog(
            this,
            R.style.BottomDialog,
            heightArray,
            binding.tvHeight.text.toString(),
            selectIndex,
            getString(R.string.choose_height)
        )
        heightDialog.setOnDialogClickListener {
            heightDialog.dismiss()
            // Only the number before "cm" is shown and sent as "height", as a String.
            val selectHeight= it.split("cm".toRegex())[0]
            if (selectHeight != binding.tvHeight.text){
                binding.tvHeight.text = selectHeight
                params["height"] = selectHeight
                updateSubmitEnabled()
            }
        }
        heightDialog.show()
    }

    /**
     * 选择工作
     */
    private fun job() {
        // Request code 109 is the one onActivityResult checks; the current job text is passed so
        // the picker can show it.
        startActivityForResult(
            Intent(
                this@PerfectInformationActivity,
                EditInformationJobActivity::class.java
            ).putExtra("job", binding.tvJob.text), 109
        )
    }

    /**
     *  选择年收入
     */
    private fun annualIncome() {
        // Finds the index of the income entry equal to the shown text, or -1 when the field is
        // empty or has no match.
        val selectIndex = if ((binding.tvIncome.text?.length ?: 0) > 0) incomeArray.indexOf(
            incomeArray.find {
                binding.tvIncome.text == it
            }
        ) else -1
        val incomeDialog = BottomDialog(
            this,
            R.style.BottomDialog,
            incomeArray,
            binding.tvIncome.text.toString(),
            selectIndex,
            getString(R.string.choose_income)
        )
        incomeDialog.setOnDialogClickListener {
            incomeDialog.dismiss()
            if (it != binding.tvIncome.text){
                binding.tvIncome.text = it
                // The selected income label is sent as it is under "year_income".
                params["year_income"] = it
                updateSubmitEnabled()
            }
        }
        incomeDialog.show()
    }

    /**
     * 选择生日
     */
    private fun birthday() {
        val birthdayDialog = SelectBirthdayDialog(this)
        // Opens the dialog on the last saved choice, or on (0, 0) the first time.
        birthdayDialog.setData(birthdayPair.first, birthdayPair.second)
        birthdayDialog.setSaveCallBack { birthday: Int, birthday_type: Int ->
            val newPair = Pair(birthday, birthday_type)
            // Picking the same date and type again changes nothing, so params are not rewritten.
            if(newPair != birthdayPair){
                birthdayPair = newPair
                binding.tvBirthday.text = getBirthday(birthdayPair.first, birthdayPair.second)
                params["birthday"] = birthday
                params["birthday_type"] = birthday_type
                updateSubmitEnabled()
            }

        }
        birthdayDialog.show()
    }

    /**
     * 更新生日的显示
     */
    private fun getBirthday(birthday: Int, birthday_type: Int): String {
        var result = ""
        // Treats the value as an eight-digit yyyyMMdd number. For example, 19950812 gives year
        // 1995, month 8 and day 12. Smaller values, including 0, give an empty string.
        if (birthday > 10000000) {
            val year = birthday.toString().substring(0, 4).toInt()
            val month = birthday.toString().substring(4, 6).toInt()
            val day = birthday.toString().substring(6, 8).toInt()
            // ChineseCalendar takes a zero-based month here, so August is passed as 7.
            val calendar = ChineseCalendar(year, month - 1, day)
            // 农历月
            val lunarMonth = calendar.get(802)
            // 农历日
            val lunarDay = calendar.get(803)
            // Type 1 shows the lunar month and day names. Any other type shows the Gregorian month
            // and day, each formatted by format2Num.
            result = if (birthday_type == 1) {
                Util.getLunarNameOfMonth(lunarMonth) + MyApplication.applicationContext.getString(R.string.time_month) +
                        Util.getLunarNameOfDay(lunarDay) + MyApplication.applicationContext.getString(R.string.time_lunar)
            } else {
                OtherUtils.format2Num(month) + MyApplication.applicationContext
                    .getString(R.string.time_month) +
                        OtherUtils.format2Num(day) + MyApplication.applicationContext
                    .getString(R.string.time_day)
            }
        }
        return result
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the request code and non-null data are checked, not resultCode; a null or unchanged
        // job is ignored.
        if (requestCode == 109 && data != null) {
            val selectedJob = data.getStringExtra("job")
            if (selectedJob != null && selectedJob != binding.tvJob.text){
                binding.tvJob.text = selectedJob
                params["job"] = selectedJob
                updateSubmitEnabled()
            }
        }
    }

    /**
     * super is not called, so the back key is swallowed and the form cannot be dismissed this way.
     */
    override fun onBackPressed() {

    }

    private fun toMainActivity() {
        val intent = Intent(this, MainActivity::class.java)
        // These extras tell MainActivity that it was opened after login for a new user.
        intent.putExtra("from", "login")
        intent.putExtra("isNewUser", true)
        // If MainActivity is already in the task, the screens above it are cleared and that
        // instance gets this intent instead of a new one being created.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        startActivity(intent)
        // RESULT_OK is set before finishing so the caller receives it when this screen closes.
        setResult(Activity.RESULT_OK)
        supportFinishAfterTransition()
    }

}
