/*
 * Centred modal dialog that shows a ranking rules text under an optional title, with a close
 * button that dismisses it.
 */
package com.pelvonor.chat.modules.rank;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.pelvonor.chat.R;
import com.pelvonor.chat.utils.OtherUtils;

public class RankRuleDialog extends AppCompatDialog implements View.OnClickListener {

    /**
     * Same as the titled form, with a null title.
     */
    public RankRuleDialog(Context context, String content) {
        this(context, null, content);
    }

    //带标题的规则弹窗
    public RankRuleDialog(Context context, String title, String content) {
        super(context, 0);
        // The window is set up before the content view is inflated.
        setWindowAttributes();
        setContentView(R.layout.dialog_rank_rule);
        findViewById(R.id.rank_dialog_close).setOnClickListener(this);
        ((TextView) findViewById(R.id.title)).setText(title);
        ((TextView) findViewById(R.id.rank_dialog_rule_tv)).setText(content);
    }

    //dialog 配置
    private void setWindowAttributes() {
        Window window = getWindow();
        int horizontalPad = OtherUtils.dpToPx(40);
        // The background is transparent, so only the layout is drawn; the 40dp decor padding keeps
        // the full-width window clear of the screen edges.
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.getDecorView().setPadding(horizontalPad, 0, horizontalPad, 0);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.UniversalDialogAnimationStyle);
        // The area behind the dialog is dimmed to 40 percent.
        window.setDimAmount(0.4f);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.rank_dialog_close) {
            dismiss();
        }
    }
}
