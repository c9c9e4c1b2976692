/*
 * Bottom pop-up menu with shortcuts to start a live room or voice room, post a dynamic, or open
 * the current user's private photo or video list. onCreateView inflates the layout once and caches
 * it. On that first pass it also makes the dialog window transparent, bottom-aligned, full-width
 * and animated, then binds every button to onClick. Each click first dismisses the dialog and then
 * carries out the chosen action; the close button only dismisses.
 */
package com.pelvonor.chat.modules.main.plus;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.R;
import com.pelvonor.chat.modules.dynamic.DynamicAddActivity;
import com.pelvonor.chat.modules.main.MainActivity;
import com.pelvonor.chat.modules.me.PhotoListActivity;
import com.pelvonor.chat.modules.me.VideoListActivity;
import com.pelvonor.chat.modules.room.manager.RoomController;

public class PlusDialogFragment extends DialogFragment implements View.OnClickListener {
    /**
     * Cached for the fragment's lifetime, so the inflation, window setup and listener binding run
     * only on the first onCreateView.
     */
    private View rootView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            // getDialog() is assumed non-null here, which holds only when the fragment is shown as
            // a dialog rather than embedded.
            Window window = getDialog().getWindow();

            // The window's content view is passed only so the root layout params resolve;
            // attachToRoot is false because the fragment attaches the view itself.
            rootView = inflater.inflate(R.layout.main_dialog_fragment_plus, (ViewGroup) window.findViewById(android.R.id.content), false);

            // A transparent window background lets the layout's own background show, and bottom
            // gravity with MATCH_PARENT width makes the menu span the screen's lower edge.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            window.setWindowAnimations(R.style.AnimationFloatingActionButton);
            initView();
        }
        // A cached view may still be attached to the parent from an earlier creation; returning it
        // while attached would make the fragment manager throw IllegalStateException when it adds
        // the view again.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    private void initView() {
        rootView.findViewById(R.id.btn_live).setOnClickListener(this);
        rootView.findViewById(R.id.btn_voice_room).setOnClickListener(this);
        rootView.findViewById(R.id.btn_dynamic).setOnClickListener(this);
        rootView.findViewById(R.id.btn_private_photo).setOnClickListener(this);
        rootView.findViewById(R.id.btn_private_video).setOnClickListener(this);
        rootView.findViewById(R.id.btn_close).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dismissal happens first for every button, so btn_close needs no case of its own and
        // falls through to default.
        dismiss();
        switch (v.getId()) {
            case R.id.btn_live: {
                FragmentActivity activity = getActivity();
                // Only a MainActivity host can start a room. The permission callback ignores its
                // argument, so the room starts here only when checkPushPermissions returns true on
                // this call.
                if (activity instanceof MainActivity
                        && RoomController.checkPushPermissions((MainActivity) activity, granted -> null)) {
                    RoomController.getInstance().startLiveRoom(activity);
                }
            }
            break;
            case R.id.btn_voice_room: {
                FragmentActivity activity = getActivity();
                if (activity instanceof MainActivity
                        && RoomController.checkPushPermissions((MainActivity) activity, granted -> null)) {
                    RoomController.getInstance().startVoiceRoom(activity);
                }
            }
            break;
            case R.id.btn_dynamic: {
                startActivity(new Intent(getContext(), DynamicAddActivity.class));
            }
            break;
            case R.id.btn_private_photo: {
                Intent intent = new Intent(getContext(), PhotoListActivity.class);
                // Opens the list for the user id stored in PreferenceManager, under the same "uid"
                // key that the video case uses.
                intent.putExtra("uid", PreferenceManager.getInstance().getUserId());
                startActivity(intent);
            }
            break;
            case R.id.btn_private_video: {
                Intent intent = new Intent(getContext(), VideoListActivity.class);
                intent.putExtra("uid", PreferenceManager.getInstance().getUserId());
                startActivity(intent);
            }
            break;
            default:
                break;
        }
    }
}
