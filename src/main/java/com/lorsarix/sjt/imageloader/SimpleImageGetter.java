package com.lorsarix.sjt.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Html;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Html.fromHtml 中 <img> 的图片加载器
 * getDrawable returns an empty holder at once; Glide loads the picture, scales it to the width of
 * the TextView (never up) and sets the text again so the line heights follow the picture.
 */
public class SimpleImageGetter implements Html.ImageGetter {

    private final TextView textView;
    private final Context context;

    public SimpleImageGetter(TextView textView, Context context) {
        this.textView = textView;
        this.context = context;
    }

    @Override
    public Drawable getDrawable(String source) {
        final HolderDrawable holder = new HolderDrawable();
        Glide.with(context).asBitmap().load(source).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                int width = resource.getWidth();
                int height = resource.getHeight();
                int maxWidth = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
                if (maxWidth > 0 && width > maxWidth) {
                    height = height * maxWidth / width;
                    width = maxWidth;
                }
                holder.drawable = new BitmapDrawable(context.getResources(), resource);
                holder.drawable.setBounds(0, 0, width, height);
                holder.setBounds(0, 0, width, height);
                textView.setText(textView.getText());
            }
        });
        return holder;
    }

    /**
     * Draws nothing until the picture has arrived.
     */
    private static class HolderDrawable extends BitmapDrawable {
        Drawable drawable;

        @Override
        public void draw(Canvas canvas) {
            if (drawable != null) {
                drawable.draw(canvas);
            }
        }
    }
}
