package com.lorsarix.sjt.model.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Public fields with no accessors, so bean must be checked for null before its getters are called.
 */
public class WholeSearchBean {
    public BeanBean bean;
    public CaptionBean caption;

    public static class BeanBean implements Serializable {
        private List<SearchListData> activityList;
        private List<SearchListData> dynamicList;
        private List<SearchListData> venueList;
        private List<SearchListData> elegantList;
        private List<SearchListData> classroomList;
        private List<SearchListData> culturalMapList;
        private List<SearchListData> vrList;
        private List<SearchListData> booksList;

        /**
         * Example: with activityList null, getActivityList().size() is 0, but after
         * getActivityList().add(x) the next call still returns an empty list; setActivityList must
         * be used to keep a list.
         */
        public List<SearchListData> getActivityList() {
            if(activityList == null){
                return new ArrayList<>();
            }
            return activityList;
        }

        /**
         * Stores the caller's list reference as given, so the caller's later changes to that list
         * show through; passing null brings back the empty-list default.
         */
        public void setActivityList(List<SearchListData> activityList) {
            this.activityList = activityList;
        }

        public List<SearchListData> getDynamicList() {
            if(dynamicList == null){
                return new ArrayList<>();
            }
            return dynamicList;
        }

        public void setDynamicList(List<SearchListData> dynamicList) {
            this.dynamicList = dynamicList;
        }

        public List<SearchListData> getVenueList() {
            if(venueList == null){
                return new ArrayList<>();
            }
            return venueList;
        }

        public void setVenueList(List<SearchListData> venueList) {
            this.venueList = venueList;
        }

        public List<SearchListData> getElegantList() {
            if(elegantList == null){
                return new ArrayList<>();
            }
            return elegantList;
        }

        public void setElegantList(List<SearchListData> elegantList) {
            this.elegantList = elegantList;
        }

        public List<SearchListData> getClassroomList() {
            if(classroomList == null){
                return new ArrayList<>();
            }
            return classroomList;
        }

        public void setClassroomList(List<SearchListData> classroomList) {
            this.classroomList = classroomList;
        }

        public List<SearchListData> getCulturalMapList() {
            if(culturalMapList == null){
                return new ArrayList<>();
            }
            return culturalMapList;
        }

        public void setCulturalMapList(List<SearchListData> culturalMapList) {
            this.culturalMapList = culturalMapList;
        }

        public List<SearchListData> getVrList() {
            if(vrList == null){
                return new ArrayList<>();
            }
            return vrList;
        }

        public void setVrList(List<SearchListData> vrList) {
            this.vrList = vrList;
        }

        public List<SearchListData> getBooksList() {
            if(booksList == null){
                return new ArrayList<>();
            }
            return booksList;
        }

        public void setBooksList(List<SearchListData> booksList) {
            this.booksList = booksList;
        }

        /**
         * Follows the same null-to-empty rule as the other getters; the assembleList field it
         * reads is declared at the end of the class.
         */
        public List<SearchListData> getAssembleList() {
            if(assembleList == null){
                return new ArrayList<>();
            }
            return assembleList;
        }

        public void setAssembleList(List<SearchListData> assembleList) {
            this.assembleList = assembleList;
        }

        /**
         * Declared after its accessors; field order has no effect on behavior here.
         */
        private List<SearchListData> assembleList;
    }

    public static class CaptionBean implements Serializable {
    }
}
