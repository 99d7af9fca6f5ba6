/*
 * Data holder for one timed entry (timeBegin, timeEnd, appointDay, appointStatus and related
 * fields), built either empty or from all seventeen fields. getBeginHour and getEndHour derive an
 * hour from the text before the colon in timeBegin and timeEnd. When parsing fails they log the
 * exception and fall back to 0.
 */
package com.lorsarix.sjt.model.bean;

import com.lorsarix.xutil.common.StringUtils;
import com.lorsarix.xutil.common.logger.Logger;

public class AppointItem extends BaseBean{
    public boolean isTitle = false;
    public String titleString = null;
    public String roomId;
    public String timeBegin;
    public String timeEnd;
    public int appointStatus;
    public String appointDay;
    public int week;
    /**
     * startHour is a stored field on its own; getBeginHour neither reads nor sets it.
     */
    public int startHour;
    public String appointDayStr;
    public String appointStatusCaption;
    public String saasId;
    public String id;
    public String createdBy;
    public String createdDate;
    public String updatedBy;
    public String updatedDate;

    public AppointItem() {
    }

    /**
     * Assigns each argument to the field of the same name. Many neighbouring parameters are
     * Strings, so swapping two of them at a call site still compiles and silently stores values in
     * the wrong fields.
     */
    public AppointItem(boolean isTitle, String titleString, String roomId, String timeBegin, String timeEnd,
                       int appointStatus, String appointDay, int week, int startHour,
                       String appointDayStr, String appointStatusCaption, String saasId, String id,
                      String createdBy, String createdDate, String updatedBy, String updatedDate) {
        this.isTitle = isTitle;
        this.titleString = titleString;
        this.roomId = roomId;
        this.timeBegin = timeBegin;
        this.timeEnd = timeEnd;
        this.appointStatus = appointStatus;
        this.appointDay = appointDay;
        this.week = week;
        this.startHour = startHour;
        this.appointDayStr = appointDayStr;
        this.appointStatusCaption = appointStatusCaption;
        this.saasId = saasId;
        this.id = id;
        this.createdBy = createdBy;
        this.createdDate = createdDate;
        this.updatedBy = updatedBy;
        this.updatedDate = updatedDate;
    }

    @Override
    public String toString() {
        // Lists every field except week, startHour and appointDayStr.
        return "AppointItem{" +
                "isTitle=" + isTitle +
                ", titleString='" + titleString + '\'' +
                ", roomId='" + roomId + '\'' +
                ", timeBegin='" + timeBegin + '\'' +
                ", timeEnd='" + timeEnd + '\'' +
                ", appointStatus=" + appointStatus +
                ", appointDay='" + appointDay + '\'' +
                ", appointStatusCaption='" + appointStatusCaption + '\'' +
                ", saasId='" + saasId + '\'' +
                ", id='" + id + '\'' +
                ", createdBy='" + createdBy + '\'' +
                ", createdDate='" + createdDate + '\'' +
                ", updatedBy='" + updatedBy + '\'' +
                ", updatedDate='" + updatedDate + '\'' +
                '}';
    }

    /**
     * Takes the text before the first colon of timeBegin and parses it. "09:30" splits to "09" and
     * yields 9, and "9" with no colon also yields 9. ":30" or " 09:30" throw
     * NumberFormatException, which is caught and logged, so the method returns 0. An empty
     * timeBegin also returns 0, so 0 does not distinguish midnight from bad input.
     */
    public int getBeginHour(){
        int hour  = 0;
        if(!StringUtils.isEmpty(this.timeBegin)){
            try {
                hour = Integer.valueOf(timeBegin.split(":")[0]);
            }catch (Exception e){
                Logger.eTag("Randy", e);
            }
        }
        return hour;
    }

    /**
     * Same parsing as getBeginHour applied to timeEnd; for example, "18:00" yields 18 and an
     * unparsable value yields 0.
     */
    public int getEndHour(){
        int hour = 0;
        if(!StringUtils.isEmpty(this.timeEnd)){
            try {
                hour = Integer.valueOf(timeEnd.split(":")[0]);
            }catch (Exception e){
                Logger.eTag("Randy", e);
            }
        }
        return hour;
    }
}
