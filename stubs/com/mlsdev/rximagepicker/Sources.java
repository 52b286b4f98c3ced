// Stand-in for com.mlsdev.rximagepicker.Sources (RxImagePicker): the library is not served here.
// Where RxImagePicker asks for the image.
package com.mlsdev.rximagepicker;

public enum Sources {
    CAMERA, GALLERY
}
