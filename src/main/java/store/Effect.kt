package store

/** What an action had as its effect; the hub turns it into events, follow-up actions and a result. */
abstract class Effect
