/*
 * Contracts for the culture map. The Model lists cultural artefacts, intangible culture and
 * outside sites, each in a normal and a hot form, and also handles detail, collect, uncollect and
 * an intangible culture application. Views take the matching envelopes.
 */
package com.lorsarix.sjt.contract;

import com.lorsarix.sjt.base.http.response.ListResult;
import com.lorsarix.sjt.base.http.response.Result;
import com.lorsarix.sjt.base.mvp.IBaseModel;
import com.lorsarix.sjt.base.mvp.IBaseView;
import com.lorsarix.sjt.model.bean.CultureMapListBean;

import io.reactivex.Observable;

/**
 * @description
 *      文博地图契约类
 */

public interface CultureMapContract {
    interface Model extends IBaseModel{
        /**
         * Only this list call takes a keyword; the others page with taps and pages alone.
         */
        Observable<ListResult<CultureMapListBean>> getCulturalArtefactsList(int taps,int pages,String keywordString);

        Observable<ListResult<CultureMapListBean>> getHotCulturalArtefactsList(int taps,int pages);

        Observable<ListResult<CultureMapListBean>> getIntangibleCulturalList(int taps,int pages);

        Observable<ListResult<CultureMapListBean>> getHotIntangibleCulturalList(int taps,int pages);

        Observable<ListResult<CultureMapListBean>> getOutsideList(int taps,int pages);

        Observable<ListResult<CultureMapListBean>> getHotOutsideList(int taps,int pages);

        /**
         * The detail, collect and uncollect calls all take a fixId string.
         */
        Observable<Result<CultureMapListBean>> getDetailById(String fixId);

        Observable<Result> collectCultureMap(String fixId);

        Observable<Result> unCollectCultureMap(String fixId);

        /**
         * The application is sent as one body string, and its reply reaches FyUploadView.
         */
        Observable<Result> applyIntangibleCultural(String body);
    }

    interface FyUploadView extends IBaseView{
        void dealWithFyUpload(Result cuResult);
    }

    interface CultureMapListView extends IBaseView{
        void dealWithCultureMapListResult(ListResult<CultureMapListBean> cultureMapListBeanListResult);
        /**
         * onError lets the list screen handle a failed load.
         */
        void onError();
    }

    interface CultureMapDetailView extends IBaseView{
        void dealWithCultureMapDetailResult(Result<CultureMapListBean> cultureMapListBeanResult);
        void dealWithCultureMapCollect(Result cultureMapResult);
        void dealWithCultureMapUnCollect(Result cultureMapResult);
    }
}
