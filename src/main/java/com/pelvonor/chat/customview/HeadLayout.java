/*
 * Title bar view whose layout comes from getLayoutId. initView looks up the title, the back and
 * right text and image views, and the divider, and init then styles them from XML attributes.
 * Attributes are read by raw index into the HeadLayout styleable, so the indices follow that
 * styleable's declaration order. After construction, the setters attach click listeners or change
 * visibility, and the getters expose inner views for further changes.
 */
package com.pelvonor.chat.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvonor.chat.R;
import com.pelvonor.chat.modules.chatroom.widget.CustomBaseViewRelative;

public class HeadLayout extends CustomBaseViewRelative {

	private TextView textView_title, textView_back, textView_right;

	private ImageView imageView_back, imageView_right;

	private View line_view;

	/**
	 * This constructor skips init, so the children keep their layout defaults and no attributes
	 * are applied.
	 */
	public HeadLayout(Context context) {
		super(context);
	}

	public HeadLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		// init dereferences the views found by initView, so they must already be looked up when
		// the superclass constructor returns.
		init(attrs);
	}

	protected void initView() {
		textView_title = (TextView) findViewById(R.id.title);
		textView_back = (TextView) findViewById(R.id.top_left_back_text);
		textView_right = (TextView) findViewById(R.id.top_right_text);
		imageView_back = (ImageView) findViewById(R.id.top_left_back_img);
		imageView_right = (ImageView) findViewById(R.id.top_right_img);
		line_view = findViewById(R.id.head_line);
	}

	private void init(AttributeSet attrs) {
		// 获得这个控件对应的属性。
		TypedArray a = getContext().obtainStyledAttributes(attrs,
				R.styleable.HeadLayout);

		// Index 0 colours the floatTop container, transparent by default.
		int floatTopBgcolor = a.getColor(0,
				getContext().getResources().getColor(R.color.transparent));

		int titleTextColor = a.getColor(5,
				getContext().getResources().getColor(R.color.black3));

		int head_line = a.getColor(
				3,
				getContext().getResources().getColor(R.color.windowBackground));

		// Back and right text colours fall back to the title colour when unset.
		int rightTextColor = a.getColor(7, titleTextColor);
		int backTextColor = a.getColor(6, titleTextColor);

		// The default 14 is raw pixels, not sp, because the sizes are applied with COMPLEX_UNIT_PX
		// below; back and right sizes default to the title size.
		float titleTextSize = a.getDimension(12, 14);
		float backTextSize = a.getDimension(10, titleTextSize);
		float rightTextSize = a.getDimension(11, titleTextSize);

		// Back text and image show by default; right text and image stay hidden unless enabled.
		boolean isShowRightImg = a.getBoolean(17, false);
		boolean isShowRight = a.getBoolean(18, false);
		boolean isShowBackImg = a.getBoolean(15, true);
		boolean isShowBack = a.getBoolean(16, true);
		boolean isBoldText = a.getBoolean(14, false);
		boolean isLineShow = a.getBoolean(4, true);

		// Missing icon attributes fall back to the bundled back and more icons.
		int resBack = a.getResourceId(1, R.drawable.icon_back_hei);
		int resRight = a.getResourceId(2, R.drawable.nav_btn_more);

		imageView_back.setImageDrawable(getContext().getResources().getDrawable(resBack));
		imageView_right.setImageDrawable(getContext().getResources().getDrawable(resRight));

		String titleText = a.getString(13);
		String backText = a.getString(8);
		// The right text is read only when that view is shown; otherwise it keeps the text from
		// the layout.
		if (isShowRight) {
			String rightText = a.getString(9);
			textView_right.setText(rightText);
		}

		textView_title.setText(titleText);
		textView_back.setText(backText);

		textView_back.setVisibility(isShowBack ? VISIBLE : GONE);
		imageView_back.setVisibility(isShowBackImg ? VISIBLE : GONE);
		imageView_right.setVisibility(isShowRightImg ? VISIBLE : GONE);
		textView_right.setVisibility(isShowRight ? VISIBLE : GONE);

		//设置title大小
		textView_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
		textView_right.setTextSize(TypedValue.COMPLEX_UNIT_PX, rightTextSize);
		textView_back.setTextSize(TypedValue.COMPLEX_UNIT_PX, backTextSize);

		//设置title颜色
		textView_title.setTextColor(titleTextColor);
		textView_right.setTextColor(rightTextColor);
		textView_back.setTextColor(backTextColor);

		//是否加粗title
		if (isBoldText)
			textView_title.getPaint().setFakeBoldText(true);

		// The divider takes its colour and its visibility from attributes and is shown by default.
		findViewById(R.id.floatTop).setBackgroundColor(floatTopBgcolor);
		line_view.setBackgroundColor(head_line);
		line_view.setVisibility(isLineShow ? View.VISIBLE : View.GONE);
	}

	/**
	 * Sets the listener on the backBtn container rather than on the back text or image views.
	 */
	public void setBackClickListner(OnClickListener listner) {
		View backbutton = findViewById(R.id.backBtn);

		backbutton.setOnClickListener(listner);
	}

	/**
	 * Targets the rightBtn container; the next two setters target only the right text or only the
	 * right image.
	 */
	public void setRightClickListner(OnClickListener listner) {
		View backbutton = findViewById(R.id.rightBtn);

		backbutton.setOnClickListener(listner);
	}

	public void setRightTextClickListner(OnClickListener listner) {
		textView_right.setOnClickListener(listner);
	}

	public void setRightImgClickListner(OnClickListener listner) {
		imageView_right.setOnClickListener(listner);
	}

	/**
	 * Takes a View visibility constant such as VISIBLE or GONE, overriding the XML attribute.
	 */
	public void setRightImgVisibility(int visibility) {
		imageView_right.setVisibility(visibility);
	}

	public void setRightTxtVisibility(int visibility) {
		textView_right.setVisibility(visibility);
	}

	public TextView getRightTxtView() {
		return textView_right;
	}

	public TextView getTextView_title() {
		return textView_title;
	}

	public ImageView getImageView_back() {
		return imageView_back;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.layout_head;
	}
}
