package clients

/** Describes this client (device and SDK) to the backend. */
class ClientDtoProvider
