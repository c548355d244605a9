package effects

/** A notice with no payload. */
class NoticeEffect
