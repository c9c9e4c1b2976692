/*
 * Shows a dialog where the user writes drift-bottle text and sends it to "bottle/send". isDayTime
 * picks the day or night colours and drawables. A text watcher keeps the character count and the
 * send button in step with the text. A successful send closes the dialog and then runs
 * throwOutCallBack.
 */
package com.pelvonor.chat.modules.drift_bottle

import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.pelvonor.chat.http.ErrorCode
import com.selrolix.requester.post
import com.pelvonor.chat.R
import com.pelvonor.chat.databinding.DialogEditBottleBinding
import com.pelvonor.chat.refactor.base.BaseDialogFragment
import com.pelvonor.chat.refactor.base.onClick

class EditBottleDialog : BaseDialogFragment() {
    private lateinit var binding: DialogEditBottleBinding

    /**
     * Read in initView and on every text change, so it must be set before the dialog is shown.
     */
    var isDayTime = false
    /**
     * Runs only after a send succeeds, right after dismiss.
     */
    var throwOutCallBack: (() -> Unit)? = null


    override fun getRootView(): View {
        binding = DialogEditBottleBinding.inflate(layoutInflater)
        return binding.root
    }

    /**
     * Focus is requested again on every resume, not just the first.
     */
    override fun onResume() {
        super.onResume()
        binding.editText.requestFocus()

    }

    override fun initView() {
        if (isDayTime) {
            binding.root.setBackgroundResource(R.drawable.universal_dialog_bg)
            binding.ivTopBg.setImageResource(R.drawable.icon_edit_bottle_dialog_top_bg)
            binding.editText.setBackgroundResource(R.drawable.shape_edit_bottle_dialog_edit_bg)
            binding.editText.setTextColor(Color.parseColor("#414141"))
            binding.editText.setHintTextColor(Color.parseColor("#C2C2C2"))
            binding.tvCountLabel.setHintTextColor(Color.parseColor("#C2C2C2"))
        } else {
            binding.root.setBackgroundResource(R.drawable.shape_bottle_dialog_bg_night)
            binding.ivTopBg.setImageResource(R.drawable.icon_edit_bottle_dialog_top_bg_night)
            binding.editText.setBackgroundResource(R.drawable.shape_edit_bottle_dialog_edit_bg_night)
            binding.editText.setTextColor(Color.WHITE)
            binding.editText.setHintTextColor(Color.parseColor("#655689"))
            binding.tvCountLabel.setHintTextColor(Color.parseColor("#655689"))
        }


        // Typing "hi" shows "2", switches the count to the highlight colour and makes the button
        // fully opaque and enabled. Clearing the text dims the button to half opacity and disables
        // it.
        binding.editText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                s ?: return
                if (s.isEmpty()) {
                    if (isDayTime) {
                        binding.tvCount.setTextColor(Color.parseColor("#C2C2C2"))
                    } else {
                        binding.tvCount.setTextColor(Color.parseColor("#655689"))
                    }
                    binding.tvThrowOut.alpha = 0.5f
                    binding.tvThrowOut.isEnabled = false
                } else {
                    if (isDayTime) {
                        binding.tvCount.setTextColor(Color.parseColor("#6BCDF9"))
                    } else {
                        binding.tvCount.setTextColor(Color.parseColor("#AA8FCF"))
                    }
                    binding.tvThrowOut.alpha = 1f
                    binding.tvThrowOut.isEnabled = true
                }
                binding.tvCount.text = "${s.length}"
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })

        // Closes the dialog without sending anything.
        binding.tvThinkAbout.onClick {
            dismiss()
        }

        binding.tvThrowOut.onClick {
            throwBottle()
        }
    }


    /**
     * The text is sent exactly as typed. If the request fails, nothing happens: the dialog stays
     * open and the callback is not run.
     */
    private fun throwBottle() {
        post("bottle/send").addParam("content", binding.editText.text.toString()).start {
            if (it.requestErrorCode == ErrorCode.NO_ERROR) {
                dismiss()
                throwOutCallBack?.invoke()
            }
        }

    }


    /**
     * Uses the InputDialog style for this dialog.
     */
    override fun getTheme() = R.style.InputDialog


}
