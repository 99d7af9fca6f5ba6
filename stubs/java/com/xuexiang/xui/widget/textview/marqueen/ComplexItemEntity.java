// Replacement for the XUI library's ComplexItemEntity: one notice of the CarouselView tickers (two titles, a time).
package com.xuexiang.xui.widget.textview.marqueen;

public class ComplexItemEntity {
    private String titleFirst;
    private final String titleSecond;
    private final String timeFirst;

    /**
     * The fourth value (a second time) is shown by neither ticker.
     */
    public ComplexItemEntity(String titleFirst, String titleSecond, String timeFirst, String timeSecond) {
        this.titleFirst = titleFirst;
        this.titleSecond = titleSecond;
        this.timeFirst = timeFirst;
    }

    public String getTitleFirst() {
        return titleFirst;
    }

    public void setTitleFirst(String titleFirst) {
        this.titleFirst = titleFirst;
    }

    public String getTitleSecond() {
        return titleSecond;
    }

    public String getTimeFirst() {
        return timeFirst;
    }
}
