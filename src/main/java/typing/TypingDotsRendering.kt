package typing

import lambdas.SharedLambda
import typingindicator.TypingIndicatorRendering

/** The message log's typing indicator rendering, built from a kind-29 builder. */
class TypingDotsRendering(b: SharedLambda) : TypingIndicatorRendering(b)
