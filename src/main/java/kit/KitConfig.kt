package kit

/** The configuration of the conversation kit's services. */
class KitConfig
