package persistence

/** The messaging client's local storage. */
class LocalStorage
