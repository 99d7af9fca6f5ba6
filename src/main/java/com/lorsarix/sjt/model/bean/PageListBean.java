/*
 * Describes one page entry: a name, the Class tied to it, a status, and optionally a code type id
 * and a selected type.
 */
package com.lorsarix.sjt.model.bean;

public class PageListBean extends BaseBean {
    public String pageName;
    public Class clazz;
    public int status = 1; // DEFAULT
    public int codeTypeId;

    public SelectTypeBean selectTypeBean;

    /**
     * Package-private. It leaves status at its initializer value 1, codeTypeId at 0 and
     * selectTypeBean null.
     */
    PageListBean(String pageName, Class clazz){
        this.pageName=pageName;
        this.clazz=clazz;
    }

    public PageListBean(String pageName, Class clazz, int status) {
        this.pageName = pageName;
        this.clazz = clazz;
        this.status = status;
    }

    public PageListBean(String pageName, Class clazz, int status, int codeTypeId, SelectTypeBean selectTypeBean) {
        this.pageName = pageName;
        this.clazz = clazz;
        this.status = status;
        this.codeTypeId = codeTypeId;
        this.selectTypeBean = selectTypeBean;
    }
}
