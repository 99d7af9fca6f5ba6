// Replacement for the XUI library's PreviewBuilder: only its indicator kind, which callers put into PreviewActivity's intent.
package com.xuexiang.xui.widget.imageview.preview;

public final class PreviewBuilder {
    private PreviewBuilder() {
    }

    public enum IndicatorType {
        Dot
    }
}
