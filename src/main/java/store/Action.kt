package store

/** An action dispatched to the hub; the current access level's processor turns it into an Effect. */
abstract class Action
