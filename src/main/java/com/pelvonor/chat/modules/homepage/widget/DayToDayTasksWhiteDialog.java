/*
 * Builds and shows a full-screen, title-less dialog with the white sign-task layout, listing tasks
 * through a HomePageSignAdapter in a vertical RecyclerView, using one shared instance created on
 * first use. Each showSignDialog call dismisses any dialog still held and builds a new one for the
 * given context. It then hooks the close image to dismiss it and null the reference, and shows it.
 */
package com.pelvonor.chat.modules.homepage.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.pelvonor.chat.R;
import com.pelvonor.chat.modules.homepage.adapter.HomePageSignAdapter;

public class DayToDayTasksWhiteDialog {
    private static DayToDayTasksWhiteDialog mInstance;
    /**
     * The dialog from the latest call, or null once this class has dismissed it.
     */
    private Dialog mDialog;

    private HomePageSignAdapter mSignAdapter;

    private RecyclerView mTaskListView;
    private ImageView mCloseImage;

    public static DayToDayTasksWhiteDialog getInstance() {
        if (mInstance == null) {
            mInstance = new DayToDayTasksWhiteDialog();
        }
        return mInstance;
    }


    public void showSignDialog(Context context) {

        // Without a context nothing is built or dismissed.
        if (null == context)
            return;

        // An earlier dialog is dismissed and dropped here, so the next block always runs and the
        // dialog never outlives a change of context.
        if (null != mDialog) {
            mDialog.dismiss();
            mDialog = null;
        }

        if (null == mDialog) {
            mDialog = new Dialog(context, R.style.Dialog_Fullscreen);
            mDialog.getWindow().setBackgroundDrawable(
                    new ColorDrawable(context.getResources().getColor(android.R.color.transparent)));
            mDialog.getWindow().setWindowAnimations(R.style.AppBaseTheme);
            // This must precede setContentView, since Android rejects feature requests once
            // content is set.
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mDialog.setContentView(R.layout.dialog_sign_task_white);
        }

        mTaskListView = (RecyclerView) mDialog.findViewById(R.id.dialog_sign_task_listview);
        mCloseImage = (ImageView) mDialog.findViewById(R.id.dialog_sign_task_close);

        mCloseImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The isShowing check makes a second tap harmless, and nulling the field marks
                // that no dialog is held.
                if (null != mDialog && mDialog.isShowing()) {
                    mDialog.dismiss();
                    mDialog = null;
                }
            }
        });

        // A fresh adapter is made on every call with the context just passed in.
        mSignAdapter = new HomePageSignAdapter(context);

        mTaskListView.setLayoutManager(new LinearLayoutManager(context));

        mTaskListView.setAdapter(mSignAdapter);


        if (null != mDialog && !mDialog.isShowing()) {
            mDialog.show();
        }
    }
}
