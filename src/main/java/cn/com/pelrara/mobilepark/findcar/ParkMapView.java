/*
 * Custom view that draws a park map bitmap scaled to its own width and marks points on it. setMap
 * and addPoint store state and invalidate, and onDraw redraws the whole picture from that state.
 */
package cn.com.pelrara.mobilepark.findcar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import cn.com.pelrara.mobilepark.findcar.bo.Point;

import java.util.ArrayList;
import java.util.List;

/**
 * 场内地图：地图图片按视图宽度缩放，点（图片像素坐标）画成圆形标记并写上名称；没有地图图片时只画灰底和提示
 */
public class ParkMapView extends View {

    private Bitmap map;
    /**
     * Parallel lists: the colour at an index belongs to the point at the same index.
     */
    private final List<Point> points = new ArrayList<Point>();
    private final List<Integer> colors = new ArrayList<Integer>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ParkMapView(Context context) {
        super(context);
    }

    public ParkMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMap(Bitmap map) {
        this.map = map;
        invalidate();
    }

    public void addPoint(Point point, int color) {
        points.add(point);
        colors.add(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Text size is 14 density-independent pixels, set on every draw because both branches
        // below use it.
        paint.setTextSize(14 * getResources().getDisplayMetrics().density);
        if (map == null) {
            canvas.drawColor(0xFFE6E6E6);
            paint.setColor(0xFF888888);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("暂无场内地图", getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        // The scale fits the image width to the view. For example, a 540-pixel map in a 1080-pixel
        // view gives 2, so point (100, 50) lands at (200, 100), and the 10-pixel radius and the
        // text grow too.
        float scale = getWidth() / (float) map.getWidth();
        canvas.save();
        canvas.scale(scale, scale);
        canvas.drawBitmap(map, 0, 0, null);
        paint.setTextAlign(Paint.Align.LEFT);
        for (int i = 0; i < points.size(); i++) {
            Point p = points.get(i);
            paint.setColor(colors.get(i));
            canvas.drawCircle((float) p.x, (float) p.y, 10, paint);
            // The label starts 12 image pixels right of the centre, just past the circle's radius.
            canvas.drawText(p.name == null ? "" : p.name, (float) p.x + 12, (float) p.y, paint);
        }
        canvas.restore();
    }
}
