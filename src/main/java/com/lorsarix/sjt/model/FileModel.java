/*
 * Uploads a file as multipart form data. The String and File overloads build a part and fall
 * through to the part overload, which sends it through CommonApi on the io scheduler and delivers
 * results on the main thread.
 */
package com.lorsarix.sjt.model;

import com.lorsarix.sjt.api.CommonApi;
import com.lorsarix.sjt.base.http.RxTransformer;
import com.lorsarix.sjt.base.http.response.Result;
import com.lorsarix.sjt.base.mvp.BaseModel;
import com.lorsarix.sjt.contract.FileContract;
import com.lorsarix.sjt.model.bean.FileUploadBean;

import java.io.File;
import java.net.URLConnection;

import io.reactivex.Observable;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * <p>类描述：文件上传 model层</p>
 */

public class FileModel extends BaseModel implements FileContract.Model {

    @Override
    public Observable<Result<FileUploadBean>> uploadFile(MultipartBody.Part imagePart) {
        CommonApi api = mRetrofitClient.getRetrofit().create(CommonApi.class);
        return api.uploadFile(imagePart)
                .compose(RxTransformer.<Result<FileUploadBean>>getNetworkObservaleTransformer());
    }

    @Override
    public Observable<Result<FileUploadBean>> uploadFile(File file) {
        // guessContentTypeFromName maps the file extension to a MIME type, so photo.jpg gives
        // image/jpeg. It returns null for an unknown extension, which falls back to
        // application/octet-stream.
        String type = URLConnection.guessContentTypeFromName(file.getName());
        RequestBody body = RequestBody.create(MediaType.parse(type != null ? type : "application/octet-stream"), file);
        return uploadFile(MultipartBody.Part.createFormData("file", file.getName(), body));
    }

    @Override
    public Observable<Result<FileUploadBean>> uploadFile(String filePath) {
        return uploadFile(new File(filePath));
    }
}
