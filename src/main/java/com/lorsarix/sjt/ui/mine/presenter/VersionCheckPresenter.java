/*
 * Asks VersionContract.Model whether a newer app version exists. The single request is subscribed
 * with a BaseSubscriber tied to the view and kept through addSubscribe. The raw okhttp
 * ResponseBody goes to the view, so parsing it is the view's job, and failures are left to
 * BaseSubscriber.
 */
package com.lorsarix.sjt.ui.mine.presenter;

import com.lorsarix.sjt.base.mvp.BasePresenter;
import com.lorsarix.sjt.base.mvp.BaseSubscriber;
import com.lorsarix.sjt.contract.VersionContract;
import com.lorsarix.sjt.model.VersionModel;

import okhttp3.ResponseBody;

public class VersionCheckPresenter extends BasePresenter<VersionContract.View, VersionContract.Model> {

    public VersionCheckPresenter(VersionContract.View view) {
        super(view);
        mModel = new VersionModel();
    }

    public VersionCheckPresenter(VersionContract.View view, VersionContract.Model model) {
        super(view, model);
    }

    /**
     * appType and versionNum are forwarded as given.
     */
    public void checkVersion(int appType, String versionNum){
        if(mModel == null){
            return;
        }

        addSubscribe(mModel.checkVersion(appType, versionNum)
                .subscribeWith(new BaseSubscriber<ResponseBody>(mView) {
                    @Override
                    public void onNext(ResponseBody responseBody) {
                        if(mView == null){
                            return;
                        }
                        // The body is handed over unread; an okhttp ResponseBody can be read only
                        // once, so the view is the only consumer of its content.
                        mView.dealWithVersionCheckResult(responseBody);
                    }
                }));
    }
}
