package remote

/** The remote service of the conversations backend. */
class RemoteService
