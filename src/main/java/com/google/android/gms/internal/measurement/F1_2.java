package com.google.android.gms.internal.measurement;

/** Builds a rendering from a listener (b) and a state (c); the kind says whose (2 is a connection banner's). */
public final class F1_2 {
    public final int kind;
    public Object b;
    public Object c;

    public F1_2(int kind) {
        this.kind = kind;
    }
}
