/*
 * Describes one row made of optional left and right text and icons, a next indicator and a bottom
 * divider. Each part is shown or hidden by its own flag.
 */
package com.lorsarix.sjt.model.bean;

public class MineItemBean extends BaseBean {

    public String leftText;
    public String rightText;
    public int leftIcon;
    public int rightIcon;
    public boolean isShowLeftText;
    public boolean isShowRightText;
    public boolean isShowLeftIcon;
    public boolean isShowRightIcon;
    public boolean isShowNext;
    public boolean isShowBottomDivider;

    /**
     * Shortcut for a left-only row. It delegates with rightText "", rightIcon -1, the left text
     * and icon shown, and the right text and icon hidden. For example, ("Settings", 5, true,
     * false) shows the label, icon 5 and the next indicator, with no divider.
     */
    public MineItemBean(String leftText, int leftIcon, boolean isShowNext, boolean isShowBottomDivider) {
        this(leftText, "", leftIcon, -1
                , true, false, true, false, isShowNext, isShowBottomDivider
        );
    }

    /**
     * Copies each argument straight into its field without checking it, so a flag may be true
     * while its content is empty.
     */
    public MineItemBean(String leftText, String rightText, int leftIcon, int rightIcon, boolean isShowLeftText, boolean isShowRightText, boolean isShowLeftIcon, boolean isShowRightIcon, boolean isShowNext, boolean isShowBottomDivider) {
        this.leftText = leftText;
        this.rightText = rightText;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.isShowLeftText = isShowLeftText;
        this.isShowRightText = isShowRightText;
        this.isShowLeftIcon = isShowLeftIcon;
        this.isShowRightIcon = isShowRightIcon;
        this.isShowNext = isShowNext;
        this.isShowBottomDivider = isShowBottomDivider;
    }

}
