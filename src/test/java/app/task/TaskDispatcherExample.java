package app.task;

import static app.task.TaskDispatcherTest.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Example: starts work for a token (job 11), whose run ends in its job 10 completion. */
@RunWith(RobolectricTestRunner.class)
public class TaskDispatcherExample {
    @Test
    public void startWork() {
        work.WorkProcessor processor = processor();
        start(processor, 1);
        System.out.println("job 11 started spec w, generation 1: running " + processor.enqueued.keySet());
        idle();
        System.out.println("worker and job 10 ran: " + got + "; running " + processor.enqueued.keySet());
    }
}
