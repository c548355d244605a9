package restclient

/** Adapts the REST client's calls to the return types of service methods. */
interface CallAdapterFactory
