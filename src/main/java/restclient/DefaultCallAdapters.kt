package restclient

import java.util.concurrent.Executor

/** The default call adapters, whose callbacks run on the executor. */
class DefaultCallAdapters(@JvmField val callbackExecutor: Executor?) : CallAdapterFactory
