/*
 * Connects the message screen to MsgContract.Model. Each public method asks the model for an
 * observable, subscribes a BaseSubscriber bound to the current view, and registers that subscriber
 * through addSubscribe. The all, read and unread list fetches pass a page index and page size
 * straight through, while the mark-read and count calls take no paging. The all-list and
 * mark-all-read requests hand results to their own view callbacks, and they forward failures to
 * the view's onError after BaseSubscriber's handling. Every method returns at once when no model
 * is set, so nothing is requested.
 */
package com.lorsarix.sjt.ui.mine.presenter;

import com.lorsarix.sjt.base.http.response.ListResult;
import com.lorsarix.sjt.base.http.response.Result;
import com.lorsarix.sjt.base.http.response.UnReadMsgCountData;
import com.lorsarix.sjt.base.mvp.BasePresenter;
import com.lorsarix.sjt.base.mvp.BaseSubscriber;
import com.lorsarix.sjt.contract.MsgContract;
import com.lorsarix.sjt.model.MsgModel;
import com.lorsarix.sjt.model.bean.MsgBean;

public class MsgListPresenter extends BasePresenter<MsgContract.MsgView, MsgContract.Model>{
    /**
     * Assigns a default MsgModel after super(view), so this constructor always ends with that
     * model in place of anything the base may have set.
     */
    public MsgListPresenter(MsgContract.MsgView view) {
        super(view);
        mModel = new MsgModel();
    }

    /**
     * Leaves the model to the caller; passing null turns every request method into a no-op through
     * their null checks.
     */
    public MsgListPresenter(MsgContract.MsgView view, MsgContract.Model model) {
        super(view, model);
    }

    /**
     * pageIndex and pageSize go to the model unchanged and are not range-checked here, so a page
     * of 0 or a size of 0 reaches the model as given.
     */
    public void getMyAllMsgList(int pageIndex, int pageSize){
        if(mModel == null){
            return;
        }

        // subscribeWith returns the same subscriber it was given, so addSubscribe receives the
        // BaseSubscriber built with the mView of this moment.
        addSubscribe(mModel.getMyAllMsgList(pageIndex, pageSize)
                .subscribeWith(new BaseSubscriber<ListResult<MsgBean>>(mView){

                    @Override
                    public void onNext(ListResult<MsgBean> msgBeanListResult) {
                        // mView is read again when the response arrives, so a view cleared in the
                        // meantime is skipped rather than called on null.
                        if(mView == null){
                            return;
                        }
                        mView.dealWithAllMsgList(msgBeanListResult);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // The base error handling runs first, then the view is told; the view's
                        // onError gets no throwable, so it cannot tell one failure cause from
                        // another.
                        super.onError(throwable);
                        if(mView != null){
                            mView.onError();
                        }


                    }
                }));
    }

    public void getUnReadMsgCount(){
        if(mModel == null){
            return;
        }

        // No onError override here, so failures of the count request are handled by BaseSubscriber
        // alone.
        addSubscribe(mModel.getUnReadMsgCount()
                .subscribeWith(new BaseSubscriber<Result<UnReadMsgCountData>>(mView) {
                    @Override
                    public void onNext(Result<UnReadMsgCountData> responseBody) {
                        if(mView == null){
                            return;
                        }
                    }
                }));
    }

    /**
     * Takes no ids; the raw Result goes to dealWithMarkAllMsgRead, and the view has to inspect it
     * for success.
     */
    public void markAllMsgRead(){
        if(mModel == null){
            return;
        }

        addSubscribe(mModel.markAllMsgRead()
                .subscribeWith(new BaseSubscriber<Result>(mView) {
                    @Override
                    public void onNext(Result result) {
                        if(mView == null){
                            return;
                        }
                        mView.dealWithMarkAllMsgRead(result);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Same order as in getMyAllMsgList: base handling first, then the view's
                        // argument-free onError.
                        super.onError(throwable);
                        if(mView != null){
                            mView.onError();
                        }
                    }
                }));
    }

    /**
     * Paging values are forwarded unchanged; failures are left to BaseSubscriber because there is
     * no onError override.
     */
    public void getReadMsgList(int pageIndex, int pageSize){
        if(mModel == null){
            return;
        }

        addSubscribe(mModel.getReadMsgList(pageIndex, pageSize)
                .subscribeWith(new BaseSubscriber<ListResult<MsgBean>>(mView){
                    @Override
                    public void onNext(ListResult<MsgBean> msgBeanListResult) {
                        if(mView == null){
                            return;
                        }

                    }
                }));
    }

    /**
     * Mirrors getReadMsgList but calls the unread-list request on the model.
     */
    public void getUnReadMsgList(int pageIndex, int pageSize){
        if(mModel == null){
            return;
        }

        addSubscribe(mModel.getUnReadMsgList(pageIndex, pageSize)
                .subscribeWith(new BaseSubscriber<ListResult<MsgBean>>(mView){
                    @Override
                    public void onNext(ListResult<MsgBean> msgBeanListResult) {
                        if(mView == null){
                            return;
                        }
                    }
                }));
    }

    /**
     * id is passed to the model as is, with no check for null or empty here.
     */
    public void markSingleMsgRead(String id){
        if(mModel == null){
            return;
        }

        addSubscribe(mModel.markSingleMsgRead(id)
                .subscribeWith(new BaseSubscriber<Result>(mView){
                    @Override
                    public void onNext(Result result) {
                        if(mView == null){
                            return;
                        }
                    }
                }));

    }
}
