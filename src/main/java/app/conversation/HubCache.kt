package app.conversation

/** The cache of the hub's repository. */
class HubCache
