package notifications

/** The notifications API of the backend. */
class NotificationsApi
