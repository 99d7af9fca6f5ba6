/*
 * Uploads one file, given either as a path or as a File, through the file model. It walks the view
 * through the upload: a progress message when the subscription starts, the server result on
 * success, and the error on failure. Both overloads attach the same callbacks and differ only in
 * which model method they call. A FileModel is created by the one-argument constructor, while the
 * two-argument one takes a model from the caller. Without a model, neither upload starts.
 */
package com.lorsarix.sjt.ui.common.presenter;

import com.lorsarix.sjt.base.http.response.Result;
import com.lorsarix.sjt.base.mvp.BasePresenter;
import com.lorsarix.sjt.base.mvp.BaseSubscriber;
import com.lorsarix.sjt.contract.FileContract;
import com.lorsarix.sjt.model.FileModel;
import com.lorsarix.sjt.model.bean.FileUploadBean;

import java.io.File;

public class FilePresenter extends BasePresenter<FileContract.View, FileContract.Model> {

    public FilePresenter(FileContract.View view) {
        super(view);
        mModel = new FileModel();
    }

    public FilePresenter(FileContract.View view, FileContract.Model model) {
        super(view, model);
    }

    public void uploadFile(String filePath) {
        if (mModel == null) {
            return;
        }
        addSubscribe(mModel.uploadFile(filePath)
                .subscribeWith(new BaseSubscriber<Result<FileUploadBean>>(mView) {
                    // onStart runs when the subscription begins, before any reply, so the view can
                    // show the uploading text during the whole request.
                    @Override
                    protected void onStart() {
                        super.onStart();
                        mView.dealWithUploadStart("正在上传...");
                    }

                    @Override
                    public void onNext(Result<FileUploadBean> fileUploadBeanResult) {
                        if (mView == null) {
                            return;
                        }
                        mView.dealWithUploadResult(fileUploadBeanResult);
                    }

                    // super.onError runs first, so BaseSubscriber's own error handling still
                    // happens before the view is told the upload failed.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (mView == null) {
                            return;
                        }
                        mView.dealWithUploadFailed(e);
                    }
                }));
    }

    /**
     * Same callbacks as the path overload; only the model call differs, taking the File itself.
     */
    public void uploadFile(File file) {
        if (mModel == null) {
            return;
        }
        addSubscribe(mModel.uploadFile(file)
            .subscribeWith(new BaseSubscriber<Result<FileUploadBean>>(mView){
                @Override
                protected void onStart() {
                    super.onStart();
                    mView.dealWithUploadStart("正在上传...");
                }

                @Override
                public void onNext(Result<FileUploadBean> fileUploadBeanResult) {
                    if (mView == null) {
                        return;
                    }
                    mView.dealWithUploadResult(fileUploadBeanResult);
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    if (mView == null) {
                        return;
                    }
                    mView.dealWithUploadFailed(e);
                }
            }));
    }
}
