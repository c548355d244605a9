package lambdas

import builders.ValueBox

/** The builder that renderings of its kind are made from (29 is a typing indicator's). */
class SharedLambda(kind: Int) : ValueBox(kind)
