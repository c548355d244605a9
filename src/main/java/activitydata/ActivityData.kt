package activitydata

/** An activity signal sent for a conversation. */
enum class ActivityData {
    TYPING_START,
    TYPING_STOP,
    CONVERSATION_READ,
}
