package model;

/** The kind of a message's content. */
public enum ContentType {
    TEXT,
    IMAGE,
    FILE,
    FILE_UPLOAD,
    FORM,
    FORM_RESPONSE,
    UNSUPPORTED
}
