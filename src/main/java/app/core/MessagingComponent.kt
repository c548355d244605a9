package app.core

/** The messaging component that the screens read. */
class MessagingComponent(@JvmField val appComponent: AppComponent)
