package com.google.android.gms.internal.measurement;

/** Who is typing in a conversation, if anyone; the typing user types extend it. */
public abstract class a2 {
}
