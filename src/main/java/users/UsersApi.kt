package users

/** The users API of the backend. */
class UsersApi
