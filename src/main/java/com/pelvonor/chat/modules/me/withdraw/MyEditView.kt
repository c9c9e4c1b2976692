/*
 * A compound view with a name label, an input field, an optional lock marker and optional
 * right-side text, configured from MyEditView XML attributes. Only the two-argument constructor
 * reads attributes and registers the view as its own TextWatcher. onTextChanged then forwards each
 * edit to the OnTextChange set through setOnTextChange. When built with the one-argument
 * constructor, no watcher is attached and the callback never fires.
 */
package com.pelvonor.chat.modules.me.withdraw

import android.content.Context
import android.content.res.TypedArray
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.pelvonor.chat.R
import com.pelvonor.chat.databinding.LayoutMyEditviewBinding

class MyEditView : LinearLayout, TextWatcher {

    private val binding: LayoutMyEditviewBinding

    constructor(context: Context?) : super(context, null) {
        binding = LayoutMyEditviewBinding.inflate(
            LayoutInflater.from(
                getContext()
            ), this, true
        )
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        binding = LayoutMyEditviewBinding.inflate(
            LayoutInflater.from(
                getContext()
            ), this, true
        )
        if (attrs != null) {
            val typedArray: TypedArray =
                context.obtainStyledAttributes(attrs, R.styleable.MyEditView)
            // Attributes are read by styleable index. setText runs before setInputLength, so the
            // initial XML text is not cut by the length filter, which defaults to 100.
            setNoEdit(typedArray.getBoolean(4, false))
            setText(typedArray.getString(1))
            setHint(typedArray.getString(0))
            setName(typedArray.getString(3))
            setShowRight(typedArray.getBoolean(6, false))
            setRightText(typedArray.getString(5))
            setInputLength(typedArray.getInt(2, 100))
            typedArray.recycle()
        }
        // The watcher is attached after the initial setText, so that text never reaches the
        // callback.
        binding.etInput.addTextChangedListener(this)
    }

    /**
     * Strips every space, so "6222 0212" returns "62220212".
     */
    val inputText: String
        get() = binding.etInput.text.toString().replace(" ", "")

    val input: EditText
        get() = binding.etInput

    fun setInputLength(length: Int) {
        // Replaces all existing filters on the input rather than adding to them.
        binding.etInput.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(length))
    }

    fun setNoEdit(noEdit: Boolean) {
        if (noEdit) {
            binding.tvNoEdit.visibility = VISIBLE
        } else {
            binding.tvNoEdit.visibility = GONE
        }
        // Disabling the field blocks editing, and the tvNoEdit marker is shown at the same time.
        binding.etInput.isEnabled = !noEdit
    }

    fun setText(text: String?) {
        binding.etInput.setText(text)
    }

    fun setHint(hint: String?) {
        binding.etInput.hint = hint
    }

    fun setName(name: String?) {
        binding.tvName.text = name
    }

    fun setShowRight(isShow: Boolean) {
        if (isShow) {
            binding.tvRight.visibility = VISIBLE
        } else {
            binding.tvRight.visibility = GONE
        }
    }

    fun setRightText(text: String?) {
        binding.tvRight.text = text
    }

    val rightText: TextView
        get() = binding.tvRight

    private var onTextChange: OnTextChange? = null

    fun setOnTextChange(onTextChange: OnTextChange?) {
        this.onTextChange = onTextChange
    }


    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        if (onTextChange != null) {
            // Kotlin turns a null s into the string "null" here.
            onTextChange!!.onTextChange(s.toString(), start, before, count)
        }
    }

    override fun afterTextChanged(s: Editable?) {

    }

}
