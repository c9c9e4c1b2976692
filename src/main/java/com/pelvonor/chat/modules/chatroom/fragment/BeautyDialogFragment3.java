/*
 * Shows a full-width dialog anchored at the bottom of the screen, with two spinners. One picks a
 * beauty level and the other picks a filter, and each choice is forwarded to RoomApiManager. Each
 * spinner ignores its first selection callback, which comes from initialisation, by using its own
 * flag, so only the user's picks reach the room API. Beauty positions go through getZegoBeauty
 * before they are passed on, while filter positions are passed unchanged. On dismiss it walks from
 * RoomController down to the widgets helper, stopping at any null, and asks it to show the
 * relative avatar again.
 */
package com.pelvonor.chat.modules.chatroom.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.fragment.app.DialogFragment;

import com.torvalia.roomlibrary.RoomApiManager;
import com.pelvonor.chat.R;
import com.pelvonor.chat.modules.room.Helper.BaseRoomHelper;
import com.pelvonor.chat.modules.room.Helper.BaseWidgetsHelper;
import com.pelvonor.chat.modules.room.manager.RoomController;
import com.pelvonor.chat.modules.room.presenters.BaseRoomPresenter;

public class BeautyDialogFragment3 extends DialogFragment {
    /**
     * Each flag starts false and is set true by its spinner's first onItemSelected callback. Only
     * callbacks after that one call the room API.
     */
    private boolean mSpinnerOfBeautyInitialed = false; // 美颜选项列表已初始化
    private boolean mSpinnerOfFilterInitialed = false; // 滤镜选项列表已初始化
    private Activity activity;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The activity is kept so that onCreateDialog, which runs after attach, can use it as the
        // context for the Dialog and both adapters.
        this.activity = activity;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(activity, R.style.BottomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.fragment_beauty_area_3);
        dialog.setCanceledOnTouchOutside(true);

        // 初始化美颜选项列表
        ArrayAdapter<String> adapterOfBeauty = new ArrayAdapter<>(activity,
                R.layout.item_spinner,
                getResources().getStringArray(R.array.beauties));
        Spinner spinnerOfBeauty = (Spinner) dialog.findViewById(R.id.sp_beauties);
        spinnerOfBeauty.setAdapter(adapterOfBeauty);
        // The listener is set before setSelection(3), so the initial selection callback reaches
        // it. The flag swallows that callback, so opening the dialog never calls
        // enableBeautifying.
        spinnerOfBeauty.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // 首次回调来自初始化，不触发设置
                if (mSpinnerOfBeautyInitialed)
                    enableBeautifying(getZegoBeauty(position));
                else
                    mSpinnerOfBeautyInitialed = true;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        // Position 3 maps to beauty value 3 through getZegoBeauty. Because the first callback is
        // swallowed, this only sets what the spinner shows.
        spinnerOfBeauty.setSelection(3);

        // 初始化滤镜选项列表
        ArrayAdapter<String> adapterOfFilter = new ArrayAdapter<>(activity,
                R.layout.item_spinner,
                getResources().getStringArray(R.array.filters));
        Spinner spinnerOfFilter = (Spinner) dialog.findViewById(R.id.sp_filters);
        spinnerOfFilter.setAdapter(adapterOfFilter);
        // The filter spinner has no explicit selection, so it opens at position 0. Its first
        // callback is swallowed in the same way as the beauty spinner's.
        spinnerOfFilter.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                if (mSpinnerOfFilterInitialed)
                    setFilter(position);
                else
                    mSpinnerOfFilterInitialed = true;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        // Anchoring at Gravity.BOTTOM with MATCH_PARENT width makes the dialog a full-width bottom
        // sheet.
        Window window = dialog.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.BOTTOM;
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(attributes);
        dialog.getWindow().getAttributes().windowAnimations = R.style.beautyDialogAnim;
        return dialog;
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Every link in the chain is null-checked, so dismissing outside a room simply does
        // nothing.
        BaseRoomHelper baseRoomHelper = RoomController.getInstance().getBaseRoomHelper();
        if (baseRoomHelper != null) {
            BaseRoomPresenter baseRoomPresenter = baseRoomHelper.getBaseRoomPresenter();
            if (baseRoomPresenter != null) {
                BaseWidgetsHelper widgetsHelper = baseRoomPresenter.getWidgetsHelper();
                if (widgetsHelper != null) {
                    widgetsHelper.showRelativeAvatar();
                }
            }
        }
    }

    /**
     * 开启、关闭美颜功能
     *
     * @param param 美颜参数
     */
    public boolean enableBeautifying(int param) {
        // Returns whatever the room API reports. Neither spinner listener uses this result.
        return RoomApiManager.enableBeautifying(param);
    }

    /**
     * 设置滤镜
     *
     * @param param 滤镜参数
     */
    public boolean setFilter(int param) {
        return RoomApiManager.setFilter(param);
    }

    // 将选项位置映射为美颜参数
    public static int getZegoBeauty(int position) {
        // Positions 1 to 3 map to themselves and position 4 maps to 5. Position 0 or any other
        // value falls through to 0. For example, picking the fifth entry (position 4) sends 5.
        switch (position) {
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 3;
            case 4:
                return 5;
        }
        return 0;
    }

}
