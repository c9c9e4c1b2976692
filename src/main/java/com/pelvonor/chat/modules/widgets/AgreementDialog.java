/*
 * Builds a consent dialog that cannot be cancelled. Its body joins six string resources and turns
 * two titles in 《》 brackets into blue tappable spans that open web pages, while the third and
 * fifth segments are drawn black. Each span's range comes from indexOf on the joined string, so
 * every title and segment must occur in it. The agree and disagree buttons report through
 * OnCallBack, and agreeing also sets the stored show-agreement preference to false.
 */
package com.pelvonor.chat.modules.widgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;

import com.pelvonor.chat.MyApplication;
import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.R;
import com.pelvonor.chat.common.H5;
import com.pelvonor.chat.utils.OtherUtils;

public class AgreementDialog extends AppCompatDialog implements View.OnClickListener {
    private OnCallBack onCallBack;

    public enum CallBackEnum {
        AGREE, DISAGREE
    }

    public AgreementDialog(Context context) {
        super(context, 0);

        setWindowAttributes();
        // With both cancel paths turned off, only the two buttons can close the dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialog_agreement);

        TextView content = (TextView) findViewById(R.id.content);
        // LinkMovementMethod is what routes taps to each ClickableSpan's onClick. The transparent
        // highlight color stops a tapped span from showing a selection background.
        content.setMovementMethod(LinkMovementMethod.getInstance());
        content.setHighlightColor(context.getResources().getColor(android.R.color.transparent));
        String content1 = context.getString(R.string.agreement_content_1);
        String content2 = context.getString(R.string.agreement_content_2);
        String content3 = context.getString(R.string.agreement_content_3);
        String content4 = context.getString(R.string.agreement_content_4);
        String content5 = context.getString(R.string.agreement_content_5);
        String content6 = context.getString(R.string.agreement_content_6);
        // The titles are wrapped in 《》 here, so the content strings must contain exactly this
        // bracketed text for the lookups below to find it.
        String title2 = "《" + context.getString(R.string.privacy_policy) + "》";
        String title1 = "《" + context.getString(R.string.text_service_agreement) + "》";
        String str = content1 + content2 + content3 + content4 + content5 + content6;
        SpannableString textSpan = new SpannableString(str);
        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // isFastDoubleClick drops a quick repeated tap, so the page is not opened twice.
                if (OtherUtils.isFastDoubleClick()) {
                    return;
                }
                H5.INSTANCE.url("http://m.portal.example/user/privacy_agreement?title=%E9%9A%90%E7%A7%81%E6%9D%83%E4%BF%9D%E6%8A%A4%E6%94%BF%E7%AD%96&timeout=10000&transparent=0&show_progress=1&show_title_bar=1&error_close_page=1&enable_pull_to_refresh=0&n=" + MyApplication.getInstance().getPackageNameEnum().getN());
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Colors the link blue and removes the underline that ClickableSpan draws by
                // default.
                ds.setColor(context.getResources().getColor(R.color.click_color_blue));
                ds.setUnderlineText(false);
            }
        };
        // indexOf returns the first match only, so a title that appears twice is linked once. A
        // missing title gives -1, which setSpan rejects as a range.
        int start2 = str.indexOf(title2);
        textSpan.setSpan(clickableSpan2, start2, start2 + title2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (OtherUtils.isFastDoubleClick()) {
                    return;
                }
                H5.INSTANCE.url("http://m.portal.example/user/agreement?title=%E7%94%A8%E6%88%B7%E6%B3%A8%E5%86%8C%E5%8D%8F%E8%AE%AE&timeout=10000&transparent=0&show_progress=1&show_title_bar=1&error_close_page=1&enable_pull_to_refresh=0&n=" + MyApplication.getInstance().getPackageNameEnum().getN());
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(context.getResources().getColor(R.color.click_color_blue));
                ds.setUnderlineText(false);
            }
        };
        int start1 = str.indexOf(title1);
        textSpan.setSpan(clickableSpan1, start1, start1 + title1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // This ClickableSpan only overrides the text color: it renders content3 black with no
        // underline, and its empty onClick makes taps on it do nothing.
        ClickableSpan clickableSpan3 = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(context.getResources().getColor(R.color.black));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(@NonNull View widget) {
            }
        };
        int start3 = str.indexOf(content3);
        textSpan.setSpan(clickableSpan3, start3, start3 + content3.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Gives content5 the same black, non-acting treatment as content3.
        ClickableSpan clickableSpan5 = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(context.getResources().getColor(R.color.black));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(@NonNull View widget) {
            }
        };
        int start5 = str.indexOf(content5);
        textSpan.setSpan(clickableSpan5, start5, start5 + content5.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        content.setText(textSpan);

        findViewById(R.id.agree).setOnClickListener(this);
        findViewById(R.id.disagree).setOnClickListener(this);
    }

    private void setWindowAttributes() {
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The decor view gets 40dp of padding on each side while the window width is set to
        // MATCH_PARENT below, so the dialog sits 40dp in from each screen edge. The transparent
        // background lets the layout draw its own shape.
        int paddingPix = OtherUtils.dpToPx(40);
        window.getDecorView().setPadding(paddingPix, 0, paddingPix, 0);
        // Width and height are changed on the attribute object and only take effect when it is
        // passed back through setAttributes.
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.BSheetDialog);
        // Darkens what is behind the dialog by 0.4 on the 0 to 1 scale.
        window.setDimAmount(0.4f);
    }

    public void setOnCallBack(OnCallBack onCallBack) {
        this.onCallBack = onCallBack;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.agree:
                if (OtherUtils.isFastDoubleClick()) {
                    return;
                }
                // Neither button does anything until a callback is set, and because the dialog
                // cannot be cancelled it then stays open. The preference is written before dismiss
                // and the callback run.
                if (onCallBack != null) {
                    PreferenceManager.getInstance().setIsShowAgreementDialog(false);
                    dismiss();
                    onCallBack.onCallBack(CallBackEnum.AGREE);
                }
                break;
            case R.id.disagree:
                if (OtherUtils.isFastDoubleClick()) {
                    return;
                }
                if (onCallBack != null) {
                    // Disagreeing leaves the stored preference unchanged.
                    dismiss();
                    onCallBack.onCallBack(CallBackEnum.DISAGREE);
                }
                break;
        }
    }

    public interface OnCallBack {
        void onCallBack(CallBackEnum callBackEnum);
    }
}
