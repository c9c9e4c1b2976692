package com.pelvonor.chat.modules.me.widget;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.appcompat.app.AppCompatDialog;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.JsonObjectRequest;
import com.pelvonor.chat.databinding.DialogSeatDriveBinding;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.model.RoomDriveCar;
import com.pelvonor.chat.utils.ApiUtils;
import com.pelvonor.chat.utils.OtherUtils;
import com.pelvonor.chat.utils.ToastUtils;

/**
 * The buy (or renew) dialog of one car of the store's car list (SeatDriveAdapter): shows the car,
 * its price in coins and its days; confirm asks limo/create for the car's id, and the dialog closes
 * once the server accepts it.
 */
public class SeatDriveDialog extends AppCompatDialog {

    private final DialogSeatDriveBinding binding;
    private final RoomDriveCar car;

    public SeatDriveDialog(Context context, RoomDriveCar car) {
        super(context);
        this.car = car;
        binding = DialogSeatDriveBinding.inflate(LayoutInflater.from(context));
        setContentView(binding.getRoot());
        binding.dialogSeatDriveImage.setImageURI(OtherUtils.getFileUrl(car.getImage()));
        binding.dialogSeatDriveName.setText(car.getName());
        binding.dialogSeatDriveCoins.setText(car.getCoins());
        binding.dialogSeatDriveDays.setText(car.getDays());
        binding.dialogSeatDriveClose.setOnClickListener(v -> dismiss());
        binding.dialogSeatDriveConfirm.setOnClickListener(v -> buy());
    }

    private void buy() {
        binding.dialogSeatDriveConfirm.setEnabled(false);
        JsonObjectRequest request = new JsonObjectRequest(ApiUtils.getApiLimoCreate("&id=" + car.getId()), null, response -> {
            binding.dialogSeatDriveConfirm.setEnabled(true);
            if (!MySingleton.showErrorCode(getContext(), response)) {
                ToastUtils.getInstance().showToast("购买成功");
                dismiss();
            }
        }, error -> {
            binding.dialogSeatDriveConfirm.setEnabled(true);
            MySingleton.showVolleyError(getContext(), error);
        });
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 0, 1.0f));
        MySingleton.getInstance().addToRequestQueue(request);
    }
}
