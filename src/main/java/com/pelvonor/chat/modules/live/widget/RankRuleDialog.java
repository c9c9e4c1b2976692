/*
 * Dialog that shows a block of rank rule text. The constructor inflates dialog_rank_rule and keeps
 * the text. onCreate then fills the rule TextView and makes both the close button and the root
 * view dismiss the dialog.
 */
package com.pelvonor.chat.modules.live.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.pelvonor.chat.R;

public class RankRuleDialog extends Dialog implements View.OnClickListener {

    private String mRuleContent;

    public RankRuleDialog(Context context, String content) {
        super(context, R.style.dialog);
        // The layout is inflated in the constructor, so its views already exist when onCreate
        // looks them up.
        View top = getLayoutInflater().inflate(R.layout.dialog_rank_rule, null);
        super.setContentView(top);
        mRuleContent = content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A null content leaves whatever text the layout defines.
        if (mRuleContent != null) {
            ((TextView) findViewById(R.id.rank_dialog_rule_tv)).setText(mRuleContent);
        }


        findViewById(R.id.rank_dialog_close).setOnClickListener(this);
        // The root view gets the same listener, so a tap anywhere on the dialog's root closes it
        // as well as the close button.
        findViewById(R.id.rank_dialog_root).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.rank_dialog_close:
            case R.id.rank_dialog_root:
                dismiss();
                break;
        }
    }


}
