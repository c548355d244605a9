package dispatch;

/** The dispatcher that I/O work is handed to. */
public class TaskDispatcher {
}
