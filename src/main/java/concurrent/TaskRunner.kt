package concurrent

/** Runs tasks in the background. */
class TaskRunner
