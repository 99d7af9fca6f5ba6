/*
 * Flat set of share parameters: title, links, text, image path, comment and an id.
 */
package com.lorsarix.sjt.model.bean;

public class ShareBean extends BaseBean {

    public String title;
    public String titleUrl;
    public String text;
    public String imagePath;
    public String url;
    public String comment;
    public String shareId;

}
