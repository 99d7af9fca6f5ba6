package com.lorsarix.sjt.api;

import com.lorsarix.sjt.base.http.response.ListResult;
import com.lorsarix.sjt.base.http.response.Result;
import com.lorsarix.sjt.model.bean.CourseListBean;
import com.lorsarix.sjt.model.bean.GuessCourseListBean;
import com.lorsarix.sjt.model.bean.ViewCourseBean;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * =======================================================================================
 * <p/>
 *
 * @desc 线上课程Api
 * =======================================================================================
 */
public interface CourseApi {
    /**
     * 课程列表
     */
    @GET("/sjt/courses/appGetList")
    Observable<ListResult<CourseListBean>> getOnlineCourseList(@Query("page") int page, @Query("pageSize") int pageSize,
                                                               @Query("title") String title, @Query("courseType") String courseType,
                                                               @Query("startDate") String startDate, @Query("endDate") String endDate);

    /**
     * 课程详情
     */
    @GET("/sjt/courses/appGetById")
    Observable<Result<CourseListBean>> getOnlineCourseDetailById(@Query("id") String id);

    /**
     * 课程观看
     */
    @GET("/sjt/coursesAttach/appGetById")
    Observable<Result<ViewCourseBean>> viewCourse(@Query("id") String id);

    /**
     * 课程收藏
     */
    @FormUrlEncoded
    @POST("/sjt/coursesAttach/collect")
    Observable<Result> collectCourse(@Field("id") String id);

    /**
     * 取消收藏课程
     */
    @FormUrlEncoded
    @POST("/sjt/coursesAttach/unCollect")
    Observable<Result> unCollectCourse(@Field("id") String id);

    /**
     * 课程评论
     */
    @FormUrlEncoded
    @POST("/sjt/coursesAttach/recomment")
    Observable<Result> commentOnlineCourse(@Field(value = "jsonStr") String jsonStr);


    /**
     * 中国学生|视频课程|活动视频课程... 获取同类课程列表 同一个链接，通过传参的不同
     */
    @GET("/sjt/coursesAttach/appGetList")
    Observable<ListResult<GuessCourseListBean>> getOnlineCourseClassById(@Query("coursesId") String coursesId, @Query("page") int page);


    /**
     * 课程相关视频推荐
     */
    @GET("/sjt/coursesAttach/appGetGuessList")
    Observable<ListResult<GuessCourseListBean>> getGuessYouLikeClassList();

}
