/*
 * Concrete WidgetService.Stub; transaction 1 on it runs this updateWidgets and replies with no
 * exception.
 */
package app.theme.detail;

public class WidgetServiceImpl extends WidgetService.Stub{

    @Override
    public void updateWidgets() {
    }
}
