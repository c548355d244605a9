package model;

/** What a message carries, as the message cells read it. */
public abstract class ContentModel {
}
