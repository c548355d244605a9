package model;

/** Where a message stands in its delivery. */
public enum DeliveryStatus {
    PENDING,
    SENT,
    FAILED
}
