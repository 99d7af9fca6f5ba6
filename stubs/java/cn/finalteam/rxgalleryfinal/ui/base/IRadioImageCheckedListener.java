// Replacement for RxGalleryFinal's IRadioImageCheckedListener: the result of cropping a picked image.
package cn.finalteam.rxgalleryfinal.ui.base;

public interface IRadioImageCheckedListener {
    void cropAfter(Object t);

    boolean isActivityFinish();
}
