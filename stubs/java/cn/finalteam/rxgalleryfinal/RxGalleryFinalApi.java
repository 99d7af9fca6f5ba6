// Replacement for RxGalleryFinal's RxGalleryFinalApi: a single-choice picker over the files in the device's pictures (or movies) folder; the choice goes to the caller's subscriber through RxBus, or, with "裁剪", the same file to the crop listener.
package cn.finalteam.rxgalleryfinal;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import cn.finalteam.rxgalleryfinal.bean.MediaBean;
import cn.finalteam.rxgalleryfinal.rxbus.RxBus;
import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageRadioResultEvent;
import cn.finalteam.rxgalleryfinal.ui.base.IMultiImageCheckedListener;
import cn.finalteam.rxgalleryfinal.ui.base.IRadioImageCheckedListener;
import io.reactivex.disposables.Disposable;

public final class RxGalleryFinalApi {
    private static final int TYPE_VIDEO = 702;
    private static final List<String> IMAGE_TYPES = Arrays.asList("jpg", "jpeg", "png", "gif", "bmp", "webp");
    private static final List<String> VIDEO_TYPES = Arrays.asList("mp4", "3gp", "mkv", "webm", "mov", "avi");

    private static RxGalleryFinalApi sInstance;

    private Activity mActivity;
    private int mType;
    private IRadioImageCheckedListener mCropListener;
    private RxBusResultDisposable<ImageRadioResultEvent> mRadioSubscriber;

    private RxGalleryFinalApi() {
    }

    /**
     * Starts a new pick from the activity; listeners of an earlier pick are dropped.
     */
    public static RxGalleryFinalApi getInstance(Activity activity) {
        if (sInstance == null) {
            sInstance = new RxGalleryFinalApi();
        }
        sInstance.mActivity = activity;
        sInstance.mType = 0;
        sInstance.mCropListener = null;
        sInstance.mRadioSubscriber = null;
        return sInstance;
    }

    /**
     * This picker chooses one file only, so the multiple-choice listener is never called.
     */
    public static RxGalleryFinalApi onMultiImageResult(IMultiImageCheckedListener listener) {
        return sInstance;
    }

    public RxGalleryFinalApi onCropImageResult(IRadioImageCheckedListener listener) {
        mCropListener = listener;
        return this;
    }

    public RxGalleryFinalApi openGalleryRadioImgDefault(RxBusResultDisposable<ImageRadioResultEvent> subscriber) {
        mRadioSubscriber = subscriber;
        open();
        return this;
    }

    /**
     * @param type 702 for videos, else images
     * @param mode the choice mode; only single choice is offered
     */
    public RxGalleryFinalApi setType(int type, int mode) {
        mType = type;
        return this;
    }

    public RxGalleryFinalApi setVDRadioResultEvent(RxBusResultDisposable<ImageRadioResultEvent> subscriber) {
        mRadioSubscriber = subscriber;
        return this;
    }

    /**
     * Shows an AlertDialog listing the files of the public Pictures or Movies folder, unlike the
     * library, which opens its own gallery screen over the device's media.
     */
    public void open() {
        boolean video = mType == TYPE_VIDEO;
        File dir = Environment.getExternalStoragePublicDirectory(video ? Environment.DIRECTORY_MOVIES : Environment.DIRECTORY_PICTURES);
        final List<File> files = listFiles(dir, video ? VIDEO_TYPES : IMAGE_TYPES);
        final RxBusResultDisposable<ImageRadioResultEvent> subscriber = mRadioSubscriber;
        final IRadioImageCheckedListener cropListener = video ? null : mCropListener;
        final Disposable subscription = subscriber == null ? null
                : RxBus.getDefault().toObservable(ImageRadioResultEvent.class).subscribeWith(subscriber);

        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity).setTitle(video ? "选择视频" : "选择图片");
        if (files.isEmpty()) {
            builder.setMessage(video ? "没有找到视频" : "没有找到图片").setPositiveButton("确定", null);
        } else {
            String[] names = new String[files.size()];
            for (int i = 0; i < names.length; i++) {
                names[i] = files.get(i).getName();
            }
            builder.setSingleChoiceItems(names, 0, null)
                    .setNegativeButton("取消", null)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            File file = files.get(((AlertDialog) dialog).getListView().getCheckedItemPosition());
                            RxBus.getDefault().post(new ImageRadioResultEvent(new MediaBean(file.getAbsolutePath())));
                        }
                    });
            if (cropListener != null) {
                builder.setNeutralButton("裁剪", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        cropListener.cropAfter(files.get(((AlertDialog) dialog).getListView().getCheckedItemPosition()));
                    }
                });
            }
        }
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (subscription != null) {
                    subscription.dispose();
                }
            }
        }).show();
    }

    private static List<File> listFiles(File dir, List<String> types) {
        List<File> result = new ArrayList<>();
        File[] files = dir == null ? null : dir.listFiles();
        if (files != null) {
            Arrays.sort(files);
            for (File file : files) {
                String name = file.getName();
                String extension = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
                if (file.isFile() && types.contains(extension)) {
                    result.add(file);
                }
            }
        }
        return result;
    }
}
