/*
 * Hosts a container that swaps in one of three status layouts (loading, empty or error), or hides
 * it. Each show call inflates a fresh copy of the chosen layout and looks up that layout's views.
 * It then applies any text, icon and retry settings from the ErrorViewBuilder passed to config,
 * and replaces the container's content with the new view. Builder values are read at show time, so
 * config must be called before the show call it should affect. hide empties the container and
 * collapses it.
 */
package com.pelvonor.chat.refactor.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.pelvonor.chat.refactor.R
import com.pelvonor.chat.refactor.constants.ErrorState

class ErrorView : FrameLayout {

    /**
     * switchStatusView compares its argument against these three ids to decide which views to look
     * up and configure.
     */
    private var loadingLayoutId = R.layout.default_loading_layout
    private val emptyLayoutId = R.layout.default_empty_layout
    private val errorLayoutId = R.layout.default_error_layout

    private lateinit var errorViewContainer: FrameLayout
    private  lateinit var ivEmptyIcon: ImageView
    private lateinit var tvEmptyTip: TextView
    private lateinit var tvErrorTip: TextView
    private lateinit var  tvErrorSubTop: TextView
    private lateinit var  btnRetry: Button
    private lateinit var  ivError: ImageView
    private lateinit var ivLoading: ImageView
    /**
     * Set by showStatusView. For LOADING it is reset to null after the loading view is shown.
     */
    private  var clickListener: ((View)->Unit)? = null
    private lateinit var tvLoadingTip: TextView
    /**
     * Null until config is called. While it is null, the inflated layouts keep their own text and
     * icons.
     */
    private var builder: ErrorViewBuilder? = null




    constructor(context: Context) : this(context, null, 0)

    constructor(context: Context, set: AttributeSet?) : this(context, set, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        LayoutInflater.from(context).inflate(R.layout.error_layout, this, true)
        // Looked up here, so views created in code as well as from XML can be shown or hidden at once.
        errorViewContainer = findViewById(R.id.errorViewContainer)
    }

    /**
     * Maps a state to the matching show call. Any state other than the three handled here does
     * nothing.
     */
    private fun showStatusView(state: ErrorState, listener: ((View)->Unit)? = null) {
        this.clickListener = listener
        when (state) {
            ErrorState.LOADING -> {
                showLoadingView()
                this.clickListener = null
            }
            ErrorState.ERROR -> showErrorView()
            ErrorState.EMPTY -> showEmptyView()
            else -> null
        }
    }

    private fun switchStatusView(layoutId: Int, listener: ((View)->Unit)? ) {
        errorViewContainer.visibility = View.VISIBLE
        // A new view is inflated on every call. The view fields below are rebound to this latest
        // instance, and the earlier instance is dropped by the swap at the end.
        val statusView = FrameLayout.inflate(context, layoutId, null)
        if (layoutId == loadingLayoutId) {
            ivLoading = statusView.findViewById(R.id.ivLoading)
            tvLoadingTip = statusView.findViewById(R.id.tvLoadingTip)
            builder?.let {
                setTip(tvLoadingTip,it.loadingTip)
            }
        } else if (layoutId == emptyLayoutId) {
            ivEmptyIcon = statusView.findViewById(R.id.ivEmptyIcon)
            tvEmptyTip = statusView.findViewById(R.id.tvEmptyTip)
            builder?.let {
                setTip(tvEmptyTip,it.loadingTip)
                setIcon(ivEmptyIcon,it.emptyIcon)
            }

        } else if (layoutId == errorLayoutId) {
            ivError = statusView.findViewById(R.id.ivErrorIcon)
            tvErrorTip = statusView.findViewById(R.id.tvErrorTip)
            tvErrorSubTop = statusView.findViewById(R.id.tvErrorTipSubtitle)
            btnRetry = statusView.findViewById(R.id.btnErrorRetry)
            // The caller's listener is attached first. setRetry below may replace it with the
            // builder's listener.
            btnRetry.setOnClickListener {
                listener?.invoke(it)
            }
            builder?.let {
                setTip(tvErrorTip,it.errorTip)
                setTip(tvErrorSubTop,it.errorSubTip)
                setIcon(ivError,it.errorIcon)
                setRetry(btnRetry,it.isShowErrorRetry,it.errorRetryText,it.errorRetryClickListener)
            }
        }
        switchStatusView(statusView)
    }

    /**
     * Acts only when isShowRetry is true. An empty retryText keeps the layout's label, and a null
     * listener keeps whatever listener is already on the button.
     */
    private fun setRetry(btnRetry: Button, isShowRetry: Boolean,retryText:String?,retryClickListener: OnClickListener?){
        btnRetry.run {
            if(isShowRetry){
                if(!TextUtils.isEmpty(retryText)) this.text = retryText
                retryClickListener?.let {
                    this.setOnClickListener(it)
                }
            }
        }
    }

    /**
     * A null or empty tip leaves the layout's own text in place.
     */
    private fun setTip(textView: TextView, tip: String?) {
        tip?.let {
            if (!TextUtils.isEmpty(tip)) {
                textView.text = tip
            }
        }
    }




    /**
     * Removing first leaves exactly one child, the new status view, in the container.
     */
    private fun switchStatusView(statusView: View) {
        errorViewContainer.removeAllViews()
        errorViewContainer.addView(statusView)
    }


    /**
     * Only positive ids are applied, so an icon id of 0 keeps the layout's default icon.
     */
    private fun setIcon(imageView: ImageView, iconId: Int) {
        if (iconId > 0) {
            imageView.setImageResource(iconId)
        }
    }


    /**
     * 隐藏状态页面
     */
    fun hide() {
        // Children are removed as well as hidden, so the next show call starts from an empty
        // container.
        errorViewContainer.removeAllViews()
        errorViewContainer.visibility = View.GONE
    }


    /**
     * JvmOverloads adds a no-argument overload for Java callers. The listener is attached to a
     * view only in the error layout, where it goes on the retry button.
     */
    @JvmOverloads
    fun showLoadingView(listener: ((View)->Unit)? = null) {
        switchStatusView(loadingLayoutId, listener)
    }


    @JvmOverloads
    fun showEmptyView(listener: ((View)->Unit)? =null) {
        switchStatusView(emptyLayoutId, listener)
    }

    @JvmOverloads
    fun showErrorView(listener: ((View)->Unit)? =null) {
        switchStatusView(errorLayoutId, listener)
    }



    /**
     * The builder is only stored here and takes effect on the next show call.
     */
    fun config(builder: ErrorViewBuilder) {
        this.builder = builder
    }


}
