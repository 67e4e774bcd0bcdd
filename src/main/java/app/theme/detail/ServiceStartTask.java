/*
 * Wraps one frame draw of the held wallpaper BitmapEngine in a Runnable, so the draw can be posted
 * or scheduled as a task.
 */
package app.theme.detail;

import app.theme.tasty.yummy.green.apple.us.weather.ThemeWallpaperService;

public class ServiceStartTask implements Runnable {
    final ThemeWallpaperService.BitmapEngine task;

    public ServiceStartTask(ThemeWallpaperService.BitmapEngine task) {
        this.task = task;
    }

    @Override
    public void run() {
        ThemeWallpaperService.BitmapEngine.drawFrameOf(task);
    }
}
