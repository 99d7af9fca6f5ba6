// Replacement for the XUI library's banner ImageLoader type: the app only declares a field of it, so it has no members.
package com.xuexiang.xui.widget.banner.widget.banner.base;

public interface ImageLoader {
}
