/*
 * Declares the callbacks a photo grid needs from the form that hosts it.
 */
package com.pelvonor.chat.modules.workorder;

import com.renredex.imagepicker.AndroidImagePicker;

public interface IWorkOrderQA {
    void updateImages();

    boolean getIsSending();

    AndroidImagePicker.OnImagePickCompleteListener getListener();
}
