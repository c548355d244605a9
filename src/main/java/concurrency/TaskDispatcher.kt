package concurrency

/** A dispatcher that tasks run on. */
class TaskDispatcher
