package app.task;

import static app.task.TaskDispatcherTest.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Example: starts work for a token (case 11), whose run ends in its case 10 completion. */
@RunWith(RobolectricTestRunner.class)
public class TaskDispatcherExample {
    @Test
    public void startWork() {
        work.WorkProcessor processor = processor();
        start(processor, 1);
        System.out.println("case 11 started spec w, generation 1: running " + processor.enqueued.keySet());
        idle();
        System.out.println("worker and case 10 ran: " + got + "; running " + processor.enqueued.keySet());
    }
}
