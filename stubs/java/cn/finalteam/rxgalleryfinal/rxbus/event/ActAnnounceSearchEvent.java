// The app's own bus event (kept in the gallery's event package): the activity filter chosen for one activity type.
package cn.finalteam.rxgalleryfinal.rxbus.event;

public class ActAnnounceSearchEvent {
    public final String activityType;
    public final String appointTypeList;
    public final String objectTypeList;
    public final String dateBeginStr;
    public final String dateEndStr;
    public final String processStatus;
    public final String content;

    public ActAnnounceSearchEvent(String activityType, String appointTypeList, String objectTypeList,
                                  String dateBeginStr, String dateEndStr, String processStatus, String content) {
        this.activityType = activityType;
        this.appointTypeList = appointTypeList;
        this.objectTypeList = objectTypeList;
        this.dateBeginStr = dateBeginStr;
        this.dateEndStr = dateEndStr;
        this.processStatus = processStatus;
        this.content = content;
    }
}
