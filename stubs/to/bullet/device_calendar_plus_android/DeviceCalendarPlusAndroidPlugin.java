/* Stand-in for the calendar plugin: runs a calendar task and answers its method result. */
package to.bullet.device_calendar_plus_android;

import calendar.CalendarTask;
import channel.MethodResult;

/** The calendar plugin. */
public class DeviceCalendarPlusAndroidPlugin {
    /** Runs the task and answers the result with its value, or with an error when it throws. */
    public static void c(CalendarTask task, DeviceCalendarPlusAndroidPlugin plugin, MethodResult result) {
        Object value;
        try {
            value = task.run();
        } catch (Exception e) {
            result.error(e.getClass().getSimpleName(), e.getMessage(), null);
            return;
        }
        result.success(value);
    }
}
