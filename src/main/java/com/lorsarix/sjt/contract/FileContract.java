/*
 * Declares the upload contract. Three uploadFile overloads accept a multipart part, a File or a
 * path, and each emits Result<FileUploadBean>, which is the type View.dealWithUploadResult takes.
 * The view also has one callback for the start, keyed by path, and one for failure, which receives
 * the Throwable.
 */
package com.lorsarix.sjt.contract;

import com.lorsarix.sjt.base.http.response.Result;
import com.lorsarix.sjt.base.mvp.IBaseModel;
import com.lorsarix.sjt.base.mvp.IBaseView;
import com.lorsarix.sjt.model.bean.FileUploadBean;

import io.reactivex.Observable;

import java.io.File;

import okhttp3.MultipartBody;

public interface FileContract {
    interface View extends IBaseView {
        void dealWithUploadResult(Result<FileUploadBean> result);

        void dealWithUploadStart(String path);

        void dealWithUploadFailed(Throwable e);
    }

    interface Model extends IBaseModel {
        Observable<Result<FileUploadBean>> uploadFile(MultipartBody.Part imagePart);

        Observable<Result<FileUploadBean>> uploadFile(File file);

        Observable<Result<FileUploadBean>> uploadFile(String filePath);
    }
}
