package environment

/** The module of the messaging environment. */
class EnvironmentModule
