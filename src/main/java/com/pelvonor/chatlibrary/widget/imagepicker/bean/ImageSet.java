package com.pelvonor.chatlibrary.widget.imagepicker.bean;

import java.io.Serializable;

/**
 * Data holder filled from server JSON; fields follow the JSON keys its callers read and write.
 */
public class ImageSet implements Serializable {
}
