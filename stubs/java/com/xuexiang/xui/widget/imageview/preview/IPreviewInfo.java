// Replacement for the XUI library's preview item type: what PreviewActivity needs from each item it shows.
package com.xuexiang.xui.widget.imageview.preview;

public interface IPreviewInfo {
    String getUrl();
}
