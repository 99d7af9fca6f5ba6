// Replacement for RxGalleryFinal's IMultiImageCheckedListener: checks in a multiple-choice gallery.
package cn.finalteam.rxgalleryfinal.ui.base;

public interface IMultiImageCheckedListener {
    void selectedImg(Object t, boolean isChecked);

    void selectedImgMax(Object t, boolean isChecked, int maxSize);
}
