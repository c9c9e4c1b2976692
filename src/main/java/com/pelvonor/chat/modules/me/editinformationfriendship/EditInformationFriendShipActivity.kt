/*
 * Edits a signature text that starts either from a launch extra or from the server, and shows a
 * sample text that the user can refresh. onCreate fills the editor, wires the save button, menu
 * and sample clicks, then observes the view model, and finally loads the first sample. The save
 * path depends on the IS_SAVE_THIS extra: with 1 the text goes to the server and the screen closes
 * once saveStatus turns true; otherwise the text goes back to the caller as the activity result.
 * PopLoading is shown here before each request and hidden by the view model's callbacks.
 */
package com.pelvonor.chat.modules.me.editinformationfriendship

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import com.pelvonor.chat.R
import com.pelvonor.chat.common.H5
import com.pelvonor.chat.databinding.MeEditInformationFriendShipActivityBinding
import com.pelvonor.chat.modules.me.editprofile.EditProfileActivity
import com.pelvonor.chat.base.AppBarActivity
import com.pelvonor.chat.refactor.base.onClick
import com.pelvonor.chat.refactor.pub.PopLoading
import com.pelvonor.chat.refactor.util.ScreenUtil
import com.pelvonor.chat.utils.OtherUtils
import com.pelvonor.chat.utils.ToastUtils

class EditInformationFriendShipActivity: AppBarActivity() {

    companion object {
        /**
         * Stored as an Int, 1 or 0, and read with getIntExtra defaulting to 0, so a launch without
         * this extra takes the return-to-caller path.
         */
        const val IS_SAVE_THIS = "is_save_this"
        /**
         * Key under which the edited text is returned to the caller in the result bundle.
         */
        const val EDIT_INFORMATION_EDITOR_CONTENT = "editor_content"
        /**
         * Key for the prefill text; it is only put when the text is not blank.
         */
        const val EDIT_INFORMATION_EDITOR_SIGN = "editor_sign"
        /**
         * @param context
         * @param isSaveThis 是否是保存本页面
         * @param editorSign 展示个性签名
         * @param requestCode request code for startActivityForResult
         */
        fun start(
            context: Context,
            isSaveThis: Boolean = true,
            editorSign: String? = null,
            requestCode: Int = -1
        ) {
            // Only an Activity can start for a result, so any other context makes the call do
            // nothing.
            if(context !is Activity) return
            context.apply {
                startActivityForResult(Intent(context, EditInformationFriendShipActivity::class.java)
                    .putExtra(IS_SAVE_THIS, if (isSaveThis) 1 else 0)
                    .apply {
                        // A blank or null sign is left out, so the screen fetches the sign from
                        // the server instead.
                        if (!editorSign.isNullOrBlank())
                            this.putExtra(EDIT_INFORMATION_EDITOR_SIGN, editorSign)
                    }, requestCode)
            }
        }
    }

    lateinit var binding: MeEditInformationFriendShipActivityBinding
    private val viewModel: EditInformationFriendShipViewModel by viewModels()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MeEditInformationFriendShipActivityBinding.inflate(layoutInflater)
        title = getString(R.string.friendship_needs)
        setContentView(binding.root)

        showNowFriendShip()
        setSaveBtn()
        initClick()
        initMonitor()
        initDatas()
    }

    private fun setSaveBtn() {
        val saveBtn = binding.saveContentBtn
        // Stays disabled until the editor holds text; setSign's setText also fires the watcher, so
        // prefilled text enables it.
        saveBtn.isEnabled = false
        binding.editor.addTextChangedListener(object :TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Also updates the counter, e.g. typing "hi" shows "2/250".
                saveBtn.isEnabled = s!!.isNotEmpty()
                binding.strNum.setText("${s.length}/250")
            }

            override fun afterTextChanged(s: Editable?) {

            }

        })

        saveBtn.onClick {
            // Extra value 1 saves to the server under the "sign" key; the saveStatus observer then
            // toasts and leaves the screen.
            if(intent.getIntExtra(IS_SAVE_THIS,0) == 1){
                OtherUtils.hideSoftInputFromWindow(binding.editor)
                PopLoading.show(this)
                viewModel.userSet("sign",binding.editor.text.toString())
            }else{
                OtherUtils.hideSoftInputFromWindow(binding.editor)
                // Returns the text under EDIT_INFORMATION_EDITOR_CONTENT with RESULT_OK and
                // closes; nothing is sent to the server.
                val intent = Intent(this, EditProfileActivity::class.java)
                val bundle = Bundle()
                bundle.putString(EDIT_INFORMATION_EDITOR_CONTENT,binding.editor.text.toString())
                intent.putExtras(bundle)
                setResult(RESULT_OK, intent)
                finish()
            }

        }
    }

    private fun showNowFriendShip() {
        // A non-blank launch extra wins; otherwise the current sign is requested and later arrives
        // through signData.
        if(!intent.getStringExtra(EDIT_INFORMATION_EDITOR_SIGN).isNullOrBlank()){
            setSign(intent.getStringExtra(EDIT_INFORMATION_EDITOR_SIGN)!!)
        }else{
            viewModel.getUser("sign")
        }
    }

    /**
     * Sets the counter directly as well, e.g. "hello" shows "5/250".
     */
    fun setSign(sign:String){
        binding.editor.setText(sign)
        binding.strNum.setText("${sign.length}/250")
    }

    private fun initMonitor() {
        viewModel.sampleData.observe(this){
            binding.tvSampleContent.text = it
        }
        viewModel.signData.observe(this){
            // A null sign is skipped, so the editor is not cleared when the user has no sign.
            if(it != null){
                setSign(it)
            }
        }
        viewModel.saveStatus.observe(this){
            if(it){
                ToastUtils.getInstance().showToast(getString(R.string.save_success))
                // Leaves without setting a result, so the caller gets no text on this path.
                onBackPressed()
            }
        }
    }

    private fun initClick() {
        // Builds a text button for the app bar that opens the help page.
        val menu = TextView(this)
        menu.text = getString(R.string.description)
        menu.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14F)
        menu.setTextColor(Color.BLACK)
        menu.setPadding(ScreenUtil.dp2px(14),ScreenUtil.dp2px(7),ScreenUtil.dp2px(14),ScreenUtil.dp2px(7))
        setExtraButtonLayout(menu)
        menu.onClick { H5.friendHelp() }

        binding.tvChangeSample.onClick {
            // Each tap requests a new sample, and the loading popup stays up until the response or
            // error callback hides it.
            PopLoading.show(this)
            viewModel.getSample()
        }
    }

    private fun initDatas() {
        PopLoading.show(this)
        viewModel.getSample()
    }
}
