// Replacement for RxGalleryFinal's ImageRadioResultEvent: the file picked in a single-choice gallery.
package cn.finalteam.rxgalleryfinal.rxbus.event;

import cn.finalteam.rxgalleryfinal.bean.MediaBean;

public class ImageRadioResultEvent {
    private final MediaBean result;

    public ImageRadioResultEvent(MediaBean result) {
        this.result = result;
    }

    public MediaBean getResult() {
        return result;
    }
}
