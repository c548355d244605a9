package app.forms

/** Hosts a select field's options. */
interface OptionsHost
