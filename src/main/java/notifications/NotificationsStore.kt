package notifications

/** Keeps the notifications. */
class NotificationsStore
