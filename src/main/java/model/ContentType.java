package model;

/** The kind of a message's content; the message log switches on the ordinal. */
public enum ContentType {
    UNSUPPORTED,
    TEXT,
    IMAGE,
    FILE,
    FILE_UPLOAD,
    FORM,
    FORM_RESPONSE,
    CAROUSEL,
    LIST,
    LOCATION
}
