/*
 * A live wallpaper service whose every engine decodes the wallpaper bitmap once and stretches it
 * over the whole surface. Visibility and surface changes post a ServiceStartTask for the engine to
 * its handler, and drawFrameOf paints one frame by locking, drawing and posting the canvas.
 * Destroying the engine clears that handler's queue.
 */
package app.theme.tasty.yummy.green.apple.us.weather;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import app.theme.R;
import app.theme.detail.ServiceStartTask;

/**
 * The theme's live wallpaper: draws the wallpaper bitmap scaled to the whole surface.
 */
public class ThemeWallpaperService extends WallpaperService {

    @Override
    public Engine onCreateEngine() {
        return new BitmapEngine();
    }

    public class BitmapEngine extends Engine {
        /**
         * Created while the engine is built, so it posts to the looper of the thread that built
         * it.
         */
        private final Handler handler = new Handler();
        /**
         * Decoded once when the engine is built, through the outer service's resources; every
         * frame reuses it.
         */
        private final Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.wallpaper);

        @Override
        public void onVisibilityChanged(boolean visible) {
            // Only becoming visible queues work; becoming hidden posts nothing.
            if (visible)
                handler.post(new ServiceStartTask(this));
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            super.onSurfaceChanged(holder, format, width, height);
            // A size or format change queues another task, because a frame drawn for the old size
            // no longer fills the surface.
            handler.post(new ServiceStartTask(this));
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            // Drops every task still queued, so none runs after the engine is gone.
            handler.removeCallbacksAndMessages(null);
        }

        public static void drawFrameOf(BitmapEngine engine) {
            SurfaceHolder holder = engine.getSurfaceHolder();
            Canvas canvas = holder.lockCanvas();
            // Null while the surface is not ready; a later visibility or size change draws again.
            if (canvas == null)
                return;
            try {
                // A null source rect takes the whole bitmap, and the destination is the full
                // canvas, so the image is stretched, not cropped. A 1080x1920 bitmap on a
                // 1440x2560 canvas is scaled up in both directions, and its aspect ratio can
                // change.
                canvas.drawBitmap(engine.bitmap, null, new Rect(0, 0, canvas.getWidth(), canvas.getHeight()), null);
            } finally {
                // Inside finally, so the canvas is unlocked and posted even if drawing throws; a
                // canvas left locked cannot be locked again.
                holder.unlockCanvasAndPost(canvas);
            }
        }
    }
}
