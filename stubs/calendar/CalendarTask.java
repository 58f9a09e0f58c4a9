/* Stand-in for the calendar plugin's task type: one calendar operation that returns its result. */
package calendar;

/** One calendar operation. */
public interface CalendarTask {
    Object run() throws Exception;
}
