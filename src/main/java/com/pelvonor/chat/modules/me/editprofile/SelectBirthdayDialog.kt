/*
 * Shows a bottom-anchored dialog where the user picks a birthday on a lunar or Gregorian calendar
 * and returns it as a yyyyMMdd integer plus a type flag (1 lunar, 0 Gregorian). setSaveCallBack
 * must be called before the dialog is created, because onCreate reads the lateinit callback.
 * setData is optional, and its values default to 0. onCreate inflates the layout and sizes the
 * window, then initView seeds the calendar and wires the buttons. A date is saved only if it lies
 * at least 18 years in the past.
 */
package com.pelvonor.chat.modules.me.editprofile

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import com.pelvonor.chat.R
import com.pelvonor.chat.databinding.DialogCalendarBinding
import com.pelvonor.chat.refactor.util.ToastUtils
import cn.carbs.android.gregorianlunarcalendar.library.data.ChineseCalendar
import com.pelvonor.chat.utils.OtherUtils
import com.pelvonor.common.utils.clickWithTrigger
import androidx.appcompat.app.AppCompatDialog
import java.util.Calendar

class SelectBirthdayDialog(context: Context) : AppCompatDialog(context) {

    private var birthday = 0
    private var birthdayType = 0
    private lateinit var saveCallback: (Int, Int) -> Unit

    private lateinit var binding: DialogCalendarBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogCalendarBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setWindowAttributes()
        // Passes the stored fields in; if setSaveCallBack was never called, reading saveCallback
        // here throws.
        initView(birthday, birthdayType, saveCallback)
    }

    fun setData(birthday: Int, birthday_type: Int) {
        this.birthday = birthday
        this.birthdayType = birthday_type
    }

    fun setSaveCallBack(saveCallback: ((Int, Int) -> Unit)) {
        this.saveCallback = saveCallback
    }

    private fun setWindowAttributes() {
        val window = window!!
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.decorView.setPadding(0, 0, 0, 0)
        val attrs = window.attributes
        attrs.width = WindowManager.LayoutParams.MATCH_PARENT
        attrs.height = WindowManager.LayoutParams.WRAP_CONTENT
        window.attributes = attrs
        window.setGravity(Gravity.BOTTOM)
        window.setWindowAnimations(R.style.JifenTaskDialog)
    }

    /**
     * 初始化日历
     */
    fun initView(birthday: Int, birthday_type: Int, saveCallback: ((Int, Int) -> Unit)) {
        val lunarButton = binding.radioButtonLunarCalendar
        val gregorianButton = binding.radioButtonGregorianCalendar
        val calendar = binding.calendarView
        val selectDate = Calendar.getInstance()
        // Values above 10000000 are read as yyyyMMdd. For example, 19950307 gives year 1995, month
        // index 2 and day 7. Anything else, including 0, starts the picker at 1 January 1990.
        if (birthday > 10000000) {
            val year = birthday.toString().substring(0, 4).toInt()
            val month = birthday.toString().substring(4, 6).toInt() - 1 //calendar month from 0-11
            val day = birthday.toString().substring(6, 8).toInt()
            selectDate.set(year, month, day)
        } else {
            selectDate.set(1990, 0, 1)
        }

        // Only type 1 means lunar; any other value falls back to Gregorian, which also drives the
        // second init argument.
        lunarButton.isChecked = birthday_type == 1
        gregorianButton.isChecked = birthday_type != 1

        calendar.init(selectDate, birthday_type != 1)

        binding.textViewCancel.clickWithTrigger {
            dismiss()
        }

        binding.textViewOk.clickWithTrigger {
            val calendarData = calendar.getCalendarData()
            val year: Int
            val month: Int
            val day: Int
            val selectDate = calendarData.calendar as ChineseCalendar
            year = selectDate.get(Calendar.YEAR)
            // MONTH is 0-based in Calendar, so it is shifted to 1-11 here and shifted back when
            // building mbirthday.
            month = selectDate.get(Calendar.MONTH) + 1
            day = selectDate.get(Calendar.DATE)
            // 只有年满 18 岁才允许保存
            val mbirthday = Calendar.getInstance()
            // Builds the date 18 years after the chosen day, keeping the current time of day. For
            // a birthday of 2006-05-10 this is 2024-05-10, and saving succeeds only once the
            // current time has passed that moment.
            mbirthday[year + 18, month - 1] = day
            val birthday = mbirthday.timeInMillis
            val todayTime = System.currentTimeMillis()
            if (todayTime - birthday > 0) {
                // Concatenates year, month and day, with month and day passed through format2Num,
                // then parses the result to Int for the callback.
                val date = year.toString() + "" + OtherUtils.format2Num(month) + OtherUtils.format2Num(day)
                val select_date = date.toInt()
                // The saved type follows the radio button at confirm time, not the birthday_type
                // passed in.
                val type = if (lunarButton.isChecked) 1 else 0
                saveCallback(select_date, type)
                dismiss()
            } else {
                ToastUtils.showToast(R.string.no_18_disable)
            }
        }

        // Either radio change switches the same calendar view between lunar and Gregorian display.
        binding.radioGroupCalendar.setOnCheckedChangeListener { _, _ ->
            if (lunarButton.isChecked) {
                calendar.toLunarMode()
            } else {
                calendar.toGregorianMode()
            }
        }
    }
}
