package config

/** The settings of an SDK. */
interface BaseSettings
