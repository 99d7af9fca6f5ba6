// The app's own bus event (kept in the gallery's event package): the online-course filter (dates and search types).
package cn.finalteam.rxgalleryfinal.rxbus.event;

public class CourseSearchEvent {
    public final String startDate;
    public final String endDate;
    public final String searchTypeList;

    public CourseSearchEvent(String startDate, String endDate, String searchTypeList) {
        this.startDate = startDate;
        this.endDate = endDate;
        this.searchTypeList = searchTypeList;
    }
}
