/*
 * A bottom-anchored dialog with a slider for an audio volume value. The caller sets the starting
 * value with setVolume and registers a listener before showing it. onCreateDialog builds the
 * window and binding, and onStart then copies the stored value into the slider. Dragging updates
 * the stored value, and only releasing the slider reports it to the listener. Tapping the root
 * view closes the dialog.
 */
package com.pelvonor.chat.modules.chatroom.widget

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.appcompat.app.AppCompatDialog
import androidx.appcompat.app.AppCompatDialogFragment
import com.pelvonor.chat.R
import com.pelvonor.chat.databinding.DialogAudioAgcVolumeBarBinding
import com.pelvonor.chat.utils.OtherUtils

class AudioAGCVolumeBarDialog : AppCompatDialogFragment() {

    private var binding: DialogAudioAgcVolumeBarBinding? = null

    /**
     * Shared by setVolume, the slider callback and initData, so a value set before showing appears
     * on the slider at start.
     */
    private var progress = 0

    private var volumeChangeListener: VolumeChangeListener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = AppCompatDialog(context, R.style.dialog)
        binding = DialogAudioAgcVolumeBarBinding.inflate(layoutInflater, null, false)
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        dialog.window?.setWindowAnimations(R.style.UniversalDialogAnimationStyle)
        dialog.window?.attributes?.width = ViewGroup.LayoutParams.WRAP_CONTENT
        dialog.window?.attributes?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        dialog.window?.attributes?.gravity = Gravity.BOTTOM
        // Nearly zero dim, so the room behind stays visible.
        dialog.window?.attributes?.dimAmount = 0.01f
        binding?.root?.setPadding(0,0,0,OtherUtils.dpToPx(47))
        dialog.setContentView(binding!!.root)
        binding!!.root.setOnClickListener {
            dismiss()
        }

        binding!!.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {

            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Stores every change without notifying; the listener hears only the value present
                // on release.
                this@AudioAGCVolumeBarDialog.progress = progress
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                volumeChangeListener?.let {
                    it.volumeChange(progress)
                }
            }
        })
        return dialog
    }

    override fun onStart() {
        super.onStart()
        // Runs after onCreateDialog has set binding, and reapplies progress on every start, so
        // setVolume while showing takes effect only at the next start.
        initData()
    }

    fun initData() {
        binding!!.seekBar.setProgress(progress)
    }

    fun setVolume(progress: Int) {
        this.progress = progress
    }

    fun setVolumeChangeListener(volumeChangeListener: VolumeChangeListener) {
        this.volumeChangeListener = volumeChangeListener
    }

    interface VolumeChangeListener {
        fun volumeChange(progress: Int)
    }
}
