package concurrency

/** The scope that background tasks run in. */
class TaskScope
