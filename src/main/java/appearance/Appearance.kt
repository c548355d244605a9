package appearance

/** How the messaging screens look. */
class Appearance
