/*
 * Holds the data for one bottom tab: its title plus the icon and colour for the selected and
 * unselected states. All are set once in the constructor, with no setters, and only read through
 * getters.
 */
package com.lorsarix.sjt.widget.tablayout;

/**
 * 功能描述：底部Tab实体
 * The pics are drawable resource ids and the colours colour resource ids.
 */
public class TabEntity {
    private String title;
    private int selectPic;
    private int unSelectPic;
    private int selectColor;
    private int unSelectColor;

    public TabEntity(String title, int selectPic, int unSelectPic, int selectColor, int unSelectColor) {
        this.title = title;
        this.selectPic = selectPic;
        this.unSelectPic = unSelectPic;
        this.selectColor = selectColor;
        this.unSelectColor = unSelectColor;
    }

    /**
     * The stored String is exposed as a CharSequence; a null title stays null.
     */
    public CharSequence getTitle() {
        return title;
    }

    public int getSelectPic() {
        return selectPic;
    }

    public int getUnSelectPic() {
        return unSelectPic;
    }

    public int getSelectColor() {
        return selectColor;
    }

    public int getUnSelectColor() {
        return unSelectColor;
    }
}
