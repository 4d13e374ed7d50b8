/*
 * Turns single taps on an ImageView into positions relative to the image shown. A GestureDetector
 * fed by the view's touch listener reports each tap. tap maps the drawable's intrinsic bounds
 * through the image matrix and padding to find where the picture sits in the view, then reports
 * either the tap's fractions of that rectangle or a tap outside it. Creating the attacher replaces
 * any touch listener the view already had.
 */
package cn.com.pelrara.util.view.photoview;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * 图片点击：点在图片上时给出点击位置占图片宽高的比例，点在图片外时另行通知
 */
public class PhotoViewAttacher {

    public interface OnPhotoTapListener {
        /**
         * @param x 点击位置距图片左边的距离占图片宽度的比例
         * @param y 点击位置距图片上边的距离占图片高度的比例
         */
        void onPhotoTap(View view, float x, float y);

        void onOutsidePhotoTap();
    }

    private final ImageView imageView;
    private OnPhotoTapListener listener;

    public PhotoViewAttacher(ImageView imageView) {
        this.imageView = imageView;
        final GestureDetector detector = new GestureDetector(imageView.getContext(),
                new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onDown(MotionEvent e) {
                        // Claiming DOWN is needed, because if onTouch returned false the view
                        // would get no further events of the gesture and no tap would be reported.
                        return true;
                    }

                    @Override
                    public boolean onSingleTapUp(MotionEvent e) {
                        tap(e.getX(), e.getY());
                        return true;
                    }
                });
        imageView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return detector.onTouchEvent(event);
            }
        });
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        this.listener = listener;
    }

    private void tap(float x, float y) {
        // With no listener, taps are dropped, although the touches are still consumed.
        if (listener == null) {
            return;
        }
        Drawable d = imageView.getDrawable();
        RectF rect = null;
        // Without a drawable of known size, rect stays null and every tap counts as outside.
        if (d != null && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
            rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            Matrix matrix = imageView.getImageMatrix();
            matrix.mapRect(rect);
            // The image matrix maps into the content area, so the padding is added before
            // comparing with touch coordinates measured from the view's edge.
            rect.offset(imageView.getPaddingLeft(), imageView.getPaddingTop());
        }
        if (rect != null && rect.contains(x, y)) {
            // For an image spanning 100 to 300 horizontally, a tap at x = 150 gives (150 - 100) /
            // 200 = 0.25.
            listener.onPhotoTap(imageView, (x - rect.left) / rect.width(), (y - rect.top) / rect.height());
        } else {
            listener.onOutsidePhotoTap();
        }
    }
}
